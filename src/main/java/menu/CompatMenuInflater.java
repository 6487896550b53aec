package menu;

import android.content.Context;

import androidx.appcompat.view.SupportMenuInflater;

/**
 * The settings screen's menu inflater: AppCompat's, so menus may use its attributes.
 */
public class CompatMenuInflater extends SupportMenuInflater {
    public CompatMenuInflater(Context context) {
        super(context);
    }
}
