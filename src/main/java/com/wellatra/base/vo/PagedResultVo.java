package com.wellatra.base.vo;

/**
 * The message module's name for a page of results: the same shape as {@link ListPage}.
 */
public class PagedResultVo<T> extends ListPage<T> {
}
