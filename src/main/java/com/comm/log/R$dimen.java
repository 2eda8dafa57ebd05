/*
 * Generated integer resource ID for one dimension value.
 */
package com.comm.log;

public final class R$dimen {
    public static final int activity_horizontal_margin = 2131165263;
}
