/*
 * Runs the app update check: checkUpdate builds a parameter map with a fixed bizSign, adds an
 * authKeySign derived from the cached business permission, and asks the model for an UpdateVO. The
 * request runs on the io scheduler and its result is delivered on the Android main thread. Success
 * goes to view.showUpdate and errors go to view.showMessage with the error text. The inherited
 * view is read when the subscriber is built, so attachView has to be called before checkUpdate, as
 * CheckUpdateService does.
 */
package com.wellatra.cashier.user.presenter;

import android.content.Context;

import com.wellatra.base.BaseApplication;
import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.base.utils.SpUserUtils;
import com.wellatra.base.vo.UpdateVO;
import com.wellatra.base.vo.Wellatra;
import com.wellatra.cashier.user.contract.WellatraContract;
import com.wellatra.cashier.user.model.WellatraModel;
import com.wellatra.cashier.user.vo.user.UserManager;
import com.wellatra.common.utils.AESUtil;
import com.wellatra.common.utils.StringUtils;
import com.wellatra.network.utils.MD5Util;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class WellatraPresenter extends WellatraContract.Presenter {

    public WellatraPresenter() {
        // The model field comes from the contract presenter, and checkUpdate calls it, so it is
        // set here before any request.
        model = new WellatraModel();
    }

    @Override
    public void checkUpdate() {
        Map<String, Object> params = new HashMap<>();
        // The value equals BusinessVO.TYPE_BASIC.
        params.put("bizSign", "XYMainApp");
        addAuthKeySign(params);
        model.requestUpdate(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MvpSubscriber<UpdateVO>(view) {
            @Override
            public void onRequestSuccess(UpdateVO vo) {
                view.showUpdate(vo);
            }

            @Override
            public void onRequestError(Throwable error) {
                view.showMessage(error.getMessage());
            }

            @Override
            public void onRequestFinished() {
            }
        }.toSubscriber());
    }

    /**
     * Signs with the MD5 of the decrypted permission, not of the stored ciphertext. When
     * getBusinessPermission returns empty text the key is left out and the request goes without
     * it.
     */
    public final void addAuthKeySign(Map<String, Object> params) {
        if (params == null) {
            return;
        }
        String permission = getBusinessPermission(BaseApplication.getInstance());
        if (StringUtils.isNotEmpty(permission)) {
            params.put("authKeySign", MD5Util.md5(permission));
        }
    }

    /**
     * Returns "" when no business is selected, nothing is stored, or decryption yields empty text.
     * The context argument is unused, and this uses Wellatra.aesKey(), not WellatraCashier.aesKey().
     */
    public String getBusinessPermission(Context context) {
        String result = "";
        if (UserManager.getInstance().getBusiness() == null) {
            return result;
        }
        String businessPermission = SpUserUtils.getUserString(BaseApplication.getInstance(), "SP_CACHE_USER_BUSINESS_PERMISSION");
        if (StringUtils.isNotEmpty(businessPermission)) {
            String decrypted = AESUtil.decrypt(businessPermission, Wellatra.aesKey());
            if (StringUtils.isNotEmpty(decrypted)) {
                return decrypted;
            }
        }
        return result;
    }
}
