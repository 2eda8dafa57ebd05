/*
 * Adds no behaviour beyond binding each new presenter instance to a fresh BusinessPermissionModel
 * in its constructor.
 */
package com.wellatra.base.user.presenter;

import com.wellatra.base.user.contract.BusinessPermissionContract;
import com.wellatra.base.user.model.BusinessPermissionModel;

public class BusinessPermissionPresenter extends BusinessPermissionContract.Presenter {

    public BusinessPermissionPresenter() {
        // model is inherited from the base presenter and is set once per presenter instance.
        model = new BusinessPermissionModel();
    }


}
