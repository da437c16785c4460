/*
 * Holds the ad placement lists for six slot kinds (banner, full-screen, insert, reward, splash and
 * stream), each a list of AdConfig entries behind plain getters and setters.
 */
package com.vivo.mobilesafeurl.user.entity;

import com.vivo.mobilesafeurl.ad.entity.AdConfig;

import java.util.List;

public class AdCodeConfig {

    /**
     * Every list stays null until its setter runs, so callers must check for null before
     * iterating.
     */
    public List<AdConfig> ad_banner;
    public List<AdConfig> ad_full;
    public List<AdConfig> ad_insert;
    public List<AdConfig> ad_reward;
    public List<AdConfig> ad_splash;
    public List<AdConfig> ad_stream;

    public List<AdConfig> getAd_banner() {
        return ad_banner;
    }

    public List<AdConfig> getAd_full() {
        return ad_full;
    }

    public List<AdConfig> getAd_insert() {
        return ad_insert;
    }

    public List<AdConfig> getAd_reward() {
        return ad_reward;
    }

    public List<AdConfig> getAd_splash() {
        return ad_splash;
    }

    public List<AdConfig> getAd_stream() {
        return ad_stream;
    }

    public void setAd_banner(List<AdConfig> ad_banner) {
        this.ad_banner = ad_banner;
    }

    public void setAd_full(List<AdConfig> ad_full) {
        this.ad_full = ad_full;
    }

    public void setAd_insert(List<AdConfig> ad_insert) {
        this.ad_insert = ad_insert;
    }

    public void setAd_reward(List<AdConfig> ad_reward) {
        this.ad_reward = ad_reward;
    }

    public void setAd_splash(List<AdConfig> ad_splash) {
        this.ad_splash = ad_splash;
    }

    public void setAd_stream(List<AdConfig> ad_stream) {
        this.ad_stream = ad_stream;
    }


    @Override
    public String toString() {
        // Each list prints through its own toString, so entries appear as AdConfig.toString
        // renders them, and an unset list prints as null.
        return "AdCodeConfig{" +
                "ad_banner=" + ad_banner +
                ", ad_full=" + ad_full +
                ", ad_insert=" + ad_insert +
                ", ad_reward=" + ad_reward +
                ", ad_splash=" + ad_splash +
                ", ad_stream=" + ad_stream +
                '}';
    }
}
