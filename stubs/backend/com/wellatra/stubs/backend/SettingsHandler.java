package com.wellatra.stubs.backend;

/**
 * Settings: receipts to print, customer display config, material images.
 * The area registers its operations here (b.on(name, op)); names no area registered are answered
 * with errcode 404 "unknown operation" by the dispatcher.
 */
class SettingsHandler implements Backend.Area {
    @Override
    public void register(Backend b) {
    }
}
