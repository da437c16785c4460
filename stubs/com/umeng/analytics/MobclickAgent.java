// Stand-in for the Umeng analytics SDK's MobclickAgent: records events in memory, sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    /**
     * Event ids given to onEvent, in order.
     */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Event ids with their parameters given to onEventObject, in order.
     */
    public static final List<Map.Entry<String, Map<String, Object>>> eventObjects =
            Collections.synchronizedList(new ArrayList<Map.Entry<String, Map<String, Object>>>());

    public static void onEvent(Context context, String eventId) {
        events.add(eventId);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        eventObjects.add(new AbstractMap.SimpleEntry<String, Map<String, Object>>(eventId, params));
    }
}
