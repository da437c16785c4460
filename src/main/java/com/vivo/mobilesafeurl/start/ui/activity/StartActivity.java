/*
 * Runs the splash screen's startup chain and opens IndexActivity only once an ad, login and app
 * config have all finished. onCreate sets a fullscreen window and calls initMainService, which
 * asks for the phone-state permission, fetches an OAID, initializes device info and then calls
 * initAdService on the main thread. initAdService starts a splash ad from one of three ad
 * managers, or none, and calls checkLogin on the presenter. loginSuccess then loads the config,
 * and getConfigSuccess marks it loaded. Each of these paths, and every ad callback, calls
 * jumpToMainActivity, which acts only when adFinish, configLoaded and loginFinished are all true.
 */
package com.vivo.mobilesafeurl.start.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import ad.listener.SplashAdListener;
import ad.config.GdtAdManager;
import ad.config.AdCodeManager;
import ad.config.AdEventReporter;
import ad.config.KsAdManager;
import ad.config.CsjAdManager;
import ad.config.PermissionManager;
import com.core.app.common.device.AppInfoHolder;
import com.core.app.common.device.OaidHelper;
import app.image.ImageLoader;
import common.listener.PermissionCallback;
import app.config.AdConfigManager;
import app.config.ImageCacheLoader;
import app.dialogs.ConfirmDialog;
import app.ui.contract.ConfigView;
import app.ui.presenter.ConfigPresenter;
import app.user.UserManager;
import app.util.AdDisplayUtil;
import app.util.Logger;
import com.stats.core.StatisticsManager;
import com.thirdparty.device.info.core.DeviceInfoInitializer;

import com.kwad.sdk.api.KsSplashScreenAd;
import com.lushi.juliang.baozoucaisheng.R;
import com.vivo.mobilesafeurl.ad.entity.AdConfig;
import com.vivo.mobilesafeurl.base.TopBaseActivity;
import com.vivo.mobilesafeurl.main.IndexActivity;
import com.vivo.mobilesafeurl.main.bean.PermissionModel;
import com.vivo.mobilesafeurl.start.ui.ShapeTextView;
import com.vivo.mobilesafeurl.user.entity.AppConfigBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 启动页: 应用的代码入口
 *
 */
public class StartActivity extends TopBaseActivity implements ConfigView, SplashAdListener {
    /**
     * Skip button. It is shown at once for GdtAdManager and when the countdown starts for
     * CsjAdManager, and a click on it counts as an ad skip.
     */
    private ShapeTextView mSkipView;
    /**
     * Countdown for the CsjAdManager splash, kept so that an ad click, a restart of the countdown
     * or onDestroy can cancel it before onFinish calls onAdTimeOver.
     */
    private CountDownTimer countDownTimer;
    /**
     * True once the ad is over for any reason (skip, time-over, timeout, click, error) or when no
     * ad source matches; it is one of the three flags jumpToMainActivity needs.
     */
    private boolean adFinish = false;
    private ConfigPresenter mPresenter;
    private boolean configLoaded = false;
    private boolean loginFinished = false;
    /**
     * Records an ad click, so that coming back to this screen in onResume counts as the ad having
     * ended.
     */
    private boolean adClicked = false;
    /**
     * True only between onResume and onPause; the delayed jump after an ad click runs only while
     * this is set.
     */
    private boolean isResume = false;
    private boolean csjSplashInUse = false;
    /**
     * Ensures the fallback to the default splash config in onAdError happens at most once.
     */
    private boolean defaultSplashRetried = false;

    /**
     * Lets ConfigView callers ask whether this screen is closing.
     */
    @Override
    public boolean activityIsFinishing() {
        return this.isFinishing();
    }

    /**
     * Calls super first, then detaches this activity as listener from the three singleton ad
     * managers.
     */
    @Override
    public void finish() {
        super.finish();
        KsAdManager.getInstance().setSplashListener(null);
        GdtAdManager.getInstance().setSplashCallback(null);
        CsjAdManager.getInstance().setSplashCallback(null);
    }

    /**
     * Sets the flag before the finishing check, so that the gate sees it in any case. It preloads
     * the activity image and shows index_bg as the background only when that string is non-empty,
     * and it always calls the gate.
     */
    @Override
    public void getConfigSuccess() {
        configLoaded = true;
        if (!this.isFinishing()) {
            AppConfigBean appConfigBean = AdConfigManager.getInstance().getConfig();
            if (appConfigBean.getActivity_config() != null) {
                ImageCacheLoader.getInstance().loadImage(appConfigBean.getActivity_config().getBig_img(), null);
            }
            if (!TextUtils.isEmpty(appConfigBean.getIndex_bg())) {
                ImageView startBgView = findViewById(R.id.start_bg);
                ImageLoader.getInstance().displayImage(startBgView, AdConfigManager.getInstance().getConfig().getIndex_bg(), true);
            }
        }
        jumpToMainActivity();
    }

    /**
     * Creates the presenter and attaches this view on first use. onDestroy detaches it and clears
     * the field, so a later call would build a new one.
     */
    public ConfigPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new ConfigPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    /**
     * Shows a dialog with no cancel button that cannot be dismissed from outside. Dismissing it
     * shows a loading view and calls checkLogin again, so each failure leads to another retry. If
     * building or showing the dialog throws, the trace is printed and no retry is scheduled.
     */
    @Override
    public void loginError(int error, String msg) {
        if (this.isFinishing()) return;
        dismissLoading();
        try {
            final ConfirmDialog dialog = ConfirmDialog.create(getActivityContext());
            dialog.setDialogTitle("提示");
            dialog.setContent("账号异常，错误码[" + error + "]，可点击下方确认按钮重新登录。");
            dialog.setSubmitText("确认");
            dialog.setContentTextSize(AdDisplayUtil.getInstance().dpToPx(14.0F)); // 设置提示语文字的大小
            dialog.setSubmitTextColor(Color.parseColor("#FF5760"));
            dialog.setContentTextColor(Color.parseColor("#333333"));
            dialog.setDismissible(false);
            dialog.setCancelText(null);
            dialog.setTouchOutsideCancelable(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    showLoading("账号初始化中...");
                    StartActivity.this.getPresenter().checkLogin();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Login must succeed before the config is requested, so configLoaded can never be set before
     * loginFinished.
     */
    @Override
    public void loginSuccess() {
        dismissLoading();
        loginFinished = true;
        requestConfig();
    }

    /**
     * Only logs the remaining time; the skip button text comes from startCountdown.
     */
    @Override
    public void onADTick(long millisUntilFinished) {
        Logger.debug("StartActivity", "millisUntilFinished:" + millisUntilFinished);
    }

    /**
     * Statistics are initialized before anything else, including the early finish below.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatisticsManager.getInstance().init();

        Intent intent = getIntent();
        Logger.debug("StartActivity", "onCreate");

        // A launcher MAIN intent reaching an activity that is not the task root means the app's
        // task already exists; finishing here brings that task back instead of starting up a
        // second time.
        if (!isTaskRoot()) {
            if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intent.getAction() != null) {
                if (intent.getAction().equals(Intent.ACTION_MAIN)) {
                    finish();
                    return;
                }
            }

        }

        // Hides the status and navigation bars in sticky immersive mode through the window
        // attributes, before the layout is set.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().setAttributes(params);
        setContentView(R.layout.z_activity_start);
        mSkipView = findViewById(R.id.skip_view);
        mSkipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdSkip();
            }
        });
        // Starts the permission, OAID and ad chain; nothing further happens until that chain calls
        // back.
        initMainService();
    }

    /**
     * Listeners are dropped before super.onDestroy. The timer is cancelled so that its onFinish
     * cannot call onAdTimeOver on a destroyed screen.
     */
    @Override
    public void onDestroy() {
        KsAdManager.getInstance().setSplashListener(null);
        GdtAdManager.getInstance().setSplashCallback(null);
        CsjAdManager.getInstance().setSplashCallback(null);
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        adFinish = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // Only the CsjAdManager path holds an ad that needs clearing.
        if (csjSplashInUse) {
            CsjAdManager.getInstance().clearSplashAd();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
    }

    /**
     * After an ad click has opened another screen, returning here counts as the ad having ended
     * and retries the gate.
     */
    @Override
    public void onResume() {
        super.onResume();
        isResume = true;
        if (adClicked) {
            adFinish = true;
            jumpToMainActivity();
        }
    }

    @Override
    public void complete() {

    }

    @Override
    public void onSplashAdLoad() {
        // Only the CsjAdManager path relies on this countdown. Other sources end through
        // their own skip, show-end or time-over callbacks.
        if (csjSplashInUse) {
            startCountdown();
        }
    }

    public void onTimeout() {
        adFinish = true;
        jumpToMainActivity();
    }

    /**
     * Shown when loading the config fails. Dismissing the dialog repeats only requestConfig,
     * because login has already succeeded by then.
     */
    @Override
    public void showErrorView(int errorCode, String msg) {
        if (this.isFinishing()) return;
        dismissLoading();
        try {
            final ConfirmDialog dialog = ConfirmDialog.create(getActivityContext());
            dialog.setDialogTitle("提示");
            dialog.setContent("由于版权保护原因，请关闭WIFI后使用移动网络点击确认按钮重试。");
            dialog.setSubmitText("确认");
            dialog.setContentTextSize(AdDisplayUtil.getInstance().dpToPx(14.0F)); // 设置提示语文字的大小
            dialog.setSubmitTextColor(Color.parseColor("#FF5760"));
            dialog.setContentTextColor(Color.parseColor("#333333"));
            dialog.setDismissible(false);
            dialog.setTouchOutsideCancelable(false);
            dialog.setCancelText(null);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    StartActivity.this.requestConfig();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestConfig() {
        getPresenter().loadAppConfig();
    }

    /**
     * checkLogin is called after the ad load has started in every branch, so login and the ad run
     * side by side. The splash config must not be null.
     */
    private void initAdService() {
        Logger.debug("StartActivity", "initAppService-->");
        AdConfig config = AdCodeManager.getInstance().getSplashShowConfig();
        // Picks the ad manager by ad source: "1" uses CsjAdManager, "3" GdtAdManager
        // with the skip button shown at once, and "5" KsAdManager. Any other source means no
        // splash ad, so only config and login are left to wait for.
        if ("1".equals(config.getAd_source())) {
            csjSplashInUse = true;
            CsjAdManager.getInstance().loadSplashAd("10", config.getAd_code(), (ViewGroup) findViewById(R.id.ad_group), this);
        } else if ("3".equals(config.getAd_source())) {
            if (mSkipView != null) {
                mSkipView.setVisibility(View.VISIBLE);
            }
            GdtAdManager.getInstance().showSplashAD("10", this, config.getAd_code(), (ViewGroup) findViewById(R.id.ad_group), this);
        } else if ("5".equals(config.getAd_source())) {
            KsAdManager.getInstance().loadSplashAd("开屏", config.getAd_code(), (ViewGroup) findViewById(R.id.ad_group), this);
        } else {
            adFinish = true;
        }
        getPresenter().checkLogin();
    }

    /**
     * The permission result is only logged. Both grant and denial go on to the OAID lookup, so
     * startup never stops at this prompt.
     */
    private void initMainService() {
        Logger.debug("StartActivity", "initMainService");
        PermissionManager.getInstance().requestImeiPermission(this, new PermissionCallback() {
            @Override
            public PermissionModel[] getPermissions() {
                List<PermissionModel> list = new ArrayList<>();
                // Requests only READ_PHONE_STATE, with tip text and request code 101.
                list.add(new PermissionModel(Manifest.permission.READ_PHONE_STATE, StartActivity.this.getResources().getString(R.string.runtime_permission_tips), 101));
                return list.toArray(new PermissionModel[list.size()]);
            }

            @Override
            public void onResult(boolean success) {
                Logger.debug("StartActivity", "initMainService--onRequstPermissionResult-->success:" + success);
                new OaidHelper().getOaid(getApplicationContext(), new OaidHelper.OaidCallback() {
                    @Override
                    public void onOaid(@NonNull String oaid) {
                        Logger.debug("StartActivity", "initMainService-->onOaid:" + oaid);
                        if (!TextUtils.isEmpty(oaid)) {
                            UserManager.getInstance().setOaid(oaid);
                        }
                        DeviceInfoInitializer.init(AppInfoHolder.getInstance().getAppInfo());
                        // runOnUiThread makes sure initAdService, which finds and changes views,
                        // runs on the main thread whatever thread delivers the OAID.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initAdService();
                            }
                        });
                    }

                    @Override
                    public void onFail() {
                        // A failed lookup is handled as an empty OAID. Nothing is stored, but
                        // device init and the ad still go ahead.
                        onOaid("");
                    }
                });
            }
        });
    }

    private void jumpToMainActivity() {
        // Gate for leaving the splash screen. The ad, config and login callbacks each set their
        // own flag and then call this method, so only the call that completes all three flags goes
        // on to the main screen. A missing flag just makes the call return without effect, and so
        // does a call once the splash is finishing.
        Logger.debug("StartActivity", "jumpToMainActivity-->mAdFinish:" + adFinish + ",isInit:" + configLoaded + ",isLoginFinish:" + loginFinished);
        if (adFinish && configLoaded && loginFinished && !isFinishing()) {
            // The ad event reporter is released just before leaving, once all three flags are set.
            AdEventReporter.getInstance().release();
            Intent intent = new Intent(getApplicationContext(), IndexActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // This finish also detaches the ad listeners.
            finish();
        }
    }

    /**
     * 开始广告计时
     */
    private void startCountdown() {
        // Cancels any earlier timer first, so that restarting, as after the onAdError fallback,
        // never leaves two timers that would each call onAdTimeOver.
        mSkipView.setVisibility(View.VISIBLE);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(6500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds rounded down: 5499 ms left gives "5 关闭". With 6500 ms and a
                // 1000 ms step the text counts down from 6 to 1.
                StartActivity.this.mSkipView.setText(String.format(Locale.CHINESE, "%d 关闭", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                StartActivity.this.mSkipView.setVisibility(View.INVISIBLE);
                onAdTimeOver();
            }
        };
        countDownTimer.start();
    }

    /**
     * Sets both flags before anything else. If config or login is still pending, the timer keeps
     * running and the later success call passes the gate because adFinish is already true.
     * Otherwise the timer is stopped and the jump is tried after 500 ms.
     */
    @Override
    public void onAdClicked(View v) {
        adClicked = true;
        adFinish = true;
        if (configLoaded && loginFinished) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the click opened another screen, onPause has cleared isResume, so this
                    // skips the jump and onResume does it when the user returns.
                    if (configLoaded && loginFinished && isResume && !isFinishing() && mSkipView != null) {
                        StartActivity.this.jumpToMainActivity();
                    }
                }
            }, 500);

        }
    }

    @Override
    public void onAdError(int errorcode, String reason) {
        // Either of these two error codes falls back to the default splash config through
        // CsjAdManager, once. Any other error, or the same on that retry, gives up on the
        // ad so startup is not blocked.
        if ((4011 == errorcode || reason.contains("102006")) && !defaultSplashRetried) {
            defaultSplashRetried = true;
            // Marks that CsjAdManager is in use. onSplashAdLoad then starts the skip
            // countdown, and onDestroy clears the ad.
            csjSplashInUse = true;
            CsjAdManager.getInstance().loadSplashAd("10", AdCodeManager.getInstance().defaultSplashConfig().getAd_code(), (ViewGroup) findViewById(R.id.ad_group), this);
        } else {
            adFinish = true;
            jumpToMainActivity();
        }
    }

    @Override
    public void onAdShow(View v) {
        // Reports a stage event only; it does not touch the gate.
        AdEventReporter.getInstance().reportAdStage("6", null);
    }


    @Override
    public void onAdSkip() {
        adFinish = true;
        jumpToMainActivity();
    }

    @Override
    public void onAdTimeOver() {
        adFinish = true;
        jumpToMainActivity();
    }

    /**
     * Wraps the KsAdManager ad's fragment and sends its events to the same handlers that the other
     * sources use. An end of the display counts as time-over, and a display error goes through
     * onAdError, which may fall back to CsjAdManager.
     */
    @Override
    public void onSplashScreenAdLoad(String adCode, KsSplashScreenAd ad) {
        Fragment fragment = ad.getFragment(new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                Logger.info("ksAD", "开屏广告点击");
                StartActivity.this.onAdClicked(null);
            }

            @Override
            public void onAdShowEnd() {
                Logger.info("ksAD", "开屏广告显示结束");
                onAdTimeOver();
            }

            @Override
            public void onAdShowError(int code, String extra) {
                Logger.info("ksAD", " 开屏广告显示错误 " + code + " extra " + extra);
                onAdError(code, extra);
            }

            @Override
            public void onAdShowStart() {
                Logger.info("ksAD", "开屏广告显示开始");
                AdEventReporter.getInstance().reportShow("5", "10", "6", adCode);
                StartActivity.this.onAdShow(null);
            }

            @Override
            public void onSkippedAd() {
                Logger.info("ksAD", "用户跳过开屏广告");
                onAdSkip();
            }
        });

        // 判断此时是否已经isFinishing，如果isFinishing则不需要进行Fragment的加载
        if (!this.isFinishing()) {
            // commitAllowingStateLoss lets the fragment go into ad_group even after the activity's
            // state has been saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.ad_group, fragment).commitAllowingStateLoss();
        }
    }


}
