/*
 * Generated integer view IDs used in findViewById calls and click checks. In LogListViewActivity,
 * llDetail is cast to ScrollView, tvCopyRight is the clear or copy label, and tvCopyGT is the
 * ticket-copy button. In LogMemoryActivity, rb_left and rb_right are RadioButtons and fl_content
 * is the fragment container.
 */
package com.comm.log;

public final class R$id {
    public static final int bt = 2131296360;
    public static final int dev = 2131296458;
    public static final int fl_content = 2131296534;
    public static final int llDetail = 2131296729;
    public static final int lv = 2131296824;
    public static final int lv_memory = 2131296825;
    public static final int pl = 2131296909;
    public static final int qa = 2131296947;
    public static final int radioGroup = 2131296950;
    public static final int rb_left = 2131296963;
    public static final int rb_right = 2131296967;
    public static final int release = 2131296977;
    public static final int tvCopyGT = 2131297246;
    public static final int tvCopyRight = 2131297247;
    public static final int tvMemoryLog = 2131297290;
    public static final int tvParams = 2131297307;
    public static final int tvReturn = 2131297324;
    public static final int tvSwitchHost = 2131297354;
    public static final int tvUrl = 2131297365;
    public static final int tv_count_simpleAdapter = 2131297433;
    public static final int tv_itemReturn_simpleAdapter = 2131297503;
    public static final int tv_itemTime_simpleAdapter = 2131297504;
    public static final int tv_itemUrl_simpleAdapter = 2131297505;
    public static final int tv_name_simpleAdapter = 2131297533;
    public static final int tv_status_tips = 2131297654;
    public static final int tv_waitting = 2131297687;
}
