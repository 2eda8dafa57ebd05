/*
 * Collects the discounts chosen for an order-confirm request: points, balance, coupons and codes,
 * exchange and stored-value gift cards, a whole-order discount and gift activities. Each list
 * starts as null and is created on its first add. The bulk removals set lists back to null rather
 * than leaving them empty. Adding coupons or gift cards, and the bulk removals, first call
 * OrderTypeBizConvertor to back up the current order, so a snapshot exists from just before each
 * such change.
 */
package com.wellatra.cashier.billing.vo.comfirm.req;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.billing.common.order.OrderTypeBizConvertor;
import com.wellatra.cashier.billing.vo.giftcard.GiftTypeEnum;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ConfirmOrderReqDiscountVO extends BaseVO {
    public static final long serialVersionUID = 6120354563214218148L;
    public Integer usedPoint;
    public BigDecimal usedBalance;
    public Boolean usePointAndBalanceDef;
    public List<CouponReqVO> usedCouponList;
    public List<CouponReqVO> usedCouponCodeList;
    public List<GiftCardReqVO> giftCardList;
    public List<GiftCardReqVO> storedValueCardList;
    public EntireOrderDiscountInfoReqVO usedEntireOrderDiscountInfo;
    public List<SendGiftGoodsInfoReqVO> sendGiftGoodsList;

    /**
     * 添加优惠券或优惠码
     */
    public void add2CouponsOrCodes(int couponType, CouponReqVO vo) {
        // 调用前都要备份一次当前快照
        OrderTypeBizConvertor.getInstance().backupCurrentOrder();
        // Type 6 goes to the coupon list and 9 to the coupon-code list; any other type adds
        // nothing but has still triggered the backup above.
        if (6 == couponType) {
            add2Coupons(vo);
        } else if (9 == couponType) {
            add2CouponCodes(vo);
        }
    }

    /**
     * 添加通用礼品卡
     */
    public void add2GiftCards(GiftCardReqVO vo) {
        // A null card or card type returns before the backup, so nothing is snapshotted; a type
        // matching neither enum value is backed up but not stored.
        if (null == vo || null == vo.getGiftCardType()) {
            return;
        }
        // 调用前都要备份一次当前快照
        OrderTypeBizConvertor.getInstance().backupCurrentOrder();
        if (GiftTypeEnum.EXCHANGE_CARD.getType() == vo.getGiftCardType()) {
            add2ExchangeCards(vo);
        } else if (GiftTypeEnum.STORED_VALUE_CARD.getType() == vo.getGiftCardType()) {
            add2StoredValueCards(vo);
        }
    }

    /**
     * 添加赠送礼品活动集合
     */
    public void add2SendGiftGoodsList(SendGiftGoodsInfoReqVO vo) {
        if (null == sendGiftGoodsList) {
            sendGiftGoodsList = new ArrayList<>();
        }
        sendGiftGoodsList.add(vo);
    }

    /**
     * 添加储值卡
     */
    private void add2StoredValueCards(final GiftCardReqVO vo) {
        if (null == vo) {
            return;
        }
        if (null == storedValueCardList) {
            storedValueCardList = new ArrayList<>();
        }
        storedValueCardList.add(vo);
    }

    private void add2CouponCodes(final CouponReqVO vo) {
        if (null == usedCouponCodeList) {
            usedCouponCodeList = new ArrayList<>();
        }
        usedCouponCodeList.add(vo);

    }

    private void add2Coupons(final CouponReqVO vo) {
        if (null == usedCouponList) {
            usedCouponList = new ArrayList<>();
        }
        usedCouponList.add(vo);

    }

    private void add2ExchangeCards(GiftCardReqVO vo) {
        if (null == vo) {
            return;
        }
        if (null == giftCardList) {
            giftCardList = new ArrayList<>();
        }
        giftCardList.add(vo);
    }

    /**
     * 储值卡数量
     */
    public Integer gainStoredValueCardsNum() {
        // Returns null rather than 0 when no stored-value card was added or the list was cleared,
        // so callers must handle null.
        return null == this.storedValueCardList ? null : this.storedValueCardList.size();
    }

    public EntireOrderDiscountInfoReqVO getUsedEntireOrderDiscountInfo() {
        // Lazily creates an empty whole-order discount, so this getter never returns null, though
        // the setter below can still store null.
        if (null == usedEntireOrderDiscountInfo) {
            usedEntireOrderDiscountInfo = new EntireOrderDiscountInfoReqVO();
        }
        return usedEntireOrderDiscountInfo;
    }

    public void removeAllCouponsAndCodes() {
        // 调用前都要备份一次当前快照
        OrderTypeBizConvertor.getInstance().backupCurrentOrder();

        if (null != this.usedCouponList) {
            this.usedCouponList.clear();
            this.usedCouponList = null;
        }
        if (null != this.usedCouponCodeList) {
            this.usedCouponCodeList.clear();
            this.usedCouponCodeList = null;
        }
    }

    public void removeAllGiftCards(Integer type) {
        // 调用前都要备份一次当前快照
        OrderTypeBizConvertor.getInstance().backupCurrentOrder();

        // A null type drops both card lists; the exchange-card type drops only giftCardList, and
        // any other value drops the stored-value list.
        if (null == type) {
            this.giftCardList = null;
            this.storedValueCardList = null;
        } else {
            if (GiftTypeEnum.EXCHANGE_CARD.getType() == type) {
                this.giftCardList = null;
            } else {
                this.storedValueCardList = null;
            }
        }
    }

    /**
     * @functionDescription :通过活动id删除赠品
     */
    public void removeFromSendGiftGoodsList(Long targetActivityId) {
        if (null == sendGiftGoodsList || null == targetActivityId) {
            return;
        }
        // Only the first entry with a matching activity id is removed, and the loop breaks right
        // after so iteration does not continue over the changed list.
        for (SendGiftGoodsInfoReqVO entry : sendGiftGoodsList) {
            Long sendGiftGoodsAtyid = entry.activityId;
            if (null == sendGiftGoodsAtyid) {
                continue;
            }
            if (targetActivityId.equals(sendGiftGoodsAtyid)) {
                sendGiftGoodsList.remove(entry);
                break;
            }
        }
        // An emptied list goes back to null, the same state the add methods start from.
        if (sendGiftGoodsList.isEmpty()) {
            sendGiftGoodsList = null;
        }
    }

    /**
     * @param usedEntireOrderDiscountInfo the usedEntireOrderDiscountInfo to set
     */
    public void setUsedEntireOrderDiscountInfo(EntireOrderDiscountInfoReqVO usedEntireOrderDiscountInfo) {
        this.usedEntireOrderDiscountInfo = usedEntireOrderDiscountInfo;
    }
}
