package com.umeng.xp.common;

/**
 * Stand-in for the UMeng XP app-exchange (ad) SDK's settings (not served).
 */
public class ExchangeConstants {

    public static boolean ONLY_CHINESE = true;
}
