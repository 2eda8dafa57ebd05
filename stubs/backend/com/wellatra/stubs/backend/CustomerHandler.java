package com.wellatra.stubs.backend;

/**
 * Customers: members, coupons, open membership, recharge, identity cards.
 * The area registers its operations here (b.on(name, op)); names no area registered are answered
 * with errcode 404 "unknown operation" by the dispatcher.
 */
class CustomerHandler implements Backend.Area {
    @Override
    public void register(Backend b) {
    }
}
