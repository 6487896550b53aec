/*
 * Hosts the wallpaper's settings screen. It loads the preference list, shows a custom layout and
 * then acts on preference clicks by key. A click on "enteryourname" opens a text dialog prefilled
 * from the stored "userText" value. A click on "desktopwallpaperconfig" opens the system
 * live-wallpaper picker for WallpaperCubeService. Each resume compares the current minute with the
 * shared GlobalAppData.lastMinute once a "minutoEntry" value has been stored. The
 * AppCompatDelegate is created lazily and must have its view factory installed before
 * super.onCreate inflates any view.
 */
package photo.cube.live.wallpaper.collage.frame;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.text.InputFilter;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Random;

import helper.NameDialogListener;

/**
 * Settings screen for the wallpaper. Content views, menus, title and configuration changes are all
 * routed through an AppCompatDelegate, so an action bar can sit on top of a PreferenceActivity.
 */
public class CubePreferences extends PreferenceActivity
{
    public static final int NO_ACTION = 0;

    /**
     * Static so any Context can read it without an activity; returns the stored "changeFont"
     * string, or "1" when nothing has been saved yet.
     */
    public static String getFontPreference(final Context context){
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getString("changeFont","1");
    }
    /**
     * Minute of the hour (0–59) read in onResume and compared with GlobalAppData.lastMinute; it
     * holds 1 until the first resume.
     */
    public int minute = 1;
    /**
     * Kept as a field so onPause can hide the keyboard that the name dialog forces open; it stays
     * null until that dialog has been shown once.
     */
    public EditText nameEditor = null;
    public GregorianCalendar calendar;
    public AppCompatDelegate delegate;
    /**
     * Creates the delegate on the first call and returns the same instance afterwards, so every
     * forwarding method shares one delegate; the null argument means no AppCompatCallback is
     * registered.
     */
    public final AppCompatDelegate getDelegate() {
        if (delegate == null) {
            delegate = AppCompatDelegate.create(this, null);
        }
        return delegate;
    }
    /**
     * The delegate builds the menu inflater only once. It uses the action bar's themed context
     * when an action bar exists, and the delegate's own context otherwise.
     */
    public final MenuInflater getMenuInflater() {
        return getDelegate().getMenuInflater();
    }






    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // The view factory has to be installed before super.onCreate or any inflation, otherwise
        // AppCompat cannot swap in its own widgets.
        getDelegate().installViewFactory();
        getDelegate().onCreate(savedInstanceState);
        // Window features must be requested before any content is set; this removes the title bar
        // and makes the window fullscreen.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);


        getPackageName();
        DisplayMetrics displayMetrics = new DisplayMetrics();





        try {
            calendar = new GregorianCalendar();
            int seconds = calendar.get(Calendar.SECOND);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int day = calendar.get(Calendar.DAY_OF_YEAR);
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);
        } catch (Exception e) {
            Random rand = new Random();
            int seconds = rand.nextInt(60);
            int day = rand.nextInt(365);
            int month = rand.nextInt(12);
        }


        SharedPreferences ageSettings = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        int ageChecker = ageSettings.getInt("minutoEntry", 100);
        // Goes through the delegate override below; PreferenceActivity expects this layout to
        // contain a ListView with id android.R.id.list to show the preferences loaded above.
        setContentView(R.layout.main_settings_layout);


        Intent i = this.getIntent();
        Bundle bundle = i.getExtras();
        // Extras are optional. Only when the "DOUBLE_CLICK_ACCESS" extra holds that same string is
        // a stored boolean flag reset to false; any exception while reading the extras is
        // swallowed.
        if (bundle != null) {
            try {
                final String interceptionTag = bundle.getString("DOUBLE_CLICK_ACCESS");
                if ("DOUBLE_CLICK_ACCESS".equals(interceptionTag)) {
                    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean("adMobilecoreExitShown", false);


                    // commit writes synchronously, so the flag is saved before onCreate returns.
                    editor.commit();
                }
            } catch (Exception e) {
            }
        }


        RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.adLayout);

    }

    @Override
    public final void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getDelegate().onPostCreate(savedInstanceState);

    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        ActionBar actionBar = getDelegate().getSupportActionBar();
        if (actionBar != null) {
            actionBar.setShowHideAnimationEnabled(true);
        }
    }

    /**
     * A clicked preference must have a key, because getKey() is dereferenced directly. Every
     * branch returns true, so every click is reported as handled.
     */
    public final boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, final Preference preference) {

        if (preference.getKey().equals("enteryourname")) {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
            // Defaults to "ENTER YOUR NAME" when nothing is saved; the selection below puts the
            // cursor after the last character, so typing appends to the text.
            String lastEnteredDate = settings.getString("userText", "ENTER YOUR NAME");

            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(R.string.gif_enter_your_name);
            nameEditor = new EditText(this);
            nameEditor.setInputType(InputType.TYPE_CLASS_TEXT);
            nameEditor.setText(lastEnteredDate);
            nameEditor.setSelection(lastEnteredDate.length());
            TextView text = nameEditor;
            int sampleSize = GlobalAppData.sampleSize;
            // Input is capped at 50 characters; text and nameEditor refer to the same view.
            text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            nameEditor.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED keeps the keyboard visible until it is hidden explicitly, which onPause
            // does through nameEditor.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            alert.setView(nameEditor);
            // The Done button is handled by a NameDialogListener built with this activity for both
            // arguments.
            alert.setPositiveButton(R.string.Values_Done, new NameDialogListener(this, this));

            alert.show();
            return true;
        }
        if (preference.getKey().equals("desktopwallpaperconfig")) {
            try {
                // First tries the picker preselected on WallpaperCubeService. If starting it
                // throws, the generic live-wallpaper chooser is tried, and a failure there is
                // ignored.
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, WallpaperCubeService.class));
                startActivity(intent);
            } catch (Exception exc) {
                try {
                    Intent intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                    startActivity(intent);
                } catch (Exception excSec) {
                }
            }
            return true;
        } else {
            return true;
        }

    }

    @Override
    public final void onResume() {
        super.onResume();

        // This local calendar hides the field of the same name; it only supplies the current
        // minute.
        GregorianCalendar calendar = new GregorianCalendar();
        minute = calendar.get(Calendar.MINUTE);

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        int ageChecker = settings.getInt("minutoEntry", 100);
        // While "minutoEntry" is missing or equals 100, lastMinute is left untouched.
        if (ageChecker == 100) {
        } else {
            if (GlobalAppData.lastMinute != GlobalAppData.NO_MINUTE_SAVED) {
                // lastMinute is reset when more than 2 minutes have passed or the difference is
                // negative, which also happens when the hour rolls over. With lastMinute 58 and
                // minute 1, the difference is -57, so lastMinute becomes 1. With lastMinute 10 and
                // minute 12, the difference is 2, so 10 is kept.
                int difference = minute - GlobalAppData.lastMinute;
                if (difference > 2 || difference < 0) {
                    GlobalAppData.lastMinute = minute;
                }
            } else {
                GlobalAppData.lastMinute = minute;
            }

        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The action bar's show/hide animation is on only between onPostResume and onStop.
        ActionBar actionBar = getDelegate().getSupportActionBar();
        if (actionBar != null) {
            actionBar.setShowHideAnimationEnabled(false);
        }
    }

    public final void setContentView(int i) {
        getDelegate().setContentView(i);
    }

    public void setContentView(View view) {
        getDelegate().setContentView(view);
    }

    public final void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        getDelegate().setContentView(view, layoutParams);
    }

    public final void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
        getDelegate().addContentView(view, layoutParams);
    }

    public final void invalidateOptionsMenu() {
        getDelegate().invalidateOptionsMenu();
    }


    /**
     * Back simply finishes the activity.
     */
    public final void onBackPressed() {
        finish();
    }

    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        getDelegate().onConfigurationChanged(configuration);
    }

    public final void onDestroy() {
        super.onDestroy();
        getDelegate().onDestroy();
        try {
            System.gc();
        } catch (Exception e) {
        }
    }

    public final boolean onKeyDown(int key, KeyEvent event) {
        // The superclass result is discarded. Back finishes the activity and returns false, keys
        // 1, HOME and CAMERA are reported as consumed, and any other key returns false.
        super.onKeyDown(key, event);
        switch (key) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                return false;
            case KeyEvent.KEYCODE_1:
                return true;
            case KeyEvent.KEYCODE_HOME:
                return true;
            case KeyEvent.KEYCODE_CAMERA:
                return true;
            default:
                return false;
        }
    }

    /**
     * Hides the keyboard forced open by the name dialog; exceptions from the input manager are
     * swallowed.
     */
    public final void onPause() {
        super.onPause();
        try {
            if (nameEditor != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(nameEditor.getWindowToken(), 0);
            }
        } catch (Exception e) {
        }

    }

    public final void onTitleChanged(CharSequence charSequence, int i) {
        super.onTitleChanged(charSequence, i);
        // Copies the activity title into the delegate so the action bar shows it.
        getDelegate().setTitle(charSequence);
    }


}
