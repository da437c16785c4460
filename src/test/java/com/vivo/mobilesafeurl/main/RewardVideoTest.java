/*
 * Plays reward videos through RewardVideoLauncher with hand-built AdConfigs and checks what each
 * launch reports back. launch() builds a config from a source and code and records every
 * onRewardVerify value in rewards. awaitShown() hands await a condition that needs both an ad log
 * entry for that source and the launcher's isRewarded turned false. launchToIndex must run first
 * so there is a current activity to play on. The test then checks that sources "1" and "3" each
 * add one true reward, and that an empty code and source "2" add none and leave isRewarded false.
 */
package com.vivo.mobilesafeurl.main;

import com.vivo.mobilesafeurl.AppTest;
import com.vivo.mobilesafeurl.ad.entity.AdConfig;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ad.config.RewardVideoLauncher;
import ad.listener.VideoAdListener;

import static com.vivo.mobilesafeurl.main.IndexScreenTest.launchToIndex;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A reward video from the network the config's source names, played on the current activity. */
public class RewardVideoTest extends AppTest {

    /**
     * Holds every onRewardVerify value in call order. Its size counts callbacks, so a launch that
     * reports nothing leaves it unchanged, and the last assertion relies on that.
     */
    private final List<Boolean> rewards = new ArrayList<>();

    private void launch(String source, String code) {
        AdConfig config = new AdConfig();
        config.setAd_source(source);
        config.setAd_type("4");
        config.setAd_code(code);
        RewardVideoLauncher.getInstance().launchAd(config, "", "1", "1", new VideoAdListener() {
            @Override
            public void onRewardVerify(boolean verified) {
                rewards.add(verified);
            }
        });
    }

    private void awaitShown(final String source) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (String log : server.adLogs()) {
                    // Matches the raw JSON text of each logged event, so it depends on the keys
                    // being written with no space after the colon.
                    if (log.contains("\"ad_source\":\"" + source + "\"") && log.contains("\"ad_status\":\"3\"")) {
                        // A matching entry is not enough: while the launcher still reports
                        // isRewarded the condition stays false, so the wait also covers the video
                        // being closed.
                        return !RewardVideoLauncher.getInstance().isRewarded();
                    }
                }
                return false;
            }
        });
    }

    @Test
    public void rewardVideoPlaysThroughTheSourcesNetwork() throws Exception {
        launchToIndex(this);
        // "1" Pangle, "3" Tencent: each shows its video and reports the reward; under way until closed
        launch("1", "945715356");
        // isRewarded is already true when launchAd returns, before anything is awaited; awaitShown
        // later needs it false.
        assertTrue(RewardVideoLauncher.getInstance().isRewarded());
        awaitShown("1");
        // Exactly one callback so far means the first video reported its reward once.
        assertEquals(1, rewards.size());
        launch("3", "945715356");
        awaitShown("3");
        assertEquals(2, rewards.size());
        // Both callbacks carried true.
        assertTrue(rewards.get(0) && rewards.get(1));

        // a failed load and an unknown source report no reward and leave nothing under way
        launch("1", "");
        // Source "1" with an empty code; the final checks expect this launch to add no callback.
        idle();
        // Source "2" is neither of the two sources that played above.
        launch("2", "945715356");
        idle();
        assertFalse(RewardVideoLauncher.getInstance().isRewarded());
        // Still 2, so neither of the two launches above added a callback.
        assertEquals(2, rewards.size());
    }
}
