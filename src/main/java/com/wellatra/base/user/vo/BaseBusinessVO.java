/*
 * Holds only string constants that identify business management editions; with no instance fields,
 * the class serves as a namespace for these identifiers.
 */
package com.wellatra.base.user.vo;

import com.wellatra.base.vo.BaseVO;

public class BaseBusinessVO extends BaseVO {
    public static final String TYPE_BASIC = "XYMainApp";//基础版商家管理
    public static final String TYPE_BEAUTY = "XYBeauty";//丽人商家管理
    public static final String TYPE_CONFERENCE = "XYConference";//美博会商家管理
    public static final String TYPE_ENTERTAINMENT = "XYEntertainment";//酒旅休闲娱乐版
    public static final String TYPE_RESTAURANT = "XYRestaurant";//餐饮版商家管理
    public static final String TYPE_HOTEL = "XYHotel";//酒店版商家管理
    public static final String TYPE_ECOMMERCE = "XYECommerce"; //电商版商家管理
    public static final String TYPE_MICRO_STATION = "XYMicroStation";//智慧门店
    public static final String TYPE_XYNEWRETAIL = "XYNewRetail";//新商业操作台
    public static final String TYPE_KLD = "XYGuestComeStore";//访客来店
    /**
     * TYPE_KLD and TYPE_KLD3 differ only by the trailing 3, so a prefix or startsWith test against
     * TYPE_KLD would also match TYPE_KLD3; compare whole strings.
     */
    public static final String TYPE_KLD3 = "XYGuestComeStore3";//访客来店3.0
}
