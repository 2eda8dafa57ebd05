/*
 * Two public float fields, written and read directly, with no accessors.
 */
package com.wellatra.base.vo;

/**
 * The last touch position an activity recorded (BaseActivity.dispatchTouchEvent).
 */
public class LocationTouchVO extends BaseVO {
    public float x;
    public float y;
}
