/*
 * Holds typed references to the views of the member activation layout, with each view checked once
 * when the binding is created. inflate builds the layout and passes its root to bind. bind looks
 * up seven child views by id in a fixed order and throws on the first one absent, so every field
 * of a built instance refers to a real view. The root must itself be a NestedScrollView, which
 * getRoot returns.
 */
package com.wellatra.cashier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.wellatra.cashier.R;

public final class CashierFragmentCusOpenMemberActivateBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView scrollRoot;

    @NonNull
    public final TextView cancelButton;

    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final TextView consumeAmountText;

    @NonNull
    public final TextView consumeWayText;

    @NonNull
    public final RecyclerView extraInfoList;

    @NonNull
    public final ImageView qrCodeImage;

    @NonNull
    public final TextView phoneNumberText;

    /**
     * The arguments follow the order in which bind looks the views up, which differs from the
     * order of the field declarations.
     */
    public CashierFragmentCusOpenMemberActivateBinding(@NonNull NestedScrollView scrollRoot,
            @NonNull ImageView qrCodeImage, @NonNull RecyclerView extraInfoList,
            @NonNull TextView cancelButton, @NonNull TextView confirmButton,
            @NonNull TextView consumeAmountText, @NonNull TextView consumeWayText,
            @NonNull TextView phoneNumberText) {
        this.scrollRoot = scrollRoot;
        this.qrCodeImage = qrCodeImage;
        this.extraInfoList = extraInfoList;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.consumeAmountText = consumeAmountText;
        this.consumeWayText = consumeWayText;
        this.phoneNumberText = phoneNumberText;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return scrollRoot;
    }

    @NonNull
    public static CashierFragmentCusOpenMemberActivateBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout parameters are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CashierFragmentCusOpenMemberActivateBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and then calling addView still resolves the root's
        // layout parameters against parent, yet keeps the inflated root as the value handed to
        // bind. parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.cashier_fragment_cus_open_member_activate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CashierFragmentCusOpenMemberActivateBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so when a check breaks out of the
        // labelled block it still names the missing view.
        int id;
        missingId: {
            id = R.id.iv_qr_code;
            ImageView qrCodeImage = rootView.findViewById(id);
            if (qrCodeImage == null) {
                break missingId;
            }

            id = R.id.rv_extra_info;
            RecyclerView extraInfoList = rootView.findViewById(id);
            if (extraInfoList == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView cancelButton = rootView.findViewById(id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView confirmButton = rootView.findViewById(id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.tv_consume_amount;
            TextView consumeAmountText = rootView.findViewById(id);
            if (consumeAmountText == null) {
                break missingId;
            }

            id = R.id.tv_consume_way;
            TextView consumeWayText = rootView.findViewById(id);
            if (consumeWayText == null) {
                break missingId;
            }

            id = R.id.tv_phone_number;
            TextView phoneNumberText = rootView.findViewById(id);
            if (phoneNumberText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a NestedScrollView.
            return new CashierFragmentCusOpenMemberActivateBinding((NestedScrollView) rootView,
                    qrCodeImage, extraInfoList, cancelButton, confirmButton, consumeAmountText,
                    consumeWayText, phoneNumberText);
        }
        // getResourceName turns the numeric id into its resource name, so the message names the
        // view that is absent, such as tv_cancel.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
