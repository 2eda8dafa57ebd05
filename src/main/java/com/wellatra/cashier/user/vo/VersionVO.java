/*
 * Plain data holder for a version record: download url, description, timestamps and int flags,
 * with no behavior of its own.
 */
package com.wellatra.cashier.user.vo;

import com.wellatra.base.vo.BaseVO;

public class VersionVO extends BaseVO {
    public long id;
    public String url;
    public String description;
    public long createTime;
    public long updateTime;
    public int isNewest;
    public int updateType;
    public String updateVersion;
    public String bizSign;
    public String phone;
    public String version;
    public String osType;
    public int isDeleted;
    public int releaseStatus;
    public boolean isCheck;
}
