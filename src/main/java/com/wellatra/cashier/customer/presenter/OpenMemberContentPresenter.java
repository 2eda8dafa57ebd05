/*
 * Drives the phone-verification step of opening a membership. It asks the model for card info,
 * sends an identify code and verifies a phone. Each request runs on an IO thread and hands its
 * result to the view on the main thread. handleVerifyResult routes a verify result into one of
 * several confirm dialogs, each built through showConfirmDialog, whose buttons call back into the
 * view with that same result object. The dialog methods need a live view whose context is a
 * BaseActivity; otherwise they return without showing anything.
 */
package com.wellatra.cashier.customer.presenter;

import android.view.View;

import com.wellatra.base.activity.BaseActivity;
import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.base.widget.dialog.FreeDP;
import com.wellatra.base.widget.dialog.base.OnSureCancelClickListener;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.customer.contract.OpenMemberContentContract;
import com.wellatra.cashier.customer.fragment.CustomerFragment;
import com.wellatra.cashier.customer.fragment.OpenMemberFragment;
import com.wellatra.cashier.customer.model.OpenMemberContentModel;
import com.wellatra.cashier.customer.vo.openmember.SendIdentifyCodeVO;
import com.wellatra.cashier.customer.vo.openmember.VerifyCustomerPhoneVO;
import com.wellatra.cashier.customer.vo.openmember.querycardinfo.OpenMemberCardInfoVO;
import com.wellatra.common.utils.StringUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class OpenMemberContentPresenter extends OpenMemberContentContract.Presenter {
    public OpenMemberContentPresenter() {
        // Every request method below goes through this single model instance, which is set once at
        // construction.
        this.model = new OpenMemberContentModel();
    }

    public void queryCardInfo(Long customerWid) {
        Map<String,Object> params = new HashMap<>();
        // A customerWid of 0 is sent the same as a missing one: 0 becomes null, while 42 stays 42.
        // The key is always put in the map, even when its value is null.
        params.put("customerWid",customerWid == null || 0 == customerWid ? null : customerWid);
        // The request runs on the IO scheduler and the callbacks run on the Android main thread,
        // so they may touch the view directly.
        model.queryOpenMemberCardInfo(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MvpSubscriber<OpenMemberCardInfoVO>(view,true){
            @Override
            public void onRequestSuccess(OpenMemberCardInfoVO openMemberCardInfoVO) {
                // The card info is passed to the view unchanged, and the presenter keeps no
                // reference to it.
                OpenMemberContentPresenter.this.view.showOpenMemberCardInfo(openMemberCardInfoVO);
            }

            @Override
            public void onRequestError(Throwable t) {
                // A failure reaches the user only as the throwable's message; no other state is
                // reset.
                view.showMessage(t.getMessage());
            }

            @Override
            public void onRequestFinished() {

            }
        }.toSubscriber());
    }

    public void sendIdentifyCode(Long customerWid, String mobile, String regionCode) {
        Map<String,Object> params = new HashMap<>();
        params.put("regionCode",regionCode);
        params.put("phone",mobile);
        // This uses the same 0-to-null rule as queryCardInfo, while regionCode and phone are
        // passed exactly as given.
        params.put("customerWid",customerWid == null || 0==customerWid ? null : customerWid);
        model.sendIdentifyCode(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MvpSubscriber<SendIdentifyCodeVO>(view,true){
            @Override
            public void onRequestSuccess(SendIdentifyCodeVO sendIdentifyCodeVO) {
                // The view only hears that a code was sent on success; on error it gets a message
                // instead.
                OpenMemberContentPresenter.this.view.showIdentifyCodeSent(sendIdentifyCodeVO);
            }

            @Override
            public void onRequestError(Throwable t) {
                view.showMessage(t.getMessage());
            }

            @Override
            public void onRequestFinished() {

            }
        }.toSubscriber());
    }

    public void showPhoneBindDialog(OnSureCancelClickListener listener) {
        String cancelText = view.getContext().getString(R.string.cashier_customer_open_member_continue);
        String sureText = view.getContext().getString(R.string.cashier_customer_open_member_view_details);
        // The continue label sits on the cancel button and the view-details label on the sure
        // button. The caller's listener must therefore treat onCancelClick as continue and
        // onSureClick as view details.
        showConfirmDialog(view.getContext().getString(R.string.cashier_customer_open_member_phone_bind_another_card),cancelText,sureText,listener);
    }

    public void showDisableDialog() {
        // With no view, or a context that is not a BaseActivity, this returns silently, so no
        // dialog appears and no panel opens.
        if (view == null || !(view.getContext() instanceof BaseActivity)) {
            return;
        }
        FreeDP.Builder builder=new FreeDP.Builder(view.getContext());
        builder.setDialogType(5);
        // Neither the back key nor a touch outside the dialog dismisses it.
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setContent(view.getContext().getString(R.string.cashier_customer_open_member_disable));
        builder.setSureText(view.getContext().getString(R.string.cashier_confirm));
        builder.setSureCancelListener(new OnSureCancelClickListener() {
            @Override
            public void onSureClick(View view) {
                // Confirming opens the right panel under OpenMemberFragment's tag on the hosting
                // activity. The outer presenter's view is named explicitly because the parameter
                // called view here is the clicked View.
                CustomerFragment.openRightPanel((CashierBaseActivity) OpenMemberContentPresenter.this.view.getContext(), OpenMemberFragment.TAG);
            }

            @Override
            public void onCancelClick(View view) {
            }
        });
        builder.build().show();
    }

    public void verifyCustomerPhone(String regionCode, final String phone, Long customerWid, Long membershipCardTemplateId) {
        Map<String,Object> params = new HashMap<>();
        params.put("regionCode",regionCode);
        params.put("phone",phone);
        params.put("customerWid",customerWid == null || 0 == customerWid ? null : customerWid);
        // The template id follows the same rule as customerWid: a null or 0 id is sent as null.
        params.put("membershipCardTemplateId",membershipCardTemplateId == null || 0 == membershipCardTemplateId ? null : membershipCardTemplateId);
        model.verifyCustomerPhone(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MvpSubscriber<VerifyCustomerPhoneVO>(view,true){
            @Override
            public void onRequestSuccess(VerifyCustomerPhoneVO verifyCustomerPhoneVO) {
                // phone is declared final so this callback can hand it to handleVerifyResult,
                // which writes it into the bound-to-another-customer messages.
                handleVerifyResult(verifyCustomerPhoneVO, phone);
            }

            @Override
            public void onRequestError(Throwable t) {
                view.showMessage(t.getMessage());
            }

            @Override
            public void onRequestFinished() {

            }
        }.toSubscriber());
    }

    /**
     * Picks one outcome from the result's flags in a fixed order: not received, then wait active,
     * then received, then status error. The first true flag wins, so a result with several flags
     * set follows the earliest branch. If no flag matches, or status error holds but none of its
     * three sub-cases does, nothing is shown.
     */
    public void handleVerifyResult(final VerifyCustomerPhoneVO verifyCustomerPhoneVO, String phone) {
        if (view == null || !(view.getContext() instanceof BaseActivity)) {
            return;
        }
        String message;
        // A phone whose card is not yet received needs no dialog, so the view goes straight down
        // the success path.
        if (verifyCustomerPhoneVO.isNotCardReceived()) {
            view.showPhoneVerifySuccess(verifyCustomerPhoneVO);
        } else if (verifyCustomerPhoneVO.isWaitActive()) {
            showWaitActiveDialog(verifyCustomerPhoneVO,view.getContext().getString(R.string.cashier_customer_open_member_no_active),view.getContext().getString(R.string.cashier_cancel),view.getContext().getString(R.string.cashier_customer_open_member_to_active));
        } else if (verifyCustomerPhoneVO.isCardReceived()) {
            showAlreadyOpenDialog(verifyCustomerPhoneVO,view.getContext().getString(R.string.cashier_customer_open_member_already),view.getContext().getString(R.string.cashier_customer_open_member_modify_phone),view.getContext().getString(R.string.cashier_customer_open_member_view_details));
        } else if (verifyCustomerPhoneVO.isStatusError()) {
            // All three status-error dialogs share this input-new label on their cancel button,
            // and cancelling each of them reports showPhoneVerifyError.
            final String cancelText = view.getContext().getString(R.string.cashier_customer_open_member_input_new);
            if (verifyCustomerPhoneVO.isBindOtherAndCardUnrecived()) {
                // String.format puts the phone where %s stands; for example, a phone of
                // 13800000000 appears in that spot in the message.
                message = String.format("手机号 %s 已绑定其他客户，可继续为此号开通会员或重新输入手机号", phone);
                showOpenMemberDialog(verifyCustomerPhoneVO, message, cancelText, view.getContext().getString(R.string.cashier_customer_open_member_continue));
            } else if (verifyCustomerPhoneVO.isBindOtherAndCardRecived()) {
                message = String.format("手机号 %s 已绑定其他客户，且已开通会员", phone);
                showBindCardDialog(verifyCustomerPhoneVO, message, cancelText, view.getContext().getString(R.string.cashier_customer_open_member_view_details));
            } else if (verifyCustomerPhoneVO.isBindOtherAndWaitActive()) {
                message = String.format("手机号 %s 已绑定其他客户，已开通会员待激活", phone);
                showOtherBindWaitActiveDialog(verifyCustomerPhoneVO, message, cancelText, view.getContext().getString(R.string.cashier_customer_open_member_to_active));
            }
        }
    }

    /**
     * Shared builder for every confirm dialog here. The cancel text is used as given, and the
     * listener receives both button clicks. When the guard returns early, the listener is never
     * called.
     */
    public final void showConfirmDialog(String message, String cancelText, String sureText, OnSureCancelClickListener listener) {
        if (view == null || !(view.getContext() instanceof BaseActivity)) {
            return;
        }
        FreeDP.Builder builder=new FreeDP.Builder(view.getContext());
        builder.setDialogType(5);
        builder.setContent(message);
        builder.setCancelText(cancelText);
        // The fallback applies only when StringUtils.isNotEmpty reports false for sureText, in
        // which case the generic confirm string replaces it.
        if (!StringUtils.isNotEmpty(sureText)) {
            sureText = view.getContext().getString(R.string.cashier_confirm);
        }
        builder.setSureText(sureText);
        builder.setSureCancelListener(listener);
        builder.build().show();
    }

    /**
     * Confirming starts the code countdown for the customer wid the phone is bound to, and
     * cancelling reports a verify error.
     */
    public final void showOtherBindWaitActiveDialog(final VerifyCustomerPhoneVO verifyCustomerPhoneVO, String message, String cancelText, String sureText) {
        showConfirmDialog(message, cancelText, sureText, new OnSureCancelClickListener() {
            @Override
            public void onSureClick(View view) {
                OpenMemberContentPresenter.this.view.showCodeCountdown(verifyCustomerPhoneVO.phoneBindWid);
            }

            @Override
            public void onCancelClick(View view) {
                OpenMemberContentPresenter.this.view.showPhoneVerifyError(verifyCustomerPhoneVO);
            }
        });
    }

    /**
     * Confirming moves the view on to the next step with this result, and cancelling reports a
     * verify error.
     */
    public final void showAlreadyOpenDialog(final VerifyCustomerPhoneVO verifyCustomerPhoneVO, String message, String cancelText, String sureText) {
        showConfirmDialog(message, cancelText, sureText, new OnSureCancelClickListener() {
            @Override
            public void onSureClick(View view) {
                OpenMemberContentPresenter.this.view.showPhoneVerifyNext(verifyCustomerPhoneVO);
            }

            @Override
            public void onCancelClick(View view) {
                OpenMemberContentPresenter.this.view.showPhoneVerifyError(verifyCustomerPhoneVO);
            }
        });
    }

    /**
     * Confirming continues exactly as a successful verification would, the same path as the
     * not-received branch of handleVerifyResult.
     */
    public final void showOpenMemberDialog(final VerifyCustomerPhoneVO verifyCustomerPhoneVO, String message, String cancelText, String sureText) {
        showConfirmDialog(message, cancelText, sureText, new OnSureCancelClickListener() {
            @Override
            public void onSureClick(View view) {
                OpenMemberContentPresenter.this.view.showPhoneVerifySuccess(verifyCustomerPhoneVO);
            }

            @Override
            public void onCancelClick(View view) {
                OpenMemberContentPresenter.this.view.showPhoneVerifyError(verifyCustomerPhoneVO);
            }
        });
    }

    /**
     * Confirming behaves like showOtherBindWaitActiveDialog, but cancelling does nothing, so the
     * view keeps its current state.
     */
    public final void showWaitActiveDialog(final VerifyCustomerPhoneVO verifyCustomerPhoneVO, String message, String cancelText, String sureText) {
        showConfirmDialog(message, cancelText, sureText, new OnSureCancelClickListener() {
            @Override
            public void onSureClick(View view) {
                OpenMemberContentPresenter.this.view.showCodeCountdown(verifyCustomerPhoneVO.phoneBindWid);
            }

            @Override
            public void onCancelClick(View view) {
            }
        });
    }

    /**
     * Its button handling matches showAlreadyOpenDialog; only the message and labels passed in by
     * handleVerifyResult differ.
     */
    public final void showBindCardDialog(final VerifyCustomerPhoneVO verifyCustomerPhoneVO, String message, String cancelText, String sureText) {
        showConfirmDialog(message, cancelText, sureText, new OnSureCancelClickListener() {
            @Override
            public void onSureClick(View view) {
                OpenMemberContentPresenter.this.view.showPhoneVerifyNext(verifyCustomerPhoneVO);
            }

            @Override
            public void onCancelClick(View view) {
                OpenMemberContentPresenter.this.view.showPhoneVerifyError(verifyCustomerPhoneVO);
            }
        });
    }
}
