package compat;

import android.content.Context;

import androidx.appcompat.app.ActionBar;

/**
 * Wraps the AppCompat action bar that a {@link CompatDelegateImpl} puts over its activity.
 */
public class CompatActionBar {
    private final ActionBar actionBar;

    public CompatActionBar(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public Context getThemedContext() {
        return actionBar.getThemedContext();
    }

    public void setShowHideAnimationEnabled(boolean enabled) {
        actionBar.setShowHideAnimationEnabled(enabled);
    }
}
