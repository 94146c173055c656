/*
 * Presents an ActionModeBase through the platform ActionMode API, so code written against
 * android.view.ActionMode can drive it. Every setter and getter passes straight to the wrapped
 * mode; the only conversion is in getMenu, which wraps the mode's menu in appcompat's
 * MenuWrapperICS using the stored context.
 */
package ui;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.view.menu.MenuWrapperICS;

/**
 * Stand-in for appcompat's SupportActionModeWrapper, around this package's ActionModeBase: shows
 * the mode to platform callbacks as an android.view.ActionMode, each call going to the wrapped
 * mode.
 */
public final class ActionModeAdapter extends ActionMode {
    /**
     * Used only to build the menu wrapper in getMenu.
     */
    public final Context context;
    public final ActionModeBase wrappedMode;

    public ActionModeAdapter(Context context, ActionModeBase wrappedMode) {
        this.context = context;
        this.wrappedMode = wrappedMode;
    }

    @Override
    public void setTitle(CharSequence title) {
        wrappedMode.setTitle(title);
    }

    @Override
    public void setTitle(int resId) {
        wrappedMode.setTitle(resId);
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        wrappedMode.setSubtitle(subtitle);
    }

    @Override
    public void setSubtitle(int resId) {
        wrappedMode.setSubtitle(resId);
    }

    @Override
    public void setCustomView(View view) {
        wrappedMode.setCustomView(view);
    }

    @Override
    public void invalidate() {
        wrappedMode.invalidate();
    }

    @Override
    public void finish() {
        wrappedMode.finish();
    }

    @Override
    public Menu getMenu() {
        // Each call makes a new wrapper object, so menus returned by two calls are not the same
        // object.
        return new MenuWrapperICS(context, wrappedMode.getMenu());
    }

    @Override
    public CharSequence getTitle() {
        return wrappedMode.getTitle();
    }

    @Override
    public CharSequence getSubtitle() {
        return wrappedMode.getSubtitle();
    }

    @Override
    public View getCustomView() {
        return wrappedMode.getCustomView();
    }

    @Override
    public MenuInflater getMenuInflater() {
        return wrappedMode.getMenuInflater();
    }

    /**
     * Whether the title may be left out is decided by the wrapped mode.
     */
    @Override
    public boolean isTitleOptional() {
        return wrappedMode.isTitleOptional();
    }
}
