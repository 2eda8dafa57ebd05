/*
 * Turns a semicolon-separated permission string into one PermissionVO slot per cashier feature,
 * and persists that string. applyPermissions clears every slot, fills those whose entry carries
 * the prefix and matches a known code, then calls savePermissions. savePermissions encrypts the
 * raw string into the user preference file and hands it to BasicCommonParams. restorePermissions
 * decrypts the stored string and re-applies it, so each restore also rewrites the stored value.
 * The has* checks only test slots for null, so they answer false until apply or restore has run.
 */
package com.wellatra.cashier.common.permission;

import android.content.Context;

import com.wellatra.base.BaseApplication;
import com.wellatra.base.common.BasicCommonParams;
import com.wellatra.base.vo.PermissionVO;
import com.wellatra.cashier.user.vo.WellatraCashier;
import com.wellatra.common.utils.AESUtil;
import com.wellatra.common.utils.StringUtils;

/**
 * 收银权限管理器
 */
public class CashierPermissionManager {

    /**
     * Only entries starting with this prefix are read. Text after the first '#' is then compared,
     * ignoring case, with the codes below.
     */
    public final String permissionPrefix = "cashierApp#";

    // 结算&赚钱
    public final String workAll = "work#all";
    // 收款记录
    public final String recordAll = "work.record#all";
    // 交接班
    public final String shiftAll = "work.shift#all";
    // 退款流水
    public final String refundAll = "work.refund#all";
    // 转账到银行卡
    public final String offlineTransferAll = "work.refund#offlineTransfer";
    // 核销
    public final String verifyAll = "work.verify#all";
    // 会员充值
    public final String rechargeAll = "work.recharge#all";
    // 会员开卡
    public final String openMembershipAll = "work.openmembership#all";

    /**
     * Each slot stays null unless the last applied string held its code; null means the feature is
     * not permitted.
     */
    public PermissionVO workPermission;

    public PermissionVO recordPermission;

    public PermissionVO shiftPermission;

    public PermissionVO refundPermission;

    public PermissionVO offlineTransferPermission;

    public PermissionVO verifyPermission;

    public PermissionVO rechargePermission;

    public PermissionVO openMembershipPermission;

    /**
     * Shared instance. The constructor is public, so objects made with new keep their own slots,
     * separate from this one.
     */
    public static CashierPermissionManager instance;

    public CashierPermissionManager() {

    }

    /**
     * Creates the instance lazily on first call. The second null check inside the lock stops two
     * threads that both saw null from each creating one.
     */
    public static CashierPermissionManager getInstance() {
        if (instance == null) {
            synchronized (CashierPermissionManager.class) {
                if (instance == null) {
                    instance = new CashierPermissionManager();
                }
            }
        }
        return instance;
    }

    /**
     * 保存权限
     *
     * @param context
     */
    public void savePermissions(Context context, String permissions) {
        String encryPermissions = AESUtil.encrypt(permissions, WellatraCashier.aesKey());
        // The encrypted form is stored only for a non-empty string; otherwise the empty string is
        // stored, which restore treats as nothing saved.
        if (StringUtils.isNotEmpty(permissions)) {
            CashierSpUserUtils.putUserString(context, "SP_CACHE_CASHIER_USER_BUSINESS_PERMISSION", encryPermissions);
        } else {
            CashierSpUserUtils.putUserString(context, "SP_CACHE_CASHIER_USER_BUSINESS_PERMISSION", "");
        }
        // BasicCommonParams receives the plain string, not the encrypted one, even when it is
        // empty or null.
        BasicCommonParams.getInstance().setBusinessPermission(permissions);
    }

    /**
     * 恢复权限
     *
     * @param context
     */
    public void restorePermissions(Context context) {
        // Reads through the application context; the passed context is used only for
        // applyPermissions.
        String encryPermissions = CashierSpUserUtils.getUserString(BaseApplication.getInstance(), "SP_CACHE_CASHIER_USER_BUSINESS_PERMISSION");
        // With nothing stored, neither the slots nor BasicCommonParams change, so earlier values
        // remain.
        if (StringUtils.isNotEmpty(encryPermissions)) {
            // 解密
            String permissions = AESUtil.decrypt(encryPermissions, WellatraCashier.aesKey());
            if (StringUtils.isNotEmpty(permissions)) {
                BasicCommonParams.getInstance().setBusinessPermission(permissions);
                // 有权限;
                applyPermissions(context, permissions);
            } else {
                // A stored value that decrypts to empty clears BasicCommonParams but leaves the
                // slots as they were.
                BasicCommonParams.getInstance().setBusinessPermission(null);
            }
        }
    }

    /**
     * 是否有收款记录的权限
     *
     * @return
     */
    public boolean hasRecordPermission() {
        // Like the other has* checks, this reflects only the last successful apply or restore.
        return recordPermission != null;
    }

    /**
     * 是否有开会员的权限
     *
     * @return
     */
    public boolean hasOpenMembershipPermission() {
        return openMembershipPermission != null;
    }

    /**
     * 是否有会员充值的权限
     *
     * @return
     */
    public boolean hasRechargePermission() {
        return rechargePermission != null;
    }

    /**
     * 是否有转账到银行卡的权限
     *
     * @return
     */
    public boolean hasOfflineTransferPermission() {
        return offlineTransferPermission != null;
    }

    /**
     * 是否有退款流水的权限
     *
     * @return
     */
    public boolean hasRefundPermission() {
        return refundPermission != null;
    }

    /**
     * 是否有交接班的权限
     *
     * @return
     */
    public boolean hasShiftPermission() {
        return shiftPermission != null;
    }

    /**
     * 是否有核销的权限
     *
     * @return
     */
    public boolean hasVerifyPermission() {
        return verifyPermission != null;
    }

    /**
     * 是否有结算&赚钱的权限
     *
     * @return
     */
    public boolean hasWorkPermission() {
        return workPermission != null;
    }

    /**
     * 应用权限
     *
     * @param permissions
     */
    public void applyPermissions(Context context, String permissions) {
        // All slots are reset first, so a permission dropped since the previous call does not
        // linger.
        workPermission = null;
        recordPermission = null;
        shiftPermission = null;
        refundPermission = null;
        offlineTransferPermission = null;
        verifyPermission = null;
        rechargePermission = null;
        openMembershipPermission = null;

        // Empty input returns before savePermissions, so the stored string and BasicCommonParams
        // keep their old values.
        if (StringUtils.isEmpty(permissions)) {
            return;
        }
        // Empty pieces, as in "a;;b", are skipped by the isEmpty check below.
        String[] permissionArray = permissions.split(";");
        if (permissionArray != null && permissionArray.length > 0) {
            for (String permission : permissionArray) {
                // The prefix check is case-sensitive, while the code comparison below ignores
                // case.
                if (!StringUtils.isEmpty(permission) && permission.startsWith(permissionPrefix)) {
                    // cashierApp#work#all 取第一个#之后的部分
                    String myPermission = permission.substring(permission.indexOf("#") + 1);
                    // Example: "cashierApp#work.refund#offlineTransfer" has its first '#' at index
                    // 10, leaving "work.refund#offlineTransfer". That string matches
                    // offlineTransferAll only, since refundAll requires an exact match with
                    // "work.refund#all".
                    if (myPermission.equalsIgnoreCase(workAll)) {
                        workPermission = new PermissionVO(myPermission);
                    } else if (myPermission.equalsIgnoreCase(recordAll)) {
                        recordPermission = new PermissionVO(myPermission);
                    } else if (myPermission.equalsIgnoreCase(shiftAll)) {
                        shiftPermission = new PermissionVO(myPermission);
                    } else if (myPermission.equalsIgnoreCase(refundAll)) {
                        refundPermission = new PermissionVO(myPermission);
                    } else if (myPermission.equalsIgnoreCase(offlineTransferAll)) {
                        offlineTransferPermission = new PermissionVO(myPermission);
                    } else if (myPermission.equalsIgnoreCase(verifyAll)) {
                        verifyPermission = new PermissionVO(myPermission);
                    } else if (myPermission.equalsIgnoreCase(rechargeAll)) {
                        rechargePermission = new PermissionVO(myPermission);
                    } else if (myPermission.equalsIgnoreCase(openMembershipAll)) {
                        openMembershipPermission = new PermissionVO(myPermission);
                    }
                }
            }
        }

        // The full raw string is saved, including entries that matched no slot.
        savePermissions(context, permissions);
    }


}
