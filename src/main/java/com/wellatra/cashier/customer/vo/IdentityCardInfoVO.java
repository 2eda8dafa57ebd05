/*
 * An ID card record submitted when saving a customer's identity card, with masking for display and
 * conversion to and from two other card types. The two static transferInfo2VO factories build an
 * instance from IDCardExtraInfo or IdentityCardInfo, and convert2IdentityCardInfo maps back to
 * IdentityCardInfo. obtainIDCardNameAndNo joins the name and the masked number for display.
 * Masking and joining read only idcardName and idcardNumber.
 */
package com.wellatra.cashier.customer.vo;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.billing.vo.comfirm.IdentityCardInfo;
import com.wellatra.cashier.notes.vo.order.IDCardExtraInfo;
import com.wellatra.common.utils.StringUtils;

/**
 * 
 * 使用用于身份证保存时候，提交的身份信息
 *
 */
public class IdentityCardInfoVO extends BaseVO{

	public long wid;
	public String id;			//唯一标识
	public boolean isSelected;	//注意app无该字段
	public String idcardName;
	public String idcardNumber;
	public String idcardFrontUrl;
	public String idcardBackUrl;
	public boolean isDefault;
	public boolean authenticated;

	/**
	 * 获取证件转后信息
	 * @return
	 */
	public String fetchICCardNumber(){
		// Keeps the first three and last four characters and replaces every character between them
		// with '*'. A null or empty number, or one shorter than 10 characters, gives an empty
		// string. For example, an 18-character number becomes 3 characters, 11 stars, then 4
		// characters.
		StringBuffer numberSb = new StringBuffer();
		if(StringUtils.isNotEmpty(idcardNumber) && idcardNumber.length()>=10){
			int i = 0;
			for(char indexNum :idcardNumber.toCharArray()){
				if(i >= 3 && i < idcardNumber.length()-4){
					numberSb.append("*");
				} else {
					numberSb.append(indexNum);
				}
				i++;
			}
		}

		return numberSb.toString();
	}

	/**
	 * 获取用户姓名和证件号信息
	 * @return
     */
	public String obtainIDCardNameAndNo(){
		// With both name and number present the result is "name / masked". A number shorter than
		// 10 characters masks to empty, giving "name / ". With only the number present the result
		// is the masked number, which may be empty.
		if(StringUtils.isNotEmpty(idcardName) && StringUtils.isNotEmpty(idcardNumber)){
			return idcardName+ " / "+ fetchICCardNumber();
		} else if(StringUtils.isNotEmpty(idcardName)){
			return idcardName;
		} else if(StringUtils.isNotEmpty(idcardNumber)){
			return fetchICCardNumber();
		}
		return "";
	}


	/**
	 * 将idcard的信息转化到VO中
	 *
	 * @param idcardNumber
	 * @param info
	 * @return
	 */
	public static IdentityCardInfoVO transferInfo2VO(String idcardNumber, IDCardExtraInfo info) {
		// Returns null when the number is empty or info is null. Otherwise it fills only the name,
		// the number and the two image URLs, and id, wid and the flags keep their defaults.
		if (StringUtils.isEmpty(idcardNumber) || info == null) {
			return null;
		}

		IdentityCardInfoVO infoVO = new IdentityCardInfoVO();
		infoVO.idcardName = info.userName;
		infoVO.idcardNumber = idcardNumber;
		infoVO.idcardFrontUrl = info.frontImg;
		infoVO.idcardBackUrl = info.behindImg;
		return infoVO;
	}

	/**
	 * Unlike the other factory, this one also copies the card id. The wid and the flags are still
	 * left at their defaults.
	 */
	public static IdentityCardInfoVO transferInfo2VO(IdentityCardInfo info) {
		if(info == null) {
			return null;
		}
		IdentityCardInfoVO infoVO = new IdentityCardInfoVO();
		infoVO.id = info.idCardId;
		infoVO.idcardName = info.idCardName;
		infoVO.idcardNumber = info.idCardNo;
		infoVO.idcardFrontUrl = info.idCardFrontUrl;
		infoVO.idcardBackUrl = info.idCardBackUrl;
		return infoVO;
	}

	/**
	 * Copies id, name, number and both URLs; wid, isSelected, isDefault and authenticated are not
	 * carried over.
	 */
	public IdentityCardInfo convert2IdentityCardInfo() {
		IdentityCardInfo info = new IdentityCardInfo();
		info.idCardId = this.id;
		info.idCardName = this.idcardName;
		info.idCardNo = this.idcardNumber;
		info.idCardFrontUrl = this.idcardFrontUrl;
		info.idCardBackUrl = this.idcardBackUrl;
		return info;
	}
}
