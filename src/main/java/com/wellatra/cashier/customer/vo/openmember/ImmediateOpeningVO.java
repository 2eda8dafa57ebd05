/*
 * Reports whether an immediate card opening succeeded, along with the resulting member card
 * number.
 */
package com.wellatra.cashier.customer.vo.openmember;

import com.wellatra.base.vo.BaseVO;

public class ImmediateOpeningVO extends BaseVO {

    public String cardCode;//会员卡号
    public int result;//是否立即开卡成功:1是;0否

    /**
     * Any result other than 1 gives false.
     */
    public boolean isOpenSuccess() {
        return 1 == result;
    }
}
