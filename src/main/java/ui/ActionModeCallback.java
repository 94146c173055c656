package ui;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Stand-in for appcompat's ActionMode.Callback, for this package's ActionModeBase: creates,
 * prepares and ends a mode and handles its item clicks.
 */
public interface ActionModeCallback {
    /**
     * Menus come as appcompat's MenuBuilder, not the platform Menu that ActionModeAdapter hands
     * out.
     */
    boolean onCreateActionMode(ActionModeBase actionMode, MenuBuilder menu);

    boolean onPrepareActionMode(ActionModeBase actionMode, MenuBuilder menu);

    boolean onActionItemClicked(ActionModeBase actionMode, MenuItem item);

    void onDestroyActionMode(ActionModeBase actionMode);
}
