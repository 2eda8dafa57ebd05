/*
 * Runs a face-recognition lookup of a customer in a dialog that cannot be cancelled by back or an
 * outside touch. startRecog asks the presenter to wake the device, shows the recognizing state and
 * starts a countdown. A successful wake-up registers a listener for command 4005 on the shared
 * MsgNoticeManager, and the end of the countdown asks the presenter for the result instead. Both
 * paths meet in isInvalidCmd: a usable result closes the dialog, and anything else shows a failure
 * or timeout screen with a retry button.
 */
package com.wellatra.cashier.customer.dialog;

import android.view.View;

import com.google.gson.Gson;
import com.wellatra.base.activity.BaseActivity;
import com.wellatra.base.common.rx.RxHelper;
import com.wellatra.base.msg.MsgNoticeManager;
import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseDialogFragment;
import com.wellatra.cashier.customer.contract.CustomerRecogContract;
import com.wellatra.cashier.customer.presenter.CustomerRecogPresenter;
import com.wellatra.cashier.customer.vo.CustomerRecogCmdMsgVO;
import com.wellatra.cashier.customer.vo.WakeupEquipmentVO;
import com.wellatra.cashier.databinding.CashierFragmentDialogCusCustomerRecogBinding;
import com.wellatra.common.utils.StringUtils;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 收银端人脸识别会员对话框
 *
 */
@PresenterInject(CustomerRecogPresenter.class)
public class CustomerRecogDlgFragment extends CashierBaseDialogFragment<CustomerRecogPresenter> implements CustomerRecogContract.View {

    /**
     * Set in getLayoutResIdView and cleared in onDestroyView; every status method writes through
     * it, so they need a live view.
     */
    private CashierFragmentDialogCusCustomerRecogBinding binding;

    private Disposable timerDisposable;

    public static void showDialog(BaseActivity activity) {
        if (null != activity && !activity.isFinishing()) {
            CustomerRecogDlgFragment dialogFragment = new CustomerRecogDlgFragment();
            dialogFragment.show(activity.getSupportFragmentManager(), null);
        }
    }

    /**
     * 获取对话框布局
     *
     * @return 对话框根布局
     */
    @Override
    public View getLayoutResIdView() {
        binding = CashierFragmentDialogCusCustomerRecogBinding.inflate(activity.getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView(View rootView) {
        // Closing then goes through the cancel button or a finished lookup, both of which call
        // cancel().
        setCancelable(false);
        startRecog();
    }

    /**
     * 注册事件监听器
     */
    @Override
    public void addListener() {
        binding.tvCancel.setOnClickListener(this);
        binding.tvReidentify.setOnClickListener(this);
    }

    /**
     * 开始识别
     */
    private void startRecog() {
        // 唤起设备
        presenter.startWakeup();
        // 设置状态为正在识别
        showRecognizing();
        // 开始倒计时，结束后查询识别结果
        startCountdown();
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        Disposable disposable = RxHelper.scheduleIntervalRange(1L, 30L, 0L, 1000L, new RxHelper.Callback<Long>() {
            @Override
            public void call(Long obj) {
                // Ticks below 30 show the remaining seconds as 30 minus the tick, e.g. tick 1
                // shows "29 S". A tick of 30 or more fetches the recognition result through the
                // presenter instead of waiting for command 4005.
                if (obj < 30L) {
                    binding.tvStatusInterval.setText(30L - obj + " S");
                } else {
                    presenter.fetchRecogCmd();
                }
            }
        });

        timerDisposable = disposable;
    }

    /**
     * 显示超时
     */
    private void showTimeout() {
        binding.ivRecogStatus.setImageResource(R.drawable.cashier_icon_scan_face_timeout);
        binding.tvStatus.setText("已超时");
        binding.tvStatusMsg.setVisibility(View.VISIBLE);
        binding.tvStatusMsg.setText("查询已超时，请重试");
        binding.tvStatusInterval.setVisibility(View.GONE);
        binding.tvReidentify.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRecogStartError(CharSequence msg) {
        showFailure("查询失败", msg.toString());
    }

    @Override
    public void showWakeupEquipment(WakeupEquipmentVO wakeupEquipmentVO) {
        if (null != wakeupEquipmentVO && wakeupEquipmentVO.wakeUpSuccess) {
            // 清除之前的
            MsgNoticeManager.getInstance().clearCommandConsumers();
            // Clearing first removes every consumer on the shared manager, not just an earlier one
            // from this dialog, so this listener is the only one left.
            MsgNoticeManager.getInstance().addCommandConsumer(commandConsumer);
        } else {
            showFailure("查询失败", "唤醒人脸识别设备失败");
        }
    }

    private MsgNoticeManager.CommandConsumer commandConsumer = new MsgNoticeManager.CommandConsumer() {
        @Override
        public boolean consumeCommand(String s, String s1) {
            // Takes only command 4005 and reports it handled. An empty payload, or one that
            // isInvalidCmd rejects, shows the failure screen; a valid one has already closed the
            // dialog inside isInvalidCmd.
            if ("4005".equals(s)) {
                if (StringUtils.isEmpty(s1)) {
                    showFailure("无法识别客户", "请确认客户信息是否正确");
                } else if (isInvalidCmd(new Gson().fromJson(s1, CustomerRecogCmdMsgVO.class))) {
                    showFailure("无法识别客户", "请确认客户信息是否正确");
                }
                return true;
            }

            return false;
        }
    };

    /**
     * 显示识别命令
     *
     * @param cmdMsgVO 命令信息
     */
    @Override
    public void showRecogCmdMsg(CustomerRecogCmdMsgVO cmdMsgVO) {
        // Reached after the countdown's fetch; here an unusable result shows the timeout screen
        // rather than the failure one.
        if (isInvalidCmd(cmdMsgVO)) {
            showTimeout();
        }
    }

    @Override
    public void showRecogMessage(CharSequence msg) {
        showFailure("查询失败", msg.toString());
    }

    /**
     * 取消对话框
     */
    @Override
    public void cancel() {
        // Unregisters first so that no later 4005 message reaches the consumer, whose failure path
        // writes through binding.
        MsgNoticeManager.getInstance().clearCommandConsumers();
        super.cancel();
    }

    /**
     * 处理接口返回的识别信息
     *
     * @param cmdMsgVO 识别命令信息
     * @return 是否是无效的命令
     */
    private boolean isInvalidCmd(CustomerRecogCmdMsgVO cmdMsgVO) {
        if (null == cmdMsgVO) {
            return true;
        }

        // A null result from the presenter counts as invalid. Any other result ends the lookup by
        // closing the dialog, so a true return means the dialog stays open.
        boolean ret = presenter.handleRecogCmd(cmdMsgVO) == null;

        if (ret) {
            return true;
        }

        // 正常查询结束，退出
        cancel();
        return false;
    }

    @Override
    public void onClick(View v) {
        if (R.id.tv_reidentify == v.getId()) {
            // Retry reruns the whole sequence: wake-up, the recognizing screen and a new
            // countdown.
            startRecog();
        } else if (R.id.tv_cancel == v.getId()) {
            cancel();
        }
    }

    /**
     * 展示查询失败对话框
     */
    private void showFailure(String title, String msg) {
        // Shows the failure icon, title and message, hides the countdown and offers retry. It then
        // stops the countdown so that it cannot later fetch a result over this screen.
        binding.ivRecogStatus.setImageResource(R.drawable.cashier_icon_scan_face_failure);
        binding.tvStatus.setText(title);
        binding.tvStatusMsg.setVisibility(View.VISIBLE);
        binding.tvStatusMsg.setText(msg);
        binding.tvStatusInterval.setVisibility(View.GONE);
        binding.tvReidentify.setVisibility(View.VISIBLE);

        // 取消定时器
        cancelTimer();
    }

    /**
     * 显示人脸识别状态 - 识别中
     */
    private void showRecognizing() {
        binding.ivRecogStatus.setImageResource(R.drawable.cashier_icon_scan_face_ing);
        binding.tvStatus.setText("正在查询中，请稍后…");
        binding.tvStatusMsg.setVisibility(View.GONE);
        binding.tvStatusInterval.setVisibility(View.VISIBLE);
        binding.tvReidentify.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onDestroyView被调用之后要清除binding
        binding = null;

        // 取消定时器
        cancelTimer();
    }

    /**
     * 取消定时器
     */
    private void cancelTimer() {
        // Does nothing when no countdown was started or it is already disposed, so both
        // showFailure and onDestroyView can call it.
        if (null != timerDisposable) {
            if (!timerDisposable.isDisposed()) {
                timerDisposable.dispose();
            }
        }
    }

}
