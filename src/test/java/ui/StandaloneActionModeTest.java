/*
 * Checks StandaloneActionMode under Robolectric. The mode wraps an ActionBarContextView in an
 * AppCompat-themed context, and the test checks that the title reaches the bar while the subtitle
 * and the title-optional flag read back from the mode. It then drives the mode's menu and finishes
 * the mode twice, checking the order and number of callbacks the mode makes.
 */
package ui;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StandaloneActionModeTest {
    /**
     * Wraps the application in Theme_AppCompat so the AppCompat views built from it can resolve
     * their theme attributes.
     */
    static Context themed() {
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat);
    }

    @Test
    public void modeDrivesItsBarAndCallbackAndFinishesOnce() {
        Context context = themed();
        // The callbacks record their calls in order, so the last assertion checks both the
        // sequence and how many times each ran; onCreateActionMode is left out of the record.
        ArrayList<String> calls = new ArrayList<>();
        ActionBarContextView bar = new ActionBarContextView(context);
        StandaloneActionMode mode = new StandaloneActionMode(context, bar, new ActionModeCallback() {
            public boolean onCreateActionMode(ActionModeBase m, MenuBuilder menu) { return true; }
            public boolean onPrepareActionMode(ActionModeBase m, MenuBuilder menu) { calls.add("prepare"); return true; }
            public boolean onActionItemClicked(ActionModeBase m, MenuItem item) { calls.add("click " + item.getTitle()); return true; }
            public void onDestroyActionMode(ActionModeBase m) { calls.add("destroy"); }
        });
        mode.setTitle("Title");
        mode.setSubtitle("Sub");
        mode.setTitleOptional(true);
        // The title is read from the bar rather than the mode, so this proves setTitle passes
        // through to the bar view.
        assertEquals("Title", bar.getTitle().toString());
        assertEquals("Sub", mode.getSubtitle().toString());
        assertTrue(mode.isTitleOptional());

        // The expected list starts with "prepare" before the click, so the test expects the
        // prepare callback by this point.
        mode.getMenu().changeMenuMode();
        MenuItem item = mode.getMenu().add("Copy");
        // Flags of 0; the expected "click Copy" shows the item's title reaching
        // onActionItemClicked.
        mode.getMenu().performItemAction(item, 0);
        mode.finish();
        // The expected list holds a single "destroy", so this second finish must not reach the
        // callback again.
        mode.finish();
        assertEquals("[prepare, click Copy, destroy]", calls.toString());
    }
}
