/*
 * Text plus border and text colours for showing an activity tag.
 */
package com.wellatra.cashier.billing.vo.confirmOrder;

import com.wellatra.base.vo.BaseVO;

public class ActivityTagVO extends BaseVO {
    public String text;
    public String borderColor;
    public String textColor;
}
