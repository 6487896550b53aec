package gallery;

/** Whether the gallery's sliding panel of picks is open. */
public enum PanelState {
    EXPANDED,
    COLLAPSED
}
