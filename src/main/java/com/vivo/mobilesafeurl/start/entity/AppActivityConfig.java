/*
 * Holds the string fields of one configuration record: image sources and sizes, a jump URL, type,
 * close flag and submit text and icon, each with a plain getter and setter. Only view_width and
 * display_close start with values; every other field is null until set, and toString prints every
 * field, null ones as "null".
 */
package com.vivo.mobilesafeurl.start.entity;

public class AppActivityConfig {
    public String big_height;
    public String big_img;
    public String big_width;
    public String height;
    public String jump_url;
    public String small_img;
    public String width;
    /**
     * Starts as the string "76"; a setter call replaces it, and a null set here stays null with no
     * fallback.
     */
    public String view_width = "76";
    public String activity_type;
    /**
     * Starts as "0", while sibling fields with no initializer start as null.
     */
    public String display_close = "0";
    public String submit_text;
    public String submit_icon;
    
    public String getActivity_type() {
        return activity_type;
    }
    
    public String getBig_height() {
        return big_height;
    }
    
    public String getBig_img() {
        return big_img;
    }
    
    public String getBig_width() {
        return big_width;
    }
    
    public String getDisplay_close() {
        return display_close;
    }
    
    public String getHeight() {
        return height;
    }
    
    public String getJump_url() {
        return jump_url;
    }
    
    public String getSmall_img() {
        return small_img;
    }
    
    public String getSubmit_icon() {
        return submit_icon;
    }
    
    public String getSubmit_text() {
        return submit_text;
    }
    
    public String getView_width() {
        return view_width;
    }
    
    public String getWidth() {
        return width;
    }
    
    public void setActivity_type(String activity_type) {
        this.activity_type = activity_type;
    }
    
    public void setBig_height(String big_height) {
        this.big_height = big_height;
    }
    
    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }
    
    public void setBig_width(String big_width) {
        this.big_width = big_width;
    }
    
    public void setDisplay_close(String display_close) {
        this.display_close = display_close;
    }
    
    public void setHeight(String height) {
        this.height = height;
    }
    
    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }
    
    public void setSmall_img(String small_img) {
        this.small_img = small_img;
    }
    
    public void setSubmit_icon(String submit_icon) {
        this.submit_icon = submit_icon;
    }
    
    public void setSubmit_text(String submit_text) {
        this.submit_text = submit_text;
    }
    
    public void setView_width(String view_width) {
        this.view_width = view_width;
    }
    
    public void setWidth(String width) {
        this.width = width;
    }
    
    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null prints as 'null' and an empty string
        // as ''.
        return "AppActivityConfig{" +
                "big_height='" + big_height + '\'' +
                ", big_img='" + big_img + '\'' +
                ", big_width='" + big_width + '\'' +
                ", height='" + height + '\'' +
                ", jump_url='" + jump_url + '\'' +
                ", small_img='" + small_img + '\'' +
                ", width='" + width + '\'' +
                ", view_width='" + view_width + '\'' +
                ", activity_type='" + activity_type + '\'' +
                ", display_close='" + display_close + '\'' +
                ", submit_text='" + submit_text + '\'' +
                ", submit_icon='" + submit_icon + '\'' +
                '}';
    }
}
