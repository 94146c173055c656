/*
 * Round-trips an ExtendableSavedState through a Parcel and checks that both the super state bundle
 * and the map of keyed state bundles come back intact.
 */
package savedstate;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// A plain Application, so the test runs without the app's own classes.
@Config(application = android.app.Application.class)
public class ExtendableSavedStateTest {
    @Test
    public void parcelsSuperStateAndKeyedStates() {
        Bundle superState = new Bundle();
        superState.putString("text", "hello");
        Bundle fab = new Bundle();
        fab.putInt("expanded", 1);
        ExtendableSavedState state = new ExtendableSavedState(superState);
        state.states.put("fab", fab);

        // The data position is reset to 0 after writing, because reading otherwise starts at the
        // end of what was written.
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The cast to ClassLoaderCreator lets a class loader be passed for reading the nested
        // bundles.
        ExtendableSavedState read = ((Parcelable.ClassLoaderCreator<ExtendableSavedState>)
                ExtendableSavedState.CREATOR).createFromParcel(parcel, getClass().getClassLoader());
        // The parcel is recycled only after everything has been read from it.
        parcel.recycle();

        assertEquals("hello", ((Bundle) read.getSuperState()).getString("text"));
        assertEquals(1, read.states.size());
        assertEquals(1, read.states.get("fab").getInt("expanded"));
    }
}
