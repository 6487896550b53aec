package compat;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

/**
 * An activity's compat delegate: content views, title and menus placed under an AppCompat action bar.
 */
public abstract class CompatDelegate {
    public static final DelegateRegistry registry = new DelegateRegistry();

    public abstract void installViewFactory();

    public abstract void onCreate();

    public abstract void setContentLayout(int layoutId);

    public abstract void setContentView(View view);

    public abstract void setContentViewWithParams(View view, ViewGroup.LayoutParams params);

    public abstract void addContentView(View view, ViewGroup.LayoutParams params);

    public abstract void invalidateOptionsMenu();

    public abstract void onConfigurationChanged(Configuration configuration);

    public abstract void onDestroy();

    public abstract void setTitle(CharSequence title);
}
