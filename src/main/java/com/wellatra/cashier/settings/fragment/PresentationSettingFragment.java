/*
 * Lets the user edit two secondary-screen display configurations, one for when an order is open
 * (the navi bar's left tab) and one for idle time (the right tab), then preview or save them. The
 * presenter's loaded config arrives in showScreenConfig, which stores it in configVO and binds the
 * item for the selected tab into the widgets. From then on, every radio, switch and text listener
 * writes straight into the item that getCurrentConfigItem picks from the current tab, so those
 * listeners rely on configVO having been set first. Pictures are added through a local broadcast
 * that lives from onCreate to onDestroy and removed through the adapter's delete callback. Preview
 * and apply both go through validateInput before anything is sent.
 */
package com.wellatra.cashier.settings.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseFragment;
import com.wellatra.cashier.common.SpaceItemDecoration;
import com.wellatra.cashier.common.vo.ResultBoleanVO;
import com.wellatra.cashier.settings.adapter.PresentationImgSettingAdapter;
import com.wellatra.cashier.settings.contract.PresentationSettingContract;
import com.wellatra.cashier.settings.presenter.PresentationSettingPresenter;
import com.wellatra.cashier.settings.vo.SecondaryScreenConfigItemVO;
import com.wellatra.cashier.settings.vo.SecondaryScreenConfigVO;
import com.wellatra.cashier.utils.BroadcastReceiverHelper;
import com.wellatra.cashier.widget.CashierRadioNaviBar;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.ParamsHelper;

import java.util.ArrayList;
import java.util.List;

@PresenterInject(PresentationSettingPresenter.class)
public class PresentationSettingFragment extends CashierBaseFragment<PresentationSettingContract.Presenter> implements PresentationSettingContract.View, CompoundButton.OnCheckedChangeListener, PresentationImgSettingAdapter.OnDelectListener {
    public BroadcastReceiverHelper broadcastHelper;
    public RadioButton textAndQrRadio, carouselRadio;
    public EditText textInput;
    public Switch appletSwitch, memberSwitch, publicAccountSwitch;
    public TextView previewButton, applyButton;
    public CashierRadioNaviBar naviBar;
    public View txtAndQrLayout, carouselLayout;
    public RadioGroup modeRadioGroup;
    public SecondaryScreenConfigVO configVO;
    public ArrayList<String> pictureList = new ArrayList<>();
    public RecyclerView imgRecyclerView;
    public PresentationImgSettingAdapter imgAdapter;
    public LinearLayout contentLayout2;
    /**
     * Raised by bindConfigItem only while it sets the three switches from loaded data, so
     * onCheckedChanged skips the "not bound" rejection and just copies the values into the item.
     */
    public boolean suppressListeners;//是否取消switch的监听

    @Override
    public void showMessage(CharSequence message) {
        showToast(message.toString());
    }

    @Override
    public void onSaveScreenConfigResult(ResultBoleanVO resultBoleanVO) {
        // On success a local "action_refresh_layout" action is sent so receivers of that action
        // can reload; failure only shows a toast.
        if (resultBoleanVO.isSuccess) {
            BroadcastReceiverHelper.sendLocalAction(activity, "action_refresh_layout");
            showToast("保存成功");
        } else {
            showToast("保存失败");
        }
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        // validateInput returns true when content is missing and has already shown its toast, so
        // neither preview nor apply goes ahead.
        if (validateInput()) {
            return;
        }
        if (v.getId() == R.id.tvPreview) {
            showToast("请在副屏查看设置的样式");
            // preview
            Intent intent = new Intent("action_action_preview");
            intent.putExtra("intent_secondaryscreenconfigvo", configVO);
            // The whole configVO is sent; the flag tells the receiver whether the open-order item
            // or the idle item is the one being previewed.
            intent.putExtra("intent_isPreviewOpenOrderStatus", isOpenModeChecked());
            BroadcastReceiverHelper.sendLocalBroadcast(activity, intent);
        } else if (v.getId() == R.id.tvApply) {
            // apply
            if (isOpenModeChecked()) {
                ParamsHelper helper = ParamsHelper.create();
                helper.put("secondaryScreenOpenConfig", configVO.getSecondaryScreenOpenConfig());
                presenter.saveScreenConfig(helper.build());
            } else {
                ParamsHelper helper = ParamsHelper.create();
                helper.put("secondaryScreenFreeConfig", configVO.getSecondaryScreenFreeConfig());
                presenter.saveScreenConfig(helper.build());
            }
        }
    }


    @Override
    public void showScreenConfig(SecondaryScreenConfigVO vo) {
        configVO = vo;
        // For example, with the left tab selected the open-order item is bound; switching tabs
        // later rebinds through the navi bar listener.
        bindConfigItem(naviBar.isLeftCheck() ? vo.getSecondaryScreenOpenConfig() : vo.getSecondaryScreenFreeConfig());
    }

    @Override
    public void initViews() {
        contentLayout2 = (LinearLayout) findViewById(R.id.llContent);
        naviBar = (CashierRadioNaviBar) findViewById(R.id.radioNaviBar);
        textAndQrRadio = (RadioButton) findViewById(R.id.rbTextAndRQcode);
        carouselRadio = (RadioButton) findViewById(R.id.rbCarouselImg);
        textInput = (EditText) findViewById(R.id.etShowText);
        appletSwitch = (Switch) findViewById(R.id.swOnlineAppletStoreQrCode);
        memberSwitch = (Switch) findViewById(R.id.swDredgeMember);
        publicAccountSwitch = (Switch) findViewById(R.id.swFollowOfficialAccounts);
        previewButton = (TextView) findViewById(R.id.tvPreview);
        applyButton = (TextView) findViewById(R.id.tvApply);
        modeRadioGroup = (RadioGroup) findViewById(R.id.rgShowSwitch);
        txtAndQrLayout = findViewById(R.id.layoutTxtAndQrcode);
        carouselLayout = findViewById(R.id.layoutCarouselImg);
        previewButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);

        naviBar.setOnRadioCheckedChangeListener(new CashierRadioNaviBar.OnRadioCheckedChangeListener() {
            @Override
            public void onLeftSelected() {
                // The tabs can be switched before the config has loaded; with configVO still null
                // there is nothing to bind.
                if (null == configVO) {
                    return;
                }
                bindConfigItem(configVO.getSecondaryScreenOpenConfig());
            }

            @Override
            public void onRightSelected() {
                if (null == configVO) {
                    return;
                }
                bindConfigItem(configVO.getSecondaryScreenFreeConfig());
            }
        });
        // Shows the layout for the chosen mode and records that mode on the current item.
        // bindConfigItem's setChecked also fires this, which writes back the display way it has
        // just read.
        modeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbTextAndRQcode) {
                    txtAndQrLayout.setVisibility(View.VISIBLE);
                    carouselLayout.setVisibility(View.GONE);
                    getCurrentConfigItem().setDisplayWayTextAndQRCode();
                } else if (checkedId == R.id.rbCarouselImg) {
                    txtAndQrLayout.setVisibility(View.GONE);
                    carouselLayout.setVisibility(View.VISIBLE);
                    getCurrentConfigItem().setDisplayWayCarouselPicture();
                }
            }
        });
        memberSwitch.setOnCheckedChangeListener(this);
        publicAccountSwitch.setOnCheckedChangeListener(this);
        appletSwitch.setOnCheckedChangeListener(this);

        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit is stored immediately on the current item; the setText in
                // bindConfigItem also lands here and writes the same text back.
                getCurrentConfigItem().getPromotionQRCodeConfig().text = s.toString();
            }
        });
        imgRecyclerView = (RecyclerView) findViewById(R.id.rvSettingImg);
        // Pictures are laid out three per row.
        imgRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        imgAdapter = new PresentationImgSettingAdapter(activity, pictureList);
        imgRecyclerView.setAdapter(imgAdapter);
        imgRecyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dp2px(activity, 24), DisplayUtils.dp2px(activity, 9)));

        // INVISIBLE keeps the layout's space but hides the controls until bindConfigItem shows a
        // loaded item.
        contentLayout2.setVisibility(View.INVISIBLE);

        imgAdapter.setDeleteListener(this);

    }


    /**
     * Copies one config item into the widgets. A null item returns before anything changes, so on
     * first load the content stays hidden.
     */
    public final void bindConfigItem(SecondaryScreenConfigItemVO itemVO) {
        if (null == itemVO) {
            return;
        }
        contentLayout2.setVisibility(View.VISIBLE);
        if (itemVO.isDisplayTxtAndRQCode()) {
            textAndQrRadio.setChecked(true);
        } else {
            carouselRadio.setChecked(true);
        }
        textInput.setText(itemVO.getPromotionQRCodeConfig().text);
        if (itemVO.getPromotionQRCodeConfig().text != null) {
            // Puts the cursor after the last character; skipped when the text is null because
            // length() would need an object.
            textInput.setSelection(itemVO.getPromotionQRCodeConfig().text.length());
        }
        suppressListeners = true;
        appletSwitch.setChecked(itemVO.getPromotionQRCodeConfig().isHaveApplet());
        publicAccountSwitch.setChecked(itemVO.getPromotionQRCodeConfig().isHavePublicAccount());
        memberSwitch.setChecked(itemVO.getPromotionQRCodeConfig().isHaveMember());
        suppressListeners = false;
        // A null picture list ends up as an empty display list in setPictureList.
        setPictureList(itemVO.getCarouselPicture().getPictureList());
    }


    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_presentation_setting;
    }


    @Override
    public void initData2() {
        super.initData2();
        presenter.loadScreenConfig();
    }

    /**
     * Returns true when the selected tab's item has no content for the selected mode, after
     * showing a toast that names the tab and the mode. For example, the idle tab in carousel mode
     * with zero pictures shows "空闲时图片内容不能为空" and returns true. The mode is read from the radio
     * button, which the radio listener keeps in step with the item's display way.
     */
    public final boolean validateInput() {
        if (isOpenModeChecked()) {
            if (isTextModeChecked()) {
                if (isTextEmpty(configVO.getSecondaryScreenOpenConfig())) {
                    showToast("开单时文字内容不能为空");
                    return true;
                }
            } else {
                if (isPictureListEmpty(configVO.getSecondaryScreenOpenConfig())) {
                    showToast("开单时图片内容不能为空");
                    return true;
                }
            }
        } else {
            if (isTextModeChecked()) {
                if (isTextEmpty(configVO.getSecondaryScreenFreeConfig())) {
                    showToast("空闲时文字内容不能为空");
                    return true;
                }
            } else {
                if (isPictureListEmpty(configVO.getSecondaryScreenFreeConfig())) {
                    showToast("空闲时图片内容不能为空");
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Chooses the item by tab, left meaning open-order; configVO must already be loaded.
     */
    public SecondaryScreenConfigItemVO getCurrentConfigItem() {
        return isOpenModeChecked() ? configVO.getSecondaryScreenOpenConfig() : configVO.getSecondaryScreenFreeConfig();
    }

    /**
     * Listens for "action_coupon_scan_result", whose "intent_imgs" extra is read as an
     * ArrayList<String> of pictures to append to the current item before the display list is
     * refreshed from it.
     */
    public void registerReceiver() {
        broadcastHelper = BroadcastReceiverHelper.withContext(activity);
        broadcastHelper.setReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("action_coupon_scan_result".equals(intent.getAction())) {
                    // The extra is cast without a check, and addAll throws if the extra is absent.
                    getCurrentConfigItem().getCarouselPicture().getPictureList().addAll((ArrayList<String>) intent.getSerializableExtra("intent_imgs"));
                    setPictureList(getCurrentConfigItem().getCarouselPicture().getPictureList());
                }
            }
        });
        broadcastHelper.register(new String[]{"action_coupon_scan_result"});
    }

    /**
     * Shared by the three promotion switches. When the user turns a switch whose feature is not
     * bound, a toast is shown and the switch is flipped back, and the method returns before
     * writing, so the item keeps its previous value. Otherwise the new state is stored on the
     * current item.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.swOnlineAppletStoreQrCode) {
            if (!suppressListeners && getCurrentConfigItem().getPromotionQRCodeConfig().isNotBindApplet()) {
                showToast("店铺已关闭，不能设置");
                appletSwitch.setChecked(!isChecked);
                return;
            }
            getCurrentConfigItem().getPromotionQRCodeConfig().setHaveApplet(isChecked);
        } else if (buttonView.getId() == R.id.swDredgeMember) {
            if (!suppressListeners && getCurrentConfigItem().getPromotionQRCodeConfig().isNotBindMember()) {
                showToast("未开通会员卡，不能设置");
                memberSwitch.setChecked(!isChecked);
                return;
            }
            getCurrentConfigItem().getPromotionQRCodeConfig().setHaveMember(isChecked);
        } else if (buttonView.getId() == R.id.swFollowOfficialAccounts) {
            if (!suppressListeners && getCurrentConfigItem().getPromotionQRCodeConfig().isNotBindPublicAccount()) {
                showToast("未绑定公众号，不能设置");
                publicAccountSwitch.setChecked(!isChecked);
                return;
            }
            getCurrentConfigItem().getPromotionQRCodeConfig().setHavePublicAccount(isChecked);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the receiver for the fragment's
        // whole life rather than tying it to its views.
        registerReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        broadcastHelper.unregister();
    }


    /**
     * A null item counts as empty, so validation blocks it.
     */
    public boolean isPictureListEmpty(SecondaryScreenConfigItemVO itemVO) {
        if (null == itemVO) {
            return true;
        }
        return itemVO.getCarouselPicture().getPictureList().size() == 0;
    }

    public boolean isTextModeChecked() {
        return textAndQrRadio.isChecked();
    }

    public boolean isOpenModeChecked() {
        return naviBar.isLeftCheck();
    }

    public boolean isTextEmpty(SecondaryScreenConfigItemVO itemVO) {
        if (null == itemVO) {
            return true;
        }
        return TextUtils.isEmpty(itemVO.getPromotionQRCodeConfig().text);
    }


    /**
     * Only the config item's list changes here; pictureList, which backs the adapter, is not
     * touched by this method.
     */
    @Override
    public void onDelete(String item) {
        getCurrentConfigItem().getCarouselPicture().getPictureList().remove(item);
    }

    /**
     * Replaces the contents in place so the adapter keeps the same list instance it was
     * constructed with, then calls addAddIcon on the adapter.
     */
    public void setPictureList(List<String> pictureList) {
        this.pictureList.clear();
        if (pictureList != null) {
            this.pictureList.addAll(pictureList);
        }
        imgAdapter.addAddIcon();
    }
}
