package com.collage.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import gallery.PanelSlideListener;
import gallery.PanelState;

/**
 * Vertical layout of the content (first child) over a panel (second child). Collapsed, the panel
 * keeps its layout height; expanded, it takes the whole height and hides the content. A tap on the
 * drag view toggles.
 */
public class VerticalSlidingPanel extends LinearLayout {
    public PanelState slideState = PanelState.COLLAPSED;
    private PanelSlideListener listener;
    private int collapsedHeight = -1;

    public VerticalSlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Whether the drag view's children get their own touches: with no drag gesture here, they always do. */
    public void setEnableDragViewTouchEvents(boolean enabled) {
    }

    public void setDragView(View dragView) {
        dragView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (slideState == PanelState.EXPANDED) collapsePanel();
                else expandPanel();
            }
        });
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        this.listener = listener;
    }

    private void expandPanel() {
        View panel = getChildAt(1);
        LayoutParams params = (LayoutParams) panel.getLayoutParams();
        if (collapsedHeight < 0) collapsedHeight = params.height;
        params.height = LayoutParams.MATCH_PARENT;
        panel.setLayoutParams(params);
        getChildAt(0).setVisibility(GONE);
        slideState = PanelState.EXPANDED;
        if (listener != null) listener.onPanelExpanded(panel);
    }

    public void collapsePanel() {
        View panel = getChildAt(1);
        LayoutParams params = (LayoutParams) panel.getLayoutParams();
        if (collapsedHeight >= 0) params.height = collapsedHeight;
        panel.setLayoutParams(params);
        getChildAt(0).setVisibility(VISIBLE);
        slideState = PanelState.COLLAPSED;
        if (listener != null) listener.onPanelCollapsed(panel);
    }
}
