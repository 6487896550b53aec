package ads;

/** Shared settings of the plain banner: its ad unit id. */
public class BannerAdConfig {
    public static String adUnitId;
}
