/*
 * Packs several unrelated helpers into one class whose four Object slots (store, cache, items,
 * handlers) change meaning with the constructor used, which is recorded in type. Every method
 * casts those slots to what one set-up stores, so it must only be called on an instance built that
 * way. In the fragment set-up, items is the ordered list of added fragments and store maps each
 * who to its state manager, with null marking an inactive one until removeNullEntries() runs. The
 * action-mode set-up forwards callbacks to a framework ActionMode.Callback through cached
 * wrappers.
 */
package ui;


import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.RunningAnimatorListener;
import androidx.emoji2.text.EmojiMetadataEntry;
import androidx.emoji2.text.MetadataRepoNode;
import androidx.fragment.app.StoredFragment;
import androidx.fragment.app.StoredFragmentManager;
import androidx.fragment.app.StoredFragmentManagerViewModel;
import androidx.fragment.app.StoredFragmentState;
import androidx.fragment.app.StoredFragmentStateManager;

import animation.StateAnimator;

import callback.HandlerCallback;

import androidx.core.util.Preconditions;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;

import androidx.core.internal.view.SupportMenuItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.appcompat.view.menu.MenuWrapperICS;

import metadata.EmojiMetadataTable;

import androidx.constraintlayout.solver.SolverVariable;
import androidx.core.util.Pools;

public final class FragmentStore implements ActionModeCallback {
    public static FragmentStore instance;
    public Object cache;
    public Object handlers;
    public Object items;
    public Object store;
    public final int type;

    /**
     * Action-mode set-up: items caches one ActionModeAdapter per mode and handlers one Menu
     * wrapper per MenuBuilder, both built with the context held in cache.
     */
    public FragmentStore(Context ctx, ActionMode.Callback callback) {
        this.type = 0;
        this.cache = ctx;
        this.store = callback;
        this.items = new ArrayList();
        this.handlers = new SimpleArrayMap();
    }

    /**
     * Inactive entries map to null, so this list holds a null for each; getActiveFragmentStates()
     * skips them instead.
     */
    public final ArrayList getActiveFragments() {
        HashMap hashMap = (HashMap) this.store;
        ArrayList arrayList = new ArrayList();
        for (StoredFragmentStateManager fragmentState : (Collection<StoredFragmentStateManager>) hashMap.values()) {
            arrayList.add(fragmentState != null ? fragmentState.fragment : null);
        }
        return arrayList;
    }

    public final ArrayList getActiveFragmentStates() {
        HashMap hashMap = (HashMap) this.store;
        ArrayList<StoredFragmentStateManager> arrayList = new ArrayList<>();
        for (StoredFragmentStateManager fragmentState : (Collection<StoredFragmentStateManager>) hashMap.values()) {
            if (fragmentState != null) {
                arrayList.add(fragmentState);
            }
        }
        return arrayList;
    }

    public final void addFragment(StoredFragment fragment) {
        // A fragment can be added once; a second add throws IllegalStateException. The add is
        // locked on the list, the same lock getFragments() takes for its copy.
        if (((ArrayList) this.items).contains(fragment)) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        }
        synchronized (((ArrayList) this.items)) {
            ((ArrayList) this.items).add(fragment);
        }
        fragment.added = true;
    }

    /**
     * Keeps the first state manager registered for a who, ignoring later ones while a non-null
     * entry exists. A who made inactive (null value) can be registered again.
     */
    public final void addActive(StoredFragmentStateManager fragmentState) {
        StoredFragment fragment = fragmentState.fragment;
        if (((HashMap) this.store).get(fragment.who) != null) {
            return;
        }
        ((HashMap) this.store).put(fragment.who, fragmentState);
        if (StoredFragmentManager.isLoggingEnabled(Log.VERBOSE)) {
            Log.v("FragmentManager", "Added fragment to active set " + fragment);
        }
    }

    /**
     * The shared listener in handlers is attached to the animator, and the animator is stored with
     * the state set it belongs to.
     */
    public final void addAnimator(int[] iArr, ValueAnimator valueAnimator) {
        StateAnimator stateAnimator = new StateAnimator(iArr, valueAnimator);
        valueAnimator.addListener((Animator.AnimatorListener) this.handlers);
        ((ArrayList) this.items).add(stateAnimator);
    }

    /**
     * Each callback swaps the ActionModeBase and MenuBuilder for framework wrappers, reusing
     * cached ones, before forwarding to the wrapped ActionMode.Callback.
     */
    @Override
    public final boolean onActionItemClicked(ActionModeBase actionMode, MenuItem menuItem) {
        return ((ActionMode.Callback) this.store).onActionItemClicked(getActionModeWrapper(actionMode), new MenuItemWrapperICS((Context) this.cache, (SupportMenuItem) menuItem));
    }

    @Override
    public final boolean onPrepareActionMode(ActionModeBase actionMode, MenuBuilder actionMenu) {
        return ((ActionMode.Callback) this.store).onPrepareActionMode(getActionModeWrapper(actionMode), getMenuWrapper(actionMenu));
    }

    @Override
    public final void onDestroyActionMode(ActionModeBase actionMode) {
        ((ActionMode.Callback) this.store).onDestroyActionMode(getActionModeWrapper(actionMode));
    }

    @Override
    public final boolean onCreateActionMode(ActionModeBase actionMode, MenuBuilder actionMenu) {
        return ((ActionMode.Callback) this.store).onCreateActionMode(getActionModeWrapper(actionMode), getMenuWrapper(actionMenu));
    }

    public final StoredFragment findActiveFragment(String str) {
        StoredFragmentStateManager fragmentState = (StoredFragmentStateManager) ((HashMap) this.store).get(str);
        if (fragmentState != null) {
            return fragmentState.fragment;
        }
        return null;
    }

    /**
     * Depth-first search that skips null entries: an entry whose who differs is searched through
     * its child manager's store, and the first match at any depth is returned. Example: searching
     * "c" where top-level "a" has a child "c" returns c from a's child store.
     */
    public final StoredFragment findFragmentByWho(String str) {
        for (StoredFragmentStateManager fragmentState : (Collection<StoredFragmentStateManager>) ((HashMap) this.store).values()) {
            if (fragmentState != null) {
                StoredFragment fragment = fragmentState.fragment;
                if (!str.equals(fragment.who)) {
                    fragment = fragment.childFragmentManager.fragmentStore.findFragmentByWho(str);
                }
                if (fragment != null) {
                    return fragment;
                }
            }
        }
        return null;
    }

    public final List getFragments() {
        // An empty list returns the shared immutable empty list; otherwise a copy is taken under
        // the list's lock, so callers can iterate it while fragments are added.
        if (((ArrayList) this.items).isEmpty()) {
            return Collections.emptyList();
        }
        ArrayList arrayList = (ArrayList) this.items;
        synchronized (arrayList) {
            arrayList = new ArrayList(arrayList);
        }
        return arrayList;
    }

    /**
     * Finds the adapter by identity of the wrapped mode with a linear scan, creating and caching
     * one on first sight. Repeated callbacks for one mode therefore reuse the same framework
     * ActionMode.
     */
    public final ActionModeAdapter getActionModeWrapper(ActionModeBase actionMode) {
        ArrayList arrayList = (ArrayList) this.items;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ActionModeAdapter wrapper = (ActionModeAdapter) arrayList.get(i);
            if (wrapper != null && wrapper.wrappedMode == actionMode) {
                return wrapper;
            }
        }
        ActionModeAdapter newWrapper = new ActionModeAdapter((Context) this.cache, actionMode);
        arrayList.add(newWrapper);
        return newWrapper;
    }

    public final Menu getMenuWrapper(MenuBuilder actionMenu) {
        // Same caching as for modes, keyed by the MenuBuilder in a SimpleArrayMap.
        Menu menu = (Menu) ((SimpleArrayMap) this.handlers).getOrDefault(actionMenu, null);
        if (menu != null) {
            return menu;
        }
        MenuWrapperICS menu2 = new MenuWrapperICS((Context) this.cache, actionMenu);
        ((SimpleArrayMap) this.handlers).put(actionMenu, menu2);
        return menu2;
    }

    /**
     * Retained fragments are also dropped from the view model held in handlers. The who keeps a
     * null entry rather than being removed, so it still appears in getActiveFragments() until
     * removeNullEntries() runs, and the log line appears only if a non-null entry was replaced.
     */
    public final void makeInactive(StoredFragmentStateManager fragmentState) {
        StoredFragment fragment = fragmentState.fragment;
        if (fragment.retainInstance) {
            ((StoredFragmentManagerViewModel) this.handlers).removeRetainedFragment(fragment);
        }
        if (((HashMap) this.store).put(fragment.who, null) != null && StoredFragmentManager.isLoggingEnabled(Log.VERBOSE)) {
            Log.v("FragmentManager", "Removed fragment from active set " + fragment);
        }
    }

    public final void removeNullEntries() {
        ((HashMap) this.store).values().removeAll(Collections.singleton(null));
    }

    /**
     * Depth-first topological sort over the edges in handlers (node to list of dependencies): a
     * node is appended to arrayList only after all its dependencies, and hashSet holds the nodes
     * on the current path. Example: with A->[B] and B->[C], visiting A appends C, B, A; adding
     * C->[A] makes the walk meet A on its own path and throw.
     */
    public final void visitGraph(Object obj, ArrayList arrayList, HashSet hashSet) {
        if (!arrayList.contains(obj)) {
            if (hashSet.contains(obj)) {
                throw new RuntimeException("This graph contains cyclic dependencies");
            }
            hashSet.add(obj);
            ArrayList arrayList2 = (ArrayList) ((SimpleArrayMap) this.handlers).getOrDefault(obj, null);
            if (arrayList2 != null) {
                int size = arrayList2.size();
                for (int i = 0; i < size; i++) {
                    visitGraph(arrayList2.get(i), arrayList, hashSet);
                }
            }
            hashSet.remove(obj);
            arrayList.add(obj);
        }
    }

    public final LinearLayout getContainer() {
        return (LinearLayout) this.store;
    }

    public final LinearLayout getLayout() {
        switch (this.type) {
            case 9:
                return (LinearLayout) this.store;
            default:
                return (LinearLayout) this.store;
        }
    }

    public final void processItems() {
        // In the type 8 set-up, store is the lock and cache the main-thread Handler, and items is
        // the token; a null token makes Handler remove every pending callback and message.
        synchronized (this.store) {
            ((Handler) this.cache).removeCallbacksAndMessages(this.items);
        }
    }

    public final StoredFragmentState setSavedState(String str, StoredFragmentState savedState) {
        // A non-null state is stored under the key and a null one removes it; either way the
        // previous state, or null, is returned.
        return (StoredFragmentState) (savedState != null ? ((HashMap) this.cache).put(str, savedState) : ((HashMap) this.cache).remove(str));
    }

    /* The type selects which backing objects the store holds. */
    public FragmentStore(int type) {
        this.type = type;
        // Type 2 holds a pool, the dependency map for visitGraph(), a list and a set. Type 4 holds
        // the added list, the active map and the saved-state map; type 7 an animator list and its
        // listener; type 8 a lock and a main-thread Handler. Any other value gets three pools and
        // a SolverVariable array.
        if (type == 2) {
            this.store = new Pools.SimplePool(10);
            this.handlers = new SimpleArrayMap();
            this.items = new ArrayList();
            this.cache = new HashSet();
        } else if (type == 4) {
            this.items = new ArrayList();
            this.store = new HashMap();
            this.cache = new HashMap();
        } else if (type == 6) {
            this.store = new ArrayMap();
            this.cache = new SparseArray();
            this.items = new LongSparseArray();
            this.handlers = new ArrayMap();
        } else if (type == 7) {
            this.items = new ArrayList();
            this.store = null;
            this.cache = null;
            this.handlers = new RunningAnimatorListener(6, this);
        } else if (type == 8) {
            this.store = new Object();
            this.cache = new Handler(Looper.getMainLooper(), new HandlerCallback(this));
        } else {
            this.store = new Pools.SimplePool(256);
            this.cache = new Pools.SimplePool(256);
            this.items = new Pools.SimplePool(256);
            this.handlers = new SolverVariable[32];
        }
    }

    public FragmentStore(Typeface typeface, EmojiMetadataTable metadata) {
        this.type = 3;
        this.handlers = typeface;
        this.store = metadata;
        this.items = new MetadataRepoNode(1024);
        // Two chars per entry: Character.toChars writes one char for an id up to 0xFFFF, leaving
        // the second slot 0, or a surrogate pair for a larger id, at offset i * 2 in both cases.
        this.cache = new char[((EmojiMetadataTable) this.store).entryCount() * 2];
        int count = ((EmojiMetadataTable) this.store).entryCount();
        for (int i = 0; i < count; i++) {
            EmojiMetadataEntry emojiMetadata = new EmojiMetadataEntry(this, i);
            Character.toChars(emojiMetadata.getId(), (char[]) this.cache, i * 2);
            // An entry with no codepoints throws IllegalArgumentException; otherwise it is put
            // into items over the codepoint range 0 to length - 1.
            Preconditions.checkArgument(emojiMetadata.getCodepointsLength() > 0, "invalid metadata codepoint length");
            ((MetadataRepoNode) this.items).put(emojiMetadata, 0, emojiMetadata.getCodepointsLength() - 1);
        }
    }

    /**
     * Holds a layout and its views by position; getContainer() and getLayout() both return the
     * layout held in store.
     */
    public FragmentStore(LinearLayout linearLayout, View view, View view2, TextView textView, int i) {
        this.type = i;
        this.store = linearLayout;
        this.cache = view;
        this.items = view2;
        this.handlers = textView;
    }
}
