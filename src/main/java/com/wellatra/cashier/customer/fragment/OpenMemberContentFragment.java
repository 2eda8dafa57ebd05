/*
 * Collects what a cashier needs to open a membership card: store, guider, customer name, phone
 * zone and number, an SMS code and a grid of card templates. initViews binds the views, builds the
 * card grid and calls showStoreName, which loads the customer from the arguments through
 * initCustomerInfo. initData2 asks the presenter for card info, and its reply fills the grid and
 * picks a default card. Every change of the selected card is pushed to the parent through
 * OnUpdateParentContainerListener. Tapping the obtain-code view first verifies the phone, and the
 * SMS code is sent only from the verify callbacks; the parent reads the inputs through the public
 * getters.
 */
package com.wellatra.cashier.customer.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.base.widget.dialog.FreeDP;
import com.wellatra.base.widget.dialog.PadSelectTextDialog;
import com.wellatra.base.widget.dialog.base.OnSureCancelClickListener;
import com.wellatra.base.widget.dialog.base.OnSureClickListener;
import com.wellatra.base.widget.freetype.OnItemClickListener;
import com.wellatra.base.widget.freetype.OneTypeAdapter;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseFragment;
import com.wellatra.cashier.billing.vo.GuiderInfoVO;
import com.wellatra.cashier.customer.contract.OpenMemberContentContract;
import com.wellatra.cashier.customer.dialog.SelectGuiderDlgFragment;
import com.wellatra.cashier.customer.itemview.OpenMemberCardTmpViewItem;
import com.wellatra.cashier.customer.presenter.OpenMemberContentPresenter;
import com.wellatra.cashier.customer.vo.CustomerVO;
import com.wellatra.cashier.customer.vo.openmember.SendIdentifyCodeVO;
import com.wellatra.cashier.customer.vo.openmember.VerifyCustomerPhoneVO;
import com.wellatra.cashier.customer.vo.openmember.querycardinfo.MemberCardItemVO;
import com.wellatra.cashier.customer.vo.openmember.querycardinfo.OpenMemberCardInfoVO;
import com.wellatra.cashier.user.contract.PhoneZoneContract;
import com.wellatra.cashier.user.presenter.PhoneZonePresenter;
import com.wellatra.cashier.user.vo.PhoneZoneInfoVO;
import com.wellatra.cashier.user.vo.user.UserManager;
import com.wellatra.cashier.utils.NumKeyboardPopUtils;
import com.wellatra.cashier.widget.SMSVerifyCodeTextView;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 开卡内容界面
 */
@PresenterInject(OpenMemberContentPresenter.class)
public class OpenMemberContentFragment extends CashierBaseFragment<OpenMemberContentPresenter> implements PhoneZoneContract.View, OpenMemberContentContract.View {

    public static final String TAG = OpenMemberContentFragment.class.getCanonicalName();

    public TextView storeNameView;
    public TextView guiderView;
    public TextView customerNameView;
    public TextView countryZoneView;
    /**
     * 国码区号
     */
    public PhoneZonePresenter phoneZonePresenter = new PhoneZonePresenter();
    /**
     * Filled only by showPhoneZones; positions in the zone dialog index straight into this list.
     */
    public List<PhoneZoneInfoVO> phoneZoneList = new ArrayList<>();
    /**
     * Null means the defaults "+86" and "0086" from getZoneDisplayName and getZoneCode; set by
     * parseMobileNumber, showPhoneZones or the zone dialog.
     */
    public PhoneZoneInfoVO selectedPhoneZone = null;
    public TextView phoneNumberView;
    public TextView verifyCodeView;
    public SMSVerifyCodeTextView obtainCodeView;
    public RecyclerView memberCardRecycler;
    public OneTypeAdapter<MemberCardItemVO> cardAdapter;
    public OpenMemberCardTmpViewItem cardViewItem;
    /**
     * The card whose selected flag this fragment set or found; it may stay null when several cards
     * arrive and none is flagged.
     */
    public MemberCardItemVO selectedCard;
    public OnUpdateParentContainerListener parentContainerListener;
    /**
     * Replaced from the arguments in initCustomerInfo, then created or updated by setCustomerInfo
     * after phone or code verification.
     */
    public CustomerVO customer;
    public GuiderInfoVO guider;

    /**
     * The bundle key must match the one read in initCustomerInfo.
     */
    public static OpenMemberContentFragment newInstance(CustomerVO customer) {
        OpenMemberContentFragment fragment = new OpenMemberContentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_key.customer_vo", customer);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs from initViews after the views are found, because initCustomerInfo writes into them.
     */
    public final void showStoreName() {
        if (UserManager.getInstance().getSubStore() != null) {
            storeNameView.setText(UserManager.getInstance().getSubStore().itemName);
        }
        initCustomerInfo();
    }

    /**
     * With exactly one card, that card is flagged and selected and the grid is redrawn. With
     * several, the first card already flagged as selected is taken, and selectedCard keeps its old
     * value if none is flagged. The caller has already returned on an empty list.
     */
    public final void selectDefaultCard(OpenMemberCardInfoVO openMemberCardInfoVO) {
        // 如果卡清单只返回一张卡，直接默认选中，并更新页面。
        if (openMemberCardInfoVO.cardInfoList.size() == 1) {
            selectedCard = openMemberCardInfoVO.cardInfoList.get(0);
            selectedCard.selected = 1;
            cardAdapter.notifyDataSetChanged();
        } else {
            // 否则取已选中的卡
            for (MemberCardItemVO item : openMemberCardInfoVO.cardInfoList) {
                if (item.isSelected()) {
                    selectedCard = item;
                    return;
                }
            }
        }
    }

    @Override
    public void showOpenMemberCardInfo(OpenMemberCardInfoVO openMemberCardInfoVO) {
        // A null or empty card list shows the disable dialog and leaves the grid and selection
        // untouched.
        if (ObjectUtils.isEmpty(openMemberCardInfoVO.cardInfoList)) {
            presenter.showDisableDialog();
            return;
        }

        cardAdapter.setData(openMemberCardInfoVO.cardInfoList);
        selectDefaultCard(openMemberCardInfoVO);
        // Runs after the default pick, so the parent gets the chosen card, or null if none was
        // picked.
        notifyParentListener();

        ((View) guiderView.getParent()).setVisibility(openMemberCardInfoVO.isOpenGuider() ? View.VISIBLE : View.GONE);
        // The guider row is shown only when the guider feature is on; the guider field is then
        // taken, but the text is set only for a non-empty guider name.
        if (openMemberCardInfoVO.isOpenGuider()) {
            guider = openMemberCardInfoVO.guiderInfo;
            if (StringUtils.isNotEmpty(openMemberCardInfoVO.getGuiderInfo().guiderName)) {
                guiderView.setText(openMemberCardInfoVO.getGuiderInfo().obtainGuiderNameAndJobNumber());
            }
        }
    }

    public final void notifyParentListener() {
        if (parentContainerListener != null) {
            parentContainerListener.onSelected(selectedCard);
        }
    }

    public void setParentContainerListener(OnUpdateParentContainerListener parentContainerListener) {
        this.parentContainerListener = parentContainerListener;
    }

    /**
     * Called with verification results. It creates a customer if none exists and shows the name
     * row only for a non-empty name.
     */
    public void setCustomerInfo(Long bindWid, String customerName) {
        if (null == this.customer) {
            this.customer = new CustomerVO();
        }
        this.customer.setWid(bindWid);
        this.customer.setNickname(customerName);
        if (StringUtils.isNotEmpty(customerName)) {
            ((View) customerNameView.getParent()).setVisibility(View.VISIBLE);
            customerNameView.setText(customerName);
        } else {
            ((View) customerNameView.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * Pops the numeric keyboard below anchorView and types into textView; both callers pass the
     * same view for both.
     */
    public final void showNumKeyboard(View anchorView, TextView textView) {
        NumKeyboardPopUtils.showKeyboardBelow(activity2, anchorView, textView, null, null);
    }

    /**
     * zoneNames is built in list order, so the index the dialog returns maps back to
     * phoneZoneList. The current zone is preselected by a case-insensitive match: with three zones
     * and the selected zone equal to the third, defaultSelectedPos is 2; with no match it stays 0.
     */
    public final void showPhoneZoneDialog() {
        if (ObjectUtils.isEmpty(phoneZoneList)) {
            showToast(R.string.cashier_data_error);
            return;
        }
        int defaultSelectedPos = 0;
        String[] zoneNames = new String[phoneZoneList.size()];
        int i = 0;
        for (PhoneZoneInfoVO vo : phoneZoneList) {
            zoneNames[i] = vo.getViewName();
            if (selectedPhoneZone != null
                    && selectedPhoneZone.getZone().equalsIgnoreCase(vo.getZone())) {
                defaultSelectedPos = i;
            }
            i++;
        }

        FreeDP.Builder builder = new FreeDP.Builder(activity);
        builder.setDialogType(6);
        builder.setItems(zoneNames);
        builder.setSelectedIndex(defaultSelectedPos);
        builder.setSureText(R.string.cashier_confirm);
        builder.setCancelText(R.string.cashier_cancel);
        builder.setSureListener(new OnSureClickListener() {
            @Override
            public void onSureClick(View view) {
                // The clicked view's tag carries the picked entry, and its value is used as the
                // index into phoneZoneList.
                PadSelectTextDialog.SingleSelectTxtBO vo = (PadSelectTextDialog.SingleSelectTxtBO) view.getTag();
                selectedPhoneZone = phoneZoneList.get(vo.getValue());
                countryZoneView.setText(getZoneDisplayName());
            }
        });
        FreeDP dialog = builder.build();
        dialog.show();
    }

    @Override
    public void onViewClick(View view) {
        // The guider dialog opens with the current guider; a null pick clears both the text and
        // the guider field.
        if (R.id.tv_open_member_guider == view.getId()) {
            SelectGuiderDlgFragment.showDialog(activity2, guider, new SelectGuiderDlgFragment.OnClickCashierItemListener() {
                @Override
                public void onItemSelected(GuiderInfoVO guiderInfoVO) {
                    guiderView.setText(guiderInfoVO != null ? guiderInfoVO.obtainGuiderNameAndJobNumber() : null);
                    guider = guiderInfoVO;
                }
            });
        } else if (R.id.tv_country_zone == view.getId()) {
            showPhoneZoneDialog();
        } else if (R.id.tv_phone_number == view.getId()) {
            showNumKeyboard(phoneNumberView, phoneNumberView);
        } else if (R.id.vctv_obtain_code == view.getId()) {
            // Needs a non-empty phone and a selected card, then verifies the phone with the zone,
            // the customer wid (possibly null) and the card template id; the outcome returns
            // through showPhoneVerifySuccess or showPhoneVerifyError.
            String mobile = phoneNumberView.getText().toString();
            if (StringUtils.isEmpty(mobile)) {
                showToast(R.string.cashier_user_check_username_hint);
                return;
            }
            if (selectedCard == null) {
                showToast(R.string.cashier_customer_open_member_select_card_toast);
                return;
            }
            Long membershipCardTemplateId = selectedCard.getCardTemplateInfo().membershipCardTemplateId;
            presenter.verifyCustomerPhone(getZoneCode(), mobile, getCustomerWid(), membershipCardTemplateId);
        } else if (R.id.tv_verify_code == view.getId()) {
            showNumKeyboard(verifyCodeView, verifyCodeView);
        }
    }

    @Override
    public void initViews() {
        storeNameView = (TextView) findViewById(R.id.tv_open_member_store);
        guiderView = (TextView) findViewById(R.id.tv_open_member_guider);
        customerNameView = (TextView) findViewById(R.id.tv_open_member_customer);
        countryZoneView = (TextView) findViewById(R.id.tv_country_zone);
        phoneNumberView = (TextView) findViewById(R.id.tv_phone_number);
        verifyCodeView = (TextView) findViewById(R.id.tv_verify_code);
        obtainCodeView = (SMSVerifyCodeTextView) findViewById(R.id.vctv_obtain_code);
        memberCardRecycler = (RecyclerView) findViewById(R.id.rv_member_card);

        // Two columns. The lookup lets the last item span both columns only when the count is odd:
        // with 5 cards position 4 spans 2, with 4 cards every item spans 1.
        GridLayoutManager manager = new GridLayoutManager(activity2, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == cardAdapter.getData().size() - 1
                        && cardAdapter.getData().size() % 2 != 0 ? 2 : 1;
            }
        });
        memberCardRecycler.setLayoutManager(manager);
        memberCardRecycler.setNestedScrollingEnabled(false);
        // The span lookup reads cardAdapter only at layout time, so creating the adapter here,
        // before setAdapter, is in time.
        cardAdapter = new OneTypeAdapter<>();
        cardViewItem = new OpenMemberCardTmpViewItem();
        cardViewItem.setOnItemClickListener(new OnItemClickListener<MemberCardItemVO>() {
            @Override
            public void onItemClick(View view, int position, MemberCardItemVO vo) {
                // A click on the card already selected does nothing. Otherwise the previous card
                // is unflagged before the new one is flagged, so clicks leave only one flagged
                // card, and the parent is told.
                if (vo.isSelected()) return;
                //unselect 已选中的对象
                if (selectedCard != null) {
                    selectedCard.selected = 0;
                }
                vo.selected = 1;
                selectedCard = vo;
                cardAdapter.notifyDataSetChanged();
                notifyParentListener();
            }
        });
        cardAdapter.setViewItem(cardViewItem);
        memberCardRecycler.setAdapter(cardAdapter);
        // Attached before showStoreName, because initCustomerInfo may call loadPhoneZones, whose
        // result comes back to this view.
        phoneZonePresenter.attachView(this);
        showStoreName();
    }

    @Override
    public void initData2() {
        // The wid is null when no customer with a valid wid was passed in.
        presenter.queryCardInfo(getCustomerWid());
    }

    @Override
    public void initListeners() {
        guiderView.setOnClickListener(this);
        // The countdown is started explicitly in showIdentifyCodeSent, once the code has been
        // sent.
        obtainCodeView.setStartTimerManual(true);
        obtainCodeView.setOnClickListener(this);
        verifyCodeView.setOnClickListener(this);
        // Zone and phone accept taps only when there is no customer wid, the same case in which
        // initCustomerInfo leaves them enabled.
        if (customer == null || ObjectUtils.validOrNull(customer.getWid()) == null) {
            countryZoneView.setOnClickListener(this);
            phoneNumberView.setOnClickListener(this);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_cus_open_member_content;
    }

    @Override
    public void showPhoneVerifySuccess(final VerifyCustomerPhoneVO vo) {
        // Stores the wid and nickname bound to the phone. If the phone already holds another card,
        // the bind dialog either jumps to that customer or, on cancel, still sends the code. The
        // phone number is read once up front for the listener.
        setCustomerInfo(vo.phoneBindWid, vo.nickName);
        final String phoneNumber = phoneNumberView.getText().toString().trim();
        if (vo.otherCard) {
            presenter.showPhoneBindDialog(new OnSureCancelClickListener() {
                @Override
                public void onSureClick(View view) {
                    showPhoneVerifyNext(vo);
                }

                @Override
                public void onCancelClick(View view) {
                    presenter.sendIdentifyCode(null, phoneNumber, getZoneCode());
                }
            });
        } else {
            presenter.sendIdentifyCode(null, phoneNumber, getZoneCode());
        }
    }

    @Override
    public void showPhoneVerifyNext(VerifyCustomerPhoneVO vo) {
        // Opens the customer found by the phone's bound wid, passing OpenMemberFragment's tag.
        CustomerFragment.queryCustomerByWid(activity2, vo.phoneBindWid, OpenMemberFragment.TAG);
    }

    @Override
    public void showPhoneVerifyError(VerifyCustomerPhoneVO vo) {
        // A failed phone check clears the number so it has to be entered again.
        phoneNumberView.setText(null);
    }

    @Override
    public void showIdentifyCodeSent(SendIdentifyCodeVO vo) {
        //countdown on
        //清空输入框
        //toast
        showToast("验证码已发送，请向客户索取");
        // Starts the resend countdown and clears any earlier code.
        obtainCodeView.startInterval();
        verifyCodeView.setText(null);
    }

    @Override
    public void showCodeCountdown(Long times) {
        // Reads selectedCard without a null check, so it relies on a card having been chosen
        // before the code flow began.
        long membershipCardTemplateId = selectedCard.getCardTemplateInfo().membershipCardTemplateId;
        OpenMemberActivateFragment.open(activity2, times, membershipCardTemplateId);
    }

    public final void initCustomerInfo() {
        // With a valid wid, the zone and phone are locked and filled from the customer's mobile.
        // parseMobileNumber must run before getZoneDisplayName because it may set
        // selectedPhoneZone. Otherwise the name row is hidden and zones are loaded, and when they
        // arrive showPhoneZones replaces any zone parsed here.
        customer = (CustomerVO) getArguments().getSerializable("intent_key.customer_vo");
        if (null != customer && ObjectUtils.validOrNull(customer.getWid()) != null) {
            countryZoneView.setEnabled(false);
            phoneNumberView.setEnabled(false);
            phoneNumberView.setText(parseMobileNumber());
            countryZoneView.setText(getZoneDisplayName());
            ((View) customerNameView.getParent()).setVisibility(View.VISIBLE);
            customerNameView.setText(customer.getNickname());
        } else {
            ((View) customerNameView.getParent()).setVisibility(View.GONE);
            //拉取国码区号列表
            phoneZonePresenter.loadPhoneZones();
            phoneNumberView.setText(parseMobileNumber());
        }
    }

    /**
     * Splits on "-": "0086-12345" gives zone "0086", display "+86" (first "00" becomes "+") and
     * returns "12345". With no dash the whole string is returned. A string of only dashes splits
     * to zero parts and is returned raw. Parts past the second are ignored.
     */
    public final String parseMobileNumber() {
        //在初始化区域码之前，先尝试从传入的关联客户中解析区域码 + 手机号。
        if (null != customer && !StringUtils.isEmpty(customer.getMobileNo())) {
            String[] commaSplitStr = customer.getMobileNo().split("-");
            if (0 == commaSplitStr.length) {
                return customer.getMobileNo();
            } else if (1 == commaSplitStr.length) {
                return commaSplitStr[0];
            } else {
                selectedPhoneZone = new PhoneZoneInfoVO();
                selectedPhoneZone.setZone(commaSplitStr[0]);
                selectedPhoneZone.setDisplayName(commaSplitStr[0].replaceFirst("00", "+"));
                return commaSplitStr[1];
            }
        }
        return null;
    }

    @Override
    public void showPhoneZones(List<PhoneZoneInfoVO> phoneZones) {
        // A null or empty reply keeps the current list and zone. Otherwise the list is replaced
        // and the first zone becomes selected.
        if (null == phoneZones || phoneZones.isEmpty()) {
            return;
        }
        phoneZoneList.clear();
        phoneZoneList.addAll(phoneZones);
        selectedPhoneZone = phoneZones.get(0);
        countryZoneView.setText(getZoneDisplayName());
    }

    public final String getZoneDisplayName() {
        return selectedPhoneZone == null ? "+86" : selectedPhoneZone.getDisplayName();
    }

    public String getZoneCode() {
        return selectedPhoneZone == null ? "0086" : selectedPhoneZone.getZone();
    }

    public String getPhoneNumber() {
        return phoneNumberView.getText().toString().trim();
    }

    public String getVerifyCode() {
        return verifyCodeView.getText().toString().trim();
    }

    /**
     * Null when there is no customer; otherwise whatever validOrNull gives for the wid.
     */
    public Long getCustomerWid() {
        return customer != null ? ObjectUtils.validOrNull(customer.getWid()) : null;
    }

    public GuiderInfoVO getGuider() {
        return guider;
    }

    /**
     * Gets the newly selected card, which can be null after a card-info load that picks none.
     */
    public interface OnUpdateParentContainerListener {
        void onSelected(MemberCardItemVO selectedCard);
    }
}
