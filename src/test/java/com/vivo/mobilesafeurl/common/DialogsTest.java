/*
 * Exercises the app's three dialog classes on real screens. It covers the login-error
 * ConfirmDialog with its single button, the order of dismissal and callbacks in ConfirmDialog and
 * StepDialog, and LoadingDialog's back-key handling through showLoading. Each test builds a
 * StartActivity with Robolectric. It reaches the dialog through ShadowDialog or the activity's
 * loadingDialog field, and sets callbacks on public fields. The click helper shows the dialog
 * first, so each click acts on a dialog that the previous click may have closed.
 */
package com.vivo.mobilesafeurl.common;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lushi.juliang.baozoucaisheng.R;
import com.vivo.mobilesafeurl.AppTest;
import com.vivo.mobilesafeurl.main.HPermissionImeiActivity;
import com.vivo.mobilesafeurl.main.IndexActivity;
import com.vivo.mobilesafeurl.start.ui.activity.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.dialogs.ConfirmDialog;
import app.dialogs.LoadingDialog;
import app.dialogs.StepDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ConfirmDialog, StepDialog and LoadingDialog (through TopBaseActivity.showLoading) on the app's screens. */
public class DialogsTest extends AppTest {

    private static String text(Dialog dialog, int id) {
        // Expects the id to name a TextView inside the dialog's content; any other view type
        // throws ClassCastException.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static int visibility(Dialog dialog, int id) {
        return dialog.findViewById(id).getVisibility();
    }

    private static void click(Dialog dialog, int id) {
        // Showing the dialog again lets one click follow another that dismissed it.
        dialog.show();
        dialog.findViewById(id).performClick();
    }

    /** The back key, once the shown dialog's window is attached (its key state is kept there). */
    private static void pressBack(Dialog dialog) {
        idle();
        // A down, then an up: the dialog acts on the up only if it saw the matching down.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static StartActivity startScreen() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    /** The login error's one-button dialog; its button shows the loading dialog until the login is done. */
    @Test
    public void loginErrorDialogLogsInAgainBehindLoadingDialog() throws Exception {
        // With login failing, the start flow ends in the error dialog awaited below.
        server.setFailLogin(true);
        StartActivity start = startScreen();
        startNext(HPermissionImeiActivity.class);
        await(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("提示", text(dialog, R.id.tv_title));
        // The cancel button and its divider are hidden, leaving only the submit button with the
        // save-button background.
        assertEquals(View.GONE, visibility(dialog, R.id.tv_cancel));
        assertEquals(View.GONE, visibility(dialog, R.id.btn_line));
        assertEquals(R.drawable.z_bt_save_btn_selector,
                shadowOf(dialog.findViewById(R.id.tv_submit).getBackground()).getCreatedFromResId());
        // This dialog ignores the back key.
        pressBack(dialog);
        assertTrue(dialog.isShowing());

        // Submitting now logs in again and succeeds; the loading dialog shows while the login runs
        // and is gone once IndexActivity is reached.
        server.setFailLogin(false);
        dialog.findViewById(R.id.tv_submit).performClick();
        idle();
        LoadingDialog loading = start.loadingDialog;
        assertTrue(ShadowDialog.getShownDialogs().contains(loading));
        assertEquals("账号初始化中...", text(loading, R.id.dialog_message));
        startNext(IndexActivity.class);
        assertFalse(loading.isShowing());
    }

    @Test
    public void confirmDialogDismissesBeforeItsCallbacks() {
        final List<String> calls = new ArrayList<>();
        // HTML content shows as plain text with the tags removed, as checked below.
        final ConfirmDialog dialog = ConfirmDialog.create(startScreen()).setContent("<b>第一</b>步").setCancelText("取消");
        dialog.callback = new ConfirmDialog.ConfirmCallback() {
            public void onCancel() {
                calls.add("cancel" + (dialog.isShowing() ? " showing" : ""));
            }

            public void onSubmit() {
                calls.add("submit" + (dialog.isShowing() ? " showing" : ""));
            }

            public void onDismiss() {
                calls.add("dismiss");
            }
        };
        assertEquals("第一步", text(dialog, R.id.tv_content));
        assertEquals(View.VISIBLE, visibility(dialog, R.id.tv_cancel));
        // Submit gives dismiss, then submit. Cancel gives dismiss, then cancel. Back gives dismiss
        // only. With dismissOnClick off, submit runs while the dialog still shows, and no dismiss
        // is called.
        click(dialog, R.id.tv_submit);
        click(dialog, R.id.tv_cancel);
        dialog.show();
        pressBack(dialog);
        dialog.dismissOnClick = false;
        click(dialog, R.id.tv_submit);
        assertEquals(Arrays.asList("dismiss", "submit", "dismiss", "cancel", "dismiss", "submit showing"), calls);
    }

    @Test
    public void stepDialogShowsCloseWithSubmitTextAndSubmitDismissesFirst() {
        final StepDialog dialog = StepDialog.create(startScreen()).setContent("<b>第一</b>步");
        final List<Boolean> submits = new ArrayList<>();
        dialog.setCallback(new StepDialog.StepCallback() {
            public void onSubmit() {
                submits.add(dialog.isShowing());
            }
        });
        assertEquals("第一步", text(dialog, R.id.dialog_step_content));
        // The close button stays hidden until a submit text is set.
        assertEquals(View.GONE, visibility(dialog, R.id.dialog_step_close));
        dialog.setSubmitText("去完成");
        assertEquals(View.VISIBLE, visibility(dialog, R.id.dialog_step_close));
        assertEquals("去完成", text(dialog, R.id.dialog_step_submit));
        // Submit closes the dialog before its callback runs, so the callback sees false. Close
        // dismisses without calling onSubmit, so the list holds one entry.
        click(dialog, R.id.dialog_step_submit);
        click(dialog, R.id.dialog_step_close);
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList(false), submits);
    }

    @Test
    public void loadingDialogReportsBackWhileNotCancelable() {
        StartActivity start = startScreen();
        // showLoading creates the dialog held in loadingDialog; the later call reuses this same
        // object.
        start.showLoading("加载中");
        LoadingDialog loading = start.loadingDialog;
        final int[] backs = {0};
        loading.listener = () -> backs[0]++;
        // While the dialog is not cancelable, back leaves it showing. After
        // setBackCancelable(true), back closes it. Only one of the two presses reaches the
        // listener.
        pressBack(loading);
        assertTrue(loading.isShowing());
        loading.setBackCancelable(true);
        pressBack(loading);
        assertFalse(loading.isShowing());
        assertEquals(1, backs[0]);
        // A second showLoading reuses the dismissed dialog, replacing its text and showing it
        // again.
        start.showLoading("请稍候");
        assertEquals("请稍候", text(loading, R.id.dialog_message));
        assertTrue(loading.isShowing());
        start.dismissLoading();
        assertFalse(loading.isShowing());
    }
}
