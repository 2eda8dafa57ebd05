/*
 * Declares the MVP roles of the message settings page, which loads two separate results: the init
 * data, fetched by wid, and the do-not-disturb data, fetched with no arguments. Each reaches the
 * View through its own callback. loadSettings and reloadSettings take no wid, so an implementation
 * has to find it itself.
 */
package com.wellatra.message.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.message.vo.MsgDndVo;
import com.wellatra.message.vo.MsgSettingsInitVo;

import io.reactivex.rxjava3.core.Flowable;

/**
 * A namespace only. MsgDndVo is the same type the do-not-disturb settings contract loads.
 */
public class MsgSettingsContract {
    /**
     * Model for the settings page; the init request needs a wid, and the dnd request needs none.
     */
    public static abstract class Model extends AbsBaseModel {
        /**
         * 获取消息设置 - 初始化
         */
        public abstract Flowable<MsgSettingsInitVo> fetchSettingsInit(long wid);

        /**
         * 获取消息设置 - 免打扰
         */
        public abstract Flowable<MsgDndVo> fetchDndSettings();
    }

    /**
     * Presenter for the settings page, with separate entry points for first load and reload.
     */
    public static abstract class Presenter extends AbsBasePresenter<Model, View> {
        /**
         * 加载消息设置
         */
        public abstract void loadSettings();

        /**
         * 重新加载消息设置
         */
        public abstract void reloadSettings();
    }

    /**
     * View for the settings page; init data and do-not-disturb data arrive through separate callbacks.
     */
    public interface View extends IBaseView {
        /**
         * 显示页面设置（初始化）
         */
        void showSettingsInit(MsgSettingsInitVo initData);

        /**
         * 显示页面设置（免打扰）
         */
        void showDndSettings(MsgDndVo dndSettingsVo);
    }
}
