/*
 * Wraps the title row of a repeated group: an inner container, the title text and a remove icon.
 * inflate builds the tree and passes it to bind. bind looks up the three children in order and
 * either returns a holder of final references or throws naming the first view it could not find.
 */
package com.wellatra.cashier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.wellatra.cashier.R;

/**
 * Views of cashier_lay_cus_open_member_activate_extra_title: the title of a repeated group, with its remove button.
 */
public final class CashierLayCusOpenMemberActivateExtraTitleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView removeIcon;

  public CashierLayCusOpenMemberActivateExtraTitleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull TextView titleText, @NonNull ImageView removeIcon) {
    this.rootView = rootView;
    this.container = container;
    this.titleText = titleText;
    this.removeIcon = removeIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CashierLayCusOpenMemberActivateExtraTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and parent layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashierLayCusOpenMemberActivateExtraTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false here and an explicit addView below give the same result as attaching during inflation,
    // but only when the caller asks; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.cashier_lay_cus_open_member_activate_extra_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashierLayCusOpenMemberActivateExtraTitleBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being looked up, which the error message after the block reuses.
    int id;
    // A break jumps past the return to the throw. For example, with container present but
    // title_text absent, the loop of checks ends at title_text and remove_icon is never looked up.
    missingId: {
      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.remove_icon;
      ImageView removeIcon = rootView.findViewById(id);
      if (removeIcon == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the top of the layout.
      return new CashierLayCusOpenMemberActivateExtraTitleBinding((LinearLayout) rootView, container, titleText, removeIcon);
    }
    // Resolves the missing ID to its resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
