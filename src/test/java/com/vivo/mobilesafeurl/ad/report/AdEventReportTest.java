package com.vivo.mobilesafeurl.ad.report;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.analytics.MobclickAgent;
import com.umeng.umcrash.UMCrash;
import com.vivo.mobilesafeurl.AppTest;
import com.vivo.mobilesafeurl.main.HPermissionImeiActivity;
import com.vivo.mobilesafeurl.start.entity.AppParamsInfo;
import com.vivo.mobilesafeurl.start.ui.activity.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import ad.config.AdEventReporter;
import app.config.ChannelReader;
import app.user.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Ad events reach the server's ad log; SDK error codes become analytics events. */
public class AdEventReportTest extends AppTest {

    @Test
    public void coldStartSplashLoadAndShowReachTheAdLog() throws Exception {
        // Each event must carry back this channel's site_id and soft_id.
        useApkWithChannel("{\"site_id\":\"s42\",\"soft_id\":\"7\"}");
        Robolectric.buildActivity(StartActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        startNext(HPermissionImeiActivity.class);
        await(() -> splashEvents().size() >= 2);
        List<JsonObject> events = splashEvents();
        // Status "1" comes first and "3" second: the splash load, then its show.
        assertEquals("1", events.get(0).get("ad_status").getAsString());
        assertEquals("3", events.get(1).get("ad_status").getAsString());
        // The expected values are read through the same reader, from the zip set above.
        AppParamsInfo channel = ChannelReader.getInstance().getAppParams(app);
        for (JsonObject event : events) {
            assertEquals("1", event.get("ad_source").getAsString());
            assertEquals("10", event.get("ad_position").getAsString());
            assertEquals("887418319", event.get("ad_code").getAsString());
            // Every splash event has the same source, position, code, device id and channel
            // fields.
            assertEquals(UserManager.getInstance().getDeviceId(), event.get("device_id").getAsString());
            assertEquals(channel.getSite_id(), event.get("site_id").getAsString());
            assertEquals(channel.getSoft_id(), event.get("soft_id").getAsString());
        }
    }

    @Test
    public void errorTextSurvivesTheQueryAndEventsWithoutCodeAreDropped() throws Exception {
        // Events go out one at a time in order, so a sent code-less load would come first.
        AdEventReporter.getInstance().reportLoad("3", "no-code", "4", "");
        // The text mixes non-ASCII with &, = and ?, all of which would break a query string if it
        // were sent unencoded.
        AdEventReporter.getInstance().reportError("3", "with-code", "4", "c1", "5004", "没有广告 & retry=1?");
        List<JsonObject> events = new ArrayList<>();
        await(() -> {
            // The list is refilled from every log on each poll, so when the wait ends it holds all
            // logs up to the one sought.
            events.clear();
            for (String log : server.adLogs()) {
                events.add(JsonParser.parseString(log).getAsJsonObject());
            }
            return events.stream().anyMatch(e -> "with-code".equals(e.get("ad_position").getAsString()));
        });
        assertTrue(events.stream().noneMatch(e -> "no-code".equals(e.get("ad_position").getAsString())));
        JsonObject event = events.stream().filter(e -> "with-code".equals(e.get("ad_position").getAsString())).findFirst().get();
        // An error report has status "2" and carries the SDK code and message as fields of their
        // own.
        assertEquals("2", event.get("ad_status").getAsString());
        assertEquals("5004", event.get("error_code").getAsString());
        assertEquals("没有广告 & retry=1?", event.get("event").getAsString());
        assertEquals("c1", event.get("ad_code").getAsString());
    }

    @Test
    public void sdkErrorCodesBecomeAnalyticsEvents() {
        MobclickAgent.events.clear();
        MobclickAgent.eventObjects.clear();
        UMCrash.customLogs.clear();
        AdEventReporter reporter = AdEventReporter.getInstance();
        // Only 20001 and 40006 produce named events; 40016 and 12345 add none, so two events come
        // out of four calls.
        reporter.reportErrorCode(app, "945715356", 20001, "no fill", "9");
        reporter.reportErrorCode(app, "945715356", 40006, "bad id", "9");
        reporter.reportErrorCode(app, "945715356", 40016, "bad id", "9");
        reporter.reportErrorCode(app, "945715356", 12345, "other", "9");
        List<String> expected = new ArrayList<>();
        expected.add("event_sdk_no_ad");
        expected.add("event_sdk_id_invalid");
        assertEquals(expected, MobclickAgent.events);
        // The first code's message is stored under the code itself, in an object logged as
        // "error_event_content".
        assertEquals("error_event_content", MobclickAgent.eventObjects.get(0).getKey());
        assertEquals("no fill", MobclickAgent.eventObjects.get(0).getValue().get("20001"));
        // The crash log's key is a JSON string holding code, ad_code and ad_scene; its value is a
        // fixed label.
        JsonObject crash = JsonParser.parseString(UMCrash.customLogs.get(0).getKey()).getAsJsonObject();
        assertEquals("TTRewardVideoException", UMCrash.customLogs.get(0).getValue());
        assertEquals(20001, crash.get("code").getAsInt());
        assertEquals("945715356", crash.get("ad_code").getAsString());
        assertEquals("9", crash.get("ad_scene").getAsString());
    }

    private List<JsonObject> splashEvents() {
        List<JsonObject> events = new ArrayList<>();
        for (String log : server.adLogs()) {
            JsonObject event = JsonParser.parseString(log).getAsJsonObject();
            // Only logs whose ad_type is "6" count as splash events in this test.
            if ("6".equals(event.get("ad_type").getAsString())) {
                events.add(event);
            }
        }
        return events;
    }

    /** Points the app's APK path at a zip holding the channel json that the packaging puts in META-INF. */
    private void useApkWithChannel(String json) throws Exception {
        File apk = File.createTempFile("channel", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("META-INF/channelconfig.json"));
            zip.write(json.getBytes("UTF-8"));
        }
        // Changing sourceDir makes the channel reader open this zip as the installed APK.
        app.getApplicationInfo().sourceDir = apk.getPath();
    }
}
