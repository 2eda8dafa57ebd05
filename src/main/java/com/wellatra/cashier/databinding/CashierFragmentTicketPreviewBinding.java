/*
 * Holds the ticket preview layout's LinearLayout root, a CashierRadioGroup and a preview
 * ImageView. inflate creates the layout and hands it to bind. bind finds the two children by ID
 * and throws with the resource name of the first one it cannot find.
 */
package com.wellatra.cashier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wellatra.cashier.R;
import com.wellatra.cashier.widget.CashierRadioGroup;

public final class CashierFragmentTicketPreviewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Looked up by the crg_title ID even though the field is called radioGroup.
     */
    @NonNull
    public final CashierRadioGroup radioGroup;

    @NonNull
    public final ImageView ivPreview;

    /**
     * Same object as rootView, produced by casting the root.
     */
    @NonNull
    public final LinearLayout rootLayout;

    public CashierFragmentTicketPreviewBinding(@NonNull LinearLayout rootView,
            @NonNull CashierRadioGroup radioGroup, @NonNull ImageView ivPreview,
            @NonNull LinearLayout rootLayout) {
        this.rootView = rootView;
        this.radioGroup = radioGroup;
        this.ivPreview = ivPreview;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CashierFragmentTicketPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CashierFragmentTicketPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded to the inflater; the parent only provides layout
        // parameters and the explicit addView does the attaching, so bind always gets the inflated
        // root.
        View root = inflater.inflate(R.layout.cashier_fragment_ticket_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CashierFragmentTicketPreviewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.crg_title;
            CashierRadioGroup radioGroup = rootView.findViewById(id);
            if (radioGroup == null) {
                break missingId;
            }

            id = R.id.iv_preview;
            ImageView ivPreview = rootView.findViewById(id);
            if (ivPreview == null) {
                break missingId;
            }

            // The root cast runs only after both children are found, so an absent child is
            // reported before a wrong root type.
            LinearLayout rootLayout = (LinearLayout) rootView;

            return new CashierFragmentTicketPreviewBinding((LinearLayout) rootView, radioGroup,
                    ivPreview, rootLayout);
        }
        // Example: with crg_title present but iv_preview not found, the message names iv_preview's
        // resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
