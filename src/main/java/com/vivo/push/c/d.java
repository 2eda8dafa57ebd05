/*
 * Handles a bind result by passing the command's f, g and regId fields to com.vivo.push.d.a(). A
 * second single-argument call with regId follows only when f is empty and regId is not. Callbacks
 * are then posted through f_2.b.
 */
package com.vivo.push.c;

import android.text.TextUtils;

/**
 * 处理绑定信息的Handler
 */
public final class d extends o {

    public d(com.vivo.push.g command) {
        super(command);
    }

    @Override
    public final void a(final com.vivo.push.g command) {
        final com.vivo.push.b.i bindCommand = (com.vivo.push.b.i) command;
        // 接收到regId
        final String regId = bindCommand.d;
        com.vivo.push.d.a().a(
                bindCommand.f,
                bindCommand.g, regId);
        if (TextUtils.isEmpty(bindCommand.f) && !TextUtils.isEmpty(regId)) {
            com.vivo.push.d.a().a(regId);
        }
        com.vivo.push.f_2.b(new Runnable() {
            @Override
            public final void run() {
                // onReceiveRegId fires only for a non-empty regId, while onBind always fires.
                if (!TextUtils.isEmpty(regId)) {
                    c.onReceiveRegId(a_3, regId);
                }
                c.onBind(a_3, bindCommand.g, bindCommand.c);
            }
        });
    }
}
