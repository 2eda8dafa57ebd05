package com.wellatra.stubs.backend;

/**
 * Message centre: cashier/setting/initialize and exitMsg.
 * The area registers its operations here (b.on(name, op)); names no area registered are answered
 * with errcode 404 "unknown operation" by the dispatcher.
 */
class MessageHandler implements Backend.Area {
    @Override
    public void register(Backend b) {
    }
}
