/*
 * Shows the details of a member card that has just been opened, and lets the cashier print the
 * open-card ticket or finish. show() puts the customer wid, card template id and card code into a
 * Bundle and opens the fragment. initViews binds the views and parseArguments copies those values
 * into fields; initData2 then asks the presenter for the card by wid and template id. The
 * presenter answers through showMemberCard, which fills the views, keeps the card for printing,
 * may print automatically and sends a local success broadcast. The finish button opens the
 * customer detail page and broadcasts a dismiss action.
 */
package com.wellatra.cashier.customer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.base.CashierBaseFragment;
import com.wellatra.cashier.billing.fragment.settlement.SettlementFragment;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.cashier.customer.contract.OpenMemberActivateContract;
import com.wellatra.cashier.customer.presenter.OpenMemberActivatePresenter;
import com.wellatra.cashier.customer.vo.PrintTicketOpenCardReqVO;
import com.wellatra.cashier.customer.vo.openmember.CustomerBindCardVO;
import com.wellatra.cashier.customer.vo.openmember.CustomerMemberCardVO;
import com.wellatra.cashier.presentation.vo.PRSTOpenVipActiveOrSuccVO;
import com.wellatra.cashier.print.CashierPrintHelper;
import com.wellatra.cashier.settings.utils.TicketSettingManager;
import com.wellatra.cashier.settings.vo.TicketTypeEnum;
import com.wellatra.cashier.utils.BroadcastReceiverHelper;
import com.wellatra.common.utils.BigDecimalUtils;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.StringUtils;
import com.wellatra.network.ImageLoaderProxy;

/**
 * 开卡成功 => 会员卡详细信息
 */
@PresenterInject(OpenMemberActivatePresenter.class)
public class OpenMemberSuccessFragment extends CashierBaseFragment<OpenMemberActivatePresenter>
        implements OpenMemberActivateContract.View {
    /**
     * Identifies this fragment when show() opens it, and is passed among the tags given to
     * CustomerFragment.queryCustomerByWid on finish.
     */
    public static final String TAG = OpenMemberSuccessFragment.class.getCanonicalName();

    /**
     * Stays null until showMemberCard runs; the print button ignores clicks while it is null,
     * because printTicket reads its traceId.
     */
    public CustomerMemberCardVO memberCard;

    public ImageView qrCodeImage;
    public TextView phoneText;
    public TextView cardCodeText;
    public TextView consumeWayText;
    public TextView consumeAmountText;
    public TextView guiderNameText;

    /**
     * These three fields are set only by parseArguments, from the bundle keys that show() writes.
     */
    public Long customerWid;
    public Long cardTemplateId;
    public String cardCode;

    /**
     * @param activity 当前的 Activity
     * @param customerWid 会员的 Wid
     * @param cardTemplateId 会员卡模板ID
     * @param cardCode 会员卡的实体卡卡号
     */
    public static void show(CashierBaseActivity activity, Long customerWid, Long cardTemplateId, String cardCode) {
        Bundle bundle = new Bundle();
        // Bundle.putLong takes a primitive long, so a null customerWid or cardTemplateId fails on
        // unboxing here.
        bundle.putLong("intent_key.customer_wid", customerWid);
        bundle.putLong("intent_key.card_template_id", cardTemplateId);
        bundle.putString("intent_key.card_code", cardCode);

        activity.openRightFragmentAndHideMask(TAG, bundle, true);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_cus_open_member_success;
    }

    @Override
    public void initViews() {
        qrCodeImage = (ImageView) findViewById(R.id.iv_qr_code);
        phoneText = (TextView) findViewById(R.id.tv_phone_number);
        cardCodeText = (TextView) findViewById(R.id.tv_card_code);
        consumeWayText = (TextView) findViewById(R.id.tv_consume_way);
        consumeAmountText = (TextView) findViewById(R.id.tv_consume_amount);
        guiderNameText = (TextView) findViewById(R.id.tv_guider_name);

        // Fills customerWid and cardTemplateId, which initData2 passes to the presenter.
        parseArguments();
    }

    @Override
    public void initData2() {
        // The presenter returns the card through showMemberCard, from the View contract.
        presenter.fetchMemberCard(customerWid, cardTemplateId);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.tv_bottom_left).setOnClickListener(this);
        findViewById(R.id.tv_bottom_right).setOnClickListener(this);
    }

    @Override
    public void onViewClick(View v) {
        if (R.id.tv_bottom_left == v.getId()) {
            if (this.memberCard == null) {
                return;
            }
            // Turns on manual printing in the shared ticket setting, then prints using the stored
            // card's traceId.
            TicketSettingManager.getInstance().getTicketSetting().enableManualPrint();
            printTicket();
        } else if (R.id.tv_bottom_right == v.getId()) {
            /**
             * 点击完成之后, 跳转到客户详情页
             */
            CustomerFragment.queryCustomerByWid(
                    this.activity2,
                    this.customerWid,
                    TAG,
                    SettlementFragment.SETTLEMENT_FRAGMENT_TAG,
                    OpenMemberFragment.TAG);

            // The dismiss broadcast carries a null VO under the same extra key as the success
            // broadcast.
            this.broadcastResult("action_open_vip_active_or_succ.dismiss", null);
        }
    }

    /**
     * 展示会员卡信息，包含：二维码、手机号、会员卡号、消费金额
     *
     * @param memberCardVO 集合好的会员卡信息
     */
    @Override
    public void showMemberCard(CustomerMemberCardVO memberCardVO) {
        // Stored before anything else, so that the automatic print below and the print button both
        // find the card.
        this.memberCard = memberCardVO;

        final String moneySymbol = MoneySymbolAdapterHelper.getInstance().getCurrencySign();

        //1 设置二维码
        ImageLoaderProxy.ImageLoaderBuilder imgBuild = ImageLoaderProxy.builder(activity2);
        imgBuild.setPlaceholder(R.drawable.common_defualt_logo);
        imgBuild.setUrl(memberCardVO.getQrCodeinfo().qrcodeUrl);
        imgBuild.into(qrCodeImage);

        //2 手机号
        phoneText.setText(memberCardVO.getUserInfo().phone);
        //3 卡号
        cardCodeText.setText(this.cardCode);

        //4 消费方式（串中包含内容：消费方式；消费金额）
        String consumeType = null;
        // A zero payAmount hides the amount row and leaves consumeType null; buildSuccessVO then
        // produces empty payment tips.
        if (!BigDecimalUtils.isZero(memberCardVO.getUserInfo().payAmount)) {
            final boolean isPayOpenMember = memberCardVO.getUserInfo().isPayOpenMember();
            if (isPayOpenMember) {
                consumeType = "付费";
            } else {
                consumeType = "充值";
            }
            ((View) consumeWayText.getParent()).setVisibility(View.VISIBLE);
            // For example, a paid opening labels the row "付费金额" and a top-up labels it "充值金额".
            consumeWayText.setText(consumeType + "金额");
            //消费金额
            consumeAmountText.setText(moneySymbol + memberCardVO.getUserInfo().getPayAmountString());
        } else {
            ((View) consumeWayText.getParent()).setVisibility(View.GONE);
        }

        //5 导购员姓名
        if (StringUtils.isNotEmpty(memberCardVO.getGuiderInfo().getGuiderName())) {
            ((View) guiderNameText.getParent()).setVisibility(View.VISIBLE);
            guiderNameText.setText(memberCardVO.getGuiderInfo().getGuiderName());
        } else {
            ((ViewGroup) guiderNameText.getParent()).setVisibility(View.GONE);
        }

        // Prints at once only when the ticket setting says to print automatically; otherwise
        // printing waits for the print button.
        if (TicketSettingManager.getInstance().getTicketSetting().isAutomaticPrint()) {
            printTicket();
        }

        // Sends a local broadcast with the summary built from the same consumeType that chose the
        // label above.
        this.broadcastResult("action_open_vip_active_or_succ",
                this.buildSuccessVO(memberCardVO, consumeType));
    }

    /**
     * Builds the payload for the success broadcast. The payment tip is filled only when
     * consumeType is non-empty: with consumeType "充值", sign "$" and amount "50.00" it reads
     * "付费开卡-已充值$50.00". The QR code URL comes from the card, and the two status texts come from
     * string resources.
     */
    public final PRSTOpenVipActiveOrSuccVO buildSuccessVO(
            CustomerMemberCardVO memberCardVO, String consumeType) {
        final String moneySymbol = MoneySymbolAdapterHelper.getInstance().getCurrencySign();

        StringBuffer sb = new StringBuffer();
        if (StringUtils.isNotEmpty(consumeType)) {
            sb.append("付费开卡-已");
            sb.append(consumeType);
            sb.append(moneySymbol + memberCardVO.getUserInfo().getPayAmountString());
        }

        final PRSTOpenVipActiveOrSuccVO vo = new PRSTOpenVipActiveOrSuccVO();
        // Always true here, because this VO is built only after the card has loaded.
        vo.setOpenSucc(true);
        vo.setQrCodeUrl(memberCardVO.getQrCodeinfo().qrcodeUrl);
        vo.setOpenStatus(getString(R.string.cashier_customer_open_member_succ_status_prst));
        vo.setPaymentTips(sb.toString());
        vo.setScanCodeTips(getString(R.string.cashier_customer_open_member_succ_scan));
        return vo;
    }

    @Override
    public void showActivateError(CharSequence errorText) {

    }

    @Override
    public void showBindCardResult(CustomerBindCardVO vo) {

    }

    /**
     * Checks only for the customer_wid key. Bundle.getLong returns 0 for a missing template id,
     * and getString returns null for a missing card code. Without arguments it logs, passes TAG to
     * showRightFragment, and leaves the fields null.
     */
    public final void parseArguments() {
        if (this.getArguments() != null && this.getArguments().get("intent_key.customer_wid") != null) {
            this.customerWid = this.getArguments().getLong("intent_key.customer_wid");
            this.cardTemplateId = this.getArguments().getLong("intent_key.card_template_id");
            this.cardCode = this.getArguments().getString("intent_key.card_code");
        } else {
            LogUtils.log(TAG, "argments is null");

            this.activity2.showRightFragment(TAG, true);
        }
    }

    /**
     * Needs memberCard to be non-null. The click handler checks this, and showMemberCard sets it
     * before calling.
     */
    public final void printTicket() {
        final PrintTicketOpenCardReqVO openCardReqVO = new PrintTicketOpenCardReqVO(this.memberCard.traceId);

        CashierPrintHelper.getInstance().print(this.activity2, TicketTypeEnum.OPEN_CARD.getValue(), openCardReqVO);
    }

    /**
     * Sends the broadcast within the app only. Receivers tell success and dismiss apart by the
     * action string.
     */
    public final void broadcastResult(String action, PRSTOpenVipActiveOrSuccVO vo) {
        final Intent intent = new Intent(action);
        intent.putExtra("intent.key.presesnt_open_vip_active_or_succ", vo);
        BroadcastReceiverHelper.sendLocalBroadcast(this.activity, intent);
    }
}
