/*
 * Builds a dialog that shows a title, two subtitles and key-value rows taken from the arguments
 * that setArgument packs. setArgument must run before the dialog is created, because
 * onCreateDialog reads that bundle directly. The confirm button notifies the optional listener and
 * then dismisses the dialog, whose width is set from the screen width.
 */
package com.wellatra.base.common.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatra.base.R;
import com.wellatra.base.vo.keyvalue.WrapKeyValue;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.HtmlUtil;
import com.wellatra.common.utils.StringUtils;

import java.util.ArrayList;

/**
 * KeyValue显示的dialog
 */

public class KeyValueDialogFragment extends DialogFragment {

    private DialogClickListener dialogClickListener;

    public void setDialogClickListener(DialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    public void setArgument(String title, String bigSubTitle, String smallSubTitle, ArrayList<WrapKeyValue> keyValueArg) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("bigSubTitle", bigSubTitle);
        bundle.putString("smallSubTitle", smallSubTitle);
        // The list is stored as a Serializable and cast back to ArrayList<WrapKeyValue> in
        // onCreateDialog.
        bundle.putSerializable("keyValues", keyValueArg);
        setArguments(bundle);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.dialogStyle);
        View view = View.inflate(getActivity(), R.layout.dialog_keyvalue, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        TextView tvBigSubTitle = (TextView) view.findViewById(R.id.tvBigSubTitle);
        TextView tvSmallSubTitle = (TextView) view.findViewById(R.id.tvSmallSubTitle);

        LinearLayout llKeyValueContainer = (LinearLayout) view.findViewById(R.id.llKeyValueContainer);

        view.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogClickListener != null)
                    dialogClickListener.onEnterClick(v);
                // dismissAllowingStateLoss lets the click close the dialog even after the activity
                // has saved its state, at the cost that this dismissal may not be restored.
                dismissAllowingStateLoss();
            }
        });

        Bundle bundle = getArguments();
        String title = bundle.getString("title");
        String bigSubTitle = bundle.getString("bigSubTitle");
        String smallSubTitle = bundle.getString("smallSubTitle");
        ArrayList<WrapKeyValue> keyValues = (ArrayList<WrapKeyValue>) bundle.getSerializable("keyValues");

        // The view is shown only when StringUtils.isNotEmpty accepts the text, and it is hidden otherwise.
        // The same rule applies to both subtitles.
        if (StringUtils.isNotEmpty(title)) {
            tvTitle.setText(title);
        } else
            tvTitle.setVisibility(View.GONE);

        if (StringUtils.isNotEmpty(bigSubTitle)) {
            tvBigSubTitle.setText(bigSubTitle);
        } else
            tvBigSubTitle.setVisibility(View.GONE);

        if (StringUtils.isNotEmpty(smallSubTitle)) {
            tvSmallSubTitle.setText(smallSubTitle);
        } else
            tvSmallSubTitle.setVisibility(View.GONE);

        // A null or empty list hides the whole row container rather than leaving an empty gap.
        if (keyValues != null && keyValues.size() > 0) {
            for (WrapKeyValue keyValue : keyValues) {
                View keyValueView = View.inflate(getActivity(), R.layout.item_dialog_keyvalue, null);
                TextView key = (TextView) keyValueView.findViewById(R.id.tvKey);
                TextView value = (TextView) keyValueView.findViewById(R.id.tvValue);
                // Keys are set as plain text, while values go through HtmlUtil.fromHtml, so markup
                // in a value is rendered.
                key.setText(keyValue.getKey());
                value.setText(HtmlUtil.fromHtml(keyValue.getValue()));
                llKeyValueContainer.addView(keyValueView);
            }
        } else {
            llKeyValueContainer.setVisibility(View.GONE);
        }

        dialog.setContentView(view);

        // The width is the screen width minus 100dp, e.g. if dp2px gives 300 for 100dp, a
        // 1080px-wide screen yields 780px.
        int width = DisplayUtils.getScreenWidth(getActivity()) - DisplayUtils.dp2px(getActivity(), 100);
        dialog.getWindow().getAttributes().width = width;
        return dialog;
    }
}
