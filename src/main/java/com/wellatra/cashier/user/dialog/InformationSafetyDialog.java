/*
 * Lays out the privacy dialog, turns its body text into links through buildAgreementText and wires
 * the reject and continue buttons. Both buttons close the dialog before the listener runs, and
 * with no listener set a button only closes it.
 */
package com.wellatra.cashier.user.dialog;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.wellatra.base.widget.dialog.base.AbsDialog;
import com.wellatra.cashier.R;
import com.wellatra.cashier.user.privacy.manager.SecretManager;

/**
 * First-start privacy dialog: the user must agree to the service terms and the privacy policy
 * before the app goes on. Agreeing calls the builder's onSureClick, declining its onCancelClick
 * (SecretManager.checkNeedShowDialog finishes the splash then).
 */
public class InformationSafetyDialog extends AbsDialog {

    @Override
    public int getLayoutId() {
        return R.layout.cashier_dialog_information_safety;
    }

    @Override
    public void onViewCreated(View v) {
        TextView content = v.findViewById(R.id.tv_mid);
        content.setText(buildAgreementText(config.context, R.string.cashier_information_safety_content));
        // Without LinkMovementMethod the ClickableSpans are drawn but never receive taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        v.findViewById(R.id.tv_reject).setOnClickListener(view -> {
            // Dismissed first, so the listener runs with the dialog already gone and can go on to
            // the next screen or end the activity.
            dismiss();
            if (config.sureCancelListener != null) {
                config.sureCancelListener.onCancelClick(view);
            }
        });
        v.findViewById(R.id.tv_contine).setOnClickListener(view -> {
            dismiss();
            if (config.sureCancelListener != null) {
                config.sureCancelListener.onSureClick(view);
            }
        });
    }

    /**
     * The text of textRes with each 《…》 title made clickable: 《服务协议》 opens the service terms,
     * any other title the privacy policy (SecretManager.showWebView types 0 and 1).
     */
    public static CharSequence buildAgreementText(Context context, @StringRes int textRes) {
        String text = context.getString(textRes);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // The scan starts at the first 《; a text without one gets no spans and comes back as plain
        // text.
        int start = text.indexOf('《');
        while (start >= 0) {
            int end = text.indexOf('》', start);
            // An unclosed 《 ends the scan, and the rest of the text stays plain.
            if (end < 0) {
                break;
            }
            // The span covers both brackets, because end + 1 is exclusive. Example: in a text
            // holding 《服务协议》 and then 《隐私政策》, the first title contains 服务 and gets type 0, the
            // second type 1.
            final int type = text.substring(start, end + 1).contains("服务") ? 0 : 1;
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // With a context that is not a FragmentActivity the link does nothing, because
                    // showWebView needs a FragmentActivity.
                    if (context instanceof FragmentActivity) {
                        SecretManager.Companion.getInstance().showWebView((FragmentActivity) context, type);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Colours the link and drops the underline that ClickableSpan would draw by
                    // default.
                    ds.setColor(ContextCompat.getColor(context, R.color.color_2589ff));
                    ds.setUnderlineText(false);
                }
            }, start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Searching on from end finds the next title after this one, so spans never overlap.
            start = text.indexOf('《', end);
        }
        return builder;
    }
}
