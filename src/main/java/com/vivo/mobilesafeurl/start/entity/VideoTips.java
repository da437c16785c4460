/*
 * Holds four string settings: offon, show_second, vip_tips and app_tips, with getters, setters and
 * a toString listing each. offon starts as "0"; the others start as null, and none is parsed or
 * validated, so show_second stays text.
 */
package com.vivo.mobilesafeurl.start.entity;

public class VideoTips {
    /**
     * The only field with a default, so a new instance reports "0" here until set otherwise.
     */
    public String offon = "0";
    public String show_second;
    public String vip_tips;
    public String app_tips;
    
    public String getApp_tips() {
        return app_tips;
    }
    
    public String getOffon() {
        return offon;
    }
    
    public String getShow_second() {
        return show_second;
    }
    
    public String getVip_tips() {
        return vip_tips;
    }
    
    public void setApp_tips(String app_tips) {
        this.app_tips = app_tips;
    }
    
    public void setOffon(String offon) {
        this.offon = offon;
    }
    
    public void setShow_second(String show_second) {
        this.show_second = show_second;
    }
    
    public void setVip_tips(String vip_tips) {
        this.vip_tips = vip_tips;
    }
    
    @Override
    public String toString() {
        return "VideoTips{" +
                "offon='" + offon + '\'' +
                ", show_second='" + show_second + '\'' +
                ", vip_tips='" + vip_tips + '\'' +
                ", app_tips='" + app_tips + '\'' +
                '}';
    }
}
