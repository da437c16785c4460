/*
 * Full-screen membership dialog that unlocks VIP after the user watches a reward video. Its button
 * launches a reward ad through RewardVideoLauncher, reportAdWatched posts the ad stat, and
 * onVideoFinished refreshes user info; once the user is VIP it dismisses and broadcasts an unlock
 * command through ObserverHub. initViews sizes and loads the background image and submit icon from
 * the activity config in AdConfigManager. While a query runs the submit text shows the querying
 * message, which also blocks repeat clicks.
 */
package app.dialogs;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ad.config.AdCodeManager;
import ad.config.RewardVideoLauncher;
import ad.listener.VideoAdListener;

import app.config.AdConfigManager;
import app.config.ImageCacheLoader;
import app.config.ObserverHub;
import app.config.StringDecoder;
import app.image.ImageLoader;
import app.common.view.RoundOutlineProvider;
import app.model.callback.ResultCallback;
import app.user.UserManager;
import app.util.AdDisplayUtil;
import app.util.Logger;

import com.lushi.juliang.baozoucaisheng.R;
import com.vivo.mobilesafeurl.ad.entity.AdConfig;
import com.vivo.mobilesafeurl.base.LibApplication;
import com.vivo.mobilesafeurl.start.entity.AppActivityConfig;
import com.vivo.mobilesafeurl.user.entity.AppConfigBean;

import java.io.IOException;

import pl.droidsonroids.gif.GifIOException;
import pl.droidsonroids.gif.GifImageView;

import ui.dialog.BaseVipDialog;

public class VipDialog extends BaseVipDialog {
    public OnActionListener listener;

    public VipDialog(@NonNull Context context) {
        super(context, R.style.CenterDialogAnimationStyle);
        setContentView(R.layout.z_dialog_huiyuan_layout);
        // Window attributes are set after setContentView so the dialog fills the screen in both
        // directions.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
    }

    public static VipDialog create(Context context) {
        return new VipDialog(context);

    }

    public VipDialog setOutsideCancelable(boolean enable) {
        setCanceledOnTouchOutside(enable);
        return this;
    }


    public VipDialog setListener(OnActionListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Receives the root view and this dialog when the close button is tapped; the dialog does not
     * dismiss itself on close.
     */
    public static abstract class OnActionListener {
        public abstract void onAction(View view, VipDialog dialog);
    }

    @Override
    public void initViews() {
        // One listener serves the close button, the submit button and the background image,
        // telling them apart by view id.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int id = v.getId();
                if (id == R.id.btn_close) {
                    if (getListener() != null) {
                        getListener().onAction(findViewById(R.id.root_view), VipDialog.this);
                    }
                } else if (id == R.id.btn_submit || id == R.id.ic_dialog_bg) {
                    final TextView textView = findViewById(R.id.tv_submit);
                    // The button text doubles as state: the querying message means a request is in
                    // flight, so the click is ignored.
                    String submitText = textView.getText().toString();
                    Logger.debug("BaseVipDialog", "string:" + submitText);
                    if (submitText.equals("查询中,请稍后...")) {
                        return;
                    }
                    // A second fixed button text skips the video and goes straight to the user
                    // info refresh.
                    if (submitText.equals("")) {
                        setTipText("查询中,请稍后...");
                        onVideoFinished();
                        return;
                    }
                    // With a reward config the stat is posted only after the ad SDK verifies the
                    // reward; without one it is posted at once.
                    final AdConfig config = AdCodeManager.getInstance().getRewardConfig();
                    if (config != null) {
                        RewardVideoLauncher.getInstance().launchAd(config, StringDecoder.getInstance().decode(""), "1", "1", new VideoAdListener() {
                            @Override
                            public void onRewardVerify(boolean verify) {
                                if (verify) {
                                    reportAdWatched(config);
                                }
                            }
                        });
                    } else {
                        reportAdWatched(config);
                    }
                }
            }
        };
        findViewById(R.id.btn_close).setOnClickListener(onClickListener);
        findViewById(R.id.ic_dialog_bg).setOnClickListener(onClickListener);
        findViewById(R.id.btn_submit).setOnClickListener(onClickListener);

        // Close availability, background image and icon come from the activity config; with no
        // config the views keep their layout defaults.
        AppConfigBean config = AdConfigManager.getInstance().getConfig();
        if (config != null && config.getActivity_config() != null) {
            final AppActivityConfig activityConfig = config.getActivity_config();
            // display_close decides, through setDismissible, whether the dialog can be cancelled.
            setDismissible(AdDisplayUtil.getInstance().toBoolean(activityConfig.getDisplay_close()));

            if (!TextUtils.isEmpty(activityConfig.getBig_img())) {
                final GifImageView bgImage = findViewById(R.id.ic_dialog_bg);

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bgImage.getLayoutParams();
                // The background is the screen width minus 84 dp, with its height scaled by the
                // configured height over width, where 1842 and 930 are the defaults passed to
                // parseIntOrDefault. Example: 996 px wide gives 996 × 1842 / 930 = 1972 px after
                // integer division; multiplying first keeps the fraction from being lost.
                bgImageWidth = AdDisplayUtil.getInstance().getScreenWidth() - AdDisplayUtil.getInstance().dpToPx(84.0F);
                bgImageHeight = (bgImageWidth * AdDisplayUtil.getInstance().parseIntOrDefault(activityConfig.getBig_height(), 1842)) / AdDisplayUtil.getInstance().parseIntOrDefault(activityConfig.getBig_width(), 930);

                layoutParams.width = bgImageWidth;
                layoutParams.height = bgImageHeight;
                bgImage.setLayoutParams(layoutParams);
                // View outlines exist from API 21, so older devices show square corners.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    bgImage.setOutlineProvider(new RoundOutlineProvider(AdDisplayUtil.getInstance().dpToPx(10.0F)));
                }
                ImageCacheLoader.getInstance().loadImage(activityConfig.getBig_img(), new ImageCacheLoader.LoadCallback() {
                    @Override
                    public void onSuccess(String path) {
                        if (bgImage != null) {
                            // The cached file is first decoded as a GIF. GifIOException is caught
                            // before IOException because it is its subclass: a file that is not a
                            // valid GIF falls back to loading the same local path as a still
                            // image, while other read errors reload from the original URL.
                            try {
                                pl.droidsonroids.gif.GifDrawable gifDrawable = new pl.droidsonroids.gif.GifDrawable(path);
                                bgImage.setImageDrawable(gifDrawable);
                            } catch (GifIOException e) {
                                e.printStackTrace();
                                ImageLoader.getInstance().loadImage(bgImage, path, R.drawable.waigua_hxrj_vip_bdp_1);
                            } catch (IOException e) {
                                e.printStackTrace();
                                ImageLoader.getInstance().loadImage(bgImage, activityConfig.getBig_img(), R.drawable.waigua_hxrj_vip_bdp_1);
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        // If caching fails, the bundled placeholder is shown.
                        Logger.debug("BaseVipDialog", "onLoadFailed-->");
                        if (bgImage != null) {
                            bgImage.setImageResource(R.drawable.waigua_hxrj_vip_bdp_1);
                        }
                    }
                });

            }


            ImageView iconImage = findViewById(R.id.sub_icon);
            ImageLoader.getInstance().loadIcon(iconImage, activityConfig.getSubmit_icon(), false);

        }
        // The submit text is refreshed from the activity config even when the block above was
        // skipped.
        updateSubmitText(AdConfigManager.getInstance().getConfig().getActivity_config());
    }

    /**
     * Shows the querying text, posts the ad stat for config's type and code, then refreshes user
     * info whether the post succeeds or fails.
     */
    public final void reportAdWatched(final AdConfig config) {
        setTipText("查询中,请稍后...");
        UserManager.getInstance().postAdStat(null, "1", "1", config.getAd_type(), config.getAd_code(), new ResultCallback() {
            @Override
            public void onSuccess(Object result) {

                onVideoFinished();
            }

            @Override
            public void onError(int code, String msg) {
                onVideoFinished();
            }
        });
    }

    /**
     * The text is parsed as HTML, so markup in it is shown styled; null or empty text leaves the
     * current text in place.
     */
    public VipDialog setTipText(String text) {
        TextView textView = findViewById(R.id.tv_submit);
        if (!TextUtils.isEmpty(text)) {
            textView.setText(Html.fromHtml(text));
        }
        return this;
    }

    /**
     * Sets only back cancel; outside-touch cancel is set separately with setOutsideCancelable.
     */
    public VipDialog setDismissible(boolean dismissible) {
        setCancelable(dismissible);
        return this;
    }

    @Override
    public void onVideoFinished() {
        super.onVideoFinished();
        UserManager.getInstance().getUserInfo(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                updateSubmitText(AdConfigManager.getInstance().getConfig().getActivity_config());
                if (UserManager.getInstance().isVip()) {
                    Toast.makeText(LibApplication.getInstance().getContext(), "", Toast.LENGTH_SHORT).show();
                    dismiss();
                    ObserverHub.getInstance().notifyObservers("observer_cmd_vip_deblocking");
                }
            }

            @Override
            public void onError(int code, String msg) {
                ((TextView) findViewById(R.id.tv_submit)).setText("");
            }
        });
    }

    public OnActionListener getListener() {
        return listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public BaseVipDialog showMessage(String text) {
        setTipText(text);
        return this;
    }
}
