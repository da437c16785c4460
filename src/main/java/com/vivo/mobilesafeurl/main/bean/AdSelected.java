/*
 * A plain mutable holder. Every field is public and has a matching getter and setter, and nothing
 * checks the values. So title, state and key stay null, and selected stays false, until a caller
 * sets them.
 */
package com.vivo.mobilesafeurl.main.bean;

/**
 * One entry of a multi-choice row: its text, the row's lock state and key, and whether it is the
 * highlighted entry.
 */
public class AdSelected {

    public String title;

    public String state;

    public String key;

    public boolean selected;

    public String getTitle() {
        return title;
    }

    public String getState() {
        return state;
    }

    public String getKey() {
        return key;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
