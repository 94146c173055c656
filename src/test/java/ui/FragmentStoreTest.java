package ui;

import static org.junit.Assert.*;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.ActionBarContextView;
import androidx.collection.SimpleArrayMap;
import androidx.fragment.app.t0_2;
import androidx.fragment.app.v0_2;
import androidx.fragment.app.w0_2;
import androidx.fragment.app.x_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FragmentStoreTest {
    @Test
    public void bookkeepingTracksAddedActiveAndSavedFragments() {
        FragmentStore store = new FragmentStore(4);
        x_2 kept = new x_2(), retained = new x_2(), child = new x_2();
        store.addActive(new w0_2(kept));
        w0_2 retainedState = new w0_2(retained);
        store.addActive(retainedState);
        kept.v.c.addActive(new w0_2(child));
        store.addFragment(kept);
        assertTrue(kept.l);
        assertThrows(IllegalStateException.class, () -> store.addFragment(kept));
        assertEquals(Arrays.asList(kept), store.getFragments());
        assertSame(child, store.findFragmentByWho(child.f));
        assertNull(store.findActiveFragment(child.f));

        t0_2 nonConfig = new t0_2();
        retained.C = true;
        nonConfig.retained.put(retained.f, retained);
        store.handlers = nonConfig;
        store.makeInactive(retainedState);
        assertTrue(nonConfig.retained.isEmpty());
        assertTrue(store.getActiveFragments().contains(null));
        store.removeNullEntries();
        assertEquals(Arrays.asList(kept), store.getActiveFragments());

        v0_2 first = new v0_2();
        assertNull(store.setSavedState(kept.f, first));
        assertSame(first, store.setSavedState(kept.f, null));
        assertNull(store.setSavedState(kept.f, null));
    }

    @Test
    public void graphVisitPutsDependenciesFirstAndRejectsCycles() {
        FragmentStore graph = new FragmentStore(2);
        SimpleArrayMap edges = (SimpleArrayMap) graph.handlers;
        edges.put("A", new ArrayList<>(Arrays.asList("B", "C")));
        edges.put("B", new ArrayList<>(Arrays.asList("C")));
        ArrayList order = new ArrayList();
        graph.visitGraph("A", order, new HashSet());
        assertEquals(Arrays.asList("C", "B", "A"), order);

        edges.put("C", new ArrayList<>(Arrays.asList("A")));
        assertThrows(RuntimeException.class, () -> graph.visitGraph("A", new ArrayList(), new HashSet()));
    }

    @Test
    public void actionModeCallbacksReachThePlatformCallbackThroughStableWrappers() {
        android.content.Context context = StandaloneActionModeTest.themed();
        ArrayList<Object> seen = new ArrayList<>();
        FragmentStore wrapper = new FragmentStore(context, new ActionMode.Callback() {
            public boolean onCreateActionMode(ActionMode mode, Menu menu) { seen.add(mode); seen.add(menu); return true; }
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) { seen.add(mode); seen.add(menu); return true; }
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) { seen.add(item.getTitle()); return true; }
            public void onDestroyActionMode(ActionMode mode) { seen.add(mode); }
        });
        StandaloneActionMode mode = new StandaloneActionMode(context, new ActionBarContextView(context), wrapper);
        assertTrue(wrapper.onCreateActionMode(mode, mode.getMenu()));
        mode.invalidate();
        ActionModeAdapter platformMode = (ActionModeAdapter) seen.get(0);
        assertSame(mode, platformMode.wrappedMode);
        assertSame(platformMode, seen.get(2));
        assertSame(seen.get(1), seen.get(3));

        MenuItem item = mode.getMenu().add("Share");
        mode.getMenu().performItemAction(item, 0);
        mode.finish();
        assertEquals("Share", seen.get(4).toString());
        assertSame(platformMode, seen.get(5));
    }
}
