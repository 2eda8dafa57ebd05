/*
 * Declares an empty abstract model base and an abstract presenter base that is generic over that
 * model, with Object as its second type argument.
 */
package com.wellatra.base.user.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;

public interface BasicBusinessContact {
    abstract class Model extends AbsBaseModel {

    }

    abstract class Presenter extends AbsBasePresenter<Model, Object> {

    }
}
