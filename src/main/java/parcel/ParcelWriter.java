/*
 * Versioned field access on an android.os.Parcel, where each field is a header holding its total
 * size and field id, followed by its data. startField writes these headers and back-fills the
 * previous field's size when the next field starts. skipToField walks the headers from position
 * toward endPosition to find a field. createSubParcel starts a nested instance at the current data
 * position that shares this one's reflection caches.
 */
package parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Reads and writes versioned fields in a Parcel.
 */
public final class ParcelWriter extends VersionedParcel {

    public final Parcel parcel;

    public final int startPosition;
    public final String prefix;
    /**
     * Reading stops at this offset; the one-argument constructor uses the parcel's data size.
     */
    public final int endPosition;

    /**
     * Maps each field id to the data position where its header starts, so its size can be
     * back-filled later.
     */
    public final SparseIntArray fieldOffsets = new SparseIntArray();
    /**
     * -1 means no field has been written yet, so the first startField has nothing to back-fill.
     */
    public int lastField = -1;
    /**
     * Id from the last header read; it stays -1 until a header is read.
     */
    public int nextField = -1;
    public int position;

    public ParcelWriter(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "",
                new ArrayMap<>(), new ArrayMap<>(), new ArrayMap<>());
    }

    public ParcelWriter(Parcel parcel, int start, int end, String prefix,
            ArrayMap<String, Method> intCache, ArrayMap<String, Method> stringCache,
            ArrayMap<String, Class> parcelableCache) {
        super(intCache, stringCache, parcelableCache);
        this.parcel = parcel;
        this.startPosition = start;
        this.endPosition = end;
        this.position = startPosition;
        this.prefix = prefix;
    }

    @Override
    public final ParcelWriter createSubParcel() {
        return new ParcelWriter(parcel, parcel.dataPosition(),
                position == startPosition ? endPosition : position, prefix + "  ", intCache,
                stringCache, parcelableCache);
    }

    @Override
    public final boolean skipToField(int field) {
        if (nextField == field) {
            return true;
        }
        while (position < endPosition) {
            // Ids are compared as decimal text, and the search gives up at the first larger one;
            // for example, "10" sorts before "9".
            int order = String.valueOf(nextField).compareTo(String.valueOf(field));
            if (order == 0) {
                return true;
            }
            if (order > 0) {
                return false;
            }
            // Each field starts with its total size followed by its id.
            parcel.setDataPosition(position);
            int size = parcel.readInt();
            nextField = parcel.readInt();
            // The stored size includes the header, so adding it lands exactly on the next header.
            position += size;
        }
        return nextField == field;
    }

    @Override
    public final void startField(int field) {
        if (lastField >= 0) {
            int last = fieldOffsets.get(lastField);
            int current = parcel.dataPosition();
            parcel.setDataPosition(last);
            // The size counts from the header start. For example, a header at 100 with the next
            // field starting at 120 gets 20, covering 8 header bytes and 12 data bytes.
            parcel.writeInt(current - last);
            parcel.setDataPosition(current);
        }
        lastField = field;
        fieldOffsets.put(field, parcel.dataPosition());
        // Size placeholder, overwritten when the following field starts.
        parcel.writeInt(0);
        parcel.writeInt(field);
    }
}
