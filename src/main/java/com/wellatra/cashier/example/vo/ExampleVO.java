/*
 * Value object that adds no fields or methods to BaseVO.
 */
package com.wellatra.cashier.example.vo;

import com.wellatra.base.vo.BaseVO;

public class ExampleVO extends BaseVO {
}
