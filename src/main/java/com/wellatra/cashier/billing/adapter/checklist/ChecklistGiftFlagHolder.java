/*
 * Holder for the marker row that opens the gift section. It only inflates its layout and overrides
 * no binding.
 */
package com.wellatra.cashier.billing.adapter.checklist;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.wellatra.base.adapter.BaseHolder;
import com.wellatra.cashier.R;

public class ChecklistGiftFlagHolder extends BaseHolder {
    public ChecklistGiftFlagHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.cashier_item_checklist_gift_flag, parent, false));
    }
}
