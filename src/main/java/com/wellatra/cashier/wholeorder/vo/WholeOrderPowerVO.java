/*
 * Server reply listing the whole-order discount roles for an order. Lookups scan roleInfo by login
 * wid or by role type. Every lookup returns null or false when the list is null or empty, and
 * otherwise returns the first match in list order. RoleInfoVO getters fall back to MIN_DISCOUNT
 * and MIN_REDUCE_PRICE when the server left a value out.
 */
package com.wellatra.cashier.wholeorder.vo;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.billing.vo.comfirm.PostInfoVO;

import java.math.BigDecimal;
import java.util.List;

public class WholeOrderPowerVO extends BaseVO {
    /**
     * Used by RoleInfoVO.getDiscount and getReducePrice when the field is null.
     */
    public static final BigDecimal MIN_DISCOUNT = new BigDecimal("9.9");  // 最低折扣
    public static final BigDecimal MIN_REDUCE_PRICE = new BigDecimal("0.01");  // 最低优惠金额

    /**
     * confirmOrderKey : 确认订单key
     * roleInfo : [{"roleType":0,"roleList":[{"code":"string","name":"string","value":"string","type":0}],"discount":0,"reducePrice":0}]
     * 1:店员
     * 2:店长
     */

    public String confirmOrderKey;
    public boolean hasDiscount;
    public List<RoleInfoVO> roleInfo;

    // 获取当前登录人信息
    public RoleInfoVO gainRoleInfoByLoginWid(long loginWid) {
        if (roleInfo == null || roleInfo.isEmpty()) {
            return null;
        }
        for (RoleInfoVO roleInfoVO : roleInfo) {
            if (loginWid == roleInfoVO.entireOrderWid) {
                return roleInfoVO;
            }
        }
        return null;
    }

    /**
     * For example, roleType 2 returns the first store-manager entry, or null if there is none.
     */
    public RoleInfoVO gainRoleInfoByRoleType(int roleType) {
        if (roleInfo == null || roleInfo.isEmpty()) {
            return null;
        }
        for (RoleInfoVO roleInfoVO : roleInfo) {
            if (roleType == roleInfoVO.roleType) {
                return roleInfoVO;
            }
        }
        return null;
    }

    /**
     * Gives the same result as gainRoleInfoByRoleType(roleType) != null.
     */
    public boolean isHasRolePermission(int roleType) {
        if (roleInfo == null || roleInfo.isEmpty()) {
            return false;
        }
        for (RoleInfoVO roleInfoVO : roleInfo) {
            if (roleType == roleInfoVO.roleType) {
                return true;
            }
        }
        return false;
    }

    /**
     * 当前登录人本人是否为"店长"角色
     *
     * @return false: 无权限;  true:  有权限
     */
    public boolean isHasStoreMgrPermission4Login(long loginWid) {
        if (roleInfo == null || roleInfo.isEmpty()) {
            return false;
        }
        for (RoleInfoVO roleInfoVO : roleInfo) {
            // Both conditions must hold on one entry. A login user with only a clerk entry gets
            // false, even if another entry for a different wid is a manager. The literal 2 equals
            // WO_ROLE_TYPE_STORE_MGR.
            if (loginWid == roleInfoVO.entireOrderWid && 2 == roleInfoVO.roleType) {
                return true;
            }
        }
        return false;
    }

    public static class RoleInfoVO extends BaseVO {
        /**
         * 角色 1 店员；2 店长
         */
        public int roleType;

        public List<PostInfoVO> roleList;  //  角色名称list

        public BigDecimal discount;  // 整单优惠折扣

        public BigDecimal reducePrice;  // 整单优惠减金额

        public String phone;  //  手机号

        public String zone;

        public long entireOrderWid;

        public BigDecimal getDiscount() {
            // A missing discount reads as 9.9, so this getter never returns null, though the field
            // itself can still be null.
            return discount == null ? MIN_DISCOUNT : discount;
        }

        public BigDecimal getReducePrice() {
            // A missing amount reads as 0.01.
            return reducePrice == null ? MIN_REDUCE_PRICE : reducePrice;
        }

    }
}
