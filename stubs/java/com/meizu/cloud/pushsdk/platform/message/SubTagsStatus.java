package com.meizu.cloud.pushsdk.platform.message;

/**
 * Stand-in for the Meizu push SDK's SubTagsStatus (not on Maven Central); the app only logs it.
 */
public class SubTagsStatus {
}
