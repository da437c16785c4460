/*
 * Holds one top-bar entry for the home screen: a tag image, a title and a jump URL, all strings
 * that stay null until set.
 */
package com.vivo.mobilesafeurl.user.entity;

public class HomeTopBarInfo {

    public String tag_img;

    public String title;

    public String jump_url;

    public String getJump_url() {
        return jump_url;
    }

    public String getTag_img() {
        return tag_img;
    }

    public String getTitle() {
        return title;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setTag_img(String tag_img) {
        this.tag_img = tag_img;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
