/*
 * Consumer of MsgSettingVO items whose accept does nothing, so every setting passed to it is
 * discarded.
 */
package com.wellatra.message.widget;

import com.wellatra.message.vo.MsgSettingsInitVo;

import io.reactivex.rxjava3.functions.Consumer;

public class NotificationUtils$1 implements Consumer<MsgSettingsInitVo.MsgSettingVO> {


    NotificationUtils$1() {
    }

    public void accept(MsgSettingsInitVo.MsgSettingVO s) throws Throwable {
    }
}
