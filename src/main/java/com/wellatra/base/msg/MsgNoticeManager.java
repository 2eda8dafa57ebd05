/*
 * Process-wide hub that routes push notices, commands and activity events to registered callbacks.
 * A notice goes first to consumerCallback and then to keyed callbacks whose key occurs within the
 * business code, stopping at the first that returns true. Commands go through commandConsumers in
 * registration order under the same first-true rule. noticeCallback receives unread-count notices
 * and activity-close events.
 */
package com.wellatra.base.msg;

import android.text.TextUtils;

import com.wellatra.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MsgNoticeManager {

    /**
     * Returns the single instance created eagerly when InstanceHolder is first loaded.
     */
    public static MsgNoticeManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public MsgNoticeCallback noticeCallback;
    public MsgNoticeConsumerCallback consumerCallback;
    /**
     * Keys are matched as substrings of bizCode; as a HashMap, the order in which keys are tried
     * is not defined.
     */
    public Map<String, MsgNoticeConsumerCallback> keyedConsumerCallbacks = new HashMap<>();
    /**
     * Duplicates are allowed, since add does not check for an existing entry.
     */
    public List<CommandConsumer> commandConsumers = new ArrayList<>();

    private MsgNoticeManager(){}

    public static class InstanceHolder{
        public static MsgNoticeManager instance = new MsgNoticeManager();

        public static MsgNoticeManager getInstance() {
            return instance;
        }
    }

    public void addCommandConsumer(CommandConsumer commandConsumer) {
        if (commandConsumer == null) {
            return;
        }
        commandConsumers.add(commandConsumer);
    }

    /**
     * Stops at the first consumer that returns true; if none does, the command is dropped without
     * any signal.
     */
    public void dispatchCommand(String command, String data) {
        for (CommandConsumer consumer : commandConsumers) {
            if(consumer.consumeCommand(command, data)) {
                return;
            }
        }
    }

    public void notifyNotice(BaseActivity activity, long id, int unreadMsgCount) {
        if (noticeCallback != null) {
            noticeCallback.onNotice(activity, id, unreadMsgCount);
        }
    }

    public void removeCommandConsumer(CommandConsumer consumer) {
        if (consumer != null) {
            // Removes only the first matching entry if the same consumer was added more than once.
            commandConsumers.remove(consumer);
        }
    }

    public void clearCommandConsumers() {
        commandConsumers.clear();
    }

    public void notifyActivityFinish(BaseActivity activity) {
        if (noticeCallback != null) {
            noticeCallback.onActivityClosed(activity);
        }
    }

    public void setConsumerCallback(MsgNoticeConsumerCallback consumerCallback) {
        this.consumerCallback = consumerCallback;
    }

    public void setNoticeCallback(MsgNoticeCallback noticeCallback) {
        this.noticeCallback = noticeCallback;
    }

    public interface MsgNoticeCallback {
        void onNotice(BaseActivity activity, long id, int unreadMsgCount);
        void onActivityClosed(BaseActivity activity);
    }

    public interface MsgNoticeConsumerCallback {
        boolean consumeNotice(String subscribeId, String customData, String businessData);
    }

    public interface CommandConsumer {
        boolean consumeCommand(String command, String commandData);
    }

    /**
     * Returns true as soon as any callback consumes the notice, and false if none does.
     */
    public boolean dispatchMessage(String bizCode, String subscribeId, String customParams
                    , String commandParams) {
        boolean consumeResult;

        // 消息通知优先传递给框架使用者处理
        if(consumerCallback != null) {
            consumeResult = consumerCallback.consumeNotice(subscribeId, customParams, commandParams);
            if(consumeResult) {
                return true;
            }
        }

        // 其次再分发给各模块逐级处理
        if(!(TextUtils.isEmpty(bizCode))) {
            Set<String> keys = keyedConsumerCallbacks.keySet();
            for(String key : keys) {
                // Matching is by containment: with bizCode "orderPay" and keys "order" and "pay",
                // both match, and whichever comes first in map iteration is tried first.
                if(bizCode.contains(key)) {
                    consumeResult = keyedConsumerCallbacks.get(key).consumeNotice(subscribeId, customParams, commandParams);
                    if(consumeResult) {
                        return true;
                    }
                }
            }
        } else {
            // 未设置业务code，则需逐级分发
            Collection<MsgNoticeConsumerCallback> consumerCallbacks = keyedConsumerCallbacks.values();
            for(MsgNoticeConsumerCallback consumerCallback : consumerCallbacks) {
                consumeResult = consumerCallback.consumeNotice(subscribeId, customParams, commandParams);
                if(consumeResult) {
                    return true;
                }
            }
        }
        return false;
    }
}
