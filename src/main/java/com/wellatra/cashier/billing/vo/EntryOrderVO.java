/*
 * Produces a fixed list of seven EntryOrderItemVO rows with item types 1, 2, 3, 3, 3, 4 and 5 in
 * that order, each with no data set.
 */
package com.wellatra.cashier.billing.vo;

import com.wellatra.base.vo.BaseVO;

import java.util.ArrayList;
import java.util.List;

public class EntryOrderVO extends BaseVO {
    /**
     * A new list is built on each call, so changes to one result never affect another.
     */
    public List<EntryOrderItemVO> toItems() {
        List<EntryOrderItemVO> result = new ArrayList<>();
        result.add(new EntryOrderItemVO(1));result.add(new EntryOrderItemVO(2));result.add(new EntryOrderItemVO(3));result.add(new EntryOrderItemVO(3));result.add(new EntryOrderItemVO(3));result.add(new EntryOrderItemVO(4));result.add(new EntryOrderItemVO(5));
        return result;
    }
}
