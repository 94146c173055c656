package parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// A plain Application, so the test runs without the app's own classes.
@Config(application = android.app.Application.class)
public class ParcelWriterTest {
    @Test
    public void readsWrittenFieldsAndStopsAtAMissingOne() {
        Parcel parcel = Parcel.obtain();
        ParcelWriter out = new ParcelWriter(parcel);
        // Fields go in ascending order, each startField before its payload.
        out.startField(1);
        parcel.writeInt(42);
        out.startField(3);
        parcel.writeString("three");
        out.startField(4);
        parcel.writeInt(0);

        parcel.setDataPosition(0);
        // A new reader over the same parcel, from position 0.
        ParcelWriter in = new ParcelWriter(parcel);
        assertTrue(in.skipToField(1));
        assertEquals(42, parcel.readInt());
        // Field 2 was never written: the reader stops at 3, which sorts after it.
        assertFalse(in.skipToField(2));
        // The failed skip to 2 left field 3 unread, so it can still be reached.
        assertTrue(in.skipToField(3));
        assertEquals("three", parcel.readString());
        parcel.recycle();
    }
}
