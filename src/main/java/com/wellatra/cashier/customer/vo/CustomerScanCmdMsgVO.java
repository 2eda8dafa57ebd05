/*
 * A message reporting who scanned the logged-in user's QR code. getRealWid checks the code against
 * the caller's own code and, if they match, takes the wid of the first scanner in the list.
 */
package com.wellatra.cashier.customer.vo;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.common.utils.ObjectUtils;

import java.util.List;

/**
 * 扫描用户二维码下单命令
 */

public class CustomerScanCmdMsgVO extends BaseVO {
    // 当前登录用户所生成的唯一二维码编号
    public String uniqCode;
    // 用户列表，数字表示总共扫描了几次
    public List<ScannedCustomer> scannerList;

    /**
     * Returns null when the codes differ (ignoring case) or the scanner list is empty by
     * ObjectUtils.isEmpty. Otherwise it returns the first entry's wid, which may itself be null.
     * uniqCode must be set before the call, because equalsIgnoreCase is called on it.
     */
    public Long getRealWid(String myUniqueCode) {
        if (!uniqCode.equalsIgnoreCase(myUniqueCode)) {
            return null;
        }

        if (ObjectUtils.isEmpty(scannerList)) {
            return null;
        }

        return scannerList.get(0).wid;
    }

    /**
     * 当前登录用户被扫了之后，就会返回该谁扫了
     */
    public static class ScannedCustomer extends BaseVO {
        // 扫的用户微信昵称
        public String nickName;
        public String headUrl;
        // 扫的用户的手机号
        public String mobile;
        // 扫的用户的wid
        public Long wid;
    }
}
