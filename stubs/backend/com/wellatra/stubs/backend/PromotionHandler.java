package com.wellatra.stubs.backend;

/**
 * Promotions: special activities, their details and calculations.
 * The area registers its operations here (b.on(name, op)); names no area registered are answered
 * with errcode 404 "unknown operation" by the dispatcher.
 */
class PromotionHandler implements Backend.Area {
    @Override
    public void register(Backend b) {
    }
}
