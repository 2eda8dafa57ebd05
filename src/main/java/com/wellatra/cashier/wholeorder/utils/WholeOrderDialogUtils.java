/*
 * Static helpers that open the two whole-order dialogs on an activity's support fragment manager.
 * One opens the permission-check dialog, and the other opens the verify-code dialog with the
 * permission result attached. Each helper does nothing when the activity is null or already
 * finishing, so no fragment is shown on an activity that is going away.
 */
package com.wellatra.cashier.wholeorder.utils;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.wellatra.cashier.wholeorder.fragment.dialog.CheckWholeOrderPowerDlgFragment;
import com.wellatra.cashier.wholeorder.fragment.dialog.VerifyCodeDlgFragment;
import com.wellatra.cashier.wholeorder.vo.WholeOrderPowerVO;

public class WholeOrderDialogUtils {

    /**
     * 弹出校验权限Dialog
     */
    public static void showCheckPowerDialog(FragmentActivity fragmentActivity) {
        if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
            CheckWholeOrderPowerDlgFragment dialog = new CheckWholeOrderPowerDlgFragment();
            // The null tag means this dialog cannot be found again later by tag.
            dialog.show(fragmentActivity.getSupportFragmentManager(), null);
        }
    }

    /**
     * 显示校验验证码Dialog
     */
    public static void showVerifyCodeDialog(FragmentActivity fragmentActivity, WholeOrderPowerVO WholeOrderPowerVO) {
        if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
            VerifyCodeDlgFragment dialog = new VerifyCodeDlgFragment();
            Bundle bundle = new Bundle();
            // The permission result travels as a Serializable fragment argument under this key.
            // The dialog must read it back with the identical string.
            bundle.putSerializable("bundle.key.whole_order.power", WholeOrderPowerVO);
            dialog.setArguments(bundle);
            dialog.show(fragmentActivity.getSupportFragmentManager(), null);
        }
    }
}
