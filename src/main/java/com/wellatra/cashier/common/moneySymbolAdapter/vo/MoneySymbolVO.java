/*
 * Holds the merchant's currency setting and supplies its sign and unit. When no setting was
 * received, each getter falls back to a fixed default.
 */
package com.wellatra.cashier.common.moneySymbolAdapter.vo;

import com.wellatra.base.vo.BaseVO;

/**
 * 收银设置
 */
public class MoneySymbolVO extends BaseVO {
	
	public static final String CURRENCY_SIGN_USA = "$";
	
	public CurrencySetting currencySetting;
	
	public CurrencySetting getCurrencySetting() {
		return currencySetting;
	}
	
	/**
	 * When a setting is present, its sign is returned as is, even if that sign is null.
	 */
	public String getCurrencySign() {
		if (currencySetting == null) {
			return "\u00a5";
		} else {
			return currencySetting.currencySign;
		}
	}
	
	/**
	 * Same rule as the sign: the default applies only when the whole setting object is absent.
	 */
	public String getCurrencyUnit() {
		if (currencySetting == null) {
			return "\u5143";
		} else {
			return currencySetting.currencyUnit;
		}
	}
	
	public void setCurrencySetting(CurrencySetting currencySetting) {
		this.currencySetting = currencySetting;
	}
	
	public static class CurrencySetting extends BaseVO {
		public String currencySign;
		public String currencyUnit;
	}
}
