package com.wellatra.stubs.backend;

/**
 * Order notes: order lists and details, cancel order.
 * The area registers its operations here (b.on(name, op)); names no area registered are answered
 * with errcode 404 "unknown operation" by the dispatcher.
 */
class NotesHandler implements Backend.Area {
    @Override
    public void register(Backend b) {
    }
}
