package com.umeng.xp.controller;

/**
 * Stand-in for the UMeng XP app-exchange (ad) SDK's data service (not served): there is no ad
 * server, so it has no entries.
 */
public class ExchangeDataService {
}
