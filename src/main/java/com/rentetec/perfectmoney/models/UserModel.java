package com.rentetec.perfectmoney.models;

/**
 * Answer of the sign-in and earning calls. The point constants are what the app sends or shows
 * for each earning.
 */
public class UserModel {
    public static final String DAILY_POINTS = "10";
    public static final String TODAY_OFFER = "20";
    public static final String GAME_POINTS = "50";

    public int status;
    public String message;
    public String totalEarnPoints;
    public int userId;
    public String userCode;
}
