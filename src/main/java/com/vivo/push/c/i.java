/*
 * Handles a list-tags result by posting a runnable through f_2.b that passes the command's g, c
 * and f fields to onListTags, with no other processing.
 */
package com.vivo.push.c;

/**
 * 获取标签的Handler
 */
public final class i extends o {

    public i(com.vivo.push.g command) {
        super(command);
    }

    @Override
    public final void a(com.vivo.push.g command) {
        final com.vivo.push.b.m listTagsCommand = (com.vivo.push.b.m) command;
        com.vivo.push.f_2.b(new Runnable() {
            @Override
            public final void run() {
                c.onListTags(a_3, listTagsCommand.g, listTagsCommand.c, listTagsCommand.f);
            }
        });
    }
}
