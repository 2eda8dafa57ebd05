package com.wellatra.cashier.wholeorder.contract;

import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.user.vo.BoolSuccessVO;
import com.wellatra.cashier.wholeorder.vo.MobileVerifyCodeVO;

/**
 * Dialog callbacks: code sent, verification passed, or an error message to show.
 */
public interface VerifyCodeDlgContract$View extends IBaseView {
    public void onVerifyCodeSent(final MobileVerifyCodeVO data);

    public void onVerifySuccess(final BoolSuccessVO data);

    public void onVerifyError(final CharSequence message);

}
