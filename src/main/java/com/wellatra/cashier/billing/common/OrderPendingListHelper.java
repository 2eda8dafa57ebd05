/*
 * Saves held ("pending") orders through CashierSpUtil and reads them back. Each order's display
 * rows are stored under its own key. An index list under "key_order_pending" records those keys in
 * the order they were saved. Next to each order's rows, a snapshot of OrderGoodsListHelper's
 * current request and member is kept under derived keys. addPendingOrder builds the rows and saves
 * them. The getters read them back, with empty objects as fallbacks, and removePendingOrder
 * deletes all three entries and updates the index.
 */
package com.wellatra.cashier.billing.common;

import android.content.Context;

import com.wellatra.cashier.billing.vo.EntryOrderItemVO;
import com.wellatra.cashier.billing.vo.VipDetailsVO;
import com.wellatra.cashier.billing.vo.confirmOrder.ConfirmOrderRequestVO;
import com.wellatra.cashier.billing.vo.confirmOrder.GoodsSelectedShowVO;
import com.wellatra.cashier.common.CashierApplication;
import com.wellatra.cashier.user.vo.user.UserManager;
import com.wellatra.cashier.utils.CashierSpUtil;
import com.wellatra.cashier.utils.DateFormatUtil;
import com.wellatra.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderPendingListHelper {
    /**
     * The application context, taken once when the class loads; every storage call goes through
     * it.
     */
    private static Context context = CashierApplication.getApplication();

    /**
     * 未结单存储key为key_order_pending_*
     * 需要根据key_order_pending_*的value取出未结单的信息
     *
     * @param key      缓存key
     * @param datalist 需要缓存的数据
     */
    public static void savePendingOrder(String key, ArrayList<EntryOrderItemVO> datalist) {
        // Stores the rows first, then appends the key to the index. The key is appended with no
        // duplicate check, so the same key saved twice is counted twice.
        CashierSpUtil.putList(context, key, datalist);

        List<String> keys = CashierSpUtil.getList(context, "key_order_pending");
        if (keys == null) {
            keys = new ArrayList<String>();
        }
        keys.add(key);
        CashierSpUtil.putList(context, "key_order_pending", keys);

        //将当前未结单的确认单请求对象缓存下来
        CashierSpUtil.putObject(context, getRequestKey(key), OrderGoodsListHelper.getConfirmOrderRequest());
        //将当前未结单的会员缓存下来
        CashierSpUtil.putObject(context, getMemberKey(key), OrderGoodsListHelper.getVipDetails());
    }

    /**
     * 清空备忘录
     */
    public static void clearPendingOrders() {
        // Delegates to CashierSpUtil.clear with no per-key removal here.
        CashierSpUtil.clear(context);
    }

    /**
     * 拼接确认单请求对象的存储key
     */
    public static String getRequestKey(String orderKey) {
        return "key_order_pending_reqeust_prefix_" + orderKey;
    }

    /**
     * 拼接客户信息的存储key
     */
    public static String getMemberKey(String orderKey) {
        return "key_order_pending_member_prefix_" + orderKey;
    }

    /**
     * 获取未结单数量
     */
    public static int getPendingCount() {
        // A missing index counts as zero held orders.
        List<String> keys = CashierSpUtil.getList(context, "key_order_pending");
        if (keys == null) {
            return 0;
        }
        return keys.size();
    }

    /**
     * 获取未结单数据
     */
    public static List<EntryOrderItemVO> getPendingOrders() {
        List<String> keys = CashierSpUtil.getList(context, "key_order_pending");
        if (keys == null) {
            return new ArrayList<>();
        }
        List<EntryOrderItemVO> datalist = new ArrayList<>();
        // Walks the index backwards, so the most recently saved order comes first, with each
        // order's rows kept together in their saved order.
        for (int i = keys.size() - 1; i >= 0; i--) {
            datalist.addAll(CashierSpUtil.getList(context, keys.get(i)));
        }
        return datalist;
    }

    /**
     * 根据key获取实体单里的确认单请求对象
     */
    public static ConfirmOrderRequestVO getPendingRequest(String key) {
        // Falls back to an empty request when nothing is stored, so callers can restore it without
        // a null check.
        ConfirmOrderRequestVO confirmOrderRequestVO = (ConfirmOrderRequestVO) CashierSpUtil.getSerializable(context, getRequestKey(key));
        if (confirmOrderRequestVO == null) {
            return new ConfirmOrderRequestVO();
        }
        return confirmOrderRequestVO;
    }

    /**
     * 根据key获取实体单里的客户信息
     */
    public static VipDetailsVO getPendingMember(String key) {
        VipDetailsVO vipDetailsVO = (VipDetailsVO) CashierSpUtil.getSerializable(context, getMemberKey(key));
        if (vipDetailsVO == null) {
            return new VipDetailsVO();
        }
        return vipDetailsVO;
    }

    /**
     * 添加一个未结单
     */
    public static void addPendingOrder(ArrayList<GoodsSelectedShowVO> datalist) {
        // Empty or null goods lists are not held.
        if (datalist == null || datalist.size() == 0) {
            return;
        }
        // The key comes from the current time in milliseconds; the same suffix feeds getRequestKey
        // and getMemberKey.
        String key = "key_order_pending_" + System.currentTimeMillis();
        LogUtils.log("#######", "挂单key:" + key);
        ArrayList<EntryOrderItemVO> entryOrderItemVOS = new ArrayList<>();

        //第一行是时间、会员和收银员
        EntryOrderItemVO entryOrderItemVO = new EntryOrderItemVO(1);
        entryOrderItemVO.time = DateFormatUtil.formatDateTime(Long.valueOf(System.currentTimeMillis()));
        entryOrderItemVO.mVipDetailsVO = OrderGoodsListHelper.vipDetails;
        // Requires a logged-in user, because getUser() is dereferenced.
        entryOrderItemVO.operateCashierName = UserManager.getInstance().getUser().storeNickName;
        entryOrderItemVOS.add(entryOrderItemVO);

        //合计
        EntryOrderItemVO moneyItemVO = new EntryOrderItemVO(2);
        entryOrderItemVOS.add(moneyItemVO);

        //商品：前三个单独展示，其余归入一组
        EntryOrderItemVO goodsOrderItemVO = null;
        // For example, 5 goods give top-level rows: header, total, goods 0–2, one group holding
        // goods 3 and 4, then the footer, which is 7 rows.
        for (int i = 0; i < datalist.size(); i++) {
            if (i < 3) {
                EntryOrderItemVO item = new EntryOrderItemVO(3);
                item.goodsSelectedShowVO = datalist.get(i);
                entryOrderItemVOS.add(item);
            } else if (i == 3) {
                goodsOrderItemVO = new EntryOrderItemVO(4);
                goodsOrderItemVO.entryOrderItemVOS = new ArrayList<>();
                entryOrderItemVOS.add(goodsOrderItemVO);

                EntryOrderItemVO item = new EntryOrderItemVO(3);
                item.goodsSelectedShowVO = datalist.get(i);
                if (goodsOrderItemVO != null && goodsOrderItemVO.entryOrderItemVOS != null) {
                    goodsOrderItemVO.entryOrderItemVOS.add(item);
                }
            } else {
                EntryOrderItemVO item = new EntryOrderItemVO(3);
                item.goodsSelectedShowVO = datalist.get(i);
                if (goodsOrderItemVO != null && goodsOrderItemVO.entryOrderItemVOS != null) {
                    goodsOrderItemVO.entryOrderItemVOS.add(item);
                }
            }
        }

        //提交撤消按钮
        EntryOrderItemVO confirmCanceVO = new EntryOrderItemVO(5);
        // The footer keeps the full goods count and the key, so the row can identify which held
        // order to submit or cancel.
        confirmCanceVO.goodsNum = datalist.size();
        confirmCanceVO.keyOrder = key;
        entryOrderItemVOS.add(confirmCanceVO);
        savePendingOrder(key, entryOrderItemVOS);
    }

    /**
     * 检查挂单是否还有位置
     */
    public static boolean hasRoom() {
        List<String> keys = CashierSpUtil.getList(context, "key_order_pending");
        if (keys == null) {
            return true;
        }
        // The cap is 10 held orders; with no index, there is room.
        return keys.size() < 10;
    }

    /**
     * 删除最早的一个挂单
     */
    public static void removeOldestPendingOrder() {
        List<String> keys = CashierSpUtil.getList(context, "key_order_pending");
        if (keys == null || keys.size() == 0) {
            return;
        }
        for (int i = 0; i < keys.size(); i++) {
            // Index entry 0 is the oldest, because saves append to the end.
            removePendingOrder(keys.get(0));
            return;
        }
    }

    /**
     * 删除指定key的挂单
     */
    public static void removePendingOrder(String key) {
        List<String> keys = CashierSpUtil.getList(context, "key_order_pending");
        if (keys == null) {
            return;
        }
        // Only the first matching index entry is removed.
        for (int i = 0; i < keys.size(); i++) {
            if (key.equals(keys.get(i))) {
                keys.remove(i);
                break;
            }
        }
        //重新写入新key组
        CashierSpUtil.putList(context, "key_order_pending", keys);
        //删除存储
        CashierSpUtil.remove(context, key);
        //删除存储的会员数据
        CashierSpUtil.remove(context, OrderPendingListHelper.getMemberKey(key));
        //删除存储的确认单请求对象
        CashierSpUtil.remove(context, OrderPendingListHelper.getRequestKey(key));
    }

}
