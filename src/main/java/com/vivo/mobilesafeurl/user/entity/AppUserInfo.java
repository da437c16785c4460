/*
 * Describes a user's profile as strings with plain accessors: identity fields, a token, membership
 * and count values, a balance and an attached ad config entry. It also carries the shared
 * MIME-type helper.
 */
package com.vivo.mobilesafeurl.user.entity;

import android.webkit.MimeTypeMap;

import java.io.File;

public class AppUserInfo {
    public String nickname;
    public String avatar;
    public String phone;
    /**
     * sex, vip, look_num, config_num and money default to "0", so their getters return "0" rather
     * than null before any setter runs; the other strings start null.
     */
    public String sex ="0";
    public String userid;
    public String vip ="0";
    public String token;
    public String look_num ="0";

    public String signature;
    public String position;

    /**
     * vip and is_vip are separate fields: vip defaults to "0" while is_vip starts null, and
     * nothing here keeps them in step.
     */
    public String is_vip;
    public String config_num = "0";
    /**
     * Stored as text, so callers must parse it before doing any arithmetic.
     */
    public String money = "0";

    /**
     * Null until setAd_config runs.
     */
    public AdConfigBean ad_config;


    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLook_num() {
        return look_num;
    }

    public void setLook_num(String look_num) {
        this.look_num = look_num;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getConfig_num() {
        return config_num;
    }

    public void setConfig_num(String config_num) {
        this.config_num = config_num;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public AdConfigBean getAd_config() {
        return ad_config;
    }

    public void setAd_config(AdConfigBean ad_config) {
        this.ad_config = ad_config;
    }

    /**
     * Uses the lowercased text after the last dot of the name, so "a.PNG" gives "png". A name with
     * no dot is looked up whole, and an unknown extension yields null.
     */
    public String getMIMEType(File file){
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf(".")+1).toLowerCase();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    /**
     * Nested holder for one ad entry: type, code, source and delay, all strings with no defaults.
     */
    public static class AdConfigBean {

        public String ad_type;
        public String ad_code;
        public String ad_source;
        /**
         * Kept as text, so a caller must parse it; Integer.parseInt throws NumberFormatException
         * when the value is null or not a number.
         */
        public String delayed_second;

        public String getAd_type() {
            return ad_type;
        }

        public void setAd_type(String ad_type) {
            this.ad_type = ad_type;
        }

        public String getAd_code() {
            return ad_code;
        }

        public void setAd_code(String ad_code) {
            this.ad_code = ad_code;
        }

        public String getAd_source() {
            return ad_source;
        }

        public void setAd_source(String ad_source) {
            this.ad_source = ad_source;
        }

        public String getDelayed_second() {
            return delayed_second;
        }

        public void setDelayed_second(String delayed_second) {
            this.delayed_second = delayed_second;
        }
    }
}
