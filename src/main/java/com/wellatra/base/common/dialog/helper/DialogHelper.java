/*
 * Static factories: commonBuilder() and chooseBuilder() return builders bound to the Common and
 * Choose dialog types, and create() hands construction to the given DialogType.
 */
package com.wellatra.base.common.dialog.helper;

public class DialogHelper {


    public static <T> T create(DialogType dialogType, Class<T> dialogBuilderClass) {
        return dialogType.builder(dialogBuilderClass);
    }

    /**
     * 通用弹窗
     */
    public static CommonDialogBuilder commonBuilder() {
        return new CommonDialogBuilder(DialogType.Common);
    }

    /**
     * 选择弹窗
     */
    public static ChooseDialogBuilder chooseBuilder() {
        return new ChooseDialogBuilder(DialogType.Choose);
    }


}
