package ads;

import java.util.HashMap;

/** Shared settings of the collapsible banner: its ad unit id and a map of ad data. */
public class CollapsibleBannerAdConfig {
    public static HashMap<String, Object> adMap = new HashMap<>();
    public static String adUnitId;
}
