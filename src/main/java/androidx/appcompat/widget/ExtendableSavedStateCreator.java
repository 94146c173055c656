package androidx.appcompat.widget;

import android.os.Parcel;
import android.os.Parcelable;

import savedstate.ExtendableSavedState;

/**
 * Stand-in for the Parcelable.ClassLoaderCreator behind ExtendableSavedState.CREATOR (kind 11, the
 * only kind any file creates): rebuilds the state with the given loader.
 */
public final class ExtendableSavedStateCreator implements Parcelable.ClassLoaderCreator<ExtendableSavedState> {
    /**
     * Holds the caller's kind tag. Neither create method reads it.
     */
    public final int kind;

    public ExtendableSavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new ExtendableSavedState(in, loader);
    }

    /**
     * Used when the parcel comes with no class loader. Null is passed on as the loader.
     */
    @Override
    public ExtendableSavedState createFromParcel(Parcel in) {
        return new ExtendableSavedState(in, null);
    }

    @Override
    public ExtendableSavedState[] newArray(int size) {
        return new ExtendableSavedState[size];
    }
}
