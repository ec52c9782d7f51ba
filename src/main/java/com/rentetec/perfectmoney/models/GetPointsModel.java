package com.rentetec.perfectmoney.models;

/**
 * The user's points and earning flags, the app settings and the ad unit ids.
 */
public class GetPointsModel {
    public String totalEarnPoints;
    public int isDailyEarn;
    public int isSpinAvailable;
    public int isJackpotEarn;
    public int isTodayOfferEarn;
    public int userJackpotClickCount;
    public int isAppStop;
    public String appMessage;
    public String currentAppVersion;
    public String banner1;
    public String banner2;
    public String interstital1;
    public String interstital2;
    public String interstital3;
    public String rewarded1;
    public String rewarded2;
    public String appId;
}
