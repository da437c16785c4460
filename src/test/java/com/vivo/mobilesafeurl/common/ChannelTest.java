/*
 * Checks that ChannelManager and ChannelReader take the agent id and the site and soft params from
 * META-INF json files in the APK. They must fall back to "heping" when the channel file is
 * missing, empty or unparsable, or when the APK itself is gone. Before each test both singletons'
 * static instance fields are reset, so nothing read earlier carries over. Each APK is a zip
 * written to a temporary folder and set as the app's sourceDir.
 */
package com.vivo.mobilesafeurl.common;

import android.content.Context;

import com.vivo.mobilesafeurl.start.entity.AppParamsInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.config.ChannelManager;
import app.config.ChannelReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The channel and its parameters come from META-INF json files inside the installed APK. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Context app;

    @Before
    public void freshReaders() {
        app = RuntimeEnvironment.getApplication();
        // Without this reset, a reader left over from another test could answer with what it read
        // before.
        ChannelReader.instance = null;
        ChannelManager.instance = null;
    }

    /** Makes the app's APK: a zip of the given entries (name, text, ...). */
    private void apk(String... entries) throws Exception {
        File file = tmp.newFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            // Entries come as name/text pairs; an odd count would throw on entries[i + 1]. No
            // entries give an empty zip.
            for (int i = 0; i < entries.length; i += 2) {
                zip.putNextEntry(new ZipEntry(entries[i]));
                zip.write(entries[i + 1].getBytes("UTF-8"));
            }
        }
        app.getApplicationInfo().sourceDir = file.getPath();
    }

    @Test
    public void channelAndParamsAreReadFromTheApk() throws Exception {
        apk("META-INF/gamechannel.json", "{\"agent_id\":\"a17\"}",
                "META-INF/channelconfig.json", "{\"site_id\":\"s3\",\"soft_id\":\"9\"}");
        assertEquals("a17", ChannelManager.getInstance().getChannel());
        AppParamsInfo params = ChannelReader.getInstance().getAppParams(app);
        assertEquals("s3", params.getSite_id());
        assertEquals("9", params.getSoft_id());
    }

    @Test
    public void missingEmptyOrBrokenChannelFallsBackToHeping() throws Exception {
        // Three APKs: one with no channel file, one with an empty agent_id, and one whose JSON is
        // broken.
        String[][] apks = {{}, {"META-INF/gamechannel.json", "{\"agent_id\":\"\"}"}, {"META-INF/gamechannel.json", "{agent"}};
        for (String[] entries : apks) {
            apk(entries);
            assertEquals("heping", ChannelReader.getInstance().getAgentId(app));
        }
        // Points at a file that was never created.
        app.getApplicationInfo().sourceDir = new File(tmp.getRoot(), "gone.apk").getPath();
        assertEquals("heping", ChannelManager.getInstance().getChannel());
        // Missing parameters are not kept: the next call reads the APK again.
        assertNull(ChannelReader.getInstance().getAppParams(app));
        apk("META-INF/channelconfig.json", "{\"site_id\":\"s4\"}");
        assertEquals("s4", ChannelReader.getInstance().getAppParams(app).getSite_id());
    }
}
