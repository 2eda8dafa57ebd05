/*
 * Opening-card screen that holds OpenMemberContentFragment as a child fragment above a bottom bar
 * with gift info and confirm and cancel buttons. The child reports card choices through its
 * listener, which updates selectedCard, the gift info and the operation button. Confirm checks the
 * phone and code from the child and asks the presenter to verify the code. showVerifyCodeResult
 * then either goes to settlement with commit-order and opening parameters when the operation
 * button is enabled, or submits the opening request directly.
 */
package com.wellatra.cashier.customer.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.base.widget.dialog.base.OnSureCancelClickListener;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.base.CashierBaseFragment;
import com.wellatra.cashier.billing.vo.GuiderInfoVO;
import com.wellatra.cashier.customer.contract.OpenMemberContract;
import com.wellatra.cashier.customer.helper.EntrySettlementHelper;
import com.wellatra.cashier.customer.helper.ObtainMemberCardHelper;
import com.wellatra.cashier.customer.presenter.OpenMemberPresenter;
import com.wellatra.cashier.customer.vo.CustomerVO;
import com.wellatra.cashier.customer.vo.commitorder.req.CustomerCommitOrderRequestVO;
import com.wellatra.cashier.customer.vo.openmember.OpenMemberOperationBtnVO;
import com.wellatra.cashier.customer.vo.openmember.VerifyCustomerCodeVO;
import com.wellatra.cashier.customer.vo.openmember.querycardinfo.MemberCardItemVO;
import com.wellatra.cashier.customer.vo.openmember.request.ImmediateOpeningReqVO;
import com.wellatra.cashier.customer.vo.openmember.request.VerifyCustomerCodeReqVO;
import com.wellatra.cashier.customer.vo.recharge.CouponVO;
import com.wellatra.cashier.customer.widget.RechargeOpenMemberBottomLay;
import com.wellatra.common.utils.StringUtils;

import java.util.List;

/**
 * Description:开卡主界面
 */
@PresenterInject(OpenMemberPresenter.class)
public class OpenMemberFragment extends CashierBaseFragment<OpenMemberPresenter> implements OpenMemberContract.View {

    public static final String TAG = OpenMemberFragment.class.getCanonicalName();
    public RechargeOpenMemberBottomLay bottomLay;
    public OpenMemberContentFragment contentFragment;
    /**
     * Mirror of the child's selection, set only through the content fragment's listener.
     */
    public MemberCardItemVO selectedCard;
    /**
     * Taken from the latest code verification and passed into the commit-order parameters.
     */
    public boolean memberCardExpired;
    /**
     * 可能为null
     */
    public OpenMemberOperationBtnVO operationBtnVO;

    /**
     * Uses the same argument key that addContentFragment reads and hands on to the child.
     */
    public static void openMemberFor(CashierBaseActivity activity, CustomerVO customer) {
        Bundle args = new Bundle();
        args.putSerializable("intent_key.customer_vo", customer);
        activity.openRightFragmentAndHideMask(TAG, args, true);
    }

    @Override
    public void initViews() {
        naviBarHelper.setTitle(R.string.cashier_customer_open_member);
        bottomLay = (RechargeOpenMemberBottomLay) findViewById(R.id.rom_bottom_lay);
        // The child fragment is added here so that contentFragment exists before any button
        // callback uses it.
        addContentFragment();
    }

    @Override
    public void initListeners() {
        bottomLay.setOnButtonClickListener(new RechargeOpenMemberBottomLay.OnButtonClickListener() {
            @Override
            public void onConfirm() {
                // Phone and code come trimmed from the child; an empty value stops the request
                // with a toast.
                String phoneNumber = contentFragment.getPhoneNumber();
                String verifyCode = contentFragment.getVerifyCode();
                if (StringUtils.isEmpty(phoneNumber)) {
                    showToast("请输入正确手机号");
                    return;
                }
                if (StringUtils.isEmpty(verifyCode)) {
                    showToast("请输入验证码");
                    return;
                }
                VerifyCustomerCodeReqVO vo = new VerifyCustomerCodeReqVO();
                vo.setCustomerWid(contentFragment.getCustomerWid());
                vo.setPhone(phoneNumber);
                vo.setRegionCode(contentFragment.getZoneCode());
                vo.setCheckCode(verifyCode);
                // The template id is sent only when a card is chosen; showVerifyCodeResult later
                // stops with a toast when there is none.
                if (selectedCard != null) {
                    vo.setMembershipCardTemplateId(selectedCard.getCardTemplateInfo().membershipCardTemplateId);
                }
                presenter.verifyCustomerCode(vo);
            }

            @Override
            public void onCancel() {
                //返回
                onNaviLeftClick(null);
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_cus_open_member;
    }

    @Override
    public void showVerifyCodeResult(VerifyCustomerCodeVO vo) {
        // Pushes the wid and nickname from the result into the child, so later getCustomerWid
        // calls return the verified customer's wid.
        contentFragment.setCustomerInfo(vo.customerWid, vo.nickName);
        memberCardExpired = vo.memberCardExpired;
        if (selectedCard == null) {
            showToast("请选择会员卡");
            return;
        }
        // An enabled operation button leads to settlement: the commit-order and opening parameters
        // are bundled and the checklist is loaded for the customer wid. A null or disabled button
        // falls through to claiming the card directly.
        if (operationBtnVO != null && operationBtnVO.isEnabled()) {
            //立即开卡拼接后续参数，跳转收银台
            Bundle bundle = new Bundle();
            CustomerCommitOrderRequestVO params = CustomerCommitOrderRequestVO.assembleOpenMemberDto(
                    selectedCard,
                    memberCardExpired,
                    contentFragment.getCustomerWid(),
                    contentFragment.getGuider());
            bundle.putSerializable("bundle.key.commitOrderParams", params);
            bundle.putSerializable("bundle.key.immediateOpeningParams", buildImmediateOpeningRequest());
            EntrySettlementHelper helper = EntrySettlementHelper.create(activity2);
            helper.withBundle(bundle);
            helper.withView(null);
            helper.loadChecklist(contentFragment.getCustomerWid());
            return;
        }
        //非立即开卡，直接领取会员卡
        ObtainMemberCardHelper helper = ObtainMemberCardHelper.create(activity2);
        helper.withView(null);
        helper.submitRequest(buildImmediateOpeningRequest());
    }

    /**
     * Needs a non-null selectedCard, which showVerifyCodeResult checks first. The order number is
     * left null, and the guider is copied with only its wid and store id.
     */
    public final ImmediateOpeningReqVO buildImmediateOpeningRequest() {
        ImmediateOpeningReqVO reqVO = new ImmediateOpeningReqVO();
        reqVO.setRegionCode(contentFragment.getZoneCode());
        reqVO.setPhone(contentFragment.getPhoneNumber());
        reqVO.setCheckCode(contentFragment.getVerifyCode());
        reqVO.setMembershipCardTemplateId(selectedCard.getCardTemplateInfo().membershipCardTemplateId);
        reqVO.setCustomerWid(contentFragment.getCustomerWid());
        reqVO.setOrderNo(null);
        if (contentFragment.getGuider() != null) {
            GuiderInfoVO g = new GuiderInfoVO();
            g.guiderWid = contentFragment.getGuider().guiderWid;
            g.storeId = contentFragment.getGuider().storeId;
            reqVO.setGuiderInfo(g);
        }
        reqVO.setOfflineCardWay(selectedCard.getCardTemplateInfo().getOfflineCardWay());
        return reqVO;
    }

    public final void addContentFragment() {
        // Hands the customer from this fragment's own arguments to the child.
        CustomerVO customer = (CustomerVO) getArguments().getSerializable("intent_key.customer_vo");
        contentFragment = OpenMemberContentFragment.newInstance(customer);
        contentFragment.setParentContainerListener(new OpenMemberContentFragment.OnUpdateParentContainerListener() {
            @Override
            public void onSelected(MemberCardItemVO selectedCard) {
                OpenMemberFragment.this.selectedCard = selectedCard;
                updateGiftInfo();
            }
        });
        FragmentManager fm =  getChildFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        tx.add(R.id.fl_open_member_content, contentFragment);
        // Lets the commit go through even after the state has been saved, at the cost of the
        // transaction being lost if that state is restored.
        tx.commitAllowingStateLoss();
    }

    /**
     * With no card the gift info is cleared and the default confirm text is shown. Otherwise the
     * gift title, rewards and coupons are shown and the operation button is rebuilt. A null button
     * leaves the confirm text and enabled state as they were.
     */
    public final void updateGiftInfo() {
        if (selectedCard == null) {
            bottomLay.updateGiftInfo(null, null, null);
            bottomLay.updateConfirmBtnTxt(getString(R.string.cashier_customer_open_member_do));
        } else {
            String title = getString(R.string.cashier_customer_open_member_gift_first);
            String gift = selectedCard.getActivityInfo().getMiddleRewardInfo();
            List<CouponVO> coupons = selectedCard.getActivityInfo().getCoupons();
            bottomLay.updateGiftInfo(title, gift, coupons);
            operationBtnVO = presenter.buildOperationButton(selectedCard);
            if (operationBtnVO != null) {
                bottomLay.updateConfirmBtnTxt(operationBtnVO.getText());
                bottomLay.setConfirmEnabled(true);
            }
        }
    }

    @Override
    public void onNaviLeftClick(View view) {
        // Back and the cancel button both open the give-up dialog; its cancel action returns to
        // the customer right panel.
        presenter.showGiveUpDialog(new OnSureCancelClickListener() {
            @Override
            public void onSureClick(View view) {

            }

            @Override
            public void onCancelClick(View view) {
                CustomerFragment.openRightPanel(activity2, TAG);
            }
        });
    }
}
