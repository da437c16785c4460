/*
 * onCreate binds the views, registers with ObserverHub, attaches an IndexPresenter and starts the
 * index and banner loads. The presenter answers through the IndexView methods: showLoadingView,
 * showIndex, showErrorView and complete. Tapping the error view loads again. Unlocking an item
 * plays a reward video and, once the reward is verified, sends the item to presenter.requestTasks.
 * A VIP notification from ObserverHub reloads the whole index. onDestroy undoes the registration,
 * detaches the presenter and releases the ad view, in that order.
 */
package com.vivo.mobilesafeurl.main;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import ad.config.AdCodeManager;
import ad.config.RewardVideoLauncher;
import ad.listener.VideoAdListener;

import app.config.ObserverHub;
import app.config.StringDecoder;
import app.dialogs.IndexPresenter;
import app.dialogs.IndexView;
import app.dialogs.VipDialog;
import app.observe.NotifyObservable;
import app.util.Logger;

import com.lushi.juliang.baozoucaisheng.R;
import com.vivo.mobilesafeurl.ad.entity.AdConfig;
import com.vivo.mobilesafeurl.ad.view.widget.HAdSpaceView;
import com.vivo.mobilesafeurl.base.TopBaseActivity;
import com.vivo.mobilesafeurl.common.model.IndexGridLayoutManager;
import com.vivo.mobilesafeurl.main.adapter.IndexAdapter;
import com.vivo.mobilesafeurl.main.bean.IndexData;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 首页: the index list with its tips, a banner ad at the bottom, and the unlock actions.
 */
public class IndexActivity extends TopBaseActivity implements IndexView, IndexAdapter.OnIndexActionListener, Observer {

    public IndexPresenter presenter;
    public RecyclerView recyclerView;
    public View loadingView;
    public View errorView;
    public TextView tipsView;
    public TextView unlockTipsView;
    public HAdSpaceView adSpaceView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_activity_index);
        tipsView = findViewById(R.id.tv_tips);
        unlockTipsView = findViewById(R.id.tv_unlock_tips);
        recyclerView = findViewById(R.id.recycler_view);
        loadingView = findViewById(R.id.loading_view);
        errorView = findViewById(R.id.error_view);
        adSpaceView = findViewById(R.id.ad_space_view);

        // The layout manager is set before any adapter, so IndexAdapter installs its span lookup.
        recyclerView.setLayoutManager(new IndexGridLayoutManager(this, 4, RecyclerView.VERTICAL, false));
        unlockTipsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUnlockTipsClick();
            }
        });
        // A tap on the error view runs the same load as onCreate, so the presenter drives the
        // loading and error views again.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadIndex();
            }
        });

        // Paired with removeObserver in onDestroy; without that call the hub would keep the
        // destroyed activity.
        ObserverHub.getInstance().addObserver(this);
        presenter = new IndexPresenter();
        presenter.attachView(this);
        presenter.loadIndex();
        loadBannerAd();
    }

    /**
     * Fills the ad space from the first banner entry of the ad config; without one it stays empty.
     */
    public void loadBannerAd() {
        // A config that is not loaded yet leaves the ad space empty, and nothing here tries again
        // later.
        if (AdCodeManager.getInstance().adCodeConfig == null) {
            return;
        }
        List<AdConfig> banners = AdCodeManager.getInstance().adCodeConfig.getAd_banner();
        if (banners != null && banners.size() > 0) {
            // Only the first banner entry is used; later entries are ignored.
            AdConfig banner = banners.get(0);
            adSpaceView.adSource = banner.getAd_source();
            adSpaceView.adType = banner.getAd_type();
            adSpaceView.adId = banner.getAd_code();
            // Source, type and ID must be set before loadAd, which reads them.
            adSpaceView.loadAd();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ObserverHub.getInstance().removeObserver(this);
        // Pairs with attachView in onCreate.
        presenter.detachView();
        adSpaceView.releaseAds();
    }

    @Override
    public void showIndex(List<IndexData> data) {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        // Each successful load builds a new adapter and replaces the old one, so the list always
        // matches the latest data.
        IndexAdapter adapter = new IndexAdapter(data);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showIndex(String state, String tipsTxt, String unlockTipsTxt) {
        tipsView.setText(tipsTxt);
        unlockTipsView.setText(unlockTipsTxt);
    }

    @Override
    public void showLoadingView() {
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorView(int code, String msg) {
        // The code and message go only to the debug log; the user sees just the error view, which
        // a tap retries.
        Logger.debug("IndexActivity", "showErrorView-->code:" + code + ",msg:" + msg);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void complete() {
        // Hides only the loading view; the list and error views keep their state.
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Non-VIP users get the VIP dialog; its close button dismisses it.
     */
    @Override
    public void onUnlockTipsClick() {
        VipDialog.create(this).setListener(new VipDialog.OnActionListener() {
            @Override
            public void onAction(View view, VipDialog dialog) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * A VIP unlocks a locked item by watching a reward video; once the reward is verified the
     * item is unlocked on the server, which answers with the new index.
     */
    @Override
    public void onItemUnlock(final String key) {
        final AdConfig config = AdCodeManager.getInstance().getRewardConfig();
        RewardVideoLauncher.getInstance().launchAd(config, StringDecoder.getInstance().decode(""), "1", "1", new VideoAdListener() {
            @Override
            public void onRewardVerify(boolean verify) {
                // Only a verified reward unlocks the item; an unverified one ends without a server
                // call.
                if (verify) {
                    presenter.requestTasks(key, "1", config.getAd_type(), config.getAd_code());
                }
            }
        });
    }

    /**
     * Becoming VIP reloads the index, so the lock marks go away.
     */
    @Override
    public void update(Observable o, Object arg) {
        // Only a NotifyObservable carrying exactly this command reloads the list; every other
        // notification is ignored.
        if (o instanceof NotifyObservable && "observer_cmd_vip_deblocking".equals(arg)) {
            presenter.loadIndex();
        }
    }
}
