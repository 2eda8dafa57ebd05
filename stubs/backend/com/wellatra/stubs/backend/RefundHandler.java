package com.wellatra.stubs.backend;

/**
 * Refunds: rights orders, refund again, inventory returns.
 * The area registers its operations here (b.on(name, op)); names no area registered are answered
 * with errcode 404 "unknown operation" by the dispatcher.
 */
class RefundHandler implements Backend.Area {
    @Override
    public void register(Backend b) {
    }
}
