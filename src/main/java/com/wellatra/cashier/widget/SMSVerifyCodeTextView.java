/*
 * A send-verification-code button that, when clicked, disables itself and shows a per-second
 * countdown, then re-enables with resend text when the countdown ends. setOnClickListener wraps
 * the caller's listener so the countdown starts on click unless manual mode is set. The running
 * subscription is kept in mDisposable until destroy disposes it.
 */
package com.wellatra.cashier.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.wellatra.base.common.rx.RxHelper;
import com.wellatra.cashier.R;

import io.reactivex.rxjava3.disposables.Disposable;

public class SMSVerifyCodeTextView extends AppCompatTextView {

    public boolean isStartTimerManual;

    public Disposable mDisposable;

    public SMSVerifyCodeTextView(Context context) {
        super(context);
        initView(context);
    }

    public SMSVerifyCodeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SMSVerifyCodeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        if (context == null) {
            return;
        }
        setText(getContext().getString(R.string.cashier_gain_verify_code));
        // A color state list, so the text color can follow the enabled state that the countdown
        // toggles.
        setTextColor(getContext().getResources().getColorStateList(R.color.cashier_enable_blue_2_a2a5b6));
    }

    public void destroy() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    public void setOnClickListener(@Nullable final OnClickListener listener) {
        if (listener == null) {
            super.setOnClickListener(null);
        } else {
            super.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The countdown starts before the caller's listener runs; in manual mode only
                    // a direct startInterval call starts it.
                    if (!isStartTimerManual) {
                        startInterval();
                    }
                    listener.onClick(v);
                }
            });
        }
    }

    public void setStartTimerManual(boolean startTimerManual) {
        isStartTimerManual = startTimerManual;
    }

    public void startInterval() {
        // Disabling first keeps further clicks from starting a second timer while this one runs;
        // each call replaces mDisposable.
        this.setEnabled(false);
        mDisposable = RxHelper.scheduleIntervalRange(1L, 60L, 0L, 1000L, new RxHelper.Callback<Long>() {
            @Override
            public void call(Long aLong) {
                // Tick 1 shows "59S" and tick 59 shows "1S"; a tick of 60 or more re-enables the
                // view and shows the resend text.
                if (aLong < 60L) {
                    setText((60L - aLong) + "S");
                } else {
                    SMSVerifyCodeTextView.this.setEnabled(true);
                    setText(getContext().getString(R.string.cashier_whole_order_resend_sms));
                }

            }
        });
    }
}
