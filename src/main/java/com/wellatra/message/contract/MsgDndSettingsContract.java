/*
 * Declares the MVP roles of the do-not-disturb page. loadDndSettings pairs with the Model's
 * getDndSettings and the View's showDndSettings. updateDnd pairs with updateDndSettings and
 * showUpdateDndResult. The typed wid, tid and dnd values reach the Model only inside the query
 * map, so the Presenter implementation chooses their key names.
 */
package com.wellatra.message.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.message.vo.MsgDndVo;
import com.wellatra.message.vo.UpdateMsgDndVo;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

/**
 * A namespace for the three nested roles, with no members of its own.
 */
public class MsgDndSettingsContract {
    /**
     * Model for do-not-disturb settings; an update sends a prepared query map.
     */
    public static abstract class Model extends AbsBaseModel {
        /**
         * 获取消息设置 - 免打扰
         */
        public abstract Flowable<MsgDndVo> getDndSettings();

        /**
         * 更新消息设置 - 免打扰
         */
        public abstract Flowable<UpdateMsgDndVo> updateDndSettings(Map<String, Object> query);
    }

    /**
     * Presenter for do-not-disturb settings; updateDnd takes wid, tid and the dnd value.
     */
    public static abstract class Presenter extends AbsBasePresenter<Model, View> {
        /**
         * 加载消息设置
         */
        public abstract void loadDndSettings();

        /**
         * 更新免打扰设置
         */
        public abstract void updateDnd(long wid, long tid, int dnd);
    }

    /**
     * View for do-not-disturb settings, showing both loaded settings and update results.
     */
    public interface View extends IBaseView {
        /**
         * 显示页面设置（免打扰）
         */
        void showDndSettings(MsgDndVo msgSettingsDndResponse);

        /**
         * 更新免打扰的结果
         */
        void showUpdateDndResult(UpdateMsgDndVo result);
    }
}
