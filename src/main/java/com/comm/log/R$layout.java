/*
 * Generated integer layout IDs. The activities pass these to setContentView, and the list uses
 * item_log as its row layout.
 */
package com.comm.log;

public final class R$layout {
    public static final int activity_log_list = 2131492898;
    public static final int activity_log_memory = 2131492899;
    public static final int activity_switch_host = 2131492902;
    public static final int fragment_log_memory = 2131493229;
    public static final int item_log = 2131493232;
    public static final int item_log_mem = 2131493233;
}
