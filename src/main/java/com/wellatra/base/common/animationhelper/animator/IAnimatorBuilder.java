/*
 * Marker interface with no methods, returned by ValueType.values to carry on a call chain.
 */
package com.wellatra.base.common.animationhelper.animator;

public interface IAnimatorBuilder {
}
