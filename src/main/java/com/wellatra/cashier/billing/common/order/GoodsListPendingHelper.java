/*
 * Keeps up to ten held (pending) goods orders in the pending preference store, so a sale can be
 * parked and later listed, restored or dropped. holdGoods turns the selected goods into display
 * rows and passes them to savePending. savePending appends a time-based key to the stored key
 * list, then writes the rows, the live goods request and the shared customer under that key and
 * two keys derived from it. loadPendingItems, getPendingCount and hasRoom only read the key list.
 * removePending and removeFirstPending delete a key together with its three entries, so the list
 * and the entries change together.
 */
package com.wellatra.cashier.billing.common.order;

import android.content.Context;

import com.wellatra.cashier.billing.vo.EntryOrderItemVO;
import com.wellatra.cashier.billing.vo.comfirm.GoodsSelectedShowVO;
import com.wellatra.cashier.billing.vo.comfirm.req.ConfirmOrderReqVO;
import com.wellatra.cashier.common.CashierApplication;
import com.wellatra.cashier.customer.vo.CustomerVO;
import com.wellatra.cashier.user.vo.user.UserManager;
import com.wellatra.cashier.utils.CashierSpPendingUtil;
import com.wellatra.cashier.utils.DateFormatUtil;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsListPendingHelper {
    public static final String TAG = "GoodsListPendingHelper";
    /**
     * Read once when the class loads; every store call in this helper goes through this
     * application context.
     */
    public static Context appContext = CashierApplication.getApplication();

    public static void clearPendingCache() {
        CashierSpPendingUtil.clearPending(appContext);
    }

    public static EntryOrderItemVO buildGoodsItem(GoodsSelectedShowVO last) {
        // Type 3 is the row kind holdGoods uses for one goods line; the selected goods object is
        // attached as is.
        EntryOrderItemVO item = new EntryOrderItemVO(3);
        item.goodsSelectedShowVO = last;
        return item;
    }

    /**
     * Derived key under which savePending stores the held order's customer; removePending deletes
     * that entry through the same derivation.
     */
    public static String memberKey(String temKey){
        return "key_order_pending_member_prefix_" + temKey;
    }
    public static CustomerVO loadMember(String key) {
        CustomerVO customerVO = (CustomerVO) CashierSpPendingUtil.getSerializable(appContext, memberKey(key));
        // A missing entry gives an empty CustomerVO, so callers get an object rather than null.
        if (customerVO == null) {
            return new CustomerVO();
        }
        return customerVO;
    }

    public static ConfirmOrderReqVO loadConfirmRequest(String key) {
        ConfirmOrderReqVO orderReqVO = (ConfirmOrderReqVO) CashierSpPendingUtil.getSerializable(appContext, requestKey(key));
        // Same empty-object fallback, here for the stored confirm request.
        if (orderReqVO == null) {
            return new ConfirmOrderReqVO();
        }
        return orderReqVO;
    }

    public static List<EntryOrderItemVO> loadPendingItems() {
        List<String> keyList = CashierSpPendingUtil.getList(appContext, "key_order_pending_keys");
        if (keyList == null) {
            return new ArrayList<>();
        }

        List<EntryOrderItemVO> items = new ArrayList<>();
        // savePending appends keys, so the list runs from oldest to newest held order; walking it
        // backwards puts the newest order's rows first in the combined list.
        for (int k = keyList.size() - 1; k >= 0; k--) {
            String key = keyList.get(k);
            List<EntryOrderItemVO> sub = CashierSpPendingUtil.getList(appContext, key);
            items.addAll(sub);
        }
        return items;
    }

    public static int getPendingCount() {
        List<String> keyList = CashierSpPendingUtil.getList(appContext, "key_order_pending_keys");
        // A missing key list and an empty one both count as zero held orders.
        if (keyList != null && !keyList.isEmpty()) {
            return keyList.size();
        }
        return 0;
    }

    public static String requestKey(String key) {
        return "key_order_pending_reqeust_prefix_" + key;
    }

    public static boolean hasRoom() {
        List<String> keyList = CashierSpPendingUtil.getList(appContext, "key_order_pending_keys");
        if (keyList == null) {
            return true;
        }
        // At most ten orders can be held; a missing key list means none are held yet.
        if (keyList.size() < 10) {
            return true;
        }

        return false;
    }

    public static void removePending(String key) {
       List<String> keyList = CashierSpPendingUtil.getList(appContext, "key_order_pending_keys");
       // Without a stored key list the method returns before deleting anything, including the
       // three entries for this key.
       if (keyList == null) {
           return;
       }
       for (int i = 0; i < keyList.size(); i++) {
           String keyTmp = keyList.get(i);
           // Only the first matching key is removed. The shortened list is written back before the
           // order's rows, request and customer entries are deleted.
           if (key.equals(keyTmp)) {
               keyList.remove(i);
               break;
           }
       }

       //save back
       CashierSpPendingUtil.putList(appContext, "key_order_pending_keys", keyList);
       CashierSpPendingUtil.removePending(appContext, key);
       CashierSpPendingUtil.removePending(appContext, memberKey(key));
       CashierSpPendingUtil.removePending(appContext, requestKey(key));
    }

    public static void removeFirstPending() {
        List<String> keyList = CashierSpPendingUtil.getList(appContext, "key_order_pending_keys");
        if (keyList == null || keyList.size() == 0) {
            return;
        }

        //取出第一个
        String key = keyList.get(0);
        // Index 0 is the oldest held order, because savePending appends new keys at the end.
        removePending(key);
    }

    public static void savePending(String key, ArrayList<EntryOrderItemVO> items) {
        List<String> listKeys = CashierSpPendingUtil.getList(appContext, "key_order_pending_keys");
        if (listKeys == null) {
            listKeys = new ArrayList<>();
        }

        // New keys go to the end, which keeps the list in the order orders were held.
        listKeys.add(key);
        CashierSpPendingUtil.putList(appContext, "key_order_pending_keys", listKeys);
        CashierSpPendingUtil.putList(appContext, key, items);
        // Whatever goods request and shared customer are live when this runs are what a later
        // restore gets back.
        CashierSpPendingUtil.putSerializable(appContext, requestKey(key), OrderGoodsListHelper.ensureGoodsReq());
        CashierSpPendingUtil.putSerializable(appContext, memberKey(key), BaseOrderHelper.getSharedCustomer());
    }

    public static void holdGoods(ArrayList<GoodsSelectedShowVO> list) {
        // An empty or missing selection holds nothing and writes no key.
        if (ObjectUtils.isEmpty(list)) {
            return;
        }
        //挂单的key
        String key = "key_order_pending_prefix__" + System.currentTimeMillis();
        LogUtils.error(TAG, "挂单key:" + key);

        ArrayList<EntryOrderItemVO> items = new ArrayList<>();
        //member data
        EntryOrderItemVO member = new EntryOrderItemVO(1);
        // The header row (type 1) records when the order was held, the shared customer and the
        // operating cashier's store nickname.
        member.time = DateFormatUtil.formatDateTime(System.currentTimeMillis());
        member.customerVO = BaseOrderHelper.sharedCustomer;
        member.operateCashierName = UserManager.getInstance().getUser().storeNickName;
        items.add(member);

        //暂存
        EntryOrderItemVO tmp = new EntryOrderItemVO(2);
        // The type 2 row is added with no fields set.
        items.add(tmp);

        int goodsNum = 0;
        int k = 0;
        for (GoodsSelectedShowVO vo : list) {
            // Only selections whose itemType is 1 or 3 become rows, and only type 1 adds its
            // buyNum to the footer total.
            if (1 ==  vo.itemType || 3 == vo.itemType) {
                if (1 == vo.itemType) {
                    goodsNum += vo.buyNum;
                }
                // The first three goods get their own type 3 rows. The fourth creates one type 4
                // row whose nested list collects it and every later goods. For example, five
                // qualifying goods give three type 3 rows plus one type 4 row holding two.
                if (k < 3) {
                    items.add(buildGoodsItem(vo));
                } else if (k == 3){
                    tmp = new EntryOrderItemVO(4);
                    tmp.entryOrderItemVOS = new ArrayList<>();
                    items.add(tmp);

                    tmp.entryOrderItemVOS.add(buildGoodsItem(vo));
                } else {
                    tmp.entryOrderItemVOS.add(buildGoodsItem(vo));
                }
                k++;
            }
        }

        //footer
        tmp = new EntryOrderItemVO(5);
        // The footer row (type 5) carries the storage key and the summed quantity of itemType 1
        // goods.
        tmp.keyOrder = key;
        tmp.goodsNum = goodsNum;
        items.add(tmp);

        //save to sharedPreference
        savePending(key, items);
    }

}
