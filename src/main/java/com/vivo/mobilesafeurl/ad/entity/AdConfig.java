/*
 * Holds one ad slot's settings as text, so callers must parse delayed_second, prob and show_index
 * themselves. prob and show_index have no setter and delayed_second has no getter; they are
 * reached through the public fields or filled when the config is parsed.
 */
package com.vivo.mobilesafeurl.ad.entity;

/**
 * One ad slot from config: type, network (source), slot code, delay, pick probability and the list
 * positions it is shown at. All values are text and null until set.
 */
public class AdConfig {

    public String ad_type;

    public String ad_source;

    public String ad_code;

    public String delayed_second;

    public String prob;

    public String show_index;

    public String getAd_type() {
        return ad_type;
    }

    public String getAd_source() {
        return ad_source;
    }

    public String getAd_code() {
        return ad_code;
    }

    public String getProb() {
        return prob;
    }

    public String getShow_index() {
        return show_index;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public void setAd_source(String ad_source) {
        this.ad_source = ad_source;
    }

    public void setAd_code(String ad_code) {
        this.ad_code = ad_code;
    }

    public void setDelayed_second(String delayed_second) {
        this.delayed_second = delayed_second;
    }

    @Override
    public String toString() {
        // Prints every field, unset ones as 'null', for example AdConfig{ad_type='null',
        // ad_source='null', …}.
        return "AdConfig{" +
                "ad_type='" + ad_type + '\'' +
                ", ad_source='" + ad_source + '\'' +
                ", ad_code='" + ad_code + '\'' +
                ", delayed_second='" + delayed_second + '\'' +
                ", prob='" + prob + '\'' +
                ", show_index='" + show_index + '\'' +
                '}';
    }
}
