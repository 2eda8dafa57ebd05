/*
 * Mutable holder filled through its setters: text stays null and icon stays 0 until they are set.
 */
package com.wellatra.base.widget.dialog.vo;

/**
 * One share target of a poster screen: its label and its icon resource.
 */
public class ShareVO {

    private String text;
    private int icon;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
