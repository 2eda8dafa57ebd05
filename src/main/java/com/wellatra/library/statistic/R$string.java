/*
 * Holds the Android resource id of the app_name string as a constant.
 */
package com.wellatra.library.statistic;

public final class R$string {

    public static final int app_name = 2131689500;
}
