/*
 * Immutable value holding one permission's request outcome. The constructor takes granted and the
 * rationale flag first and the name last, unlike the field order.
 */
package com.wellatra.base.common.permission;

/**
 * The result of one permission request: its name, whether it was granted and whether the system
 * asks to explain why it is needed before asking again.
 */
public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(boolean granted, boolean shouldShowRequestPermissionRationale, String name) {
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
        this.name = name;
    }
}
