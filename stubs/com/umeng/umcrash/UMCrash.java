// Stand-in for the Umeng APM SDK's UMCrash: records custom logs in memory, sends nothing.
package com.umeng.umcrash;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class UMCrash {

    /**
     * Custom logs given to generateCustomLog, in order: key is the log text, value its type.
     */
    public static final List<Map.Entry<String, String>> customLogs =
            Collections.synchronizedList(new ArrayList<Map.Entry<String, String>>());

    public static void generateCustomLog(String log, String type) {
        customLogs.add(new AbstractMap.SimpleEntry<String, String>(log, type));
    }
}
