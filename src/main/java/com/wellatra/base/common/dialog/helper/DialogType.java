/*
 * Enumerates the dialog kinds with their layouts and creates builder instances by reflection. Any
 * builder class with a public constructor taking a DialogType can be created from a constant.
 */
package com.wellatra.base.common.dialog.helper;

import com.wellatra.base.R;

import java.lang.reflect.InvocationTargetException;

/**
 * The kinds of dialog DialogHelper builds. Each kind gives the layout its builder inflates
 * (0 where the builder makes its views in code) and creates builders bound to itself.
 */
public enum DialogType {
    Common(R.layout.dialog_common_builder),
    Choose(0);

    private final int resLayout;

    DialogType(int resLayout) {
        this.resLayout = resLayout;
    }

    public int resLayout() {
        return resLayout;
    }

    /**
     * A new builder of the given class, made through its public (DialogType) constructor.
     */
    public <T> T builder(Class<T> dialogBuilderClass) {
        try {
            // Any reflection failure, including an exception thrown by the constructor, becomes an
            // IllegalArgumentException that keeps the cause.
            return dialogBuilderClass.getConstructor(DialogType.class).newInstance(this);
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
            throw new IllegalArgumentException(dialogBuilderClass.getName() + " has no public (DialogType) constructor", e);
        }
    }
}
