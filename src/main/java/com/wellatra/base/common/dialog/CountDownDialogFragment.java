/*
 * Shows a modal countdown dialog that counts down in whole seconds and closes itself when time
 * runs out. Callers store the seconds and cancel flag with setArgument before showing it.
 * onCreateDialog reads those values, builds the view and calls startCount. That method's timer
 * updates tvCountDown each second and, on finish, dismisses the dialog and notifies the
 * OnCountDownEndListener. The timer is shared state that cancelCountDownTimer and onCancel stop,
 * so no end callback fires after a cancel.
 */
package com.wellatra.base.common.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellatra.base.R;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.LogUtils;

/**
 * des: 公共倒计时弹出框
 */
public class CountDownDialogFragment extends DialogFragment {
    public final String TAG = CountDownDialogFragment.class.getSimpleName();
    public static final String EXTRA_SECONDS = "seconds";
    public static final String EXTRA_CAN_CANCEL = "canCancel";

    public CountDownTimer timer;
    public OnCountDownEndListener countDownEndListener;

    public TextView tvCountDown;
    public int seconds = 0;

    public interface OnCountDownEndListener {
        void onCountDownEnd();
    }

    /**
     * Does nothing when startCount has not run yet; a cancelled CountDownTimer calls neither
     * onTick nor onFinish, so the listener is not notified.
     */
    public void cancelCountDownTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // With canCancel false, the back key and outside touches don't cancel the dialog, so they
        // never reach this path.
        cancelCountDownTimer();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.dialogStyle);
        View countDownDialogView = View.inflate(getActivity(), R.layout.dialog_count_down, null);
        tvCountDown = (TextView) countDownDialogView.findViewById(R.id.tvCountDown);

        // getArguments is read without a null check, so setArgument must run before the dialog is
        // shown; absent keys read as 0 seconds and not cancelable.
        Bundle bundle = getArguments();
        seconds = bundle.getInt(EXTRA_SECONDS);
        boolean canCancel = bundle.getBoolean(EXTRA_CAN_CANCEL);

        dialog.setContentView(countDownDialogView);
        dialog.setCancelable(canCancel);
        dialog.setCanceledOnTouchOutside(canCancel);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.y = -DisplayUtils.dp2px(getActivity(), 50);
        // Counting starts when the dialog is built, and it stops early through cancelCountDownTimer
        // or when the user cancels the dialog.
        startCount();
        return dialog;
    }

    /**
     * 设置倒计时秒数和是否可取消
     *
     * @param seconds   开始时间
     * @param canCancel 能否取消
     */
    public void setArgument(int seconds, boolean canCancel) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_SECONDS, seconds);
        args.putBoolean(EXTRA_CAN_CANCEL, canCancel);
        setArguments(args);
    }

    public void setOnCountDownEndListener(OnCountDownEndListener onCountDownEndListener) {
        this.countDownEndListener = onCountDownEndListener;
    }

    /**
     * 开始倒计时
     */
    public void startCount() {
        // Runs one second longer than seconds and ticks every 1000 ms, e.g. 5 gives 6000 ms; each
        // tick shows millisUntilFinished / 1000, truncated to whole seconds, followed by S.
        timer = new CountDownTimer((seconds + 1) * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                tvCountDown.setText((millisUntilFinished / 1000) + "S");
                LogUtils.error(TAG, "onTick:" + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // dismissAllowingStateLoss lets the dialog close even when the timer ends after
                // the host has saved its state.
                CountDownDialogFragment.this.dismissAllowingStateLoss();
                if (countDownEndListener != null) {
                    countDownEndListener.onCountDownEnd();
                }
            }
        }.start();
    }


}
