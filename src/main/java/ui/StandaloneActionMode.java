/*
 * Implements an action mode directly on an ActionBarContextView. Title, subtitle and custom view
 * live in that view, and the mode owns a MenuBuilder whose callback is the mode itself. Menu
 * selections and invalidate() are forwarded to the ActionModeCallback given at construction, and
 * finish() sends it onDestroyActionMode() at most once.
 */
package ui;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.view.SupportMenuInflater;

import java.lang.ref.WeakReference;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuBuilder.Callback;

public final class StandaloneActionMode extends ActionModeBase implements Callback {
    public final ActionModeCallback callback2;
    public final Context context;
    public final ActionBarContextView contextView;
    public WeakReference customViewRef;
    public boolean finished;
    public final MenuBuilder menu;

    public StandaloneActionMode(Context context2, ActionBarContextView actionBarContextView, ActionModeCallback actionModeCallback) {
        this.context = context2;
        this.contextView = actionBarContextView;
        this.callback2 = actionModeCallback;
        // The menu uses the context view's context and registers this mode as its callback, so
        // item selection reaches onMenuItemSelected() and mode changes reach onMenuModeChange().
        MenuBuilder actionMenu = new MenuBuilder(actionBarContextView.getContext());
        actionMenu.setDefaultShowAsAction(1);
        this.menu = actionMenu;
        actionMenu.setCallback(this);
    }

    /**
     * A menu mode change re-runs the prepare callback, then opens the view's overflow menu.
     */
    @Override
    public final void onMenuModeChange(MenuBuilder actionMenu) {
        invalidate();
        this.contextView.showOverflowMenu();
    }

    @Override
    public final CharSequence getTitle() {
        return this.contextView.getTitle();
    }

    @Override
    public final void invalidate() {
        this.callback2.onPrepareActionMode(this, this.menu);
    }

    @Override
    public final boolean isTitleOptional() {
        return this.contextView.isTitleOptional();
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder actionMenu, MenuItem menuItem) {
        return this.callback2.onActionItemClicked(this, menuItem);
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        this.contextView.setTitle(charSequence);
    }

    /**
     * Resource ids are resolved with the context passed in, not the view's, then go through the
     * CharSequence overload.
     */
    @Override
    public final void setTitle(int i) {
        setTitle((CharSequence) this.context.getString(i));
    }

    @Override
    public final void setSubtitle(CharSequence charSequence) {
        this.contextView.setSubtitle(charSequence);
    }

    @Override
    public final void setSubtitle(int i) {
        setSubtitle((CharSequence) this.context.getString(i));
    }

    @Override
    public final void setTitleOptional(boolean z) {
        this.titleOptional = z;
        this.contextView.setTitleOptional(z);
    }

    /**
     * The view gets the custom view directly, while the mode keeps only a weak reference.
     * getCustomView() therefore returns null once the view is collected or after null was set.
     */
    @Override
    public final void setCustomView(View view) {
        this.contextView.setCustomView(view);
        this.customViewRef = view != null ? new WeakReference(view) : null;
    }

    /**
     * The finished flag is never cleared, so the callback hears onDestroyActionMode() on the first
     * call only.
     */
    @Override
    public final void finish() {
        if (!this.finished) {
            this.finished = true;
            this.callback2.onDestroyActionMode(this);
        }
    }

    @Override
    public final View getCustomView() {
        WeakReference weakReference = this.customViewRef;
        if (weakReference != null) {
            return (View) weakReference.get();
        }
        return null;
    }

    @Override
    public final MenuBuilder getMenu() {
        return this.menu;
    }

    /**
     * A new inflater is made on each call, bound to the context view's context.
     */
    @Override
    public final MenuInflater getMenuInflater() {
        return new SupportMenuInflater(this.contextView.getContext());
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.contextView.getSubtitle();
    }
}
