package parcel;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Stand-in for androidx.versionedparcelable.VersionedParcel, whose field hooks (readField,
 * setOutputField, createSubParcel) are protected there: only the caches and the hooks that
 * ParcelWriter fills in.
 */
public abstract class VersionedParcel {
    public final ArrayMap<String, Method> intCache;
    public final ArrayMap<String, Method> stringCache;
    public final ArrayMap<String, Class> parcelableCache;

    /**
     * The three maps are stored by reference, not copied, so parcels built with the same maps
     * share their cached entries.
     */
    public VersionedParcel(ArrayMap<String, Method> intCache, ArrayMap<String, Method> stringCache,
            ArrayMap<String, Class> parcelableCache) {
        this.intCache = intCache;
        this.stringCache = stringCache;
        this.parcelableCache = parcelableCache;
    }

    /** A parcel that reads and writes nested fields from the current position. */
    public abstract VersionedParcel createSubParcel();

    /** Moves to the given field; false when the parcel does not hold it. */
    public abstract boolean skipToField(int field);

    /** Begins writing the given field. */
    public abstract void startField(int field);
}
