/*
 * Declares the MVP roles for changing one message setting. The Presenter's updateSetting takes a
 * gid and a type, while the Model's updateMsgSetting also needs a wid, so the Presenter
 * implementation has to supply it. The resulting MsgSettingUpdateVo reaches the View through
 * showUpdateResult.
 */
package com.wellatra.message.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.message.vo.MsgSettingUpdateVo;

import io.reactivex.rxjava3.core.Flowable;

public class ModifyMsgSettingContract {
    /**
     * Model for changing one message setting, identified by wid, gid and type.
     */
    public static abstract class Model extends AbsBaseModel {
        /**
         * 修改消息设置
         */
        public abstract Flowable<MsgSettingUpdateVo> updateMsgSetting(long wid, String gid, int type);
    }

    /**
     * Presenter for changing a setting; unlike the Model call, it takes no wid.
     */
    public static abstract class Presenter extends AbsBasePresenter<Model, View> {
        /**
         * 修改消息设置
         */
        public abstract void updateSetting(String gid, int type);
    }

    /**
     * View that receives the response to a setting update.
     */
    public interface View extends IBaseView {
        /**
         * 刷新页面
         */
        void showUpdateResult(MsgSettingUpdateVo updatedVo);
    }
}
