/*
 * Starts StartActivity as the launcher would and follows the expected chain of screens. launch()
 * builds and sets up the activity, then expects HPermissionImeiActivity next. Each test then
 * expects IndexActivity. Two tests make the backend fail login or config, find the error dialog by
 * its text, clear the failure and press the dialog's button to retry. The last test clears the
 * config, waits for the start flow to load it again, then drives onAdError twice and taps skip to
 * check that the splash ends only once.
 */
package com.vivo.mobilesafeurl.start;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.lushi.juliang.baozoucaisheng.R;
import com.vivo.mobilesafeurl.AppTest;
import com.vivo.mobilesafeurl.main.HPermissionImeiActivity;
import com.vivo.mobilesafeurl.main.IndexActivity;
import com.vivo.mobilesafeurl.start.ui.activity.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import app.config.AdConfigManager;
import app.user.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cold start from the launcher activity to the main screen, and its two error paths. */
public class ColdStartTest extends AppTest {

    private StartActivity launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        System.out.println("screen: StartActivity");
        // Robolectric's setup() takes the activity through create, start, postCreate, resume and
        // visible before get() returns it.
        StartActivity start = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        // Every test expects this permission screen before anything else.
        startNext(HPermissionImeiActivity.class);
        return start;
    }

    @Test
    public void launchesToMainScreen() throws Exception {
        launch();
        startNext(IndexActivity.class);
        assertNotNull(UserManager.getInstance().getUserId());
        assertNotNull(AdConfigManager.getInstance().getConfig());
    }

    @Test
    public void refusedLoginShowsDialogWhoseButtonLogsInAgain() throws Exception {
        server.setFailLogin(true);
        launch();
        Dialog dialog = awaitDialog("账号异常");
        // The failure is cleared only after the dialog is up, so the retry the button starts gets
        // through.
        server.setFailLogin(false);
        dialog.findViewById(R.id.tv_submit).performClick();
        startNext(IndexActivity.class);
    }

    @Test
    public void failedConfigShowsDialogWhoseButtonAsksAgain() throws Exception {
        server.setFailConfig(true);
        launch();
        Dialog dialog = awaitDialog("版权保护");
        server.setFailConfig(false);
        dialog.findViewById(R.id.tv_submit).performClick();
        startNext(IndexActivity.class);
    }

    @Test
    public void splashEndsOnceWhenItsDefaultRetryFailsOrSkipIsTappedAgain() throws Exception {
        // A null config lets the loop below tell when the start flow has loaded it again.
        AdConfigManager.getInstance().config = null;
        StartActivity start = launch();
        // login and config done, the splash clock not yet run
        for (int i = 0; i < 500 && AdConfigManager.getInstance().config == null; i++) {
            idle();
            Thread.sleep(20);
        }
        // the error retries once on the default config; the same error on that retry ends the splash
        start.onAdError(4011, "");
        assertFalse(start.isFinishing());
        start.onAdError(4011, "");
        assertTrue(start.isFinishing());
        startNext(IndexActivity.class);
        start.findViewById(R.id.skip_view).performClick();
        // Robolectric's getNextStartedActivity gives null when no started intent is pending, so
        // the skip tap after finishing must start nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private Dialog awaitDialog(final String text) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog latest = ShadowDialog.getLatestDialog();
                // Both error dialogs are told apart only by their tv_content text. The null checks
                // pass over a latest dialog that has no such view.
                return latest != null && latest.isShowing() && latest.findViewById(R.id.tv_content) != null
                        && ((TextView) latest.findViewById(R.id.tv_content)).getText().toString().contains(text);
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
