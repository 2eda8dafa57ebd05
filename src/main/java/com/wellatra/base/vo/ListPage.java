/*
 * Plain holder filled field by field through setters. A ListPage made with new has a null pageList
 * and a null totalCount, and 0 for pageNum and pageSize, until they are set.
 */
package com.wellatra.base.vo;

import java.util.List;

/**
 * One page of a paged list reply: the items of the page, the page number and size asked for,
 * and the total count of items (null when the server leaves it out).
 */
public class ListPage<T> extends BaseVO {

    private List<T> pageList;
    private int pageNum;
    private int pageSize;
    /**
     * A boxed Long rather than a long, so a missing count stays null instead of reading as 0.
     */
    private Long totalCount;

    public List<T> getPageList() {
        return pageList;
    }

    public void setPageList(List<T> pageList) {
        this.pageList = pageList;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public Long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Long totalCount) {
        this.totalCount = totalCount;
    }
}
