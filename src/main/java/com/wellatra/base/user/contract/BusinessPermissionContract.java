package com.wellatra.base.user.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;

/**
 * Declares an empty abstract model base and an abstract presenter base that is generic over that
 * model, with Object as its second type argument.
 */
public interface BusinessPermissionContract {
    abstract class Model extends AbsBaseModel {

    }

    abstract class Presenter extends AbsBasePresenter<Model, Object> {

    }
}
