/*
 * Keeps cancelable and message settings for a NetProgressDialog that is built on the first show,
 * copying them in at creation and forwarding later changes. The context must be a
 * FragmentActivity, because show and dismiss cast it to check whether it is finishing and do
 * nothing if it is.
 */
package com.wellatra.base.mvp;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.wellatra.base.R;

public class NetProgressDialogHelper {

    public NetProgressDialog progressDialog;

    /**
     * Defaults to true until setCancelable changes it.
     */
    public boolean cancelable = true;
    public String message;
    public Context context;

    public NetProgressDialogHelper(Context context) {
        this.context = context;
    }

    public static NetProgressDialogHelper create(Context context) {
        return new NetProgressDialogHelper(context);
    }

    public String getMessage() {
        return message;
    }

    public final void ensureDialog() {
        if (progressDialog == null) {
            progressDialog = new NetProgressDialog(context, R.style.dialogStyleNoTranslucent);
            progressDialog.setIndeterminate2(true);
            progressDialog.setCancelable(isCancelable());
            progressDialog.setMessage(getMessage());
        }
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void dismiss() {
        if (((FragmentActivity) context).isFinishing()) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void show() {
        if (((FragmentActivity) context).isFinishing()) {
            return;
        }
        ensureDialog();
        // Because an already showing dialog is skipped, show does not refresh its content, so a
        // message changed in the meantime appears only after a dismiss and another show.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (progressDialog != null) {
            progressDialog.setCancelable(this.cancelable);
        }
    }

    public void setMessage(String message) {
        this.message = message;
        if (progressDialog != null) {
            progressDialog.setMessage(message);
        }
    }
}
