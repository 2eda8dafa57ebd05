/*
 * Maps repeat options onto ValueAnimator's constants, so value() can be passed wherever
 * ValueAnimator expects a repeat count or a repeat mode.
 */
package com.wellatra.base.common.animationhelper.animator;

import android.animation.ValueAnimator;

public interface Property {
    public enum RepeatMode {
        INFINITE(ValueAnimator.INFINITE), RESTART(ValueAnimator.RESTART), REVERSE(ValueAnimator.REVERSE);

        RepeatMode(int value) {
            this.value = value;
        }

        int value;

        public int value() {
            return value;
        }
    }
}
