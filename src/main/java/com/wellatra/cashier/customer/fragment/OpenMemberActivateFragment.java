/*
 * Right-panel screen for activating a newly opened member card. open() passes the customer id and
 * card template id; parseArguments reads them, and initData2 asks the presenter for the card,
 * which returns through showMemberCard. That callback fills the QR code, phone, paid amount and
 * extra field groups, then sends a local broadcast carrying a PRSTOpenVipActiveOrSuccVO. Confirm
 * runs validateField over every field, builds the bind request and, on the presenter's
 * showBindCardResult, replaces this panel with the success fragment. Cancel switches panels and
 * broadcasts the dismiss action instead, and image fields upload through a lazily created
 * ChoosePhotoHelper fed by onActivityResult.
 */
package com.wellatra.cashier.customer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.wellatra.base.common.photo.ChoosePhotoHelper;
import com.wellatra.base.mvp.MvpBaseActivity;
import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.base.vo.BaseVO;
import com.wellatra.base.widget.freetype.FreeTypeListenerViewItem;
import com.wellatra.base.widget.freetype.OneTypeAdapter;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.base.CashierBaseFragment;
import com.wellatra.cashier.billing.fragment.settlement.SettlementFragment;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.cashier.customer.contract.OpenMemberActivateContract;
import com.wellatra.cashier.customer.itemview.OpenMemActivateExtraGroupViewItem;
import com.wellatra.cashier.customer.itemview.OpenMemActivateExtraViewItem;
import com.wellatra.cashier.customer.presenter.OpenMemberActivatePresenter;
import com.wellatra.cashier.customer.vo.openmember.CustomerBindCardVO;
import com.wellatra.cashier.customer.vo.openmember.CustomerMemberCardVO;
import com.wellatra.cashier.customer.vo.openmember.querycardinfo.MemberCardFieldsVO;
import com.wellatra.cashier.customer.vo.openmember.querycardinfo.MemberCardGroupVO;
import com.wellatra.cashier.customer.vo.openmember.request.CustomerBindCardReqVO;
import com.wellatra.cashier.databinding.CashierFragmentCusOpenMemberActivateBinding;
import com.wellatra.cashier.presentation.vo.PRSTOpenVipActiveOrSuccVO;
import com.wellatra.cashier.utils.BroadcastReceiverHelper;
import com.wellatra.common.listener.SoftKeyboardListener;
import com.wellatra.common.utils.BigDecimalUtils;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.utils.StringUtils;
import com.wellatra.common.utils.ValidateUtil;
import com.wellatra.network.ImageLoaderProxy;

import java.util.List;

/**
 * 开卡激活 fragment
 */
@PresenterInject(OpenMemberActivatePresenter.class)
public class OpenMemberActivateFragment extends CashierBaseFragment<OpenMemberActivatePresenter> implements OpenMemberActivateContract.View {

    /**
     * Used as the fragment tag for opening, hiding and removing this panel and as the log tag.
     */
    public final static String TAG = OpenMemberActivateFragment.class.getCanonicalName();

    public CashierFragmentCusOpenMemberActivateBinding binding;

    public Long customerWid;
    public Long cardTemplateId;
    public ChoosePhotoHelper photoHelper;
    /**
     * Filled by showMemberCard; submitBindCard and buildSuccessVO read it, so confirm depends on
     * the card having loaded.
     */
    public CustomerMemberCardVO memberCardInfo;
    /**
     * Raw type, but it holds MemberCardGroupVO items, which submitBindCard reads back as
     * List<MemberCardGroupVO>.
     */
    public OneTypeAdapter adapter;

    public static void open(CashierBaseActivity activity, Long customerWid, Long cardTemplateId) {
        Bundle bundle = new Bundle();
        bundle.putLong("intent_key.customer_wid", customerWid);
        bundle.putLong("intent_key.card_template_id", cardTemplateId);
        activity.openRightFragmentAndHideMask(TAG, bundle, true);
    }

    @Override
    public void showActivateError(CharSequence errorMsg) {
        showMessage(errorMsg);
    }

    @Override
    public void onViewClick(View view) {
        // Cancel leaves the extra fields for the customer to fill in later, switches the right
        // panel, and broadcasts the dismiss action with no VO.
        if (R.id.tv_cancel == view.getId()) {
            showToast("客户在C端页面自行补充");
            CustomerFragment.openRightPanel(activity2,OpenMemberActivateFragment.TAG, SettlementFragment.SETTLEMENT_FRAGMENT_TAG,OpenMemberFragment.TAG);
            broadcastAction("action_open_vip_active_or_succ.dismiss", null);
        } else if (R.id.tv_confirm == view.getId()) {
            submitBindCard();
        }
    }

    @Override
    public void showMemberCard(CustomerMemberCardVO memberCardInfo) {
        this.memberCardInfo = memberCardInfo;
        ImageLoaderProxy.ImageLoaderBuilder builder = ImageLoaderProxy.builder(activity);
        builder.setPlaceholder(R.drawable.common_defualt_logo);
        builder.setUrl(memberCardInfo.getQrCodeinfo().qrcodeUrl);
        builder.into(binding.qrCodeImage);
        binding.phoneNumberText.setText(memberCardInfo.getUserInfo().phone);
        //加入消费金额展示
        String consumeWay = null;
        // The amount row is shown only for a non-zero payAmount; otherwise consumeWay stays null
        // and buildSuccessVO leaves the payment tip empty.
        if (!BigDecimalUtils.isZero(memberCardInfo.getUserInfo().payAmount)) {
            // For example, a paid opening labels the row "付费金额"; any other non-zero amount labels
            // it "充值金额".
            consumeWay = memberCardInfo.getUserInfo().isPayOpenMember() ? "付费" : "充值";
            String amountPrefix = MoneySymbolAdapterHelper.getInstance().getCurrencySign();
            ((View) binding.consumeWayText.getParent()).setVisibility(View.VISIBLE);
            binding.consumeWayText.setText(consumeWay + "金额");
            binding.consumeAmountText.setText(amountPrefix + memberCardInfo.getUserInfo().getPayAmountString());
        }

        List<MemberCardGroupVO> cardGroupList = memberCardInfo.getCardTemplateInfo().cardGroupList;
        if (!ObjectUtils.isEmpty(cardGroupList)) {
            for (MemberCardGroupVO groupVO : cardGroupList) {
                // Groups without unit values are skipped; each remaining unit has its local flag
                // reset to false before display.
                if (groupVO.groupValue == null || ObjectUtils.isEmpty(groupVO.groupValue.unitValue))
                    continue;
                for (MemberCardGroupVO.UnitValueVO unitInfo : groupVO.groupValue.unitValue) {
                    unitInfo.setLocalUnitValue(false);
                }
            }
            ((View) binding.extraInfoList.getParent()).setVisibility(View.VISIBLE);
            adapter.setData(memberCardInfo.getCardTemplateInfo().cardGroupList);
        }
        // The broadcast is sent once the card is shown, whether or not there is a payment or extra
        // fields.
        broadcastAction("action_open_vip_active_or_succ", buildSuccessVO(memberCardInfo, consumeWay));
    }

    @Override
    public void initViews() {
        binding.extraInfoList.setLayoutManager(new LinearLayoutManager(activity));
        binding.extraInfoList.setNestedScrollingEnabled(false);
        FreeTypeListenerViewItem<BaseVO> groupViewItem = new OpenMemActivateExtraGroupViewItem();
        // Only the upload hook does work: it routes the item's callback through choosePhoto; plain
        // item clicks are ignored.
        groupViewItem.setOnItemClickListener(new OpenMemActivateExtraGroupViewItem.OnGroupItemClickListener() {
            @Override
            public void bindUploadCallback(OpenMemActivateExtraViewItem.OnUploadImageCallback onUploadImageCallback) {
                choosePhoto(onUploadImageCallback);
            }

            @Override
            public void onItemClick(View view, int index, BaseVO vo) {

            }
        });
        adapter = new OneTypeAdapter();
        adapter.setViewItem(groupViewItem);
        binding.extraInfoList.setAdapter(adapter);

        // Sets customerWid and cardTemplateId, which initData2 and submitBindCard pass to the
        // presenter.
        parseArguments();
    }

    @Override
    public void initData2() {
        presenter.fetchMemberCard(customerWid, cardTemplateId);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);

        SoftKeyboardListener.register(activity, new SoftKeyboardListener.OnSoftKeyboardVisibilityListener() {
            @Override
            public void onSoftKeyboardOpened() {

            }

            // On keyboard close, focus is cleared repeatedly until nothing is focused or the
            // focused view is not an AppCompatEditText, so no edit field keeps focus; the listener
            // is unregistered in onDestroyView.
            @Override
            public void onSoftKeyboardClosed() {
                View view = activity.getWindow().getDecorView().findFocus();
                while (null != view && view instanceof AppCompatEditText) {
                    view.clearFocus();
                    view = activity.getWindow().getDecorView().findFocus();
                }
            }
        });
    }

    @Override
    public View getLayoutResIdView() {
        binding = CashierFragmentCusOpenMemberActivateBinding.inflate(activity.getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Returns true when the field is invalid, after showing a toast, so callers stop at the first
     * bad field. For FieldInfoVO it first copies the entered value into fieldValue, and that copy
     * happens even when validation passes.
     */
    public final boolean validateField(BaseVO data) {
        MemberCardFieldsVO fields;
        if (data instanceof MemberCardFieldsVO) {
            fields = (MemberCardFieldsVO) data;
        } else {
            MemberCardGroupVO.FieldInfoVO fieldInfo = (MemberCardGroupVO.FieldInfoVO) data;
            fields = fieldInfo.getCardFields();
            fieldInfo.fieldValue = fields.value;
        }
        // Required and empty gives "<name>不能为空"; the format is checked only for non-empty "text"
        // fields. For example, key "mail" with value "abc" fails isEmail and gives "<name>格式不正确".
        if (fields.required && StringUtils.isEmpty(fields.value)) {
            showToast(fields.name + "不能为空");
            return true;
        } else if (StringUtils.isNotEmpty(fields.value) && "text".equalsIgnoreCase(fields.optionType)) {
            if (!checkFieldFormat(fields, fields.value)) {
                showToast(fields.name + "格式不正确");
                return true;
            }
        }
        return false;

    }

    /**
     * phone only needs to be non-empty, mail and idCard use ValidateUtil, and any other key
     * passes.
     */
    public final boolean checkFieldFormat(MemberCardFieldsVO fields, String inputValue) {
        if ("phone".equals(fields.key)) {
            return StringUtils.isNotEmpty(inputValue);
        } else if ("mail".equals(fields.key)) {
            return ValidateUtil.isEmail(inputValue);
        } else if ("idCard".equals(fields.key)) {
            return ValidateUtil.isIdCard(inputValue);
        }
        return true;
    }

    public final void submitBindCard() {
        CustomerBindCardReqVO bindCardReq = new CustomerBindCardReqVO();
        List<MemberCardGroupVO> cardGroupList = adapter.getData();
        for (MemberCardGroupVO fieldGroup : cardGroupList) {
            // Non-repeating groups check fieldList directly; repeating groups check every unit's
            // fieldInfo, and those without units are skipped.
            if (!fieldGroup.isFieldRepeat()) {
                for (MemberCardFieldsVO field : fieldGroup.fieldList) {
                    if (validateField(field))
                        return;
                }
            } else {
                if (fieldGroup.groupValue == null || ObjectUtils.isEmpty(fieldGroup.groupValue.unitValue))
                    continue;
                for (MemberCardGroupVO.UnitValueVO unitInfo : fieldGroup.groupValue.unitValue) {
                    for (MemberCardGroupVO.FieldInfoVO field : unitInfo.fieldInfo) {
                        if (validateField(field))
                            return;
                    }
                }
            }
        }

        // An empty list is sent as null rather than as an empty array.
        bindCardReq.setCardGroupList(cardGroupList.isEmpty() ? null : cardGroupList);
        // Guider info is attached only when it holds data.
        if (!memberCardInfo.getGuiderInfo().isNullData())
            bindCardReq.setGuiderInfo(memberCardInfo.getGuiderInfo());

        bindCardReq.setCustomerWid(customerWid);
        bindCardReq.setMembershipCardTemplateId(cardTemplateId);
        presenter.bindCustomerCard(bindCardReq);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // photoHelper exists only after the first choosePhoto, so results arriving before then are
        // ignored.
        if (null != photoHelper)
            photoHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        SoftKeyboardListener.unregister();
    }

    /**
     * With a consume way, the tip reads e.g. "付费开卡-已充值" + sign + amount, such as "付费开卡-已充值¥100.00"
     * when the sign is "¥"; otherwise it is empty. openSucc is false so the receiver gets the
     * activation state, not the success state.
     */
    public final PRSTOpenVipActiveOrSuccVO buildSuccessVO(CustomerMemberCardVO memberCardInfo, String consumeWayString) {
        String symbol = MoneySymbolAdapterHelper.getInstance().getCurrencySign();
        StringBuffer buffer = new StringBuffer();
        if (StringUtils.isNotEmpty(consumeWayString)) {
            buffer.append("付费开卡-已");
            buffer.append(consumeWayString);
            buffer.append(symbol + memberCardInfo.getUserInfo().getPayAmountString());
        }
        PRSTOpenVipActiveOrSuccVO vipActiveSuccVO = new PRSTOpenVipActiveOrSuccVO();
        vipActiveSuccVO.setOpenSucc(false);
        vipActiveSuccVO.setQrCodeUrl(memberCardInfo.getQrCodeinfo().qrcodeUrl);
        vipActiveSuccVO.setOpenStatus(getString(R.string.cashier_customer_open_member_active_status));
        vipActiveSuccVO.setPaymentTips(buffer.toString());
        vipActiveSuccVO.setScanCodeTips(getString(R.string.cashier_customer_open_member_active_scan));
        return vipActiveSuccVO;
    }

    public final void parseArguments() {
        // Missing arguments are logged and the panel is hidden via showRightFragment, leaving both
        // ids null.
        if (getArguments() == null || getArguments().get("intent_key.customer_wid") == null) {
            LogUtils.error(TAG, "argments is null");
            activity2.showRightFragment(TAG, true);
        } else {
            customerWid = getArguments().getLong("intent_key.customer_wid");
            cardTemplateId = getArguments().getLong("intent_key.card_template_id");
        }
    }

    public final void broadcastAction(String action, PRSTOpenVipActiveOrSuccVO vipActiveSuccVO) {
        Intent intent = new Intent(action);
        // The receiver reads the VO under this key; the dismiss broadcast puts null here.
        intent.putExtra("intent.key.presesnt_open_vip_active_or_succ", vipActiveSuccVO);
        BroadcastReceiverHelper.sendLocalBroadcast(activity, intent);
    }

    public final void choosePhoto(final OpenMemActivateExtraViewItem.OnUploadImageCallback callback) {
        if (null == photoHelper) {
            // Created and configured once, then reused for later picks.
            photoHelper = ChoosePhotoHelper.create((MvpBaseActivity) activity);
            photoHelper.configureUpload(true, 203212);
        }

        // The callback is replaced on every call, so an uploaded URL goes to the item that started
        // the latest pick.
        photoHelper.setCallback(new ChoosePhotoHelper.ChoosePhotoCallback() {
            @Override
            public void onProgress(int i) {
            }

            @Override
            public void onSuccess(String url) {
                if (null == callback)
                    return;
                callback.onImageUploaded(url);
            }

            @Override
            public void onFailure() {
                showToast("上传图片失败");
            }
        });
        // Picking through this fragment makes the result come back to its onActivityResult, which
        // forwards it to photoHelper.
        photoHelper.pickImage(OpenMemberActivateFragment.this);
    }

    @Override
    public void showBindCardResult(CustomerBindCardVO bindCardInfo) {
        // This panel is removed before the success fragment opens with the returned cardCode.
        activity2.removeFragment(TAG);
        OpenMemberSuccessFragment.show(activity2, customerWid, cardTemplateId, bindCardInfo.cardCode);
    }
}
