/*
 * Holds the app's ad IDs, placement names, resource-name strings and remote configuration location
 * as public static strings with no logic around them. None of the fields is final, so any code can
 * read or reassign them at run time, and nothing here checks their format.
 */
package app.clock;

public class AdConfig {
    /**
     * App-level ID, kept apart from the numbered unit IDs that follow.
     */
    public static String appId = "ca-app-pub-0000000000000000~0000000000";

    /**
     * The unit IDs come in pairs with equal values: 1 and 2, 3 and 4, and so on through 23 and 24,
     * while adUnitId25 stands alone. Editing one field of a pair leaves the other unchanged, so
     * both must be edited to keep them equal.
     */
    public static String adUnitId1 = "ca-app-pub-0000000000000000/0000000001";
    public static String adUnitId2 = "ca-app-pub-0000000000000000/0000000001";

    public static String adUnitId3 = "ca-app-pub-0000000000000000/0000000002";
    public static String adUnitId4 = "ca-app-pub-0000000000000000/0000000002";
    public static String adUnitId5 = "ca-app-pub-0000000000000000/0000000003";
    public static String adUnitId6 = "ca-app-pub-0000000000000000/0000000003";
    public static String adUnitId7 = "ca-app-pub-0000000000000000/0000000004";
    public static String adUnitId8 = "ca-app-pub-0000000000000000/0000000004";
    public static String adUnitId9 = "ca-app-pub-0000000000000000/0000000005";
    public static String adUnitId10 = "ca-app-pub-0000000000000000/0000000005";
    public static String adUnitId11 = "ca-app-pub-0000000000000000/0000000006";
    public static String adUnitId12 = "ca-app-pub-0000000000000000/0000000006";
    public static String adUnitId13 = "ca-app-pub-0000000000000000/0000000007";
    public static String adUnitId14 = "ca-app-pub-0000000000000000/0000000007";
    public static String adUnitId15 = "ca-app-pub-0000000000000000/0000000008";
    public static String adUnitId16 = "ca-app-pub-0000000000000000/0000000008";
    public static String adUnitId17 = "ca-app-pub-0000000000000000/0000000009";
    public static String adUnitId18 = "ca-app-pub-0000000000000000/0000000009";
    public static String adUnitId19 = "ca-app-pub-0000000000000000/0000000010";
    public static String adUnitId20 = "ca-app-pub-0000000000000000/0000000010";
    public static String adUnitId21 = "ca-app-pub-0000000000000000/0000000011";
    public static String adUnitId22 = "ca-app-pub-0000000000000000/0000000011";
    public static String adUnitId23 = "ca-app-pub-0000000000000000/0000000012";
    public static String adUnitId24 = "ca-app-pub-0000000000000000/0000000012";
    public static String adUnitId25 = "ca-app-pub-0000000000000000/0000000013";

    /**
     * Every resId field holds the same literal. Because each is a separate mutable field,
     * reassigning one does not affect the others.
     */
    public static String resIdZ = "id";
    public static String appTag = "Brightloom";
    public static String resIdA0 = "id";
    public static String resIdLowerB = "id";
    public static String resIdB0 = "id";
    public static String resIdLowerC = "id";
    public static String resIdC0 = "id";
    public static String resIdLowerD = "id";
    public static String resIdD0 = "id";
    public static String resIdLowerE = "id";
    public static String resIdE0 = "id";
    public static String resIdLowerF = "id";
    /**
     * Kept as a string of digits, so any comparison against it is a string comparison unless a
     * caller parses it.
     */
    public static String settingVersion = "0000000";
    public static String resIdLowerG = "id";
    /**
     * interstitialPlacement and interstitialPlacementAlt hold the same text, so code choosing
     * between them gets the same placement name either way unless one of them is reassigned.
     */
    public static String interstitialPlacement = "Interstitial_Android";
    public static String resIdLowerH = "id";
    public static String bannerPlacement = "Banner_Android";
    public static String resIdLowerI = "id";
    public static String interstitialPlacementAlt = "Interstitial_Android";
    public static String resIdLowerJ = "id";
    /**
     * A numeric-looking ID kept as a String, so its leading zeros are preserved.
     */
    public static String placementId = "000000000";
    public static String resIdLowerK = "id";
    /**
     * Location of the remote configuration file. The value is one literal, split across two lines
     * only for length.
     */
    public static String remoteConfigUrl =
            "https://gist.example/storage/raw/2Brightloom.json";
    public static String resIdLowerL = "id";
    public static String resIdLowerM = "id";
    public static String resIdLowerN = "id";
    public static String resIdLowerO = "id";
    public static String resIdLowerP = "id";
    public static String resIdLowerQ = "id";
    public static String resIdLowerR = "id";
    public static String resIdLowerS = "id";
    public static String resIdLowerT = "id";
    public static String resIdLowerU = "id";
    public static String resIdLowerV = "id";
    public static String resIdLowerW = "id";
    public static String resIdLowerX = "id";
    public static String resIdLowerY = "id";
    public static String resIdLowerZ = "id";
}
