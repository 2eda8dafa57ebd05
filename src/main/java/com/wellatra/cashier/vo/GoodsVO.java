/*
 * Display data for one goods item: image, title and price text.
 */
package com.wellatra.cashier.vo;

import com.wellatra.base.vo.BaseVO;

public class GoodsVO extends BaseVO {
    public String goodsImg;
    public String goodsTitle;
    public String goodsPrice;
}
