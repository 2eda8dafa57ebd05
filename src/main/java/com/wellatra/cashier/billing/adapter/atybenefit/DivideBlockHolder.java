/*
 * Spacer row used for view type 4. It inflates the divider layout and overrides no binding, so the
 * row data it receives is not read here.
 */
package com.wellatra.cashier.billing.adapter.atybenefit;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.wellatra.base.adapter.BaseHolder;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.vo.atybenefit.ActivityBenefitFlatVO;

public class DivideBlockHolder extends BaseHolder<ActivityBenefitFlatVO> {
    public DivideBlockHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.cashier_item_activity_benefit_divide_block, parent, false));
    }
}
