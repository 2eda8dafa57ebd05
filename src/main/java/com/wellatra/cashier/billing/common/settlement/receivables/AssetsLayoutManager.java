/*
 * Drives the points, balance and stored-value card tiles of the settlement header. Each tile has a
 * state number: 1 for none, 2 for available and 3 for used or selected, and both the views and the
 * amount getters read it. bindParameters takes an AssetsDataParameters and redraws all three tiles
 * from it. A tap on the points or balance tile flips that tile between 2 and 3, records which of
 * the two was tapped last, and reports 1 or 3 to the registered listener. getBalanceAmount and
 * getPointsCount combine those states, the last-tapped tile and the bound data into the amounts to
 * apply. createView must run before any method that touches binding.
 */
package com.wellatra.cashier.billing.common.settlement.receivables;

import android.content.Context;
import android.view.View;

import com.wellatra.base.activity.BaseActivity;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.common.CashierLayoutManager;
import com.wellatra.cashier.billing.dialog.StoredValueCardDlgFragment;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.cashier.databinding.CashierFragmentSettlementHeaderBinding;
import com.wellatra.common.utils.BigDecimalUtils;
import com.wellatra.common.utils.ObjectUtils;

import java.math.BigDecimal;

/**
 * 积分、余额、储值卡 更新布局
 */
public class AssetsLayoutManager extends CashierLayoutManager<String> {
    /**
     * Last data passed to bindParameters; it stays null until then, and while it is null both
     * amount getters return null.
     */
    private AssetsDataParameters dataParameters;
    /**
     * Cached display texts. The none-state setters reuse them, so a tile switched to none still
     * shows the total from the previous bind, or "0" before any bind.
     */
    private String pointsTotalText = "0";
    private String pointsUsedCountText = "0";
    private String pointsUsedAmountText = "0";
    private String balanceTotalText = "0";
    private String balanceUsedText = "0";
    private String storedValueCardName;
    private String storedValueCountText = "0";
    private CashierFragmentSettlementHeaderBinding binding;
    // 积分状态管理，1：无积分，2：可使用积分，3：已使用积分
    private int pointsState = 1;
    // 余额状态管理，1：无余额，2：可使用余额，3：已使用余额
    private int balanceState = 1;
    // 储值卡状态，1：无储值卡，2：用户可选择，3：用户已选择
    private int storedValueState = 1;

    /**
     * Receives 1 for a points tap and 3 for a balance tap; while it is unset, taps still change
     * state but report nothing.
     */
    private OnAssetsItemClickedListener itemClickListener2;
    // 首次读取时为true，读取后置为false
    private boolean showFlag = true;

    private String currencySymbol;
    // true表示点击了积分，false：表示点击了余额
    private boolean pointsModeSelected;

    /**
     * When false, all three tile taps are ignored; it is set through setEnabledState.
     */
    private boolean enabled = true;

    // 首次调用toggleSelection时不切换状态
    private boolean firstUpdate = true;


    public AssetsLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void createView() {
        // Binds to a header that layoutView must already contain as cl_settlement_top, because
        // nothing here inflates a layout.
        currencySymbol = MoneySymbolAdapterHelper.getInstance().getCurrencyUnit();
        binding = CashierFragmentSettlementHeaderBinding.bind(layoutView.findViewById(R.id.cl_settlement_top));
        setClickListeners();
    }

    private void setClickListeners() {
        binding.clPointInfo.setOnClickListener(v -> {
            // A tile in state 1 ignores taps, and so does any tile while the manager is disabled.
            // Only the state number changes here; the tile's text and colours stay as they are
            // until the next bind or setter call. Example: a tap in state 2 gives state 3 and
            // reports 1, and a second tap returns to 2 and reports 1 again.
            if (pointsState != 1 && enabled) {
                // 可以使用积分
                pointsModeSelected = true;
                togglePointsState();
                if (itemClickListener2 != null) {
                    itemClickListener2.onItemClicked(1);
                }
            }
        });
        binding.clBalanceInfo.setOnClickListener(v -> {
            if (balanceState != 1 && enabled) {
                pointsModeSelected = false;
                toggleBalanceState();
                if (itemClickListener2 != null) {
                    itemClickListener2.onItemClicked(3);
                }
            }
        });
        binding.clStoredValueCard.setOnClickListener(v -> {
            // The card list opens in both state 2 and state 3, so a chosen card can be changed;
            // the cast requires context to be a BaseActivity.
            if (storedValueState != 1 && enabled) {
                // 拉起可使用储值卡列表
                StoredValueCardDlgFragment.showFragment((BaseActivity) context);
            }
        });
    }

    /**
     * Flips 3 to 2 and any other value, including 1, to 3, which is why the click handler checks
     * for state 1 first.
     */
    private void togglePointsState() {
        if (pointsState == 3) {
            pointsState = 2;
        } else {
            pointsState = 3;
        }
    }

    private void toggleBalanceState() {
        if (balanceState == 3) {
            balanceState = 2;
        } else {
            balanceState = 3;
        }
    }

    /**
     * Sets state 2 without redrawing the balance tile, so the view keeps whatever it last showed.
     */
    public void resetBalanceState() {
        balanceState = 2;
    }

    /**
     * A null argument is ignored and the previous data and states remain. The three updates are
     * independent of each other, and each one ends by setting its own tile's state.
     */
    public void bindParameters(AssetsDataParameters data) {
        if (data == null) {
            return;
        }
        dataParameters = data;
        updatePoints();
        updateBalance();
        updateStoredValue();
    }

    private void updateStoredValue() {
        // When card info is enabled, storedValueCardCount must be non-null, because its text is
        // taken with toString.
        if (!dataParameters.storedValueEnabled) {
            // 没储值卡
            setStoredValueNone();
        } else {
            // 有储值卡信息
            storedValueCountText = dataParameters.storedValueCardCount.toString();
            // A selected ID that ObjectUtils.validOrNull maps to null counts as no card chosen.
            if (ObjectUtils.validOrNull(dataParameters.storedValueSelectedId) == null) {
                // 用户没选择储值卡
                setStoredValueUnselected();
            } else {
                // 用户已选择储值卡
                storedValueCardName = dataParameters.storedValueCardName;
                setStoredValueSelected();
            }
        }
    }

    private void updateBalance() {
        // When balance is enabled, balanceTotal must be non-null. A null used amount is shown as
        // "0". The tile reaches state 3 only when BigDecimalUtils.isPositive accepts
        // balanceUsedAmount; otherwise it goes to state 2.
        if (!dataParameters.balanceEnabled) {
            // 没余额
            setBalanceNone();
        } else {
            // 有余额信息
            balanceTotalText = dataParameters.balanceTotal.toString();
            balanceUsedText = dataParameters.balanceUsedAmount == null ? "0" : dataParameters.balanceUsedAmount.toString();
            if (BigDecimalUtils.isPositive(dataParameters.balanceUsedAmount)) {
                // 已抵扣余额
                setBalanceUsed();
            } else {
                // 没使用余额
                setBalanceUsedZero();
            }
        }

    }


    private void updatePoints() {
        // pointsTotal must be non-null when points are enabled. Example: pointsUsedCount 200 with
        // pointsUsedAmount 2.00 gives state 3, and the used-points string is filled with "200",
        // "2.00" and the currency symbol. A null or 0 count gives state 2.
        if (!dataParameters.pointsEnabled) {
            // 没积分
            setPointsNone();
        } else {
            // 有积分信息
            pointsTotalText = dataParameters.pointsTotal.toString();
            pointsUsedCountText = dataParameters.pointsUsedCount == null ? "0" : dataParameters.pointsUsedCount.toString();
            pointsUsedAmountText = dataParameters.pointsUsedAmount == null ? "0" : dataParameters.pointsUsedAmount.toString();
            if (dataParameters.pointsUsedCount != null && dataParameters.pointsUsedCount > 0) {
                // 已使用积分
                setPointsUsed();
            } else {
                // 没使用积分
                setPointsUnused();
            }
        }
    }

    /**
     * Calls the getString overload that matches the argument count, for up to three arguments;
     * four or more arguments return null.
     */
    private String formatString(int strId, String... args) {
        if (args == null || args.length == 0) {
            return context.getResources().getString(strId);
        } else if (1 == args.length) {
            return context.getResources().getString(strId, args[0]);
        } else if (2 == args.length) {
            return context.getResources().getString(strId, args[0], args[1]);
        } else if (3 == args.length) {
            return context.getResources().getString(strId, args[0], args[1], args[2]);
        } else {
            return null;
        }
    }

    /**
     * Greys the text, hides the marker triangle and uses the plain border, while the total line
     * still shows the cached pointsTotalText.
     */
    private void setPointsNone() {
        binding.tvPointText.setTextColor(context.getResources().getColor(R.color.color_8a8a8f));
        binding.tvPointUsed.setTextColor(context.getResources().getColor(R.color.color_8a8a8f));
        binding.tvPointTotal.setText(formatString(R.string.cashier_customer_point_total, pointsTotalText));
        binding.tvPointUsed.setText(formatString(R.string.cashier_customer_point_non));
        pointsState = 1;
        binding.ivIconTrianglePoint.setVisibility(View.INVISIBLE);
        binding.clPointInfo.setBackgroundResource(R.drawable.cashier_bg_border_e3e2e7_corner_2);
    }

    private void refreshPointsTotal() {
        binding.tvPointText.setTextColor(context.getResources().getColor(R.color.color_191919));
        binding.tvPointTotal.setText(formatString(R.string.cashier_customer_point_total, pointsTotalText));
    }

    private void setPointsUnused() {
        refreshPointsTotal();
        // 可用积分文本
        binding.tvPointUsed.setTextColor(context.getResources().getColor(R.color.color_191919));
        binding.tvPointUsed.setText(formatString(R.string.cashier_customer_point_used_zero));
        pointsState = 2;
        binding.ivIconTrianglePoint.setVisibility(View.INVISIBLE);
        binding.clPointInfo.setBackgroundResource(R.drawable.cashier_bg_border_e3e2e7_corner_2);
    }

    /**
     * Blue text, a visible triangle and the filled blue background mark the used state; the
     * balance and card tiles follow the same pattern.
     */
    private void setPointsUsed() {
        refreshPointsTotal();
        // 可用积分文本
        binding.tvPointUsed.setTextColor(context.getResources().getColor(R.color.color_2589ff));
        binding.tvPointUsed.setText(formatString(R.string.cashier_customer_point_used, pointsUsedCountText, pointsUsedAmountText, currencySymbol));
        pointsState = 3;
        binding.ivIconTrianglePoint.setVisibility(View.VISIBLE);
        binding.clPointInfo.setBackgroundResource(R.drawable.cashier_bg_solid_e9f3ff_stroke_2589ff_corner_2);
    }


    private void setBalanceNone() {
        binding.tvBalanceText.setTextColor(context.getResources().getColor(R.color.color_8a8a8f));
        binding.tvBalanceUsed.setTextColor(context.getResources().getColor(R.color.color_8a8a8f));
        // Reuses the shift-details cash string, filled with the balance total and the currency
        // symbol.
        binding.tvBalanceTotal.setText(formatString(R.string.cashier_shift_details_cash, balanceTotalText, currencySymbol));
        binding.tvBalanceUsed.setText(formatString(R.string.cashier_customer_balance_non));
        balanceState = 1;
        binding.ivIconTriangleBalance.setVisibility(View.INVISIBLE);
        binding.clBalanceInfo.setBackgroundResource(R.drawable.cashier_bg_border_e3e2e7_corner_2);
    }

    private void refreshBalanceTotal() {
        binding.tvBalanceText.setTextColor(context.getResources().getColor(R.color.color_191919));
        binding.tvBalanceTotal.setText(formatString(R.string.cashier_shift_details_cash, balanceTotalText, currencySymbol));
    }

    private void setBalanceUsedZero() {
        refreshBalanceTotal();
        binding.tvBalanceUsed.setTextColor(context.getResources().getColor(R.color.color_191919));
        binding.tvBalanceUsed.setText(formatString(R.string.cashier_customer_balance_used_zero, currencySymbol));
        balanceState = 2;
        binding.ivIconTriangleBalance.setVisibility(View.INVISIBLE);
        binding.clBalanceInfo.setBackgroundResource(R.drawable.cashier_bg_border_e3e2e7_corner_2);
    }

    private void setBalanceUsed() {
        refreshBalanceTotal();
        binding.tvBalanceUsed.setTextColor(context.getResources().getColor(R.color.color_2589ff));
        binding.tvBalanceUsed.setText(formatString(R.string.cashier_customer_balance_used, balanceUsedText, currencySymbol));
        balanceState = 3;
        binding.ivIconTriangleBalance.setVisibility(View.VISIBLE);
        binding.clBalanceInfo.setBackgroundResource(R.drawable.cashier_bg_solid_e9f3ff_stroke_2589ff_corner_2);
    }


    /**
     * Also hides the right arrow, which refreshStoredValueCount shows again.
     */
    private void setStoredValueNone() {
        binding.tvStoredValueCardText.setTextColor(context.getResources().getColor(R.color.color_8a8a8f));
        binding.tvStoredValueCardUsed.setTextColor(context.getResources().getColor(R.color.color_8a8a8f));
        binding.tvStoredValueCardTotal.setText(formatString(R.string.cashier_stored_value_card_count, storedValueCountText));
        binding.tvStoredValueCardUsed.setText(formatString(R.string.cashier_stored_value_card_non));
        binding.ivArrowRigh.setVisibility(View.INVISIBLE);
        storedValueState = 1;
        binding.ivIconTriangleStoredCard.setVisibility(View.INVISIBLE);
        binding.clStoredValueCard.setBackgroundResource(R.drawable.cashier_bg_border_e3e2e7_corner_2);
    }


    private void refreshStoredValueCount() {
        binding.tvStoredValueCardText.setTextColor(context.getResources().getColor(R.color.color_191919));
        binding.tvStoredValueCardTotal.setText(formatString(R.string.cashier_stored_value_card_count, storedValueCountText));
        binding.ivArrowRigh.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a grey prompt with the small arrow; state 2 keeps the tile tappable.
     */
    private void setStoredValueUnselected() {
        refreshStoredValueCount();
        binding.tvStoredValueCardUsed.setTextColor(context.getResources().getColor(R.color.color_8a8a8f));
        binding.tvStoredValueCardUsed.setText(formatString(R.string.cashier_stored_value_card_to_select));
        binding.ivArrowRigh.setImageResource(R.drawable.cashier_ic_arrow_right_small);
        storedValueState = 2;
        binding.ivIconTriangleStoredCard.setVisibility(View.INVISIBLE);
        binding.clStoredValueCard.setBackgroundResource(R.drawable.cashier_bg_border_e3e2e7_corner_2);
    }


    private void setStoredValueSelected() {
        refreshStoredValueCount();
        binding.tvStoredValueCardUsed.setTextColor(context.getResources().getColor(R.color.color_2589ff));
        // Reads the name directly from dataParameters rather than from the cached
        // storedValueCardName, so dataParameters must already be set.
        binding.tvStoredValueCardUsed.setText(dataParameters.storedValueCardName);
        binding.ivArrowRigh.setImageResource(R.drawable.cashier_ic_arrow_right_blue);
        storedValueState = 3;
        binding.ivIconTriangleStoredCard.setVisibility(View.VISIBLE);
        binding.clStoredValueCard.setBackgroundResource(R.drawable.cashier_bg_solid_e9f3ff_stroke_2589ff_corner_2);
    }

    /**
     * 获取余额抵扣金额
     */
    public BigDecimal getBalanceAmount() {
        // Returns null unless the balance tile is in state 3. If points was tapped last and points
        // is also used, the amount already applied (balanceUsedAmount) is kept; every other used
        // case requests the full balanceDeductible. Example: with used 30 and deductible 50, a
        // last tap on points while points is used gives 30, and a last tap on balance gives 50.
        if (dataParameters == null) {
            return null;
        }
        BigDecimal amount = null;
        if (3 == balanceState) {
            if (pointsModeSelected) {
                if (pointsState == 3) {
                    amount = dataParameters.balanceUsedAmount;
                } else {
                    amount = dataParameters.balanceDeductible;
                }
            } else {
                amount = dataParameters.balanceDeductible;
            }
        }
        return amount;
    }

    /**
     * Mirrors getBalanceAmount and returns null unless points is in state 3. It returns
     * pointsUsedCount only when balance was tapped last and balance is also used; otherwise it
     * returns pointsAvailableCount.
     */
    public Integer getPointsCount() {
        if (dataParameters == null) {
            return null;
        }
        Integer count = null;
        if (3 == pointsState) {
            if (pointsModeSelected) {
                count = dataParameters.pointsAvailableCount;
            } else {
                if (balanceState == 3) {
                    count = dataParameters.pointsUsedCount;
                } else {
                    count = dataParameters.pointsAvailableCount;
                }
            }
        }
        return count;
    }

    /**
     * 隐藏资产布局
     */
    public void hide() {
        // Hides the whole header; nothing in this class makes it visible again.
        binding.getRoot().setVisibility(View.GONE);
    }

    public void setEnabledState(boolean enabled) {
        this.enabled = enabled;
        // Fades the header to half opacity while taps are ignored; the tile states are left
        // unchanged.
        binding.getRoot().setAlpha(enabled ? 1F : 0.5F);
    }

    /**
     * Redraws from the cached texts only, without reading dataParameters. true shows points and
     * balance as available and the card tile as awaiting a choice (states 2); false shows all
     * three tiles as none (states 1).
     */
    public void updateSelectionState(boolean lastCheckedState) {
        if (lastCheckedState) {
            setPointsAndBalanceUnused();
            setStoredValueUnselected();
        } else {
            setPointsNone();
            setBalanceNone();
            setStoredValueNone();
        }
    }

    /**
     * The first call only clears firstUpdate. Each later call flips the state of the tile tapped
     * last, or the balance tile if nothing has been tapped, without redrawing it. Calling it right
     * after a tap therefore reverses that tap's state change.
     */
    public void toggleSelection() {
        if (firstUpdate) {
            firstUpdate = false;
            return;
        }
        if (pointsModeSelected) {
            togglePointsState();
        } else {
            toggleBalanceState();
        }
    }

    /**
     * Returns true on the first call and false on every later call.
     */
    public Boolean consumeShowFlag() {
        Boolean getFlag = new Boolean(showFlag);
        showFlag = false;
        return getFlag;
    }

    /**
     * Redraws both tiles as available and sets both states to 2, regardless of the used amounts
     * that were bound.
     */
    public void setPointsAndBalanceUnused() {
        setPointsUnused();
        setBalanceUsedZero();
    }

    public void setAssetsItemClickListener(OnAssetsItemClickedListener listener) {
        this.itemClickListener2 = listener;
    }

    /**
     * 资产点击回调接口
     */
    public interface OnAssetsItemClickedListener {
        void onItemClicked(int selected);
    }

}
