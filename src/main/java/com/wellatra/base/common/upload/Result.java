/*
 * Gson fills these from each upload response; MCUpload may rewrite url through ImageDeal.
 */
package com.wellatra.base.common.upload;

import com.wellatra.base.vo.BaseVO;

public class Result extends BaseVO {
    public int width;
    public int height;
    public String name;
    public long mediaId;
    public int fileSize;
    public String url;
}
