/*
 * Exercises FragmentStore in three roles, each through its own constructor. The first is fragment
 * bookkeeping over the Stored* test classes: added, active and retained fragments and saved state.
 * The second is a dependency walk over an edge map held in handlers. The third is an
 * ActionMode.Callback wrapper placed between a StandaloneActionMode and a platform callback.
 */
package ui;

import static org.junit.Assert.*;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.ActionBarContextView;
import androidx.collection.SimpleArrayMap;
import androidx.fragment.app.StoredFragment;
import androidx.fragment.app.StoredFragmentManagerViewModel;
import androidx.fragment.app.StoredFragmentState;
import androidx.fragment.app.StoredFragmentStateManager;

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
        StoredFragment kept = new StoredFragment(), retained = new StoredFragment(), child = new StoredFragment();
        store.addActive(new StoredFragmentStateManager(kept));
        StoredFragmentStateManager retainedState = new StoredFragmentStateManager(retained);
        store.addActive(retainedState);
        // The child is registered only in kept's child manager store. findFragmentByWho finds it
        // through nested stores, but findActiveFragment looks only at this store.
        kept.childFragmentManager.fragmentStore.addActive(new StoredFragmentStateManager(child));
        store.addFragment(kept);
        assertTrue(kept.added);
        // Adding a fragment that is already added throws.
        assertThrows(IllegalStateException.class, () -> store.addFragment(kept));
        assertEquals(Arrays.asList(kept), store.getFragments());
        assertSame(child, store.findFragmentByWho(child.who));
        assertNull(store.findActiveFragment(child.who));

        StoredFragmentManagerViewModel nonConfig = new StoredFragmentManagerViewModel();
        retained.retainInstance = true;
        nonConfig.retained.put(retained.who, retained);
        store.handlers = nonConfig;
        // Making the retained fragment inactive removes it from the retained map and leaves a null
        // slot in the active list. removeNullEntries then drops that slot.
        store.makeInactive(retainedState);
        assertTrue(nonConfig.retained.isEmpty());
        assertTrue(store.getActiveFragments().contains(null));
        store.removeNullEntries();
        assertEquals(Arrays.asList(kept), store.getActiveFragments());

        StoredFragmentState first = new StoredFragmentState();
        // setSavedState returns the state it replaces: null at first, then the first state, then
        // null again once cleared.
        assertNull(store.setSavedState(kept.who, first));
        assertSame(first, store.setSavedState(kept.who, null));
        assertNull(store.setSavedState(kept.who, null));
    }

    @Test
    public void graphVisitPutsDependenciesFirstAndRejectsCycles() {
        FragmentStore graph = new FragmentStore(2);
        // With this constructor, handlers holds a SimpleArrayMap from each node to the list of
        // nodes it depends on.
        SimpleArrayMap edges = (SimpleArrayMap) graph.handlers;
        edges.put("A", new ArrayList<>(Arrays.asList("B", "C")));
        edges.put("B", new ArrayList<>(Arrays.asList("C")));
        ArrayList order = new ArrayList();
        // The walk puts dependencies first: A leads to B and C, B leads to C, so the order is C,
        // B, A, with C listed once although it is reached twice.
        graph.visitGraph("A", order, new HashSet());
        assertEquals(Arrays.asList("C", "B", "A"), order);

        // The edge from C back to A closes a cycle, and the walk then throws.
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
        // The wrapper hands the platform callback an ActionModeAdapter around the
        // StandaloneActionMode. invalidate() then calls onPrepare with the same adapter and the
        // same menu object.
        assertTrue(wrapper.onCreateActionMode(mode, mode.getMenu()));
        mode.invalidate();
        ActionModeAdapter platformMode = (ActionModeAdapter) seen.get(0);
        assertSame(mode, platformMode.wrappedMode);
        assertSame(platformMode, seen.get(2));
        assertSame(seen.get(1), seen.get(3));

        MenuItem item = mode.getMenu().add("Share");
        // The item action passes the item through with its title, and finish() calls onDestroy
        // with the same adapter instance.
        mode.getMenu().performItemAction(item, 0);
        mode.finish();
        assertEquals("Share", seen.get(4).toString());
        assertSame(platformMode, seen.get(5));
    }
}
