/*
 * One home-list row. It implements MultiItemEntity, so the multi-type adapter picks the row's
 * layout from getItemType. The row's category string is mapped to a type constant on every
 * getItemType call. The adapter also reads the title, state, key, attribute, icon and ad fields to
 * fill the row. Draw rows carry an express ad or a feed ad object, and the express ad takes
 * precedence.
 */
package com.vivo.mobilesafeurl.main.bean;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.kwad.sdk.api.KsFeedAd;

import java.util.List;

public class IndexData implements MultiItemEntity {

    /**
     * item_category	int	是	条目类型   0无意义 1列表 2表格 3进度条 4沉浸式
     */
    public static final int ITEM_TYPE_UNKNOWN = 0;
    /**
     * These values are the view types that IndexAdapter registers layouts for, so they must stay
     * distinct.
     */
    public static final int ITEM_TYPE_SELECTED = 1;
    public static final int ITEM_TYPE_GRID = 2;
    public static final int ITEM_TYPE_PROGRESS = 3;
    public static final int ITEM_TYPE_DRAW = 4;


    public String deblock_status; //不需要显示，仅用来判断是否需要弹窗

    /**
     * 标题
     */
    public String title;
    /**
     *	int 否 锁定类型 0未锁定 1锁定
     */
    public String state;

    /**
     * key	String	否	下发key(任务key，特权key,以及其他自定义key)
     */
    public String key;

    /**
     * attribute	字符串数组	否	属性值 [“xxxxxx”,”yyyy0”]
     */
    public List<String> attribute;

    /**
     * 图标
     */
    public String icon;
    /**
     * daily_task_curr	int	是	每日任务 当前单位完成数
     */
    public String surplus_num;
    /**
     * daily_task_total 每日任务 总需完成数
     */
    public String day_num;
    /**
     * tips_txt	String	是	一句话描述（文字）
     */
    public String tips_txt;
    /**
     * The row category as a string; getItemType derives the layout type from it.
     */
    public String itemCategory;
    /**
     * getItemType recomputes this from itemCategory on every call, so a value set through
     * setItemType lasts only until the next call.
     */
    public int itemType;
    /**
     * 穿山甲广告实体类
     */
    public TTNativeExpressAd expressAd;
    /**
     * 快手广告的实体类
     */
    public KsFeedAd ksFeedAd;

    @Override
    public int getItemType() {
        // Matching is exact. "3" gives the progress type, while null, "", "0", "5" or " 2" all
        // give the unknown type, which IndexAdapter shows as an empty row.
        if (TextUtils.isEmpty(itemCategory)) {
            itemType = ITEM_TYPE_UNKNOWN;
        } else if (TextUtils.equals(itemCategory, "1")) {
            itemType = ITEM_TYPE_SELECTED;
        } else if (TextUtils.equals(itemCategory, "2")) {
            itemType = ITEM_TYPE_GRID;
        } else if (TextUtils.equals(itemCategory, "3")) {
            itemType = ITEM_TYPE_PROGRESS;
        } else if (TextUtils.equals(itemCategory, "4")) {
            itemType = ITEM_TYPE_DRAW;
        } else {
            itemType = ITEM_TYPE_UNKNOWN;
        }
        return itemType;
    }

    public List<String> getAttribute() {
        return attribute;
    }

    public String getDay_num() {
        return day_num;
    }

    public String getDeblock_status() {
        return deblock_status;
    }

    /**
     * bindDrawItem checks this ad before the feed ad.
     */
    public TTNativeExpressAd getExpressAd() {
        return expressAd;
    }

    public String getIcon() {
        return icon;
    }

    public String getItemCategory() {
        return itemCategory;
    }


    public String getKey() {
        return key;
    }

    public KsFeedAd getKsFeedAd() {
        return ksFeedAd;
    }

    public String getState() {
        return state;
    }

    public String getSurplus_num() {
        return surplus_num;
    }

    public String getTips_txt() {
        return tips_txt;
    }

    public String getTitle() {
        return title;
    }

    public void setAttribute(List<String> attribute) {
        this.attribute = attribute;
    }

    public void setDay_num(String day_num) {
        this.day_num = day_num;
    }

    public void setDeblock_status(String deblock_status) {
        this.deblock_status = deblock_status;
    }

    public void setExpressAd(TTNativeExpressAd expressAd) {
        this.expressAd = expressAd;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Changes the row's type from the next getItemType call on; the adapter needs a refresh to
     * rebind the row with its new layout.
     */
    public void setItemCategory(String itemCategory) {
        this.itemCategory = itemCategory;
    }

    /**
     * Overwritten by the next getItemType call, which derives the type from itemCategory.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setKsFeedAd(KsFeedAd ksFeedAd) {
        this.ksFeedAd = ksFeedAd;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSurplus_num(String surplus_num) {
        this.surplus_num = surplus_num;
    }

    public void setTips_txt(String tips_txt) {
        this.tips_txt = tips_txt;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
