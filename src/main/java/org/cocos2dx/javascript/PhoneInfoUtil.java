package org.cocos2dx.javascript;

/**
 * The values PlatformHelper.getPhoneInfo reports to JS.
 */
public class PhoneInfoUtil {
    // Written into the JSON unquoted, so it stays a number.
    private static int platformId = 1;
    private static String userUrl = "YOUR_USER_URL";
    private static String privateUrl = "YOUR_PRIVATE_URL";

    public static int getPlatformId() {
        return platformId;
    }

    /**
     * Reported as is in getPhoneInfo's JSON under userUrl and privateUrl.
     */
    public static String getUserUrl() {
        return userUrl;
    }

    public static String getPrivateUrl() {
        return privateUrl;
    }
}
