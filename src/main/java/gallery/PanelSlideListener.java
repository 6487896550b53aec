package gallery;

import android.view.View;

/** Told when a VerticalSlidingPanel changes state. */
public interface PanelSlideListener {
    void onPanelCollapsed(View panel);

    void onPanelExpanded(View panel);

    void onPanelShown(View panel);

    void onPanelAnchored(View panel);
}
