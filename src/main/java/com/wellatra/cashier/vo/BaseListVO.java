/*
 * Generic page of results: item list, total count and a max id.
 */
package com.wellatra.cashier.vo;

import com.wellatra.base.vo.BaseVO;

import java.util.List;

public class BaseListVO<T> extends BaseVO {
    public long maxId;
    public long totalCount;
    public List<T> pageList;
}
