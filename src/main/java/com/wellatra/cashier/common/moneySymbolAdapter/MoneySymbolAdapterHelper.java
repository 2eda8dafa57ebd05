/*
 * A process-wide holder of the currency sign and unit. init loads a cached MoneySymbolVO through
 * SpObjectUtils, falls back to a default object, and then asks a presenter to fetch the current
 * value. When that value arrives it replaces the cached one and is stored again. The getters read
 * whatever value is current, so before init or before the fetch returns they give the cached or
 * default values.
 */
package com.wellatra.cashier.common.moneySymbolAdapter;

import com.wellatra.cashier.common.moneySymbolAdapter.contract.MoneySymbolAdapterContract;
import android.content.Context;

import com.wellatra.cashier.common.moneySymbolAdapter.presenter.MoneySymbolAdapterPresenter;
import com.wellatra.cashier.common.moneySymbolAdapter.vo.MoneySymbolVO;
import com.wellatra.common.utils.SpObjectUtils;

public class MoneySymbolAdapterHelper {

    public static MoneySymbolAdapterHelper instance;
    public MoneySymbolVO moneySymbolVO = new MoneySymbolVO();
    public Context context;
    public MoneySymbolAdapterPresenter presenter;

    /**
     * The instance is created lazily; the second null check inside the lock stops two threads from
     * both creating one.
     */
    public static MoneySymbolAdapterHelper getInstance() {
        if (instance == null) {
            synchronized (MoneySymbolAdapterHelper.class) {
                if (instance == null) {
                    instance = new MoneySymbolAdapterHelper();
                }
            }
        }
        return instance;
    }

    public String getCurrencySign() {
        return moneySymbolVO.getCurrencySign();
    }

    public String getCurrencyUnit() {
        return moneySymbolVO.getCurrencyUnit();
    }

    /**
     * A null context is ignored and keeps the earlier state; each further call creates a new
     * presenter and fetches again.
     */
    public void init(Context context) {
        if (context == null) return;
        this.context = context;
        moneySymbolVO = SpObjectUtils.getObject(context, MoneySymbolVO.class);
        if (moneySymbolVO == null) {
            moneySymbolVO = new MoneySymbolVO();
        }

        presenter = new MoneySymbolAdapterPresenter();
        // This anonymous view gives the presenter the stored context and receives the loaded
        // result.
        presenter.attachView(new MoneySymbolAdapterContract.View() {

            @Override
            public Context getContext2() {
                return MoneySymbolAdapterHelper.this.context;
            }

            @Override
            public void onMoneySymbolLoaded(MoneySymbolVO symbolVO) {
                super.onMoneySymbolLoaded(symbolVO);
                // The result replaces the in-memory value and is persisted, so the next init
                // starts from it.
                moneySymbolVO = symbolVO;
                SpObjectUtils.putObject(MoneySymbolAdapterHelper.this.context, moneySymbolVO);
            }
        });
        presenter.fetchMoneySymbol(null);
    }
}
