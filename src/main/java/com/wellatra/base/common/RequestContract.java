package com.wellatra.base.common;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;

/**
 * 处理MVP的基类工具
 */

public interface RequestContract {

    abstract class Model extends AbsBaseModel {
    }

    /**
     * Ties the presenter to this contract's Model and leaves the second type argument as Object.
     */
    abstract class Presenter extends AbsBasePresenter<Model, Object> {
    }
}
