/*
 * Builds every confirm dialog from one layout in showTextDialog. The other static methods only
 * fill in defaults, such as no title, the standard sure and cancel strings, the default width and
 * no listeners. All of them return the same content view, so a caller such as
 * showRefundTransferDialog can reach more views in it after the dialog is shown.
 */
package com.wellatra.cashier.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.wellatra.cashier.R;
import com.wellatra.common.utils.DisplayUtils;

import java.util.List;

/**
 * The cashier's confirm dialogs: an optional title, a message, a sure button and an optional
 * cancel button (hidden when its text is empty). Sure closes the dialog and then runs the sure
 * listener; cancel closes it and runs the cancel listener. All forms go through showTextDialog.
 */
public class CashierDialogUtil {

    /**
     * Called from the sure click after the dialog has been dismissed.
     */
    public interface OnDialogSureClickListener {
        void onSure();
    }

    /**
     * Used only when widthDp is null; the wrappers that take an int always pass their own width.
     */
    public static final int DEFAULT_WIDTH_DP = 380;

    /**
     * @param widthDp dialog width in dp; null keeps DEFAULT_WIDTH_DP
     * @return the dialog's content view (tvTitle, tvNotice, tvSure, tvCancel, spChannel)
     */
    public static View showTextDialog(Activity activity, String title, CharSequence content, String sureText,
                                      String cancelText, final OnDialogSureClickListener sureListener,
                                      final DialogInterface.OnCancelListener cancelListener,
                                      DialogInterface.OnDismissListener dismissListener, Integer widthDp) {
        final Dialog dialog = new Dialog(activity);
        // Must come before setContentView, since a window feature cannot be requested once content
        // is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View contentView = View.inflate(activity, R.layout.cashier_dialog_common_tips, null);
        dialog.setContentView(contentView);

        TextView titleView = contentView.findViewById(R.id.tvTitle);
        titleView.setText(title);
        // An empty or null title hides the title row instead of leaving a blank line.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) contentView.findViewById(R.id.tvNotice)).setText(content);

        TextView sureView = contentView.findViewById(R.id.tvSure);
        // An empty or null sureText falls back to cashier_dialog_sure, so the sure button always
        // has a label.
        sureView.setText(TextUtils.isEmpty(sureText) ? activity.getString(R.string.cashier_dialog_sure) : sureText);
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A sure click dismisses and so fires dismissListener, but never cancelListener.
                dialog.dismiss();
                if (sureListener != null) {
                    sureListener.onSure();
                }
            }
        });
        TextView cancelView = contentView.findViewById(R.id.tvCancel);
        cancelView.setText(cancelText);
        cancelView.setVisibility(TextUtils.isEmpty(cancelText) ? View.GONE : View.VISIBLE);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses cancel rather than dismiss so that cancelListener runs, followed by
                // dismissListener; the back key cancels the same way.
                dialog.cancel();
            }
        });
        // Either listener may be null, and then closing the dialog only closes it.
        dialog.setOnCancelListener(cancelListener);
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
        if (dialog.getWindow() != null) {
            // Set after show, once the window exists; the height wraps the content. Example:
            // widthDp null gives DEFAULT_WIDTH_DP, 380 dp, which DisplayUtils.dp2px turns into
            // pixels for the screen density.
            dialog.getWindow().setLayout(DisplayUtils.dp2px(activity, widthDp == null ? DEFAULT_WIDTH_DP : widthDp),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return contentView;
    }

    public static View showDialog(Activity activity, String content, String sureText, String cancelText,
                                  OnDialogSureClickListener sureListener, DialogInterface.OnCancelListener cancelListener,
                                  DialogInterface.OnDismissListener dismissListener, int widthDp) {
        // widthDp is boxed here and is never null, so this form never falls back to
        // DEFAULT_WIDTH_DP.
        return showTextDialog(activity, null, content, sureText, cancelText, sureListener, cancelListener, dismissListener, widthDp);
    }

    public static View showConfirmDialog(Activity activity, String title, CharSequence content, String sureText,
                                         String cancelText, OnDialogSureClickListener sureListener, int widthDp) {
        // Same call as showTextDialogSimple; neither sets a cancel or a dismiss listener.
        return showTextDialog(activity, title, content, sureText, cancelText, sureListener, null, null, widthDp);
    }

    public static View showTextDialogSimple(Activity activity, String title, CharSequence content, String sureText,
                                            String cancelText, OnDialogSureClickListener sureListener, int widthDp) {
        return showTextDialog(activity, title, content, sureText, cancelText, sureListener, null, null, widthDp);
    }

    public static View showSureDialog(Activity activity, String content, OnDialogSureClickListener sureListener) {
        // Both buttons keep their default strings, and the width is DEFAULT_WIDTH_DP.
        return showTextDialog(activity, null, content, activity.getString(R.string.cashier_dialog_sure),
                activity.getString(R.string.cashier_dialog_cancel), sureListener, null, null, null);
    }

    public static View showSureDialogWithLabel(Activity activity, String content, String sureText,
                                               OnDialogSureClickListener sureListener, int widthDp) {
        // Only the sure label and the width are chosen; cancel keeps its default string.
        return showTextDialog(activity, null, content, sureText, activity.getString(R.string.cashier_dialog_cancel),
                sureListener, null, null, widthDp);
    }

    public static View showSureOnlyDialog(Activity activity, String content, OnDialogSureClickListener sureListener) {
        // A null cancelText hides the cancel button, so sure and the back key are the only ways to
        // close.
        return showTextDialog(activity, null, content, activity.getString(R.string.cashier_dialog_sure), null,
                sureListener, null, null, null);
    }

    /**
     * The confirm dialog with a choice of the channel (spinner) the refund goes through.
     */
    public static View showRefundTransferDialog(Activity activity, List<String> channelNames, String title,
                                                CharSequence content, OnDialogSureClickListener sureListener,
                                                AdapterView.OnItemSelectedListener itemSelectedListener) {
        View contentView = showTextDialog(activity, title, content, activity.getString(R.string.cashier_dialog_sure),
                activity.getString(R.string.cashier_dialog_cancel), sureListener, null, null, null);
        // Only this form makes spChannel visible; the other forms never touch it.
        Spinner spinner = contentView.findViewById(R.id.spChannel);
        spinner.setVisibility(View.VISIBLE);
        // The position handed to itemSelectedListener is an index into channelNames.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, channelNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Spinner reports its initial selection of position 0 after layout, so the listener can be
        // called before the user picks anything.
        spinner.setOnItemSelectedListener(itemSelectedListener);
        return contentView;
    }
}
