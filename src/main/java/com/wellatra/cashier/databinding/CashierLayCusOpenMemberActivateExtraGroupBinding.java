/*
 * Keeps typed references to the four child views of one extra-field group, plus its root, so
 * callers can reach them without repeated lookups. Both inflate overloads end in bind, which
 * checks each required child in a fixed order. bind then either builds the holder or throws naming
 * the first missing view. The fields are final, so one instance always points at the same inflated
 * tree.
 */
package com.wellatra.cashier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.wellatra.cashier.R;

/**
 * Views of cashier_lay_cus_open_member_activate_extra_group: one group of extra fields on the activation page.
 */
public final class CashierLayCusOpenMemberActivateExtraGroupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final RecyclerView fieldRecyclerView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView addGroupButton;

  public CashierLayCusOpenMemberActivateExtraGroupBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout containerLayout, @NonNull RecyclerView fieldRecyclerView, @NonNull View dividerView, @NonNull TextView addGroupButton) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.fieldRecyclerView = fieldRecyclerView;
    this.dividerView = dividerView;
    this.addGroupButton = addGroupButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CashierLayCusOpenMemberActivateExtraGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets default layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashierLayCusOpenMemberActivateExtraGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards keeps the parent's layout params and leaves
    // attaching to the caller; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.cashier_lay_cus_open_member_activate_extra_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashierLayCusOpenMemberActivateExtraGroupBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so the code after the block knows which
    // view was missing.
    int id;
    // Breaking out of this labelled block skips the constructor and falls through to the error
    // path. Lookups stop at the first null, so a layout missing both container_layout and
    // add_group_button reports only container_layout.
    missingId: {
      id = R.id.container_layout;
      LinearLayout containerLayout = rootView.findViewById(id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.field_recycler_view;
      RecyclerView fieldRecyclerView = rootView.findViewById(id);
      if (fieldRecyclerView == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.add_group_button;
      TextView addGroupButton = rootView.findViewById(id);
      if (addGroupButton == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast requires the root to be a
      // LinearLayout.
      return new CashierLayCusOpenMemberActivateExtraGroupBinding((LinearLayout) rootView, containerLayout, fieldRecyclerView, dividerView, addGroupButton);
    }
    // getResourceName turns the numeric ID into its full resource name for the message; it runs
    // only on failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
