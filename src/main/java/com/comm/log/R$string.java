/*
 * Generated integer resource ID for the app name string.
 */
package com.comm.log;

public final class R$string {
    public static final int app_name = 2131689500;
}
