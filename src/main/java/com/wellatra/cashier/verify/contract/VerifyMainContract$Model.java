package com.wellatra.cashier.verify.contract;

import com.wellatra.base.mvp.AbsBaseModel;

/**
 * Model for the main verification screen; it declares nothing beyond AbsBaseModel.
 */
public abstract class VerifyMainContract$Model extends AbsBaseModel {

}
