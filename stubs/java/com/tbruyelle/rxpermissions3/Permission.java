package com.tbruyelle.rxpermissions3;

/**
 * Stand-in for RxPermissions 3's Permission (the library is not on Maven Central): the result of
 * one requested permission.
 */
public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    /**
     * Compared by identity only; RxPermissions' Permission defines equals and hashCode over its
     * fields.
     */
    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
