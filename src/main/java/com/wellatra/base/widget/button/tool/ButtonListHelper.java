/*
 * Builds a ButtonVO for list rows. create turns an int location into a layout, with 0 for MORE and
 * 1 for AVERAGE; addButton appends buttons with a default style; build works out how many buttons
 * fit and then restyles them. Any other location sets no layout, and build then restyles nothing.
 * Styles depend on the list's size at build time, so build should come after every addButton call.
 */
package com.wellatra.base.widget.button.tool;

import com.wellatra.base.widget.button.ButtonLocation;
import com.wellatra.base.widget.button.ButtonStyle;
import com.wellatra.base.widget.button.ButtonVO;
import com.wellatra.base.widget.button.OperationButtonVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：列表内部按钮组件使用帮助类（具体使用及实现方案可查看该帮忙类的使用位置了解）
 */
public class ButtonListHelper {
    private ButtonVO buttonVo;
    /**
     * The raw int is kept so applyStyles can switch on it; the value -1 remains only when the
     * no-argument constructor is used.
     */
    private int location = -1;

    private List<OperationButtonVO> buttons;

    private ButtonListHelper() {

    }

    private ButtonListHelper(int location) {
        this.location = location;
        buttonVo = new ButtonVO();
        buttons = new ArrayList<>();
        buttonVo.setButtonList(buttons);
        if (location == 0) {
            buttonVo.setButtonLocation(ButtonLocation.MORE);
        } else if (location == 1) {
            buttonVo.setButtonLocation(ButtonLocation.AVERAGE);
        }
    }

    /**
     * @param location 按钮位置（0：MORE，1：AVERAGE）
     * @des 创建
     */
    public static ButtonListHelper create(int location) {
        return new ButtonListHelper(location);
    }

    /**
     * @param text       按钮名称
     * @param permission 按钮权限
     * @param buttonStyle 按钮样式
     * @return OperationButtonVO
     * @des 构建单个按钮
     */
    private OperationButtonVO buildButton(String text, String permission, ButtonStyle buttonStyle) {
        return new OperationButtonVO(text, buttonStyle, permission);
    }

    /**
     * @param text       按钮名称
     * @param permission 按钮权限
     * @des 添加一个按钮
     */
    public void addButton(String text, String permission) {
        // Every button starts as HOLLOW_NO_STROKE, and build overwrites this only for the layouts
        // and sizes it handles.
        buttons.add(buildButton(text, permission, ButtonStyle.HOLLOW_NO_STROKE));
    }

    /**
     * @des 清除所有按钮
     */
    public void clear() {
        // Empties the buttons but keeps the location, so the helper can be refilled and built
        // again.
        buttons.clear();
    }

    private void applyStyles() {
        switch (location) {
            case 0:
                applyMoreStyles();
                break;
            case 1:
                applyAverageStyles();
                break;
        }
    }

    /**
     * @des 创建列表按钮
     */
    public ButtonVO build() {
        // The visible count is computed only for MORE and before styling, because applyMoreStyles
        // reads it back from buttonVo.
        if (buttonVo.getButtonLocation() != null && buttonVo.getButtonLocation().isMore()) {
            buttonVo.setLayoutCanShowButtonCount(ButtonUtils.calcShowButtonCount(buttons.size()));
        }
        applyStyles();
        return buttonVo;
    }

    /**
     * @des 按钮位置为 MORE 时，按钮样式处理
     */
    private void applyMoreStyles() {
        for (int i = 0; i < buttons.size(); i++) {
            // Example: with 5 buttons and a visible count of 3, buttons 0 to 2 become HOLLOW_BLUE
            // and buttons 3 and 4 become HOLLOW_NO_STROKE.
            buttons.get(i).setButtonStyle(i >= buttonVo.getLayoutCanShowButtonCount() ? ButtonStyle.HOLLOW_NO_STROKE : ButtonStyle.HOLLOW_BLUE);
        }
    }

    /**
     * @des 按钮位置为 AVERAGE 时，按钮样式处理
     */
    private void applyAverageStyles() {
        // Only one or two buttons are restyled: one button becomes SOLID_BLUE, and with two the
        // first becomes HOLLOW_GRAY and the second SOLID_BLUE; three or more keep the style from
        // addButton.
        switch (buttons.size()) {
            case 1:
            case 2:
                for (int i = 0; i < buttons.size(); i++) {
                    if((buttons.size() == 2 && i==0)){
                        buttons.get(i).setButtonStyle(ButtonStyle.HOLLOW_GRAY);
                    }else{
                        buttons.get(i).setButtonStyle(ButtonStyle.SOLID_BLUE);
                    }
                }
                break;
        }
    }

}
