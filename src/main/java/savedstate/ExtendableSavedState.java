/*
 * Saves a view's parent state together with a map of named Bundles through a Parcel.
 * writeToParcel() writes the parent state, the entry count, all keys as one string array and all
 * Bundles as one typed array. The Parcel constructor reads them back in the same order and pairs
 * keys with Bundles by index.
 */
package savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.ExtendableSavedStateCreator;

import androidx.collection.SimpleArrayMap;

import androidx.customview.view.AbsSavedState;

public final class ExtendableSavedState extends AbsSavedState {
    public final SimpleArrayMap<String, Bundle> states;

    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        this.states = new SimpleArrayMap<>();
    }

    @Override
    public final String toString() {
        return "ExtendableSavedState{" +
                Integer.toHexString(System.identityHashCode(this)) +
                " states=" + this.states + "}";
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(getSuperState(), flags);
        int size = this.states.size();
        dest.writeInt(size);
        // Keys and values are split into two parallel arrays in map order, so index i of each
        // belongs to the same entry.
        String[] keys = new String[size];
        Bundle[] states = new Bundle[size];
        for (int i = 0; i < size; i++) {
            keys[i] = this.states.keyAt(i);
            states[i] = this.states.valueAt(i);
        }
        dest.writeStringArray(keys);
        dest.writeTypedArray(states, 0);
    }

    public static final Creator<ExtendableSavedState> CREATOR = new ExtendableSavedStateCreator(11);

    public ExtendableSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        int size = source.readInt();
        // readStringArray fills an array that must already have the written length, which is why
        // the count is read first.
        String[] keys = new String[size];
        source.readStringArray(keys);
        Bundle[] states = new Bundle[size];
        source.readTypedArray(states, Bundle.CREATOR);
        this.states = new SimpleArrayMap<>(size);
        for (int i = 0; i < size; i++) {
            this.states.put(keys[i], states[i]);
        }
    }
}
