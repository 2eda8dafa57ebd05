/*
 * Wraps the list of activity tags attached to an order item.
 */
package com.wellatra.cashier.billing.vo.confirmOrder;

import com.wellatra.base.vo.BaseVO;

import java.util.ArrayList;

public class TagInfoVO extends BaseVO {
    public ArrayList<ActivityTagVO> activityTag;
}
