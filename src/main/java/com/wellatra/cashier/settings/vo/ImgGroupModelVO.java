/*
 * Describes an image group with ids, name and image count, and its check flag backs the
 * OnCheckIntefece methods; the name-only constructor leaves id at 0.
 */
package com.wellatra.cashier.settings.vo;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.billing.common.OnCheckIntefece;

public class ImgGroupModelVO extends BaseVO implements OnCheckIntefece {

    public long pid;
    public int id;
    public String name;
    public int imgNum;
    public boolean isCheck;
    public ImgGroupModelVO(int id,String name){
        this.id=id;
        this.name=name;
    }
    public ImgGroupModelVO(String name){
        this.name=name;
    }
    @Override
    public boolean isCheck() {
        return isCheck;
    }
    @Override
    public void setCheck(boolean check) {
        this.isCheck=check;
    }
}
