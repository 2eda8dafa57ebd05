/*
 * Carries an upload's result flag and the image id returned with it.
 */
package com.wellatra.cashier.settings.vo;

import com.wellatra.base.vo.BaseVO;

public class MaterialUploadResultVO extends BaseVO {
    public boolean result;
    public int imgId;
}
