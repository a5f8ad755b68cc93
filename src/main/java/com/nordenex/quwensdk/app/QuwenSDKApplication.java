/*
 * Keeps four settings in static fields that init sets together and static getters read; before
 * init every getter returns null, and a later init replaces all four.
 */
package com.nordenex.quwensdk.app;

/**
 * The discover part's settings, given by the host app when it sets itself up.
 */
public class QuwenSDKApplication {

    /**
     * HttpClient.getCommonParams reads this for the channel query field.
     */
    private static String channelId;
    private static String gdtAppid;
    private static String unitId1;
    private static String unitId2;

    public static void init(String channelId, String gdtAppid, String unitId1, String unitId2) {
        QuwenSDKApplication.channelId = channelId;
        QuwenSDKApplication.gdtAppid = gdtAppid;
        QuwenSDKApplication.unitId1 = unitId1;
        QuwenSDKApplication.unitId2 = unitId2;
    }

    public static String getChannelId() {
        return channelId;
    }

    public static String getGdtAppid() {
        return gdtAppid;
    }

    public static String getUnitId1() {
        return unitId1;
    }

    public static String getUnitId2() {
        return unitId2;
    }
}
