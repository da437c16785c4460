/*
 * Describes the home page: a state string, two tip texts, an ad configuration, and the IndexData
 * rows that IndexAdapter displays, each with a getter and setter.
 */
package com.vivo.mobilesafeurl.main.bean;

import com.vivo.mobilesafeurl.ad.entity.AdConfig;

import java.util.List;

public class Index {

    public String state;

    public String tips_txt;
    public String unlock_tips_txt;
    public AdConfig ad_item_config;

    /**
     * The rows shown in the home list, in display order; null unless it is set.
     */
    public List<IndexData> task_list;

    public AdConfig getAd_item_config() {
        return ad_item_config;
    }

    public String getState() {
        return state;
    }

    public List<IndexData> getTask_list() {
        return task_list;
    }

    public String getTips_txt() {
        return tips_txt;
    }

    public String getUnlock_tips_txt() {
        return unlock_tips_txt;
    }

    public void setAd_item_config(AdConfig ad_item_config) {
        this.ad_item_config = ad_item_config;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTask_list(List<IndexData> task_list) {
        this.task_list = task_list;
    }

    public void setTips_txt(String tips_txt) {
        this.tips_txt = tips_txt;
    }

    public void setUnlock_tips_txt(String unlock_tips_txt) {
        this.unlock_tips_txt = unlock_tips_txt;
    }
}
