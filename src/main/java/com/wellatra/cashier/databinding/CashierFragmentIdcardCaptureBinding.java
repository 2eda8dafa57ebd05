/*
 * Binds the cashier_fragment_idcard_capture layout to a holder that exposes its ConstraintLayout
 * root, a FocusCameraView and five ImageViews. Callers reach bind either directly with an existing
 * tree or through inflate. inflate inflates without attaching, optionally adds the root to the
 * parent, and then binds. The holder is constructed only after all six child lookups have returned
 * non-null views.
 */
package com.wellatra.cashier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wellatra.cashier.R;
import com.wellatra.cashier.customer.widget.camera.FocusCameraView;

public final class CashierFragmentIdcardCaptureBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FocusCameraView focusView;

  @NonNull
  public final ImageView ivCaptureArea;

  @NonNull
  public final ImageView ivCaptureBack;

  @NonNull
  public final ImageView ivCaptureFront;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTake;

  public CashierFragmentIdcardCaptureBinding(@NonNull ConstraintLayout rootView,
      @NonNull FocusCameraView focusView, @NonNull ImageView ivCaptureArea,
      @NonNull ImageView ivCaptureBack, @NonNull ImageView ivCaptureFront,
      @NonNull ImageView ivClose, @NonNull ImageView ivTake) {
    this.rootView = rootView;
    this.focusView = focusView;
    this.ivCaptureArea = ivCaptureArea;
    this.ivCaptureBack = ivCaptureBack;
    this.ivCaptureFront = ivCaptureFront;
    this.ivClose = ivClose;
    this.ivTake = ivTake;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CashierFragmentIdcardCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root, because the parent is null and attachToParent is false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashierFragmentIdcardCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cashier_fragment_idcard_capture, parent, false);
    // Attaching through addView after inflation, rather than through the inflater, means a null
    // parent with attachToParent true reaches addView and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashierFragmentIdcardCaptureBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // Lookups go focus_view, iv_capture_area, iv_capture_back, iv_capture_front, iv_close,
    // iv_take. Because the block breaks at the first null, only one missing view is ever reported,
    // even if several are absent.
    missingId: {
      id = R.id.focus_view;
      FocusCameraView focusView = rootView.findViewById(id);
      if (focusView == null) {
        break missingId;
      }

      id = R.id.iv_capture_area;
      ImageView ivCaptureArea = rootView.findViewById(id);
      if (ivCaptureArea == null) {
        break missingId;
      }

      id = R.id.iv_capture_back;
      ImageView ivCaptureBack = rootView.findViewById(id);
      if (ivCaptureBack == null) {
        break missingId;
      }

      id = R.id.iv_capture_front;
      ImageView ivCaptureFront = rootView.findViewById(id);
      if (ivCaptureFront == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_take;
      ImageView ivTake = rootView.findViewById(id);
      if (ivTake == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout for this cast to succeed.
      return new CashierFragmentIdcardCaptureBinding((ConstraintLayout) rootView, focusView,
          ivCaptureArea, ivCaptureBack, ivCaptureFront, ivClose, ivTake);
    }
    // Reached only through a break, so id always names a view that findViewById could not find
    // under rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
