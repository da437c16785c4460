/*
 * Renders the home list of IndexData rows in a RecyclerView, with a layout per row type that
 * IndexData.getItemType derives from the row's category string. convert tags each row view with
 * its data and sends it to one bind method per type, and the unknown type binds nothing. Attribute
 * rows hold a nested two-column list of AdSelected options, built by buildSelectedList and shown
 * by SelectedAdapter. Taps on those options go to SelectedItemClickListener, which reports to the
 * host through OnIndexActionListener. setListener should be called before rows are bound or
 * tapped, because a null listener makes the taps do nothing.
 */
package com.vivo.mobilesafeurl.main.adapter;

import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.image.ImageLoader;
import app.common.view.RoundOutlineProvider;
import app.user.UserManager;
import app.util.AdDisplayUtil;
import app.util.Logger;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kwad.sdk.api.KsFeedAd;
import com.lushi.juliang.baozoucaisheng.R;
import com.vivo.mobilesafeurl.common.model.IndexGridLayoutManager;
import com.vivo.mobilesafeurl.main.bean.AdSelected;
import com.vivo.mobilesafeurl.main.bean.IndexData;
import com.vivo.mobilesafeurl.main.view.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页解锁机制
 */
public class IndexAdapter extends BaseMultiItemQuickAdapter<IndexData, BaseViewHolder> {

    /**
     * Registers a layout for each of the five type constants getItemType can return, so every row
     * has a layout; the unknown type gets an empty one.
     */
    public IndexAdapter(@Nullable List<IndexData> indexDataList) {
        super(indexDataList);
        addItemType(IndexData.ITEM_TYPE_UNKNOWN, R.layout.z_recyler_item_empty);
        addItemType(IndexData.ITEM_TYPE_SELECTED, R.layout.z_recyler_attribute_item);
        addItemType(IndexData.ITEM_TYPE_GRID, R.layout.z_recyler_item_gride_item);
        addItemType(IndexData.ITEM_TYPE_PROGRESS, R.layout.z_recyler_item_progress_item);
        addItemType(IndexData.ITEM_TYPE_DRAW, R.layout.z_recyler_item_media_draw);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, IndexData indexData) {
        // Stores the row's data on its view so it can be read back from the view alone.
        baseViewHolder.itemView.setTag(indexData);
        switch (indexData.getItemType()) {
            case IndexData.ITEM_TYPE_GRID:
                //表格
                bindGridItem(baseViewHolder, indexData);
                break;
            case IndexData.ITEM_TYPE_PROGRESS:
                //进度条类型
                bindProgressItem(baseViewHolder, indexData);
                break;
            case IndexData.ITEM_TYPE_SELECTED:
                //多选条目
                bindAttributeItem(baseViewHolder, indexData);
                break;
            case IndexData.ITEM_TYPE_DRAW:
                //沉浸式
                bindDrawItem(baseViewHolder, indexData);
                break;
            // Unknown rows use the empty layout, so there is nothing to bind.
            case IndexData.ITEM_TYPE_UNKNOWN:
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        //设置占位
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only an IndexGridLayoutManager gets this lookup; any other layout manager keeps its own
        // span rules.
        if (layoutManager instanceof IndexGridLayoutManager) {
            ((IndexGridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Grid rows take one span and every other type takes four. For example, with
                    // four spans, four grid cells share a line and each other row fills a whole
                    // line.
                    return getItemViewType(position) == IndexData.ITEM_TYPE_GRID ? 1 : 4;
                }
            });
        }
    }

    /**
     * Binds a row of selectable options: title, lock icon, and a nested list whose adapter is
     * rebuilt from the row data on every bind.
     */
    public final void bindAttributeItem(BaseViewHolder baseViewHolder, IndexData indexData) {
        if (indexData != null) {
            baseViewHolder.setText(R.id.item_attribute_title, indexData.getTitle());
            ImageView lockImageView = baseViewHolder.getView(R.id.item_attribute_status);
            // Resource id 0 leaves the icon without an image, so unlocked rows show no lock.
            int lockResId = 0;
            // Any state other than "0", including null, counts as locked.
            if (!"0".equals(indexData.getState())) {
                //没有解锁，则加一个锁标记
                lockResId = R.drawable.z_vsowk_application_nlykl_locker;
            }
            lockImageView.setImageResource(lockResId);
            RecyclerView recyclerView = baseViewHolder.getView(R.id.item_attribute_recycler);
            // A new two-column layout manager and adapter are set on each bind, so a recycled view
            // never keeps the options of an earlier row.
            recyclerView.setLayoutManager(new IndexGridLayoutManager(mContext,2, GridLayoutManager.VERTICAL, false));
            //适配固定的几个条目
            SelectedAdapter adapter = new SelectedAdapter(buildSelectedList(indexData.getAttribute(), indexData.getState(), indexData.getKey()));
            // The click handler keeps its own reference to this adapter so it can change that
            // adapter's data and refresh it.
            adapter.setOnItemClickListener(new SelectedItemClickListener(adapter));
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Handles a tap on one option of an attribute row. It moves the selection to that option, then
     * either asks for unlock tips or asks for an unlock, depending on VIP status and the option's
     * state.
     */
    public class SelectedItemClickListener implements BaseQuickAdapter.OnItemClickListener{
        public final SelectedAdapter adapter;

        public SelectedItemClickListener(SelectedAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (this.adapter != null) {
                List<AdSelected> dataList = this.adapter.getData();
                // All options are cleared before the tapped one is marked, so at most one option
                // is selected.
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).setSelected(false);
                }

                // Marks the tapped option only when the position lies within the list.
                if (dataList.size() > position) {
                    dataList.get(position).setSelected(true);
                }
                // Redraws every option, because the previously selected one changed too.
                this.adapter.notifyDataSetChanged();

                // Non-VIP users still see the selection move, but only the tips callback fires and
                // the unlock step is skipped.
                if (!UserManager.getInstance().isVip()) {
                    if (listener != null) {
                        listener.onUnlockTipsClick();
                    }
                    return;
                }

                AdSelected adSelected = dataList.get(position);
                // Only state "1" asks for an unlock. Every option copies the row's state and key
                // in buildSelectedList, so all options of one row behave alike, and onItemUnlock
                // receives the row's key whichever option was tapped.
                if ("1".equals(adSelected.getState())) {
                    //需要解锁，则弹出广告
                    Logger.log(TAG, "onItemClick-->需要解锁");
                    if (listener != null) {
                        listener.onItemUnlock(adSelected.getKey());
                    }
                }
            }
        }
    }

    /**
     * Hands the title, state, key and listener to ProgressLayout. The listener passed is the one
     * held at bind time, so a later setListener reaches this view only after it is bound again.
     */
    public final void bindProgressItem(BaseViewHolder baseViewHolder, IndexData indexData) {
        if (indexData != null) {
            ((ProgressLayout) baseViewHolder.getView(R.id.item_progress)).bind(indexData.getTitle(), indexData.getState(), indexData.getKey(), listener);
        }
    }

    /**
     * Binds a grid cell: title, the same lock rule as attribute rows ("0" means no lock), and the
     * icon image from the row's icon value.
     */
    public final void bindGridItem(BaseViewHolder baseViewHolder, IndexData indexData) {
        if (indexData != null) {
            baseViewHolder.setText(R.id.item_gride_title, indexData.getTitle());
            ImageView lockImageView = baseViewHolder.getView(R.id.item_gride_status);
            int lockResId = 0;
            if (!"0".equals(indexData.getState())) {
                //没有解锁，则加一个锁标记
                lockResId = R.drawable.z_vsowk_application_nlykl_locker;
            }
            lockImageView.setImageResource(lockResId);
            ImageView imageView = baseViewHolder.getView(R.id.item_gride_icon);
            ImageLoader.getInstance().display(imageView, indexData.getIcon(), true);
        }
    }

    /**
     * Puts the row's ad view into a rounded, width-fixed frame.
     */
    public final void bindDrawItem(BaseViewHolder baseViewHolder, IndexData indexData) {
        if (indexData != null) {
            TTNativeExpressAd expressAd = indexData.getExpressAd();
            KsFeedAd ksFeedAd = indexData.getKsFeedAd();
            FrameLayout frameLayout = baseViewHolder.getView(R.id.item_index_item);
            // Outline providers exist only from API 21, so older devices show square corners.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                int radius = AdDisplayUtil.getInstance().dpToPx(6);
                frameLayout.setOutlineProvider(new RoundOutlineProvider(radius));
            }

            float itemPadding = 18;
            // The frame is as wide as the screen minus 18dp on each side. For example, a 360dp
            // screen gives 360 - 36 = 324dp, which is then converted to pixels.
            float adWidth = AdDisplayUtil.getInstance().getScreenWidthDp() - itemPadding * 2;
            frameLayout.getLayoutParams().width = AdDisplayUtil.getInstance().dpToPx(adWidth);
            frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // A recycled holder may still contain another row's ad view, so the frame is emptied
            // first.
            frameLayout.removeAllViews();
            // The express ad is used when present; the feed ad is used only when there is no
            // express ad; with neither, the frame stays empty.
            if (expressAd != null) {
                // A View can have only one parent, and addView throws if the ad view is still
                // attached to a frame from an earlier bind.
                AdDisplayUtil.getInstance().removeFromParent(expressAd.getExpressAdView());
                frameLayout.addView(expressAd.getExpressAdView());
            } else if (ksFeedAd != null) {
                AdDisplayUtil.getInstance().removeFromParent(ksFeedAd.getFeedView(mContext));
                frameLayout.addView(ksFeedAd.getFeedView(mContext));
            }
        }
    }

    /**
     * Makes one AdSelected per attribute string, each with the row's state and key, with only the
     * first one selected. For example, ["a","b"] with state "1" and key "k" gives two locked
     * options keyed "k", with "a" selected. A null or empty list gives an empty list.
     */
    public final List<AdSelected> buildSelectedList(List<String> attrList, String state, String key) {
        List<AdSelected> selectedList = new ArrayList<>();
        if (attrList != null && attrList.size() > 0) {
            for (int i = 0; i < attrList.size(); i++) {
                AdSelected adSelected = new AdSelected();
                adSelected.setTitle(attrList.get(i));
                adSelected.setState(state);
                adSelected.setKey(key);
                adSelected.setSelected(i == 0);
                selectedList.add(adSelected);
            }
        }
        return selectedList;
    }

    /**
     * Callbacks to the host: onUnlockTipsClick fires when a non-VIP user taps an option, and
     * onItemUnlock fires with the row key when a VIP user taps an option whose state is "1". The
     * same listener is also handed to ProgressLayout.
     */
    public interface OnIndexActionListener {
        void onUnlockTipsClick();
        void onItemUnlock(String key);
    }

    /**
     * Null until setListener is called; the option click handler checks for null before each call.
     */
    public OnIndexActionListener listener;

    public void setListener(OnIndexActionListener listener) {
        this.listener = listener;
    }
}
