/*
 * Carries a failed scan-code receipt's product code and error message. The constructor is private,
 * so instances can only be made through Builder.
 */
package com.wellatra.cashier.billing.vo;

import com.wellatra.base.vo.BaseVO;

public class ScanCodeReceiptFailPadVO extends BaseVO {
  public Integer productCode;
  /**
   * 错误信息
   */
  public String errMsg;

  public String getErrMsg() {
    return errMsg;
  }

  public Integer getProductCode() {
    return productCode;
  }

  private ScanCodeReceiptFailPadVO(Integer productCode, String errMsg) {
    this.productCode = productCode;
    this.errMsg = errMsg;
  }

  /**
   * Fields left unset stay null. Each build call makes a new instance from the builder's current
   * values, so one builder can be reused.
   */
  public static class Builder {
    public Integer productCode;
    public String errMsg;

    public ScanCodeReceiptFailPadVO build() {
      return new ScanCodeReceiptFailPadVO(productCode, errMsg);
    }

    public Builder setErrMsg(String errMsg) {
      this.errMsg = errMsg;
      return this;
    }

    public Builder setProductCode(Integer productCode) {
      this.productCode = productCode;
      return this;
    }
  }
}
