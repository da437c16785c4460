/*
 * Groups the app's top-level configuration: ad code lists, two ad-switch sets of the same type,
 * activity config, a background value, a preload flag and video popup tips, each with a plain
 * getter and setter.
 */
package com.vivo.mobilesafeurl.user.entity;

import com.vivo.mobilesafeurl.start.entity.AppActivityConfig;
import com.vivo.mobilesafeurl.start.entity.VideoTips;

public class AppConfigBean {

    /**
     * Object fields stay null until set; insert_prepare_load is the only field with a default.
     */
    public AdCodeConfig ad_code_config;

    /**
     * This field and change_main_ad_config share the AppChangeAdConfig type, so each carries its
     * own full-screen, table-screen and start-screen switches.
     */
    public AppChangeAdConfig change_app_ad_config;

    public AppActivityConfig activity_config;

    public AppChangeAdConfig change_main_ad_config;

    public String index_bg;

    /**
     * Defaults to "1", so its getter returns null only after the setter is given null.
     */
    public String insert_prepare_load = "1";

    public VideoTips video_ad_popup ;

    public AppActivityConfig getActivity_config() {
        return activity_config;
    }

    public AdCodeConfig getAd_code_config() {
        return ad_code_config;
    }

    public AppChangeAdConfig getChange_app_ad_config() {
        return change_app_ad_config;
    }

    public AppChangeAdConfig getChange_main_ad_config() {
        return change_main_ad_config;
    }

    public String getIndex_bg() {
        return index_bg;
    }

    public String getInsert_prepare_load() {
        return insert_prepare_load;
    }

    public VideoTips getVideo_ad_popup() {
        return video_ad_popup;
    }

    public void setActivity_config(AppActivityConfig activity_config) {
        this.activity_config = activity_config;
    }

    public void setAd_code_config(AdCodeConfig ad_code_config) {
        this.ad_code_config = ad_code_config;
    }

    public void setChange_app_ad_config(AppChangeAdConfig change_app_ad_config) {
        this.change_app_ad_config = change_app_ad_config;
    }

    public void setChange_main_ad_config(AppChangeAdConfig change_main_ad_config) {
        this.change_main_ad_config = change_main_ad_config;
    }

    public void setIndex_bg(String index_bg) {
        this.index_bg = index_bg;
    }

    public void setInsert_prepare_load(String insert_prepare_load) {
        this.insert_prepare_load = insert_prepare_load;
    }

    public void setVideo_ad_popup(VideoTips video_ad_popup) {
        this.video_ad_popup = video_ad_popup;
    }
}
