/*
 * Base dialog that, while it is showing, listens on the shared ObserverHub for the
 * reward-video-finished command and reacts with showMessage followed by onVideoFinished.
 * Registration is tied to show and dismiss, so a dismissed dialog receives no notifications.
 * updateSubmitText fills the submit button label with the watched and configured counts.
 */
package ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import app.base.BaseDialog;
import app.config.ObserverHub;
import app.config.StringDecoder;
import app.observe.NotifyObservable;
import app.user.UserManager;
import app.util.Logger;

import com.lushi.juliang.baozoucaisheng.R;
import com.vivo.mobilesafeurl.start.entity.AppActivityConfig;

import java.util.Observable;
import java.util.Observer;

/**
 * 描述：观看激励视频后刷新次数的弹窗基类
 */
public class BaseVipDialog extends BaseDialog implements Observer {

    public int bgImageHeight;
    public int bgImageWidth;


    public BaseVipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 描述：更新查询次数
     */
    public void updateSubmitText(AppActivityConfig config) {
        if (config != null) {
            // When the config has no submit text, a label from StringDecoder is used instead; that
            // label is not %-escaped.
            StringBuilder builder = TextUtils.isEmpty(config.getSubmit_text())
                    ? new StringBuilder(StringDecoder.getInstance().decode("5Y6755yL6KeG6aKR"))
                    : new StringBuilder(config.getSubmit_text().replace("%", "%%"));

            // The counter is filled in by String.format below. For example, 2 watched of 5
            // configured gives "label (2/5次)". A '%' in the configured text is escaped, so it
            // shows as it is.
            builder.append(" (%s/%s次)");

            String submitText = builder.toString();
            // Both counts are inserted with %s, so any value type prints through its string form.
            submitText = String.format(submitText, UserManager.getInstance().getLookNum(), UserManager.getInstance().getConfigNum());

            TextView submitView = findViewById(R.id.tv_submit);
            if (submitView != null) {
                // The label is parsed as HTML, so markup in the configured text is rendered rather
                // than shown as written.
                submitView.setText(Html.fromHtml(submitText));
            }
        }
    }

    /**
     * 描述：显示信息
     *
     * @param message
     */
    public BaseVipDialog showMessage(String message) {
        throw null;
    }

    /**
     * 描述：观看视频完成
     */
    public void onVideoFinished(){

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregistering keeps the hub from calling update on a dialog that is no longer shown.
        ObserverHub.getInstance().removeObserver(this);
    }

    @Override
    public void show() {
        super.show();
        // Registration happens only after the dialog is shown, so commands sent before show are
        // not received.
        ObserverHub.getInstance().addObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only String arguments from a NotifyObservable are handled; any other source or argument
        // type is ignored.
        if (o instanceof NotifyObservable) {
            if (arg instanceof String) {
                String cmd = (String) arg;
                Logger.log("BaseVipDialog", "update-->cmd:" + cmd);
                // The command must match this exact string, spelling included.
                if (cmd.equals("observer_cmd_reward_vodeo_finish")) {
                    //激励视频完成
                    showMessage("查询中,请稍后...");
                    onVideoFinished();
                }
            }
        }
    }
}
