/*
 * Describes one configurable page element as strings (type, text, target, image, size, display
 * order, icons, link, filter, params) plus a selection flag and an optional hot image. Elements
 * nest through son_page, so a page is a tree of these objects. The object can travel in a Parcel:
 * writeToParcel and the Parcel constructor handle the same fields in the same order, and child
 * elements are rebuilt recursively through CREATOR. Any field added to the class must be added to
 * both methods at the same position.
 */
package com.vivo.mobilesafeurl.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ConfigPageBean implements Parcelable {

    /**
     * 为不同样式类型
     */
    public String type;
    /**
     * 显示文本
     */
    public String text;
    /**
     * 点击区域值
     */
    public String target_id = "";

    public String img_url;

    public String width;
    /**
     *              控件-高度(可抽象为自定义数据)
     */
    public String height;
    /**
     *              占位显示顺序
     */
    public String show_index;
    /**
     *              icon-图标
     */
    public String icon;
    /**
     *              跳转链接地址
     */
    public String open_url;
    /**
     *              子标题
     */
    public String sub_title;
    /**
     *              图标替换效果（例如锁头-》勾选）
     */
    public String icon_check;
    /**
     *              过滤类型（例如过滤公众号标题）
     */
    public String filter_type;
    /**
     *          控制参数
     */
    public String params;

    /**
     * 是否被选中
     */
    public boolean selector;

    /**
     * 子样本配置（需要拆开b面的模板）
     */
    public List<ConfigPageBean> son_page;

    /**
     * Written to and read from the parcel after son_page, not with the other strings.
     */
    public String hot_img;

    /**
     * Leaves every field at its default: null, except target_id, which is the empty string, and
     * selector, which is false.
     */
    public ConfigPageBean() {
    }

    public String getFilter_type() {
        return filter_type;
    }

    public String getHeight() {
        return height;
    }

    public String getHot_img() {
        return hot_img;
    }

    public String getIcon() {
        return icon;
    }

    public String getIcon_check() {
        return icon_check;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getOpen_url() {
        return open_url;
    }

    public String getParams() {
        return params;
    }

    public String getShow_index() {
        return show_index;
    }

    public List<ConfigPageBean> getSon_page() {
        return son_page;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getTarget_id() {
        return target_id;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public String getWidth() {
        return width;
    }

    public boolean isSelector() {
        return selector;
    }

    public void setFilter_type(String filter_type) {
        this.filter_type = filter_type;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setHot_img(String hot_img) {
        this.hot_img = hot_img;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIcon_check(String icon_check) {
        this.icon_check = icon_check;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setOpen_url(String open_url) {
        this.open_url = open_url;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setSelector(boolean selector) {
        this.selector = selector;
    }

    public void setShow_index(String show_index) {
        this.show_index = show_index;
    }

    public void setSon_page(List<ConfigPageBean> son_page) {
        this.son_page = son_page;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    /**
     * son_page is printed through each child's toString, so deep trees give long strings.
     */
    @Override
    public String toString() {
        return "ConfigPageBean{" +
                "type='" + type + '\'' +
                ", text='" + text + '\'' +
                ", target_id='" + target_id + '\'' +
                ", img_url='" + img_url + '\'' +
                ", width='" + width + '\'' +
                ", height='" + height + '\'' +
                ", show_index='" + show_index + '\'' +
                ", icon='" + icon + '\'' +
                ", open_url='" + open_url + '\'' +
                ", sub_title='" + sub_title + '\'' +
                ", icon_check='" + icon_check + '\'' +
                ", filter_type='" + filter_type + '\'' +
                ", params='" + params + '\'' +
                ", hot_img='" + hot_img + '\'' +
                ", selector=" + selector +
                ", son_page=" + son_page +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is what the Parcel constructor reads back; reordering either side
        // shifts every later field.
        dest.writeString(this.type);
        dest.writeString(this.text);
        dest.writeString(this.target_id);
        dest.writeString(this.img_url);
        dest.writeString(this.width);
        dest.writeString(this.height);
        dest.writeString(this.show_index);
        dest.writeString(this.icon);
        dest.writeString(this.open_url);
        dest.writeString(this.sub_title);
        dest.writeString(this.icon_check);
        dest.writeString(this.filter_type);
        dest.writeString(this.params);
        // The boolean is stored as one byte, 1 or 0, and the reader treats any nonzero byte as
        // true.
        dest.writeByte(this.selector ? (byte) 1 : (byte) 0);
        // Each child is written through its own writeToParcel. A null list is written as length -1
        // and reads back as null, not as an empty list.
        dest.writeTypedList(this.son_page);
        // Comes after son_page, matching the read order in the Parcel constructor.
        dest.writeString(this.hot_img);
    }

    /**
     * Values written as null read back as null, so a parcelled target_id may be null even though
     * the field defaults to the empty string.
     */
    public ConfigPageBean(Parcel in) {
        this.type = in.readString();
        this.text = in.readString();
        this.target_id = in.readString();
        this.img_url = in.readString();
        this.width = in.readString();
        this.height = in.readString();
        this.show_index = in.readString();
        this.icon = in.readString();
        this.open_url = in.readString();
        this.sub_title = in.readString();
        this.icon_check = in.readString();
        this.filter_type = in.readString();
        this.params = in.readString();
        this.selector = in.readByte() != 0;
        // Children are rebuilt by calling this constructor recursively through CREATOR.
        this.son_page = in.createTypedArrayList(ConfigPageBean.CREATOR);
        this.hot_img = in.readString();
    }

    /**
     * Parcelable requires this static factory so parcels can rebuild the object; son_page also
     * uses it for children.
     */
    public static final Creator<ConfigPageBean> CREATOR = new Creator<ConfigPageBean>() {
        @Override
        public ConfigPageBean createFromParcel(Parcel source) {
            return new ConfigPageBean(source);
        }

        @Override
        public ConfigPageBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, for the caller to fill.
            return new ConfigPageBean[size];
        }
    };
}
