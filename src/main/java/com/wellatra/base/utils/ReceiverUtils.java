/*
 * Registers broadcast receivers in named groups and unregisters a whole group at once. receiverMap
 * is static and shared by all callers for the life of the process; it maps each group name to its
 * receivers. Each receiver is tagged with its group name plus its action list, and hasReceiver
 * uses that tag to skip a second registration of the same group and actions. unregisterReceivers
 * needs the same context and group name that were used to register.
 */
package com.wellatra.base.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.wellatra.base.BaseApplication;
import com.wellatra.base.common.receiver.BaseBroadcastReceiver;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReceiverUtils {
    public static Map<String, List<BaseBroadcastReceiver>> receiverMap = new HashMap<>();
    //判断是否已经注册过广播
    public static boolean hasReceiver(String fragmentName,String receiverName) {
        // Empty names always give false, so an empty group never counts as registered.
        if(StringUtils.isEmpty(fragmentName) || StringUtils.isEmpty(receiverName)) return false;
        List<BaseBroadcastReceiver> list=receiverMap.get(fragmentName);
        if (list!=null&&list.size()>0){
            for (BaseBroadcastReceiver broadcastReceiver:list) {
                if (receiverName.equals(broadcastReceiver.getTag())) return true;
            }
        }
        return false;
    }

    /**
     * 注册广播(可使用groupName集合对广播接收者进行管理,同groupName会统一注册与注销)
     *
     * @param context      上下文
     * @param groupName    广播文件名
     * @param actions      广播接收的Action
     * @param receiverListener 接收者的监听事件
     */
    public static void registerReceiver(Context context, String groupName, BaseBroadcastReceiver.ReceiverListener receiverListener, String... actions){
        registerWithFilter(context,groupName,receiverListener,new IntentFilter(),actions);
    }


    /**
     * 注册广播(可使用groupName集合对广播接收者进行管理,同groupName会统一注册与注销)(多一参数IntentFilter)
     *
     * @param context      上下文
     * @param groupName    广播文件名
     * @param actions      广播接收的Action
     * @param receiverListener 接收者的监听事件
     * @param intentFilter 广播过滤器
     */
    public static void registerWithFilter(Context context, String groupName, BaseBroadcastReceiver.ReceiverListener receiverListener,IntentFilter intentFilter, String... actions){
        // The tag is the group followed by List.toString of the actions: group Main with actions a
        // and b gives Main[a, b]. Order counts, so b, a is a different tag and registers a second
        // receiver.
        StringBuilder receiverName=new StringBuilder();
        receiverName.append(groupName);
        receiverName.append(Arrays.asList(actions).toString());
        BaseBroadcastReceiver broadcastReceiver = new BaseBroadcastReceiver();
        broadcastReceiver.setTag(receiverName.toString());
        List<BaseBroadcastReceiver> list=receiverMap.get(groupName);
        // A new group gets an empty list and skips the duplicate check; an existing group with the
        // same tag returns before anything is registered, and the receiver built above is left
        // unused.
        if (list==null){
            list=new ArrayList<>();
            receiverMap.put(groupName,list);
        }else if (hasReceiver(groupName,receiverName.toString())){
            //界面已经包含了广播接收者,则直接返回.
            return;
        }
        list.add(broadcastReceiver);
        broadcastReceiver.setListener(receiverListener);
        // The actions are added to the caller's IntentFilter, so the filter passed in is changed.
        if (actions != null && actions.length > 0) {
            for (String action : actions) {
                intentFilter.addAction(action);
            }
        }
        context.registerReceiver(broadcastReceiver, intentFilter);
        LogUtils.error(groupName,"注册广播");
    }

    public static void broadcastScanData(String data) {
        Intent intent = new Intent();
        // Sent through the application context with the text under the data extra, reaching every
        // receiver registered for this action.
        intent.setAction("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED");
        intent.putExtra("data",data);
        BaseApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * 注销groupName对应的所有广播接收者
     * @param context    此次注册广播时的上下文
     * @param groupName  广播文件名
     */
    public static void unregisterReceivers(Context context, String groupName){
        // An empty map or an unknown group leaves everything as it is.
        if (receiverMap!=null&&receiverMap.size()>0){
            if(!receiverMap.containsKey(groupName)){return;}
            try {
                List<BaseBroadcastReceiver> receivers=receiverMap.get(groupName);
                if (receivers!=null) {
                    for (BaseBroadcastReceiver receiver:receivers) {
                        LogUtils.error(groupName,"注销广播action:");
                        context.unregisterReceiver(receiver);
                    }
                }
                receiverMap.remove(groupName);
            } catch (Exception e) {
                // The group is dropped even when an unregister call throws, for example for a
                // receiver not registered with this context, so the map no longer holds any of its
                // receivers.
                receiverMap.remove(groupName);
            }
        }
    }
}
