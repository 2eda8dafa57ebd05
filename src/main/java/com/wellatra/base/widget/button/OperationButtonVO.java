/*
 * Immutable: all three values are set once in the constructor and only read afterwards.
 */
package com.wellatra.base.widget.button;

/**
 * One operation button: its label, its style and the type its click handler tells it apart by.
 */
public class OperationButtonVO {

    private final String buttonName;
    private final ButtonStyle buttonStyle;
    private final String buttonType;

    /**
     * Values are stored as passed, with no null checks, so any getter may return null.
     */
    public OperationButtonVO(String buttonName, ButtonStyle buttonStyle, String buttonType) {
        this.buttonName = buttonName;
        this.buttonStyle = buttonStyle;
        this.buttonType = buttonType;
    }

    public String getButtonName() {
        return buttonName;
    }

    public ButtonStyle getButtonStyle() {
        return buttonStyle;
    }

    public String getButtonType() {
        return buttonType;
    }
}
