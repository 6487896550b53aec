package com.collage.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The expand mark on the gallery panel's drag view. */
public class ExpandIconView extends View {
    public ExpandIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
