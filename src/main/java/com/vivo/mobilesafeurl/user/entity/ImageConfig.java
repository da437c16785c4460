/*
 * Holds four image strings (tag, vip, video and game) with plain getters and setters; each stays
 * null until set.
 */
package com.vivo.mobilesafeurl.user.entity;

public class ImageConfig {


    public String tag_img;

    public String vip_img;

    public String video_img;

    public String game_img;

    public String getGame_img() {
        return game_img;
    }

    public String getTag_img() {
        return tag_img;
    }

    public String getVideo_img() {
        return video_img;
    }

    public String getVip_img() {
        return vip_img;
    }

    public void setGame_img(String game_img) {
        this.game_img = game_img;
    }

    public void setTag_img(String tag_img) {
        this.tag_img = tag_img;
    }

    public void setVideo_img(String video_img) {
        this.video_img = video_img;
    }

    public void setVip_img(String vip_img) {
        this.vip_img = vip_img;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes, so a set value shows as tag_img='x' and an unset one
        // as tag_img='null', which looks the same as the literal text "null".
        return "ImageConfig{" +
                "tag_img='" + tag_img + '\'' +
                ", vip_img='" + vip_img + '\'' +
                ", video_img='" + video_img + '\'' +
                ", game_img='" + game_img + '\'' +
                '}';
    }
}
