/*
 * Builds an AlertDialog from four strings kept in the fragment arguments, so the strings survive
 * recreation, and forwards button clicks to a listener. setArg stores the texts, and
 * onCreateDialog reads them. Title and buttons are added only when their texts are non-empty, and
 * the AlertDialog closes itself after either button.
 */
package com.wellatra.base.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * 公用dialog: a title, a content text and two buttons; the left one is enter, the right one
 * cancel. A click tells the listener and closes the dialog.
 */
public class CommonDialogFragment extends DialogFragment {

    /**
     * Kept in a field, not in the arguments; when it is null, clicks only close the dialog.
     */
    private DialogClickListener dialogClickListener;

    public void setDialogClickListener(DialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    /**
     * Must be called before the dialog is shown; empty texts leave out the title or a button.
     */
    public void setArg(String title, String content, String textLeft, String textRight) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("textLeft", textLeft);
        bundle.putString("textRight", textRight);
        setArguments(bundle);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing arguments fall back to an empty bundle, which gives a dialog with a null message
        // and no buttons.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        if (!TextUtils.isEmpty(args.getString("title"))) {
            builder.setTitle(args.getString("title"));
        }
        // The message is set even when it is empty.
        builder.setMessage(args.getString("content"));
        if (!TextUtils.isEmpty(args.getString("textLeft"))) {
            builder.setPositiveButton(args.getString("textLeft"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialogClickListener != null) {
                        // The listener gets the button view itself, looked up by which on the
                        // shown AlertDialog.
                        dialogClickListener.onEnterClick(((AlertDialog) dialog).getButton(which));
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(args.getString("textRight"))) {
            builder.setNegativeButton(args.getString("textRight"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialogClickListener != null) {
                        dialogClickListener.onCancelClick(((AlertDialog) dialog).getButton(which));
                    }
                }
            });
        }
        return builder.create();
    }
}
