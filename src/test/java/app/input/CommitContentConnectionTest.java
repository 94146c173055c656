/*
 * Checks that CommitContentConnection offers committed content to its listener first and forwards
 * it to the wrapped InputConnection only when the listener declines. The target records what
 * reaches it, and the listener records what it saw and answers from a flag the test flips, so one
 * connection is exercised in both the accept and the decline case.
 */
package app.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.inputmethod.InputContentInfoCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
// A plain Application, so the test runs without the app's own classes.
@Config(application = android.app.Application.class)
public class CommitContentConnectionTest {
    @Test
    public void listenerGetsContentFirstAndDeclinedContentGoesToTarget() {
        List<InputContentInfo> delegated = new ArrayList<>();
        InputConnection target = new BaseInputConnection(new View(RuntimeEnvironment.getApplication()), false) {
            @Override
            public boolean commitContent(InputContentInfo info, int flags, Bundle opts) {
                delegated.add(info);
                // Returning true marks the forwarded commit as handled, so in the decline case the
                // connection's result comes from here.
                return true;
            }
        };
        List<InputContentInfoCompat> seen = new ArrayList<>();
        // A one-element array lets the lambda read a value the test changes later, which an
        // effectively final local could not.
        boolean[] accept = {true};
        // ArrayList.add always returns true, so the listener records every call and answers with
        // accept[0].
        CommitContentConnection connection = new CommitContentConnection(target,
                (info, flags, opts) -> seen.add(info) && accept[0]);
        Uri uri = Uri.parse("content://images/1");
        InputContentInfo info = new InputContentInfo(uri,
                new ClipDescription("gif", new String[]{"image/gif"}));

        assertTrue(connection.commitContent(info, 0, null));
        assertEquals(uri, seen.get(0).getContentUri());
        // The listener gets a compat wrapper whose unwrap returns the very platform object passed
        // in.
        assertSame(info, seen.get(0).unwrap());
        // Accepted content is not forwarded.
        assertTrue(delegated.isEmpty());

        accept[0] = false;
        // Declined content still reports true, which is the target's answer.
        assertTrue(connection.commitContent(info, 0, null));
        assertSame(info, delegated.get(0));
    }
}
