/*
 * Hosts one ad at a time inside the R.id.view_ad_view container of the inflated layout. adSource
 * picks CsjAdManager or GdtAdManager, and adType picks the ad kind. Callers set adId, adType and
 * optionally adWidth, adPosition, adSource and adListener, then call loadAd. The load callbacks
 * put the rendered view into the container, resize it, forward events to adListener and may
 * schedule refreshRunnable through startRefresh. The static refreshInterval is shared by every
 * instance, and one error path overwrites it, which changes refresh timing for all of them.
 */
package com.vivo.mobilesafeurl.ad.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import ad.listener.BannerAdListener;
import ad.listener.BaseAdListener;
import ad.listener.NativeExpressAdListener;
import ad.config.AdEventReporter;
import ad.config.CsjAdManager;
import ad.config.GdtAdManager;
import app.util.AdDisplayUtil;
import app.util.Logger;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lushi.juliang.baozoucaisheng.R;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

public class HAdSpaceView extends FrameLayout {

    /**
     * Set only on the GdtAdManager banner path (adType "3"). It is destroyed and cleared before a
     * new banner replaces it, in onAdDismissed and in releaseAds.
     */
    public UnifiedBannerView bannerView;
    /**
     * Set only on the GdtAdManager native path (adType "1"). The previous view is destroyed before
     * the first item of each new list is stored.
     */
    public NativeExpressADView expressView;
    /**
     * First ad returned by CsjAdManager. releaseAds runs just before it is reassigned, so an older
     * ad of any kind is destroyed first.
     */
    public TTNativeExpressAd byteAd;

    /**
     * Width in dp, because every use goes through dp2px. A value of 0 is replaced by the screen
     * width in dp on the next loadAd.
     */
    public float adWidth;

    /**
     * loadAd returns without loading if adId or adType is empty.
     */
    public String adId;
    public String adType;
    /**
     * Passed unchanged to the ad managers and to AdEventReporter.
     */
    public String adPosition = "0";
    /**
     * "1" routes loadAd to loadByteAd and "3" to loadTencentAd; any other value loads nothing.
     */
    public String adSource = "1";

    // Reload interval in seconds; 0 disables automatic reloading
    public static int refreshInterval;

    /**
     * Read from ad_show_title, defaulting to false. It is checked only in the byte-ad render
     * success callback, which is the only place that makes titleView visible.
     */
    public boolean showTitle;


    /**
     * May be null; every callback checks it before forwarding.
     */
    public BaseAdListener adListener;


    public TextView titleView;

    /**
     * Both shorter constructors chain into the three-argument one, so inflation and attribute
     * reading always happen.
     */
    public HAdSpaceView(@NonNull Context context) {
        this(context, null);
    }

    public HAdSpaceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HAdSpaceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The findViewById calls here and in every load callback depend on this layout being
        // inflated into the view first.
        inflate(context, R.layout.z_view_poll_stream_ad_view, this);
        setBackgroundColor(Color.WHITE);

        titleView = findViewById(R.id.view_ttile_name);

        // When the view is built in code, attrs is null, so the title keeps its layout defaults
        // and showTitle stays false.
        if (attrs != null) {
            // Each value is read through its R.styleable.HAdSpaceView_* index: ad_show_title is
            // showTitle, ad_title the title text, ad_title_color the colour (white by default) and
            // ad_title_size the size (10dp by default).
            TypedArray typedArray = context.obtainStyledAttributes(attrs, com.vivo.mobilesafeurl.R.styleable.HAdSpaceView);
            String titleTxt = typedArray.getString(com.vivo.mobilesafeurl.R.styleable.HAdSpaceView_ad_title);
            int titleTxtColor = typedArray.getColor(com.vivo.mobilesafeurl.R.styleable.HAdSpaceView_ad_title_color, ContextCompat.getColor(getContext(), android.R.color.white));
            // The 10dp default is converted to pixels, which is why setTextSize below uses
            // COMPLEX_UNIT_PX rather than sp.
            int txtSize = typedArray.getDimensionPixelSize(com.vivo.mobilesafeurl.R.styleable.HAdSpaceView_ad_title_size, AdDisplayUtil.getInstance().dp2px(10.0F));
            titleView.setText(titleTxt);
            titleView.setTextColor(titleTxtColor);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,txtSize);

            showTitle = typedArray.getBoolean(com.vivo.mobilesafeurl.R.styleable.HAdSpaceView_ad_show_title, false);

            // Must come after the last read, because a recycled TypedArray can no longer be used.
            typedArray.recycle();
        }
    }


    public void setAdListener(BaseAdListener adListener) {
        this.adListener = adListener;
    }



    /**
     * Entry point for both the first load and every refresh, since refreshRunnable calls it too.
     */
    public void loadAd() {
        if (TextUtils.isEmpty(adType) || TextUtils.isEmpty(adId)) {
            return;
        }
        // For example, on a 360dp-wide screen adWidth becomes 360 and stays 360 for later loads.
        if (adWidth == 0) adWidth = AdDisplayUtil.getInstance().getScreenWidthDp();
        if ("1".equals(adSource)) {
            loadByteAd();
        } else if ("3".equals(adSource)) {
            loadTencentAd();
        }
    }


    public final void loadByteAd() {
        Logger.d("AdSpaceView","loadByteAd");
        float height = 0;
        // Type "3" fixes a 600:100 aspect ratio: adWidth 360 gives a height of 60dp, which is also
        // applied to the container. Other types pass a height of 0 to the manager.
        if ("3".equals(adType)) {
            height = adWidth * 100 / 600;
            FrameLayout frameLayout = findViewById(R.id.view_ad_view);
            frameLayout.getLayoutParams().height = AdDisplayUtil.getInstance().dp2px(height);
        }
        // Requests one ad, so adList.get(0) below is the only ad expected.
        CsjAdManager.getInstance().loadExpressAd(adPosition, adType, adId, 1, adWidth, height, new BaseAdListener() {
            @Override
            public void onAdLoad(List<TTNativeExpressAd> adList) {
                releaseAds();
                byteAd = adList.get(0);
                if ("3".equals(adType)) {
                    // A refreshInterval of 30 gives 30000 ms; 0 falls back to 60000 ms.
                    byteAd.setSlideIntervalTime(refreshInterval > 0 ? refreshInterval * 1000 : 60 * 1000);
                }
                byteAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Logger.d("AdSpaceView","onAdClicked-->");
                        if (adListener != null)
                            adListener.onAdClick(view, 0.0F, 0.0F);

                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Logger.d("AdSpaceView","onAdShow-->");
                        // The show is reported before adListener hears about it, so reporting does
                        // not depend on a listener being set.
                        AdEventReporter.getInstance().reportShow("1",adPosition,adType,adId);

                        if (adListener != null)
                            adListener.onAdShow(view);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // The render failure is reported with its code turned into a string, and a
                        // retry is scheduled only when refreshInterval is positive.
                        AdEventReporter.getInstance().reportReward("1",adPosition,adType,adId,""+code,msg);

                        Logger.d("AdSpaceView","onRenderFail-->code:" + code + ",msg:" + msg);
                        if ( adListener != null ) adListener.onAdEvent(view, msg, code );
                        if (refreshInterval > 0) {
                            startRefresh();
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        Logger.d("AdSpaceView","onRenderSuccess-->width:" + width + ",height:" + height);
                        if ( adListener != null ) adListener.onAdRenderSuccess(view, width, height);
                        if ( titleView != null && showTitle ) titleView.setVisibility(View.VISIBLE);
                        // The container and this view take the rendered size in dp converted to
                        // pixels. removeFromParent detaches the ad view before addView, because
                        // Android throws if a view that already has a parent is added again.
                        FrameLayout adView = findViewById(R.id.view_ad_view);
                        adView.getLayoutParams().width = AdDisplayUtil.getInstance().dp2px(width);
                        adView.getLayoutParams().height = AdDisplayUtil.getInstance().dp2px(height);
                        HAdSpaceView.this.getLayoutParams().height = AdDisplayUtil.getInstance().dp2px(height);
                        AdDisplayUtil.getInstance().removeFromParent(view);
                        adView.removeAllViews();
                        adView.addView(view);
                        // Type "3" ads were given a slide interval above, so only the other types
                        // schedule startRefresh here.
                        if ( !"3".equals(adType) && refreshInterval > 0) {
                            startRefresh();
                        }
                    }
                });

                // The interaction listener is attached before render so that onRenderSuccess or
                // onRenderFail reach it. adListener.onAdLoad is forwarded after render has
                // started.
                byteAd.render();


                if ( adListener != null ) adListener.onAdLoad(adList);
            }

            @Override
            public void onError(int errCode, String msg) {
                if ( adListener != null ) adListener.onError(errCode, msg);
                // Code 4006 stops here without a retry. Code 2001 sets the shared static interval
                // to 1800 for every instance, so the retry is posted 1800000 ms later, bypassing
                // startRefresh.
                if (4006 == errCode) return;
                if (2001 == errCode) refreshInterval = 1800;
                if (refreshInterval > 0) {
                    postDelayed(refreshRunnable, refreshInterval * 1000);
                }
            }
        });
    }

    /**
     * Both supported types need an AppCompatActivity from getContext. If none is found, nothing
     * loads and adListener is not told.
     */
    public final void loadTencentAd() {
        Logger.d("AdSpaceView","loadTencentAd-->mAdType:" + adType);
        if ("3".equals(adType)) {
            AppCompatActivity activity = AdDisplayUtil.getInstance().getActivity(getContext());
            if ( null != activity ) {
                GdtAdManager.getInstance().loadBannerAD(activity, adId, adPosition, new BannerAdListener() {

                    @Override
                    public void onAdLoaded(UnifiedBannerView ad) {
                        if (null != ad) {
                            Logger.d("AdSpaceView","onLoadSuccess");
                            // The old banner is detached and destroyed before the new one takes
                            // its place, so only one banner is held at a time.
                            if (bannerView != null) {
                                AdDisplayUtil.getInstance().removeFromParent(bannerView);
                                bannerView.destroy();
                                bannerView = null;

                            }
                            FrameLayout adView = findViewById(R.id.view_ad_view);
                            int width = AdDisplayUtil.getInstance().dp2px(adWidth);
                            // A 6.4:1 banner: if dp2px turns adWidth into 1080 px, the height is
                            // round(168.75), which is 169 px.
                            int height = Math.round(width / 6.4F);
                            adView.removeAllViews();
                            ad.setLayoutParams(new FrameLayout.LayoutParams(width, height));

                            // Traced: refreshInterval 30 passes 30000, and 0 passes 60.
                            ad.setRefresh(refreshInterval > 0 ? refreshInterval * 1000 : 60);
                            ad.loadAD();
                            adView.addView(ad);
                            bannerView = ad;
                            if (adListener != null)
                                adListener.onAdRenderSuccess(ad, AdDisplayUtil.getInstance().px2dp(ad.getWidth()), AdDisplayUtil.getInstance().px2dp(ad.getHeight()));
                        } else if ( adListener != null ) {
                            // A null banner is reported to adListener as error code 0.
                            adListener.onError( 0,"获取广告失败");
                        }
                    }


                    @Override
                    public void onError(int errCode, String msg) {
                        if ( adListener != null ) adListener.onError(errCode, msg);
                    }


                    @Override
                    public void onBannerExposed() {
                    }

                    // Dismissal empties the container and destroys the banner, so hasAd turns
                    // false unless another ad field is still set.
                    @Override
                    public void onAdDismissed() {
                        Logger.d("AdSpaceView","onAdTimeOver");
                        AdDisplayUtil.getInstance().removeFromParent(bannerView);
                        FrameLayout adView = findViewById(R.id.view_ad_view);
                        adView.removeAllViews();
                        if (bannerView != null) {
                            bannerView.destroy();
                            bannerView = null;
                        }

                    }

                    @Override
                    public void onAdRenderSuccess(View view, float width, float height) {
                    }

                    @Override
                    public void onBannerClicked(View view, float x, float y) {
                    }

                });
            }
        } else if ("1".equals(adType)) {
            AppCompatActivity activity = AdDisplayUtil.getInstance().getActivity(getContext());
            if ( null != activity ) {
                // The ad arrives in two steps: onNativeExpressLoad stores and renders the first
                // view, then onAdRenderSuccess places it in the container.
                GdtAdManager.getInstance().loadNativeExpressAD(activity, adId, adPosition, new NativeExpressAdListener() {
                    @Override
                    public void onAdRenderSuccess(View view, float width, float height) {
                        Logger.d("AdSpaceView","onLoadSuccess-->width:" + width + ",height:" + height + ",ad_type:" + adType + ",mAdWiddth" + adWidth + ",view:" + view);
                        if ( null != view ) {
                            FrameLayout adView = findViewById(R.id.view_ad_view);
                            int pxWidth = AdDisplayUtil.getInstance().dp2px(adWidth);
                            int pxHeight = AdDisplayUtil.getInstance().dp2px(ViewGroup.LayoutParams.WRAP_CONTENT);
                            adView.removeAllViews();
                            adView.addView(view, new FrameLayout.LayoutParams(pxWidth, pxHeight));
                            if (adListener != null)
                                adListener.onAdRenderSuccess(view, AdDisplayUtil.getInstance().px2dp(pxWidth), AdDisplayUtil.getInstance().px2dp(adView.getHeight()));

                        } else if ( adListener != null ) {
                            adListener.onError( 0,"获取广告失败");
                        }
                        // Runs whether or not a view arrived, so a null view still leads to a
                        // refresh when the interval is positive.
                        if (refreshInterval > 0) {
                            startRefresh();
                        }
                    }

                    @Override
                    public void onNativeExpressLoad(List<NativeExpressADView> list) {
                        if (expressView != null) {
                            AdDisplayUtil.getInstance().removeFromParent(expressView);
                            expressView.destroy();
                            expressView = null;

                        }
                        // Only the first list entry is used.
                        expressView = list.get(0);
                        expressView.render();

                    }


                    @Override
                    public void onAdClose(View view) {
                        FrameLayout adView = findViewById(R.id.view_ad_view);
                        adView.removeAllViews();
                        if (expressView != null) {
                            AdDisplayUtil.getInstance().removeFromParent(expressView);
                            expressView.destroy();
                            expressView = null;

                        }

                    }


                    @Override
                    public void onError(int errCode, String msg) {
                        if ( adListener != null ) adListener.onError(errCode, msg);
                    }

                    // Ad events are forwarded to adListener as errors, with msg and errCode in
                    // swapped argument order.
                    @Override
                    public void onAdEvent(View view, String msg, int errCode ) {
                        if ( adListener != null ) adListener.onError(errCode, msg);
                    }

                });
            }
        } else {
            // Any adType other than "3" or "1" only logs, and no listener callback fires.
            Logger.e("AdSpaceView","无法识别的广告平台类型，目前仅支持：1：穿山甲 2：腾讯，请设置受支持的mAdSource");
        }
    }

    /**
     * Detaches, destroys and nulls each of the three ad objects that is set. Fields that are
     * already null are skipped, so repeated calls do nothing further.
     */
    public void releaseAds() {
        if (byteAd != null) {
            AdDisplayUtil.getInstance().removeFromParent(byteAd.getExpressAdView());
            byteAd.destroy();
            byteAd = null;
        }

        if (bannerView != null) {
            AdDisplayUtil.getInstance().removeFromParent(bannerView);
            bannerView.destroy();
            bannerView = null;
        }

        if (expressView != null) {
            AdDisplayUtil.getInstance().removeFromParent(expressView);
            expressView.destroy();
            expressView = null;
        }
    }


    /**
     * True if the container has any child or any ad field is still set; startRefresh uses it to
     * choose between reloading now and waiting.
     */
    public boolean hasAd() {
        ViewGroup root = findViewById(R.id.view_ad_view);
        if (root.getChildCount() > 0) {
            return true;
        }
        if (byteAd != null) return true;
        if (bannerView != null) return true;
        if (expressView != null) return true;

        return false;
    }


    /**
     * removeCallbacks first leaves at most one pending refresh per view. With no ad and an
     * interval below 1800, it reloads at once; otherwise it waits. For example, interval 30 with
     * an ad showing posts a reload after 30000 ms, and interval 0 with an ad showing posts
     * nothing.
     */
    public void startRefresh() {
        Logger.d("AdSpaceView","start");
        removeCallbacks(refreshRunnable);
        if (!hasAd() && refreshInterval < 1800) {
            loadAd();
            return;
        }
        if (refreshInterval > 0) postDelayed(refreshRunnable, refreshInterval * 1000);
    }

    /**
     * Posted on this view's handler; each run starts a fresh loadAd using the fields as they are
     * at that moment.
     */
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            loadAd();
        }
    };
}
