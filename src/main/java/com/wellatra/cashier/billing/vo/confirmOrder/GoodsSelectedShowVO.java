/*
 * Display model for one selected goods line. Public fields carry the ids, title, prices as strings
 * and quantity. Two int flags are read through isValide and isMultiSku, and each returns true only
 * when its flag equals 1. Tags arrive as ActivityTagVO lists through addTagVOS, which converts
 * each one into a TagVO and collects it in mTagVOS for getTagVOS.
 */
package com.wellatra.cashier.billing.vo.confirmOrder;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.common.CashierApplication;
import com.wellatra.cashier.vo.TagVO;
import com.wellatra.common.utils.DisplayUtils;

import java.util.ArrayList;

/**
 * 商品选中显示vo
 */
public class GoodsSelectedShowVO extends BaseVO {

    public long skuId;

    public long goodsId;

    public String defaultImageUrl;

    public String title;

    public String skuInfo;

    public String originalPrice;

    public String currentPrice;

    public int buyNum;

    /**
     * 1 - 有效
     * 0 - 失效
     */
    public int isValid;

    /**
     * 1 - 多规格
     * 0 - 无规格
     */
    public int isMultiSku;

    public String invalidReason;

    /**
     * Any value other than 1 counts as invalid, including the default 0 and unexpected codes such
     * as 2.
     */
    public boolean isValide(){

        return isValid == 1 ? true : false;
    }

    public ArrayList<TagVO> mTagVOS;

    /**
     * Appends, so calling twice adds the same tags twice. A null argument changes nothing. Text
     * size is fixed at 12 and passed through DisplayUtils.sp2px.
     */
    public void addTagVOS(ArrayList<ActivityTagVO> tagVOS) {

        if(tagVOS ==null){
            return;
        }

        for(int i=0 ; i <tagVOS.size(); i++){
            TagVO tagVO = new TagVO();
            tagVO.setText(tagVOS.get(i).text);
            tagVO.setBorderColor(tagVOS.get(i).borderColor);
            tagVO.setTextColor(tagVOS.get(i).textColor);
            tagVO.setTextSize(DisplayUtils.sp2px(CashierApplication.getApplication(), 12));
            // The list is created only when the first tag is converted. An empty argument
            // therefore leaves mTagVOS null, and getTagVOS then returns null rather than an empty
            // list.
            if(mTagVOS == null){
                mTagVOS = new ArrayList<TagVO>();
            }
            mTagVOS.add(tagVO);
        }
    }

    public ArrayList<TagVO> getTagVOS() {
        return mTagVOS;
    }

    /**
     * Same rule as isValide: only 1 means multi-spec, and every other value means no spec.
     */
    public boolean isMultiSku() {
        return isMultiSku==1?true:false;
    }
}
