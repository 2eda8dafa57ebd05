/*
 * Wraps one inflated extra-info row, giving direct access to its label, text input, value text and
 * image. Both inflate overloads hand the new root to bind, which resolves the four children in
 * order and fails fast on the first one absent. The holder always references all three value views
 * at once; nothing here shows or hides any of them.
 */
package com.wellatra.cashier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.wellatra.cashier.R;

/**
 * Views of cashier_lay_cus_open_member_activate_extra_info: one extra field (label, typed value, chosen value or image).
 */
public final class CashierLayCusOpenMemberActivateExtraInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final ImageView ivImage;

  public CashierLayCusOpenMemberActivateExtraInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLabel, @NonNull EditText etInput, @NonNull TextView tvValue, @NonNull ImageView ivImage) {
    this.rootView = rootView;
    this.tvLabel = tvLabel;
    this.etInput = etInput;
    this.tvValue = tvValue;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CashierLayCusOpenMemberActivateExtraInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, so the row is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashierLayCusOpenMemberActivateExtraInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the root only after inflation, and it requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.cashier_lay_cus_open_member_activate_extra_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashierLayCusOpenMemberActivateExtraInfoBinding bind(@NonNull View rootView) {
    // Set just before each lookup so the failure path after the block can name the view that was
    // not found.
    int id;
    // Each failed lookup breaks out with id still pointing at that view. For example, a row
    // lacking et_input and iv_image throws naming et_input, the first of the two that is checked.
    missingId: {
      id = R.id.tv_label;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.et_input;
      EditText etInput = rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = rootView.findViewById(id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      // All four children exist at this point; the root must be a LinearLayout or the cast throws.
      return new CashierLayCusOpenMemberActivateExtraInfoBinding((LinearLayout) rootView, tvLabel, etInput, tvValue, ivImage);
    }
    // The numeric ID becomes its full resource name only here, on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
