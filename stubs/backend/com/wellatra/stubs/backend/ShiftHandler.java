package com.wellatra.stubs.backend;

/**
 * Shift handover: start work, shift data, exchange, records.
 * The area registers its operations here (b.on(name, op)); names no area registered are answered
 * with errcode 404 "unknown operation" by the dispatcher.
 */
class ShiftHandler implements Backend.Area {
    @Override
    public void register(Backend b) {
    }
}
