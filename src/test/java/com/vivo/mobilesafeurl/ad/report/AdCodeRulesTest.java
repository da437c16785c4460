/*
 * Unit-tests the rules beneath ad choice and reporting: probability picks in AdCodeManager, the
 * splash config remembered between starts, AdConfigManager's main ad turns, position id parsing
 * and AdEventReporter.buildUrl. Each test builds its own manager objects, mostly from JSON through
 * Gson. The exception is the splash choice, which a fresh AdCodeManager still sees, so the order
 * of steps inside that test matters.
 */
package com.vivo.mobilesafeurl.ad.report;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vivo.mobilesafeurl.ad.entity.AdConfig;
import com.vivo.mobilesafeurl.user.entity.AdCodeConfig;
import com.vivo.mobilesafeurl.user.entity.AppConfigBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ad.config.AdCodeManager;
import ad.config.AdEventReporter;
import app.config.AdConfigManager;
import utils.AdIdUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The rules the ad reporting and ad choice rest on: code picks, splash memory, main ad turns, URLs. */
@RunWith(RobolectricTestRunner.class)
public class AdCodeRulesTest {

    /**
     * Gson's fromJson reads leniently, which the single-quoted JSON strings in this class rely on.
     */
    private final Gson gson = new Gson();

    @Test
    public void pickWalksTheRunningSumOfProbabilitiesAndElseGivesTheDefault() {
        AdCodeManager manager = new AdCodeManager();
        AdConfig fallback = manager.defaultSplashConfig();
        List<AdConfig> list = configs("[{'ad_code':'a','prob':'0.3'},{'ad_code':'b','prob':'0.5'}]");
        Map<String, Integer> counts = new HashMap<>();
        // Probabilities 0.3 and 0.5 over 4000 draws should give about 1200 "a" and 2000 "b". The
        // remaining 0.2, about 800, goes to the fallback. Each count may be off by up to 200.
        for (int i = 0; i < 4000; i++) {
            counts.merge(manager.pickByProbability(list, fallback).getAd_code(), 1, Integer::sum);
        }
        assertTrue(counts.toString(), Math.abs(counts.get("a") - 1200) < 200);
        assertTrue(counts.toString(), Math.abs(counts.get("b") - 2000) < 200);
        // The fallback is counted under its own code, the one defaultSplashConfig gives.
        assertTrue(counts.toString(), Math.abs(counts.get("887418319") - 800) < 200);
        // A missing prob counts as 1, so that entry takes whatever the ones before it left.
        assertEquals("x", manager.pickByProbability(configs("[{'ad_code':'z','prob':'0'},{'ad_code':'x'}]"), fallback).getAd_code());
        // Both a null list and a list whose probabilities sum to 0 return the very fallback
        // object.
        assertSame(fallback, manager.pickByProbability(null, fallback));
        assertSame(fallback, manager.pickByProbability(configs("[{'ad_code':'z','prob':'0'}]"), fallback));
    }

    @Test
    public void splashShowConfigIsKeptForTheNextStartWithBuiltInFallbacks() {
        AdConfig first = new AdCodeManager().getSplashShowConfig();
        // With nothing picked before, the built-in splash is source 1, code 887418319, type 6.
        assertEquals("1/887418319/6", describe(first));

        AdCodeManager manager = new AdCodeManager();
        // The only entry has prob 1, so it is always picked, and the type 6 is filled in even
        // though the JSON has none.
        manager.setAdCodeConfig(gson.fromJson("{'ad_splash':[{'ad_source':'3','ad_code':'g1','prob':'1'}]}", AdCodeConfig.class));
        assertEquals("3/g1/6", describe(manager.getSplashShowConfig()));
        // The next start, before its config arrives, shows what this one picked.
        assertEquals("3/g1/6", describe(new AdCodeManager().getSplashShowConfig()));

        // A remote config without lists, or an entry without a code, leaves the built-in codes.
        manager.setAdCodeConfig(new AdCodeConfig());
        assertEquals("1/887418319/6", describe(manager.getSplashShowConfig()));
        // The reward config falls back to its built-in code as well.
        assertEquals("945715356", manager.getRewardConfig().getAd_code());
        // A current entry with a source but no code is ignored when choosing the splash to show.
        manager.setCurrentConfig(configs("[{'ad_source':'3'}]").get(0));
        assertEquals("1/887418319/6", describe(manager.getSplashShowConfig()));
    }

    @Test
    public void mainAdTypeTakesInsertsThenFullAndRefillsWhenBothRunOut() {
        AdConfigManager manager = new AdConfigManager();
        // The config field is set directly. Here table_screen_ad 2 gives two turns of type 1, then
        // full_screen_ad 1 gives one turn of type 2.
        manager.config = gson.fromJson("{'change_main_ad_config':{'full_screen_ad':'1','table_screen_ad':'2'}}", AppConfigBean.class);
        int[] turns = new int[3];
        for (int i = 0; i < turns.length; i++) {
            turns[i] = manager.nextChangedMainAdType();
            // Each turn is taken and then counted down.
            manager.decreaseMainInsertAdCount();
        }
        assertArrayEquals(new int[]{1, 1, 2}, turns);

        manager = new AdConfigManager();
        manager.config = gson.fromJson("{'change_main_ad_config':{'full_screen_ad':'0','table_screen_ad':'1'}}", AppConfigBean.class);
        // With no full-screen count, type 1 comes back even after two count-downs use up the
        // single insert, so the counts refill.
        assertEquals(1, manager.nextChangedMainAdType());
        manager.decreaseMainInsertAdCount();
        manager.decreaseMainInsertAdCount();
        assertEquals(1, manager.nextChangedMainAdType());

        // A manager with no config gives type 0.
        assertEquals(0, new AdConfigManager().nextChangedMainAdType());
    }

    @Test
    public void kuaishouPositionIdsAreLongsAndBadOnesZero() {
        // The id is parsed as a long because it is beyond int range; empty and null give 0 instead
        // of throwing.
        assertEquals(5005000123L, AdIdUtils.getInstance().toPosId("5005000123"));
        assertEquals(0L, AdIdUtils.getInstance().toPosId(""));
        assertEquals(0L, AdIdUtils.getInstance().toPosId(null));
    }

    @Test
    public void buildUrlStartsTheQueryOnceAndJoinsTheRest() {
        AdEventReporter reporter = AdEventReporter.getInstance();
        Map<String, String> args = new LinkedHashMap<>();
        // The values are already encoded; buildUrl joins them unchanged, in the LinkedHashMap's
        // order.
        args.put("data", "%7B%7D");
        args.put("timestamp", "1700000000");
        assertEquals("http://h/log?data=%7B%7D&timestamp=1700000000", reporter.buildUrl("http://h/log", args));
        // A URL that already has a query gets & rather than a second ?.
        assertEquals("http://h/log?k=1&data=%7B%7D", reporter.buildUrl("http://h/log?k=1", Collections.singletonMap("data", "%7B%7D")));
        // An empty map leaves the URL as it is, with no trailing ?.
        assertEquals("http://h/log", reporter.buildUrl("http://h/log", new HashMap<String, String>()));
    }

    private List<AdConfig> configs(String json) {
        // The TypeToken keeps ArrayList<AdConfig> at runtime, so Gson builds AdConfig items rather
        // than maps.
        return gson.fromJson(json, new TypeToken<ArrayList<AdConfig>>() {
        }.getType());
    }

    private static String describe(AdConfig config) {
        // Joins source, code and type, so one assertEquals checks all three.
        return config.getAd_source() + "/" + config.getAd_code() + "/" + config.getAd_type();
    }
}
