package ads;

/** Shared settings of the collapsible banner: its ad unit id. */
public class CollapsibleBannerAdConfig {
    public static String adUnitId;
}
