package admanager;

/**
 * Ad unit ids and the ads switch. The ids are placeholders until the remote config or a saved
 * preference replaces them.
 */
public class AdConfig {
    public static String interstitialUnitId = "interstitial-unit";
    public static String secondaryUnitId = "interstitial-unit-2";
    public static String bannerUnitId = "banner-unit";
    public static boolean adsDisabled = false;
}
