/*
 * Shows the app's dialogs in two ways: in-process ones (a CommonDialogFragment, or an AlertDialog
 * built from a list of string resources) and activity-based ones started by Intent (the
 * login-failure screen reached through a router URL, and UpdateVersionDialog). The Intent methods
 * add FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, since Android requires a new
 * task to start an activity from such a context.
 */
package com.wellatra.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.wellatra.base.R;
import com.wellatra.base.common.dialog.CommonDialogFragment;
import com.wellatra.base.common.dialog.DialogClickListener;
import com.wellatra.base.common.dialog.UpdateVersionDialog;
import com.wellatra.base.vo.UpdateVO;
import com.wellatra.router.ActivityRouters;

public class DialogUtils {
    /**
     * 公用dialog
     */
    public static void showCommonDialog(FragmentActivity activity,
                                        String title,
                                        String content,
                                        String textLeft,
                                        String textRight,
                                        DialogClickListener clickListener) {
        // For a null or finishing activity nothing is shown and the listener is never attached.
        if (null != activity && !activity.isFinishing()) {//检查页面生命周期
            CommonDialogFragment mBottomDialog = new CommonDialogFragment();
            mBottomDialog.setArg(title, content, textLeft, textRight);
            mBottomDialog.setDialogClickListener(clickListener);
            // A null tag means the fragment cannot be looked up by tag later.
            mBottomDialog.show(activity.getSupportFragmentManager(), null);
        }
    }


    /**
     * 单选dialog
     */
    public static void showItemMenu(final Activity activity, final int[] arrayResId, int index, final OnDialogItemClickListener l) {
        // One row per string resource id; index marks the selected row with a visible check and
        // blue text, and an index outside 0..length-1 leaves every row unselected. A click
        // dismisses the dialog first and then reports the resource id and its position.
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < arrayResId.length; i++) {
            View itemLayout = View.inflate(activity, R.layout.item_dialog_context_menu, null);
            final TextView tv = itemLayout.findViewById(R.id.tv);
            ImageView ivCheck = itemLayout.findViewById(R.id.ivCheck);
            if (index == i) {
                ivCheck.setVisibility(View.VISIBLE);
                tv.setTextColor(activity.getResources().getColor(R.color.font_blue));
            } else {
                ivCheck.setVisibility(View.INVISIBLE);
                tv.setTextColor(activity.getResources().getColor(R.color.font_black));
            }
            View vDivide = itemLayout.findViewById(R.id.vDivide);
            tv.setText(activity.getResources().getString(arrayResId[i]));
            // Copy of i for the anonymous listener, which can only capture effectively final
            // locals.
            final int finalI = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // The listener is used as a raw type, so type arrives as the resource id boxed
                    // to Integer.
                    l.onItemClick(arrayResId[finalI], finalI);
                }
            });
            // The last row hides its divider so no line sits under the final item.
            if (i == arrayResId.length - 1) {
                vDivide.setVisibility(View.INVISIBLE);
            }
            layout.addView(itemLayout);
        }
        layout.setBackgroundResource(R.drawable.shape_white_round);
        // show() comes before setContentView because the AlertDialog builds its own layout when
        // first shown; setting the window content afterwards puts the list in its place.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(layout);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setAttributes(layoutParams);
        // Tapping outside dismisses the dialog without calling the listener.
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Callback for showItemMenu, which passes the clicked resource id and its position.
     */
    public interface OnDialogItemClickListener<T> {
        void onItemClick(T type, int index);
    }

    /**
     * 显示异常提示
     */
    public static void showLoginFailure(Context context, String msg) {
        // Same screen as showLoginFailureDialog with isLoginConflict set to false.
        showLoginFailureDialog(context, msg, false);
    }

    /**
     * 登录失败，原因：多处登录
     */
    public static void showLoginFailureDialog(Context context, String msg, boolean isConflict) {
        Intent intent = ActivityRouters.resolveIntentUrl(context, "wellatra://LoginFailureDialog");
        // A non-Activity context such as the application needs FLAG_ACTIVITY_NEW_TASK to start an
        // activity; CLEAR_TOP is set in both cases.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // The extras are keyed message and isLoginConflict; the receiving screen must read the
        // same keys.
        intent.putExtra("message", msg);
        intent.putExtra("isLoginConflict", isConflict);
        context.startActivity(intent);
    }

    /**
     * 更新弹窗
     */
    public static void showUpdateDialog(Context context, UpdateVO updateInfo) {
        // Starts UpdateVersionDialog as an activity; updateInfo travels as the UpdateVO extra,
        // with type fixed at 1.
        Intent intent = new Intent(context, UpdateVersionDialog.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.putExtra("UpdateVO", updateInfo);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }
}
