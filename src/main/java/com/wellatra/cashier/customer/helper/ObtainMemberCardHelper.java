/*
 * Opens a member card for a customer in one or two presenter calls. submitRequest stores the
 * request and, if it lacks a phone number or card template, first asks for the repayment member
 * card. The default view copies that answer's template, offline card way, region code and phone
 * into the same stored request, then submits the opening. The opening result leads to the success
 * screen with the card code, or to the activation screen. Call withView before submitRequest so
 * results reach a view.
 */
package com.wellatra.cashier.customer.helper;

import android.content.Context;

import com.wellatra.base.mvp.MvpBaseActivity;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.customer.contract.ImmediateOpeningContract;
import com.wellatra.cashier.customer.fragment.OpenMemberActivateFragment;
import com.wellatra.cashier.customer.fragment.OpenMemberSuccessFragment;
import com.wellatra.cashier.customer.presenter.ImmediateOpeningPresenter;
import com.wellatra.cashier.customer.vo.openmember.ImmediateOpeningVO;
import com.wellatra.cashier.customer.vo.openmember.RepaymentMemberCardVO;
import com.wellatra.cashier.customer.vo.openmember.request.ImmediateOpeningReqVO;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.utils.StringUtils;

public class ObtainMemberCardHelper {
    public ImmediateOpeningPresenter presenter;
    /**
     * Set by submitRequest and changed by showRepaymentMemberCard. The default view reads it for
     * navigation, so a later submitRequest replaces the one the view uses.
     */
    public ImmediateOpeningReqVO request;
    public CashierBaseActivity activity;

    /**
     * Returns null for a null activity. Otherwise the activity is kept for navigation and toasts.
     */
    public static ObtainMemberCardHelper create(CashierBaseActivity activity) {
        if (activity == null) {
            LogUtils.error("error", "BaseActivity is null");
            return null;
        }
        ObtainMemberCardHelper helper = new ObtainMemberCardHelper(activity);
        return helper;
    }

    public ObtainMemberCardHelper(CashierBaseActivity activity) {
        super();
        presenter = new ImmediateOpeningPresenter();
        this.activity = activity;
    }

    public void submitRequest(ImmediateOpeningReqVO dto) {
        if (presenter == null || dto == null) {
            LogUtils.error("error", "presenter or dto is null");
        }
        this.request = dto;
        // Without a phone number or card template, look up the member card first
        if (StringUtils.isEmpty(dto.getPhone())
                || ObjectUtils.validOrNull(dto.getMembershipCardTemplateId()) == null) {
            // The lookup answer comes back through showRepaymentMemberCard, which completes this
            // same request and submits it.
            presenter.getRepaymentMemberCard(dto);
        } else {
            // Both phone and template are present, so it opens the card directly in one call.
            presenter.submitImmediateOpening(dto);
        }
    }

    /**
     * 设置视图
     */
    public ObtainMemberCardHelper withView(ImmediateOpeningContract.View view) {
        // A null view is replaced by a default view that navigates with the stored request.
        if (view == null) {
            view = new ImmediateOpeningContract.View() {

                @Override
                public void showToast2(CharSequence toast) {
                    activity.showToast(toast);
                }

                @Override
                public Context getContext2() {
                    return activity;
                }

                @Override
                public void hideLoading() {
                    if (activity instanceof MvpBaseActivity) {
                        activity.hideLoading();
                    }
                }

                @Override
                public void showImmediateOpening(ImmediateOpeningVO vo) {
                    // When opening did not succeed, it goes to activation with the request's
                    // customer and template. On success it shows the card code from the response.
                    if (!vo.isOpenSuccess()) {
                        OpenMemberActivateFragment.open(activity, request.getCustomerWid(), request.getMembershipCardTemplateId());
                    } else {
                        OpenMemberSuccessFragment.show(activity
                                , request.getCustomerWid()
                                , request.getMembershipCardTemplateId()
                                , vo.cardCode);
                    }
                }

                @Override
                public void showMessage(CharSequence message) {
                    activity.showToast(message);
                }

                // Splits "area-number" text on "-". "0852-12345678" gives {"0852","12345678"}.
                // "13800000000" gives {"0086","13800000000"}. Empty, null or "-" alone gives
                // {"0086", null}. Parts after the second are dropped.
                public final String[] splitPhone(String phoneAreaCode) {
                    String[] nums = new String[]{"0086", null};
                    if (StringUtils.isEmpty(phoneAreaCode)) {
                        return nums;
                    }
                    String[] splits = phoneAreaCode.split("-");
                    if (splits.length == 0) {
                        return nums;
                    } else if (1 == splits.length) {
                        nums[1] = splits[0];
                    } else {
                        nums[0] = splits[0];
                        nums[1] = splits[1];
                    }
                    return nums;
                }

                @Override
                public void showRepaymentMemberCard(RepaymentMemberCardVO vo) {
                    // Overwrites the stored request with the looked-up values. An empty vo.phone
                    // leaves region "0086" and phone null before the opening is submitted.
                    request.setMembershipCardTemplateId(vo.membershipCardTemplateId);
                    request.setOfflineCardWay(vo.offlineCardWay);
                    String[] splitPhone = splitPhone(vo.phone);
                    request.setRegionCode(splitPhone[0]);
                    request.setPhone(splitPhone[1]);
                    presenter.submitImmediateOpening(request);
                }

                @Override
                public void showLoading() {
                    if (activity instanceof MvpBaseActivity) {
                        activity.showLoading();
                    }
                }
            };
        }
        presenter.attachView(view);
        return this;
    }
}
