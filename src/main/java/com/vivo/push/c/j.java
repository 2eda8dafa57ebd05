/*
 * Handles a log command by posting a runnable through f_2.b that passes its c, d and e fields to
 * onLog unchanged.
 */
package com.vivo.push.c;

/**
 * 获取LOG的Handler
 */
public final class j extends o {

    public j(com.vivo.push.g command) {
        super(command);
    }

    @Override
    public final void a(com.vivo.push.g command) {
        final com.vivo.push.b.n logCommand = (com.vivo.push.b.n) command;
        com.vivo.push.f_2.b(new Runnable() {
            @Override
            public final void run() {
                c.onLog(a_3, logCommand.c, logCommand.d, logCommand.e);
            }
        });
    }
}
