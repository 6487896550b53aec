package ads;

import java.util.HashMap;

/** Shared settings of the plain banner: its ad unit id and a map of ad data. */
public class BannerAdConfig {
    public static HashMap<String, Object> adMap = new HashMap<>();
    public static String adUnitId;
}
