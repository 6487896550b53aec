package compat;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatCallback;
import androidx.appcompat.app.AppCompatDelegate;

/**
 * {@link CompatDelegate} that hands every call on to AppCompat's own delegate for the activity.
 */
public class CompatDelegateImpl extends CompatDelegate {
    public MenuInflater menuInflater;
    public CompatActionBar actionBar;
    public Context context;
    private final AppCompatDelegate delegate;

    public CompatDelegateImpl(Context context, Window window, AppCompatCallback callback, Activity activity) {
        this.context = context;
        delegate = AppCompatDelegate.create(activity, callback);
    }

    /** Wraps the action bar once AppCompat has made one. */
    public void initActionBar() {
        ActionBar bar = delegate.getSupportActionBar();
        if (actionBar == null && bar != null) {
            actionBar = new CompatActionBar(bar);
        }
    }

    public void postCreate() {
        delegate.onPostCreate(null);
    }

    @Override
    public void installViewFactory() {
        delegate.installViewFactory();
    }

    @Override
    public void onCreate() {
        delegate.onCreate(null);
    }

    @Override
    public void setContentLayout(int layoutId) {
        delegate.setContentView(layoutId);
    }

    @Override
    public void setContentView(View view) {
        delegate.setContentView(view);
    }

    @Override
    public void setContentViewWithParams(View view, ViewGroup.LayoutParams params) {
        delegate.setContentView(view, params);
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        delegate.addContentView(view, params);
    }

    @Override
    public void invalidateOptionsMenu() {
        delegate.invalidateOptionsMenu();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        delegate.onConfigurationChanged(configuration);
    }

    @Override
    public void onDestroy() {
        delegate.onDestroy();
    }

    @Override
    public void setTitle(CharSequence title) {
        delegate.setTitle(title);
    }
}
