/*
 * Returns a group id for an item, so that one class can map to several row layouts.
 */
package com.wellatra.base.widget.freetype;

/**
 * 目前还只适合用于同属于某个Class对象的不同子View同时区分，同属于某个Class对象的View不支持
 */
public interface ClassOneToManyType<T> {
    int resolveType(int position, T t);
}
