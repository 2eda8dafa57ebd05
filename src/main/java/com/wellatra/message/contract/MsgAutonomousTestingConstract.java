/*
 * Declares the MVP roles of the push self-test screen, which runs a channel lookup, a push id
 * check and a test push. The Presenter methods take typed arguments, but the Model's checkPushId
 * and pushTest take a Map<String, Object>, so the Presenter packs those arguments into the query.
 * The View has a result callback for each step.
 */
package com.wellatra.message.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.message.vo.CheckPushIdVo;
import com.wellatra.message.vo.GetPushChannelVo;
import com.wellatra.message.vo.PushTestVo;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

public class MsgAutonomousTestingConstract {
    /**
     * Model for the push self-test screen. The check and test calls take a prepared query map, while
     * the channel lookup takes a string.
     */
    public static abstract class Model extends AbsBaseModel {
        /**
         * 查询推送渠道
         *
         * @param deviceChannel 设备渠道
         */
        public abstract Flowable<GetPushChannelVo> getPushChannel(String deviceChannel);

        /**
         * 验证推送通道
         */
        public abstract Flowable<CheckPushIdVo> checkPushId(Map<String, Object> query);

        /**
         * 推送测试消息
         */
        public abstract Flowable<PushTestVo> pushTest(Map<String, Object> query);
    }

    /**
     * Presenter for the push self-test screen, covering channel lookup, push id check and test push.
     */
    public static abstract class Presenter extends AbsBasePresenter<Model, View> {
        /**
         * Takes the same device channel string that the Model's getPushChannel sends;
         * ManufacturerHelper.getManufacturer is documented as supplying that value.
         */
        public abstract void loadPushChannel(String deviceChannel);

        /**
         * Takes tenantId and pushId as separate strings; they reach the Model only as entries of
         * the query map passed to checkPushId.
         */
        public abstract void checkPushIdFor(String tenantId, String pushId);

        /**
         * Takes wid as a String and shopId as a long. Both reach the Model only through the query
         * map passed to pushTest, and its PushTestVo is meant for showPushTestResult.
         */
        public abstract void sendPushTest(String wid, long shopId);
    }

    /**
     * View for the push self-test screen. Push id errors and channel errors have their own callbacks,
     * separate from general notices.
     */
    public interface View extends IBaseView {
        /**
         * 显示推送渠道
         */
        void showPushChannel(GetPushChannelVo pushChannelVo);

        /**
         * 显示验证推送通道
         */
        void showCheckResult(CheckPushIdVo checkResultVo);

        /**
         * pushId 错误
         *
         * @param pushId 通知
         */
        void showPushIdError(CharSequence pushId);

        /**
         * 渠道错误
         *
         * @param deviceChannel 通知
         */
        void showChannelError(CharSequence deviceChannel);

        /**
         * 显示提示
         *
         * @param notice 提示
         */
        void showNotice(CharSequence notice);

        /**
         * 推送测试结果
         */
        void showPushTestResult(PushTestVo pushTestResult);
    }
}
