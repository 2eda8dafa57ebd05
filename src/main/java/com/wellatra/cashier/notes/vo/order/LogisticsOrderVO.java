/*
 * Describes one logistics package and turns it into the rows of a cashier detail screen.
 * convert2ItemVO fills a fresh list in a fixed order: first an extra-info row with the pickup and
 * write-off lines, then a divider, one row per goods item and a totals row, and last a package
 * status row. Each step appends to the shared list, so the order of the calls sets the display
 * order. Only addExtraInfo is public; the goods and status steps run only through convert2ItemVO.
 */
package com.wellatra.cashier.notes.vo.order;

import com.wellatra.base.utils.DateUtils;
import com.wellatra.base.utils.NumberUtils;
import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.cashier.notes.vo.CashierDetailItemVO;
import com.wellatra.cashier.notes.vo.DeliveryOrderItemVO;
import com.wellatra.cashier.verify.vo.WriteOffGoodsVo;
import com.wellatra.common.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class LogisticsOrderVO extends BaseVO {
    public long id;
    public int logisticsStatus;
    public String packageName;          //外包装名称
    public String deliveryNo;           //运单/提货单号
    public String referId;              //三方参照编号
    public long   expectDeliveryEndTime; //物流预计送达结束时间
    public long   expectDeliveryStartTime; //物流预计送达开始时间
    public String deliveryCompanyName;  //快递公司名称
    public String deliveryCompanyCode;  //快递公司编码
    public String deliveryRemark;       //物流备注
    public int deliveryMethod; //配送方式
    /**
     * @see SelfPickupInfoVO#selfPickupTime
     */
    public String expectDeliveryTime; //同城预约送达时间
    public String selfPickupSiteName;    //自提点名称
    public long deadline;       //最后提货时间
    public long deliveryTime;      //配送时间
    public long chargeOffDate;     //核销日期
    public String chargeOffUserName; //核销人员
    public String chargeOffSiteName;  //核销网点/自提点
    public long chargeOffSiteId; //核销站点id
    public List<DeliveryOrderItemVO> deliveryItemList; // 物流行项
    public ReceiverInfo                  receiverInfo;      //物流收件人信息
    public List<WriteOffGoodsVo>            itemList;           //物流包含商品列表
    public int                           packageNum;          //包裹序号
    public int                           packageStatus;       //包裹状态
    public String                        packageStatusName;   //包裹状态名称
    public boolean                       isSplitPackage;       // 是否是配送拆包订单,false:不是,true:是
    public boolean isCheck; // 是否要核销
    public boolean  needRepeatDelivery; // 是否可重新配送

    /**
     * Builds one row whose extraInfos holds a labelled line for each non-empty field, in this
     * order: code, mobile, pickup site, write-off person, pickup address, write-off site,
     * receiver, write-off time and remark. Empty strings and a missing receiverInfo just drop
     * their lines, so the row is always appended even when its list ends up empty.
     */
    public void addExtraInfo(List<CashierDetailItemVO> cashierDetailItemVOs) {
        // 257: 物流附加信息项
        CashierDetailItemVO cashierDetailItemVO = new CashierDetailItemVO(257);
        cashierDetailItemVO.extraInfos = new ArrayList<>();
        //extraInfo
        if (StringUtils.isNotEmpty(this.deliveryNo)) {
            cashierDetailItemVO.extraInfos.add("提货码：" + this.deliveryNo);
        }

        if (null != this.receiverInfo && StringUtils.isNotEmpty(this.receiverInfo.getReceiverMobile())) {
            cashierDetailItemVO.extraInfos.add("提货手机：" + this.receiverInfo.getReceiverMobile());
        }

        if (StringUtils.isNotEmpty(this.selfPickupSiteName)) {
            cashierDetailItemVO.extraInfos.add("自提点：" + this.selfPickupSiteName);
        }

        if (StringUtils.isNotEmpty(this.chargeOffUserName)) {
            cashierDetailItemVO.extraInfos.add("核销人：" + this.chargeOffUserName);
        }

        if (null != this.receiverInfo && StringUtils.isNotEmpty(this.receiverInfo.getPickupAddress())) {
            cashierDetailItemVO.extraInfos.add("提货地址：" + this.receiverInfo.getPickupAddress());
        }

        if (StringUtils.isNotEmpty(this.chargeOffSiteName)) {
            cashierDetailItemVO.extraInfos.add("核销点：" + this.chargeOffSiteName);
        }

        if (null != this.receiverInfo && StringUtils.isNotEmpty(this.receiverInfo.getReceiverName())) {
            cashierDetailItemVO.extraInfos.add("提货人：" + this.receiverInfo.getReceiverName());
        }

        // A chargeOffDate of 0 means there is no write-off time. Any other value is treated as
        // epoch milliseconds and shown in year/month/day hour:minute form.
        if (0L != this.chargeOffDate) {
            cashierDetailItemVO.extraInfos.add("核销时间：" + DateUtils.formatMillis(Long.valueOf(chargeOffDate), "yyyy/MM/dd HH:mm"));
        }

        if (StringUtils.isNotEmpty(this.deliveryRemark)) {
            cashierDetailItemVO.extraInfos.add("备注：" + this.deliveryRemark);
        }

        cashierDetailItemVOs.add(cashierDetailItemVO);
    }

    /**
     * itemList must be non-null, since it is iterated without a check. An empty list still yields
     * the divider and a totals row with count 0 and total 0.
     */
    private void addGoodsInfo(List<CashierDetailItemVO> cashierDetailItemVOs) {
        String currencySign = MoneySymbolAdapterHelper.getInstance().getCurrencySign();
        // 4: 分隔线项
        cashierDetailItemVOs.add(new CashierDetailItemVO(4));

        int goodsCount = 0;
        BigDecimal totalPrice = new BigDecimal(0);

        CashierDetailItemVO cashierDetailItemVO;

        for (WriteOffGoodsVo writeOffGoodsVo : this.itemList) {
            // 5: 商品sku项
            cashierDetailItemVO = new CashierDetailItemVO(5);
            cashierDetailItemVO.skuGoodsInfo = writeOffGoodsVo.convert2SkuGoodsInfo();
            cashierDetailItemVOs.add(cashierDetailItemVO);

            // goodsCount sums skuNum across all items; for example, items with skuNum 2 and 1 give
            // 3.
            goodsCount += cashierDetailItemVO.skuGoodsInfo.skuNum;

            // An item without a price still counts toward goodsCount but adds nothing to the
            // total. For example, price 12.50 with skuNum 2 plus price 3.00 with skuNum 1 gives
            // 28.00.
            if (null != cashierDetailItemVO.skuGoodsInfo.price) {
                totalPrice = totalPrice.add(cashierDetailItemVO.skuGoodsInfo.price.multiply(new BigDecimal(cashierDetailItemVO.skuGoodsInfo.skuNum)));
            }

        }

        // 6: 商品合计项
        CashierDetailItemVO cashierDetailTotalItemVO = new CashierDetailItemVO(6);
        cashierDetailTotalItemVO.goodsCount = goodsCount;
        // The total is converted to double before NumberUtils.formatMoney and prefixed with the
        // currency sign read at the start of the method.
        cashierDetailTotalItemVO.goodsTotalPrice = currencySign + NumberUtils.formatMoney(totalPrice.doubleValue());

        cashierDetailItemVOs.add(cashierDetailTotalItemVO);
    }

    /**
     * Copies the package status code and name as they are; nothing is looked up or derived.
     */
    private void addPackageStatus(List<CashierDetailItemVO> cashierDetailItemVOs) {
        // 258: 包裹状态项
        CashierDetailItemVO cashierDetailItemVO = new CashierDetailItemVO(258);
        cashierDetailItemVO.packageStatus = this.packageStatus;
        cashierDetailItemVO.packageStatusName = this.packageStatusName;
        cashierDetailItemVOs.add(cashierDetailItemVO);
    }

    /**
     * Every call builds a new list, so repeated calls do not share rows.
     */
    public List<CashierDetailItemVO> convert2ItemVO() {
        List<CashierDetailItemVO> cashierDetailItemVOs = new ArrayList<>();
        addExtraInfo(cashierDetailItemVOs);
        addGoodsInfo(cashierDetailItemVOs);
        addPackageStatus(cashierDetailItemVOs);

        return cashierDetailItemVOs;
    }

}
