/*
 * Holds one ad code string per placement kind: banner, insert, reward, splash and stream.
 */
package com.vivo.mobilesafeurl.user.entity;

public class GdtAdConfig {

    /**
     * Each code is null until its setter runs; there are no defaults and no validation.
     */
    public String banner;

    public String insert;

    public String reward;

    public String splash;

    public String stream;

    public String getBanner() {
        return banner;
    }

    public String getInsert() {
        return insert;
    }

    public String getReward() {
        return reward;
    }

    public String getSplash() {
        return splash;
    }

    public String getStream() {
        return stream;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setInsert(String insert) {
        this.insert = insert;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public void setSplash(String splash) {
        this.splash = splash;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }
}
