/*
 * addEvent joins the code and the map's toString with a space, or keeps the code alone when data
 * is null, then appends the result to the shared static list and the debug log.
 */
package com.tellefen.platforms.common.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Records the game's ad events in order, each as its code followed by its data, for example
 * "interstitial_load {unitid=X}".
 */
public class GameEvent {
    private static String TAG = "GameEvent";
    public static final List<String> events = new ArrayList<>();

    public static void addEvent(String eventCode, Map data) {
        String event = data == null ? eventCode : eventCode + " " + data;
        events.add(event);
        LogUtil.d(TAG, event);
    }
}
