/*
 * Inflates activity_main and keeps typed references to its ConstraintLayout root and the bottom
 * navigation view, so callers reach them without their own lookups.
 */
package ru.ralrarex.laserkids.databinding;

import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ru.ralrarex.laserkids.R;

/**
 * View binding of activity_main: the root and the bottom navigation.
 */
public final class ActivityMainBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final BottomNavigationView navView;

    private ActivityMainBinding(ConstraintLayout root, BottomNavigationView navView) {
        this.root = root;
        this.navView = navView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent and not attached; the caller must set the root as its content
        // view.
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.activity_main, null, false);
        // The bottom navigation is looked up once, by id, under the new root.
        return new ActivityMainBinding(root, root.findViewById(R.id.nav_view));
    }
}
