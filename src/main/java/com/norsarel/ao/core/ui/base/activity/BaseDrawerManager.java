/*
 * Holds an activity's drawer layout and fade overlay, reports whether the left drawer is open, and
 * declares callbacks for drawer slide offsets and for navigating once the drawer closes.
 */
package com.norsarel.ao.core.ui.base.activity;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Holds the navigation drawer views of an activity.
 */
@SuppressLint("RtlHardcoded")
public class BaseDrawerManager {

    public FrameLayout mFadeLayout;
    public DrawerLayout mDrawerLayout;

    /**
     * A null drawer layout counts as closed.
     */
    public boolean isNavigationDrawerOpen() {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.LEFT);
    }

    public interface IOnDrawerScrolled {
        void toolbarAnimation(float slideOffset);
    }

    public interface NavigationDrawerCloseListener {
        void navigate();
    }

}
