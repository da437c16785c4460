/*
 * Shows one splash ad at launch, choosing among three ad SDK managers, and closes itself when the
 * ad ends, is skipped or fails, or when the user comes back after clicking it. onCreate sets up a
 * fullscreen layout and calls loadAdBySource. That method shows an ad a manager already holds, or
 * else reads the server splash config and loads from the source it names into the ad_group
 * container. Events from all three sources feed the shared SplashAdListener handlers. adFinish
 * gates jumpToMainActivity, and countdownPending marks the CSJ path, which runs its own countdown
 * and clears the CSJ cached ad on destroy.
 */
package com.vivo.mobilesafeurl.start.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import ad.config.AdCodeManager;
import ad.config.AdEventReporter;
import ad.config.KsAdManager;
import ad.config.CsjAdManager;
import ad.config.GdtAdManager;
import ad.config.LifecycleManager;
import ad.listener.SplashAdListener;

import app.util.AdDisplayUtil;
import app.util.Logger;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lushi.juliang.baozoucaisheng.R;
import com.qq.e.ads.splash.SplashAD;
import com.vivo.mobilesafeurl.ad.entity.AdConfig;
import com.vivo.mobilesafeurl.base.LibApplication;
import com.vivo.mobilesafeurl.base.TopBaseActivity;
import com.vivo.mobilesafeurl.start.ui.ShapeTextView;

import java.util.Locale;

/**
 * Passes itself as the listener to whichever manager loads or shows the ad, so GDT, CSJ and KS
 * events all reach the same handlers below.
 */
public class StartAdvertActivity extends TopBaseActivity implements SplashAdListener {


    public ImageView adImageView ;
    public ShapeTextView skipView;
    public CountDownTimer countDownTimer ;
    /**
     * Set on any ad click; onResume then treats the return to this screen as the end of the
     * splash.
     */
    public boolean adClicked = false;
    /**
     * Must be true before jumpToMainActivity will finish the activity; each path that ends the
     * splash sets it first, and onDestroy resets it.
     */
    public boolean adFinish = false;
    /**
     * True once the CSJ path is taken, either through showCsjSplash or the error retry. Only then
     * do onAdShow and onSplashAdLoad start this activity's countdown, and only then does onDestroy
     * clear the CSJ splash.
     */
    public boolean countdownPending = false;
    /**
     * Limits the fallback in onAdError to one reload with the default splash config.
     */
    public boolean defaultSplashRetried = false;
    @Override
    public boolean activityIsFinishing() {
        // Exposes Activity.isFinishing through the SplashAdListener contract.
        return isFinishing() ;
    }

    /**
     * Reuses a CSJ ad the manager already holds, or else asks the manager to load one for adCode
     * into ad_group with this activity as callback; adCode is not read on the cached branch, so
     * null is fine there.
     */
    public final void showCsjSplash(String adCode){
        // Set before either branch so the countdown starts whether the ad comes from the cache or
        // from a fresh load.
        countdownPending = true;
        if (CsjAdManager.getInstance().hasSplashAd()) {
            try {

                TTSplashAd splashAd = CsjAdManager.getInstance().getSplashAd() ;

                ViewGroup adGroup = findViewById(R.id.ad_group) ;
                // Empties the container so only the splash view is left in it.
                adGroup.removeAllViews();
                // ViewGroup.addView throws IllegalStateException for a view that still has a
                // parent, so the cached view is passed to removeFromParent before it is added.
                AdDisplayUtil.getInstance().removeFromParent(splashAd.getSplashView());
                adGroup.addView(splashAd.getSplashView());
                //设置SplashView的交互监听器
                splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Logger.info("StartAdvertActivity", "loadSplashAD-->onAdClicked");
                        StartAdvertActivity.this.onAdClicked(view);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Logger.info("StartAdvertActivity", "loadSplashAD-->onAdShow");
                        StartAdvertActivity.this.onAdShow(view);
                    }

                    @Override
                    public void onAdSkip() {
                        Logger.info("StartAdvertActivity", "loadSplashAD-->onAdSkip");
                        StartAdvertActivity.this.onAdSkip();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Logger.info("StartAdvertActivity", "loadSplashAD-->onAdTimeOver");
                        StartAdvertActivity.this.onAdTimeOver();
                    }
                });

            } catch (RuntimeException e) {
                e.printStackTrace();
                // A runtime failure while attaching the cached ad calls finish directly, without
                // going through the adFinish check in jumpToMainActivity.
                finish();
            }
        } else {
            try {

                //加载开屏广告
                CsjAdManager.getInstance().loadSplashAd("10", adCode, (ViewGroup)findViewById(R.id.ad_group) ,this);

            } catch (RuntimeException e) {
                e.printStackTrace();
                finish();
            }
        }



    }


    /**
     * Cached ads win in a fixed order: GDT, then the KsAdManager one, then CSJ. Only when none is
     * cached is the server splash config read.
     */
    public final void loadAdBySource() {
        if (GdtAdManager.getInstance().getSplashAD() != null) {
            Logger.info("StartAdvertActivity", "initMainService-->优量汇开屏广告存在");
            // A null ad code is enough here, because the cached branch of showGdtSplash never
            // reads it.
            showGdtSplash(null);
        } else {
            if (KsAdManager.getInstance().getSplashAd() != null) {
                Logger.info("StartAdvertActivity", "initMainService-->快手开屏广告存在");
                // With a cached KS ad, the null code still reaches onSplashScreenAdLoad and is
                // sent as the ad code of the show report.
                showKsSplash(null);
            } else {
                if (CsjAdManager.getInstance().getSplashAd() != null) {
                    Logger.info("StartAdvertActivity", "initMainService-->腾讯开屏广告存在");
                    showCsjSplash(null);
                } else {
                    try {
                        // A null config throws a NullPointerException, which the catch below turns
                        // into finish. A null source, or any value other than "1", "3" or "5",
                        // matches no branch and starts no ad here.
                        AdConfig adConfig = AdCodeManager.getInstance().getSplashConfig();
                        if ("1".equals(adConfig.getAd_source())) {
                            Logger.info("StartAdvertActivity", "initMainService-->穿山甲");
                            showCsjSplash(adConfig.getAd_code());
                        } else if ("3".equals(adConfig.getAd_source())) {
                            Logger.info("StartAdvertActivity", "initMainService-->腾讯");
                            showGdtSplash(adConfig.getAd_code());
                        } else if ("5".equals(adConfig.getAd_source())) {
                            Logger.info("StartAdvertActivity", "initMainService-->快手");
                            showKsSplash(adConfig.getAd_code());
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        finish();
                    }
                }
            }

        }
    }

    /**
     * Shows a cached GDT ad into ad_group after registering this activity as the manager's
     * callback. Otherwise it makes the skip view visible and hands it, adCode and the container to
     * the manager to load and show.
     */
    public final void showGdtSplash(String adCode) {
        SplashAD splashAD = GdtAdManager.getInstance().getSplashAD();
        if (splashAD != null) {
            Logger.info("StartAdvertActivity", "showTencentAdSplash-->已存在缓存开屏广告");
            // Registered before showAd so that events from the cached ad reach this activity.
            GdtAdManager.getInstance().setSplashCallback(this);
            splashAD.showAd((ViewGroup) findViewById(R.id.ad_group));
        } else {
            Logger.info("StartAdvertActivity", "showTencentAdSplash-->不存在缓存开屏广告");
            if (skipView!=null) {
                skipView.setVisibility(View.VISIBLE);
            }
            GdtAdManager.getInstance().showSplashAD("10", findViewById(R.id.skip_view), this, adCode ,(ViewGroup)findViewById(R.id.ad_group), this);
        }
    }

    /**
     * Runs on the CSJ path: shows the skip view, counts down and then ends the splash through
     * onAdTimeOver, whether or not the ad itself reports time over.
     */
    public final void startCountDown() {
        skipView.setVisibility(View.VISIBLE);
        // onAdShow and onSplashAdLoad both call this while countdownPending is set, so any running
        // timer is cancelled first and a restart never leaves two timers that each fire
        // onAdTimeOver.
        if (countDownTimer!=null) {
            countDownTimer.cancel();
            countDownTimer = null ;
        }
        // Runs for 5500 ms in 1000 ms steps, so the first tick reads 5500/1000 = 5, then 4, 3 and
        // so on. The extra 500 ms keeps the first label at 5 despite the short delay before the
        // first tick.
        countDownTimer = new CountDownTimer(1000 * 5 + 500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                skipView.setText(String.format(Locale.CHINESE,"%d 关闭",millisUntilFinished/1000));
            }

            @Override
            public void onFinish() {
                skipView.setVisibility(View.INVISIBLE);
                onAdTimeOver();
            }
        };
        countDownTimer.start();

    }

    @Override
    public void finish() {
        super.finish();
        KsAdManager.getInstance().setSplashListener(null);
        GdtAdManager.getInstance().setSplashCallback(null);
        CsjAdManager.getInstance().setSplashCallback(null);
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        // Only logs; the visible countdown on the CSJ path comes from startCountDown, not from
        // this tick.
        Logger.info("StartAdvertActivity", "millisUntilFinished:" + millisUntilFinished);
    }

    @Override
    public void onAdClicked(View view) {
        // Cancelling the timer keeps the countdown from closing the screen while the user is away
        // on the clicked ad; onResume ends the splash when they return.
        adClicked = true ;
        if (countDownTimer!=null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onAdError(int errorCode, String extra) {
        // Only these two errors retry with the default splash config on CSJ and keep the screen
        // open, once; every other error, or the same on that retry, ends the splash.
        if ((4011 == errorCode || extra.contains("102006")) && !defaultSplashRetried) {
            defaultSplashRetried = true;
            // Set again so the reloaded CSJ ad starts the countdown, even when the failed ad came
            // from GDT or KS.
            countdownPending = true;
            CsjAdManager.getInstance().loadSplashAd("10", AdCodeManager.getInstance().defaultSplashConfig().getAd_code() ,(ViewGroup)findViewById(R.id.ad_group) , this);
            return ;
        }
        adFinish = true ;
        // Reports stage "6" before closing, the same value onAdShow reports.
        AdEventReporter.getInstance().reportAdStage("6" ,null);
        jumpToMainActivity();
    }

    @Override
    public void onAdShow(View view) {
        // Reports stage "6" for every source; a KS ad has already sent its own show report in
        // onSplashScreenAdLoad.
        AdEventReporter.getInstance().reportAdStage("6" ,null);
        if (countdownPending) {
            startCountDown();
        }

    }

    @Override
    public void onAdSkip() {
        // Reached from the SDK skip events and from a tap on skip_view, which onCreate wires to
        // this method.
        adFinish = true ;
        jumpToMainActivity();
    }

    /**
     * 开屏广告倒计时结束回调接口
     */
    @Override
    public void onAdTimeOver() {
        // Also the end point of startCountDown's timer and of the KS show-end event.
        adFinish = true ;
        jumpToMainActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Hides the status and navigation bars; IMMERSIVE_STICKY lets a swipe show them briefly
        // without leaving fullscreen.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().setAttributes(params);
        setContentView(R.layout.z_activity_start);

        // Bound before loadAdBySource runs, because startCountDown uses skipView without a null
        // check.
        skipView = findViewById(R.id.skip_view);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdSkip();
            }
        });
        // Marks the splash as showing for the rest of the app; onPause and onDestroy set the flag
        // back to false.
        LibApplication.getInstance().setAdSplashShow(true);
        LifecycleManager.getInstance().dispatchCreate();
        // Ad loading starts last, after the layout, the skip view and the app flags are in place.
        loadAdBySource();
    }

    @Override
    public void onDestroy() {
        // Clears the manager callbacks again, which covers a destroy that did not go through
        // finish.
        KsAdManager.getInstance().setSplashListener(null);
        GdtAdManager.getInstance().setSplashCallback(null);
        CsjAdManager.getInstance().setSplashCallback(null);
        // Only the CSJ path sets countdownPending, so only then is the CSJ manager told to clear
        // its splash ad.
        if (countdownPending) {
            CsjAdManager.getInstance().clearSplashAd();
        }
        super.onDestroy();
        AdEventReporter.getInstance().release();
        getWindow().setBackgroundDrawable(null);
        if (adImageView!=null) {
            adImageView.setImageBitmap(null);
            adImageView = null ;
        }
        adFinish = false ;
        // Stops the timer so that its onFinish cannot call onAdTimeOver after destroy.
        if (countDownTimer!=null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        LibApplication.getInstance().setAdSplashShow(false);
        LifecycleManager.getInstance().dispatchDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the splash flag while paused; onResume does not set it back.
        LibApplication.getInstance().setAdSplashShow(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a click followed by a return here, the splash ends, since onAdClicked has already
        // cancelled the countdown.
        if (adClicked) {
            adFinish = true ;
            jumpToMainActivity();
        }
    }

    @Override
    public void onSplashAdLoad() {
        // On the CSJ path the countdown starts here, and onAdShow may restart it; startCountDown
        // cancels the earlier timer.
        if (countdownPending) {
            startCountDown();
        }
    }

    @Override
    public void onSplashScreenAdLoad(String adCode, KsSplashScreenAd ad) {
        Fragment fragment = ad.getFragment(new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            /**
             * 开屏广告展示错误时回调
             */
            @Override
            public void onAdShowError(int code, String extra) {
                Logger.debug("ksAD", " 开屏广告显示错误 " + code + " extra " + extra);
                // Show errors go through onAdError, so a KS failure can also trigger the one-time
                // CSJ retry.
                StartAdvertActivity.this.onAdError(code, extra);
            }

            /**
             * 点击时回调
             */
            @Override
            public void onAdClicked() {
                Logger.debug("ksAD", "开屏广告点击");
                // This callback has no view, so null is passed; onAdClicked does not use the view.
                StartAdvertActivity.this.onAdClicked(null);
            }

            /**
             * 开屏广告显示时回调
             */
            @Override
            public void onAdShowStart() {
                Logger.debug("ksAD", "开屏广告显示开始");
                // Sends the KS show report with adCode before onAdShow sends the shared stage
                // report.
                AdEventReporter.getInstance().reportShow("5", "10" , "6" , adCode);

                StartAdvertActivity.this.onAdShow(null);
            }

            /**
             * 开屏广告显示结束时回调
             */
            @Override
            public void onAdShowEnd() {
                Logger.debug("ksAD", "开屏广告显示结束");

                StartAdvertActivity.this.onAdTimeOver();
            }

            /**
             * 用户跳过开屏时回调
             */
            @Override
            public void onSkippedAd() {
                Logger.debug("ksAD", "用户跳过开屏广告");

                StartAdvertActivity.this.onAdSkip();
            }
        });
        // Skips the transaction once finishing. commitAllowingStateLoss lets it run even after
        // state was saved, though that change is then not restored.
        if (!isFinishing()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.ad_group, fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Ends the splash the same way as onAdTimeOver.
     */
    public void onTimeout() {
        adFinish = true ;
        jumpToMainActivity();
    }

    /**
     * Finishes the activity only when adFinish is true. Each caller shown sets it just before the
     * call, and the log records the flag either way.
     */
    public final void jumpToMainActivity() {
        Logger.info("StartAdvertActivity" , "jumpToMainActivity-->mAdFinish:"+adFinish) ;
        if (adFinish) {
            finish();
        }
    }

    /**
     * Treats a cached KS ad as if it had just loaded, after registering this activity as the
     * manager's listener; otherwise the manager loads one for adCode with this activity as
     * listener.
     */
    public final void showKsSplash(String adCode) {
        KsSplashScreenAd splashAd = KsAdManager.getInstance().getSplashAd();
        if (splashAd != null) {
            Logger.info("StartAdvertActivity", "showTencentAdSplash-->已存在缓存开屏广告");
            KsAdManager.getInstance().setSplashListener(this);
            onSplashScreenAdLoad(adCode ,splashAd);
        } else {
            Logger.info("StartAdvertActivity", "showTencentAdSplash-->不存在缓存开屏广告");

            KsAdManager.getInstance().loadSplashAd("开屏", adCode , (ViewGroup)findViewById(R.id.ad_group) , this);
        }
    }
}
