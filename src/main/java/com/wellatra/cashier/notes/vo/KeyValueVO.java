/*
 * A plain pair of a string key and a string value, with no behaviour of its own.
 */
package com.wellatra.cashier.notes.vo;

import com.wellatra.base.vo.BaseVO;

public class KeyValueVO extends BaseVO {
    public String key;

    public String value;
}
