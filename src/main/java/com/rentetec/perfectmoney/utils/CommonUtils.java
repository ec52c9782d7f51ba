package com.rentetec.perfectmoney.utils;

public class CommonUtils {
    // banners are loaded this many milliseconds after a screen opens
    public static final long ADS_LOAD_TIMER = 2000;
    public static final String ADCOLONY_APP_ID = "app_perfect_money";
    public static final String ZONE_ID = "zone_interstitial";
}
