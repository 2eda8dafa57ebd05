/*
 * Lets a caller pick float or int animation values, stores them on the enum constant, and later
 * turns them into a PropertyValuesHolder for a named property. builder stores the chain object
 * that both values overloads return. Enum constants are single shared instances, so the stored
 * arrays and builder are shared across the process, and each values call replaces whatever an
 * earlier caller set.
 */
package com.wellatra.base.common.animationhelper.animator;

import android.animation.PropertyValuesHolder;

public enum ValueType {
    floatType {
        @Override
        PropertyValuesHolder getPropertyValuesHolder(String propertyName) {
            // Only floatParams is used here; any int values set on this constant are ignored.
            return PropertyValuesHolder.ofFloat(propertyName, floatParams);
        }
    },
    intType {
        @Override
        PropertyValuesHolder getPropertyValuesHolder(String propertyName) {
            return PropertyValuesHolder.ofInt(propertyName, intParams);
        }
    };

    float[] floatParams;
    int[] intParams;
    IAnimatorBuilder animatorBuilder;

    abstract PropertyValuesHolder getPropertyValuesHolder(String propertyName);

    void builder(IAnimatorBuilder animatorBuilder) {
        this.animatorBuilder = animatorBuilder;
    }

    /**
     * 变换的浮点数值
     *
     * @param values 使用的浮点数值数组
     * @return
     */
    public IAnimatorBuilder values(float... values) {
        this.floatParams = values;
        return animatorBuilder;
    }

    /**
     * 变换的整形数值
     *
     * @param values 使用的整形数值数组
     * @return
     */
    public IAnimatorBuilder values(int... values) {
        this.intParams = values;
        return animatorBuilder;
    }

    @Override
    public String toString() {
        // Returns an empty string when no values were set; otherwise it returns the constant name
        // followed by the values, separated by commas, e.g. floatType with 0.5 and 1.0 gives
        // floatType0.5,1.0.
        if (floatParams == null && intParams == null)
            return "";
        StringBuilder nameBuilder = new StringBuilder(name());
        if (this.floatParams != null && this.floatParams.length > 0) {
            for (int i = 0; i < this.floatParams.length; i++) {
                nameBuilder.append(this.floatParams[i]);
                if (i < this.floatParams.length - 1)
                    nameBuilder.append(",");
            }
        } else if (this.intParams != null && this.intParams.length > 0) {
            for (int i = 0; i < this.intParams.length; i++) {
                nameBuilder.append(this.intParams[i]);
                if (i < this.intParams.length - 1)
                    nameBuilder.append(",");
            }
        }
        return nameBuilder.toString();
    }
}
