package com.wellatra.stubs.backend;

/**
 * Write-offs: pickup codes, packages, coupons charged off.
 * The area registers its operations here (b.on(name, op)); names no area registered are answered
 * with errcode 404 "unknown operation" by the dispatcher.
 */
class VerifyHandler implements Backend.Area {
    @Override
    public void register(Backend b) {
    }
}
