/*
 * Collects an ID-card holder name, an 18-character ID number and optional front and back photos
 * for one customer, then submits them and moves on to settlement. The two text watchers keep the
 * number grouped with spaces and enable the confirm button only when the name is non-empty and the
 * number is complete. Confirm opens a dialog whose positive button calls fillAndSubmit, which
 * hands idCardAddReq to the presenter. On success, onIdCardUploaded stores the card on the shared
 * order request. It then either tells an open settlement page to refresh, or starts the checklist
 * load that ends in showReceivablesMode. Photos come back from IDCardCaptureFragment through
 * onPhotoTaken, after requestCapture has obtained both permissions.
 */
package com.wellatra.cashier.customer.fragment;

import android.Manifest;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatra.base.common.permission.Permission;
import com.wellatra.base.common.permission.PermissionCallback;
import com.wellatra.base.common.permission.PermissionHelper;
import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.base.utils.MachineChannelUtil;
import com.wellatra.base.utils.SoftInputUtils;
import com.wellatra.base.widget.dialog.FreeDP;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.base.CashierBaseFragment;
import com.wellatra.cashier.billing.common.order.OrderGoodsListHelper;
import com.wellatra.cashier.billing.contract.ChecklistContract;
import com.wellatra.cashier.billing.fragment.settlement.SettlementGoodsFragment;
import com.wellatra.cashier.billing.vo.ReceivablesModeDataVO;
import com.wellatra.cashier.common.dialog.ReceivablesModeTipDialog;
import com.wellatra.cashier.customer.contract.IdentityCardAddContract;
import com.wellatra.cashier.customer.helper.EntrySettlementHelper;
import com.wellatra.cashier.customer.presenter.IdentityCardAddPresenter;
import com.wellatra.cashier.customer.vo.IdentityCardAddResultVO;
import com.wellatra.cashier.customer.vo.req.IdentityCardAddReqDto;
import com.wellatra.cashier.databinding.CashierFragmentIdcardAddBinding;
import com.wellatra.cashier.utils.BroadcastReceiverHelper;
import com.wellatra.cashier.utils.MachineUtil;
import com.wellatra.cashier.utils.CashierDialogUtil;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.utils.SpannableStringBuilderUtils;
import com.wellatra.common.utils.StringUtils;
import com.wellatra.network.ImageLoaderProxy;

/**
 * 新增身份证信息：填写身份证姓名、身份证号码（按6-4-4-4分组用空格分隔，最多18位），
 * 可拍摄身份证正反面照片，确认后提交，成功后进入结算流程
 */
@PresenterInject(IdentityCardAddPresenter.class)
public class IDCardAddFragment extends CashierBaseFragment<IdentityCardAddPresenter> implements
        IDCardCaptureFragment.OnTakePhoneCallback, IdentityCardAddContract.View, ChecklistContract.View {
    public static final String TAG = IDCardAddFragment.class.getCanonicalName();

    public CashierFragmentIdcardAddBinding binding;
    /**
     * Shared request built up across the page: customer fields from initCustomerArgs, photo URLs
     * from onPhotoTaken and clearIdCardImage, and name and number in fillAndSubmit just before
     * submitting.
     */
    public IdentityCardAddReqDto idCardAddReq = new IdentityCardAddReqDto();

    /**
     * Stays null unless the arguments carry the customer key; it is used both for the request and
     * for loading the checklist after a successful upload.
     */
    public Long customerWid;

    @Override
    public boolean shouldShowNaviBar() {
        return true;
    }

    @Override
    public View getLayoutResIdView() {
        binding = CashierFragmentIdcardAddBinding.inflate(activity.getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initViews() {
        naviBarHelper.setTitle(R.string.cashier_idcard_add);
        // Reads the customer argument here so idCardAddReq has its customer fields before any
        // submit can happen.
        initCustomerArgs();
    }

    @Override
    public void initListeners() {
        binding.tvConfirm.setOnClickListener(this);
        binding.ivFront.setOnClickListener(this);
        binding.ivFrontDelete.setOnClickListener(this);
        binding.ivBack.setOnClickListener(this);
        binding.ivBackDelete.setOnClickListener(this);
        binding.etInputName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 输入姓名，超过20个字符时截掉多余部分
                if (20 < s.length()) {
                    // setText is itself a text change, so this watcher runs again with exactly 20
                    // characters and then only evaluates the enable check below.
                    binding.etInputName.setText(s.subSequence(0, 20));
                    binding.etInputName.setSelection(20);
                    showToast(R.string.cashier_idcard_name_err_toast);
                }

                // 身份证姓名和号码都有效，才允许下一步
                if (0 < s.length() && binding.etInputNo.getText().toString().length() == 21) {
                    binding.tvConfirm.setEnabled(true);
                } else {
                    binding.tvConfirm.setEnabled(false);
                }
            }
        });

        // 格式化身份证号码：按6-4-4-4分组用空格分隔，最多18位
        binding.etInputNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A deletion at the end (count 0, start equal to the new length) is left alone;
                // otherwise reformatting would put back a trailing space the user just deleted,
                // e.g. "123456 " could never be shortened to "123456".
                if (count == 0 && start == s.length()) {
                    // 在末尾删除字符时不重新格式化
                    return;
                }
                // Reformats the live editable in place, so the cursor-facing text and the length
                // checked in afterTextChanged are already the grouped form.
                formatIdCardNumber((SpannableStringBuilder) s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 身份证姓名和号码都有效，才允许下一步
                if (21 == s.length() &&
                        StringUtils.isNotEmpty(binding.etInputName.getText().toString())) {
                    binding.tvConfirm.setEnabled(true);
                } else {
                    binding.tvConfirm.setEnabled(false);
                }
            }
        });

        // 点击其他处，收起键盘
        binding.nestedScrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SoftInputUtils.hideSoftInput(activity);
                // Returning false lets the scroll view still handle the touch for scrolling after
                // the keyboard is hidden.
                return false;
            }
        });
    }

    /**
     * 格式化身份证号码：按6-4-4-4分组用空格分隔，最多18位
     */
    public final void formatIdCardNumber(SpannableStringBuilder s) {
        // 去掉已有的空格
        String editable = s.toString().replaceAll(" ", "");
        // Fewer than 6 characters are left exactly as typed, spaces included.
        StringBuffer str = new StringBuffer();
        if (6 > editable.length()) {
            // 不足6位，不做格式化
            return;
        }

        // 在第6、10、14位后插入空格
        char[] cs = editable.toCharArray();
        // count is 1-based, so a space follows characters 6, 10 and 14; "1234567" becomes "123456
        // 7", and exactly 6 characters gives "123456 " with a trailing space.
        int count = 1;
        for (char c : cs) {
            // A 19th character is dropped and a toast is shown, so the rebuilt text never holds
            // more than 18 characters or 21 in total.
            if (18 < count) {
                showToast(R.string.cashier_idcard_no_err_toast);
                break;
            }

            str.append(c);
            if (6 == count || 10 == count || 14 == count) {
                str.append(" ");
            }
            count++;
        }

        // Clearing and appending are themselves text changes that call the watchers again;
        // comparing first means already formatted text is not rewritten, which ends that repeat.
        if (!s.toString().equals(str.toString())) {
            // 内容有变化时替换为格式化后的文本
            s.clear();
            s.append(str.toString());
        }
    }

    @Override
    public void onNaviLeftClick(View view) {
        // Closing only removes this page; nothing entered here is kept.
        activity2.removeLeftFragment(TAG);
        SoftInputUtils.hideSoftInput(activity);
    }

    @Override
    public void onViewClick(View v) {
        final int id = v.getId();

        if (R.id.tv_confirm == id) {
            // 确认
            SoftInputUtils.hideSoftInput(activity);
            // The dialog shows the name, two spaces and the number still in its grouped form, all
            // highlighted in one color.
            StringBuilder sb = new StringBuilder();
            sb.append(binding.etInputName.getText().toString())
                    .append("  ")
                    .append(binding.etInputNo.getText().toString());

            int color = activity.getResources().getColor(R.color.color_ff2589ff);
            TextView tvNotice = (TextView) CashierDialogUtil.showConfirmDialog(activity,
                    getString(R.string.cashier_idcard_add_confirm_title),
                    SpannableStringBuilderUtils.highlightText(sb.toString(),
                            sb.toString(),
                            color,
                            sb.toString()),
                    getString(R.string.user_confirm),
                    getString(R.string.user_cancel),
                    new CashierDialogUtil.OnDialogSureClickListener() {
                        @Override
                        public void onSure() {
                            // Only the dialog's confirm button submits; cancelling leaves the form
                            // as it is.
                            fillAndSubmit();
                        }
                    }, 380).findViewById(R.id.tvNotice);
            tvNotice.setTextSize(15);
            tvNotice.setGravity(Gravity.CENTER);

        } else if (R.id.iv_front == id) {
            // 正面照，已有照片时不再拍摄
            if (StringUtils.isNotEmpty(idCardAddReq.getIdcardFrontUrl())) {
                return;
            }

            // Capture type 1 means front and 2 means back; the same values come back in
            // onPhotoTaken and select the branch in clearIdCardImage.
            requestCapture(1);

        } else if (R.id.iv_back == id) {
            // 反面照，已有照片时不再拍摄
            if (StringUtils.isNotEmpty(idCardAddReq.getIdcardBackUrl())) {
                return;
            }
            requestCapture(2);

        } else if (R.id.iv_front_delete == id) {
            // 正面照删除
            clearIdCardImage(1);

        } else if (R.id.iv_back_delete == id) {
            // 反面照删除
            clearIdCardImage(2);
        }
    }

    /**
     * 请求拍照
     */
    public final void requestCapture(final int captureType) {
        SoftInputUtils.hideSoftInput(activity);
        // Capture is refused first by machine channel and then by camera availability, each with
        // its own toast and before any permission prompt.
        if (!MachineChannelUtil.isCameraSupported(activity.getApplication())) {
            showToast("收银机暂不支持拍照");
            return;
        }

        if (!MachineUtil.hasCamera()) {
            showToast("请检查拍照设备是否可用");
            return;
        }

        PermissionHelper.requestPermissions(activity, new PermissionCallback() {
            // Counts grants for this one request, starting at 0 on every call, because the capture
            // page must open only after both requested permissions are granted.
            public int grantedCount = 0;

            @Override
            public void onRationaleNeeded(final Permission permission) {
                showToast("授权失败，无法上传！");
            }

            @Override
            public void onGranted(Permission permission) {
                grantedCount++;
                // 相机和存储权限都已授予
                if (2 == grantedCount) {
                    IDCardCaptureFragment.launch(activity2,
                            captureType,
                            IDCardAddFragment.this);
                }
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    @Override
    public void onPhotoTaken(int captureType, String imageUrl) {
        // Type 1 fills the front slot; any other value is treated as the back.
        if (1 == captureType) {
            idCardAddReq.setIdcardFrontUrl(imageUrl);
            loadIdCardImage(binding.ivFront, imageUrl);
            binding.tvFrontTips.setText(R.string.cashier_idcard_portrait_tips);
            // Showing the delete button is what lets the user replace a photo, since onViewClick
            // ignores taps on a filled image.
            binding.ivFrontDelete.setVisibility(View.VISIBLE);

        } else {
            idCardAddReq.setIdcardBackUrl(imageUrl);
            loadIdCardImage(binding.ivBack, imageUrl);
            binding.tvBackTips.setText(R.string.cashier_idcard_national_emblem_tips);
            binding.ivBackDelete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showReceivablesMode(ReceivablesModeDataVO receivablesModeDataVO) {
        // 没有可用的收款方式时，弹出提示
        if (receivablesModeDataVO == null || ObjectUtils.isEmpty(receivablesModeDataVO.getPaymentAbilityList())) {
            FreeDP.Builder builder = FreeDP.builder(activity);
            builder.setDialogView(new ReceivablesModeTipDialog());
            builder.setGravity(Gravity.CENTER);
            builder.build()
                    .show();
            return;
        }

        // 有收款方式，打开结算商品页
        Bundle args = new Bundle();
        args.putSerializable("bundle.key.receivables_mode_data", receivablesModeDataVO);
        // This page is closed before settlement opens, so back navigation from settlement does not
        // return to the form.
        activity2.removeLeftFragment(TAG);
        activity2.openRightFragmentAndHideMask(SettlementGoodsFragment.GOODS_FRAGMENT_TAG, args, true);
    }

    @Override
    public void showAddCardResult(IdentityCardAddResultVO idCardAddResult) {
        if (idCardAddResult.isSuccess()) {
            // The id returned by the server is what gets attached to the order; a failed result
            // only shows a toast and leaves the form intact for another try.
            onIdCardUploaded(idCardAddResult.id);
        } else {
            showToast("新增身份证信息失败");
        }
    }

    public final void onIdCardUploaded(final String idCardId) {
        // 记录身份证信息，提交结算时使用
        OrderGoodsListHelper.ensureGoodsReq().getConfirmBizInfoReq().idCardInfo =
                idCardAddReq.convert2IdentityCardInfo(idCardId);

        // 结算商品页已打开时，通知其刷新身份证信息并关闭当前页
        if (null != getParentFragmentManager().findFragmentByTag(SettlementGoodsFragment.GOODS_FRAGMENT_TAG)) {
            BroadcastReceiverHelper.sendLocalAction(activity, "action_update_idcard_info");
            activity2.removeLeftFragment(TAG);
            return;
        }

        // 否则进入结算流程
        EntrySettlementHelper settlementHelper = EntrySettlementHelper.create(activity2);
        // This fragment is passed as the view of the settlement helper before loadChecklist is
        // called.
        settlementHelper.withView(this);
        settlementHelper.loadChecklist(customerWid);
    }

    /**
     * 加载身份证图片
     */
    public final void loadIdCardImage(ImageView imageView, String url) {
        // Sets a fixed 170 x 107 dp size before loading and passes a 2 dp value as the rotation
        // option along with circle crop.
        int rotation = DisplayUtils.dp2px(activity, 2);
        imageView.getLayoutParams().width = DisplayUtils.dp2px(activity, 170);
        imageView.getLayoutParams().height = DisplayUtils.dp2px(activity, 107);
        imageView.setLayoutParams(imageView.getLayoutParams());

        ImageLoaderProxy.ImageLoaderBuilder loaderBuilder = ImageLoaderProxy.builder(activity);
        loaderBuilder.setPlaceholder(R.drawable.common_defualt_logo);
        loaderBuilder.setCircleCrop(true);
        loaderBuilder.setRotation(rotation);
        loaderBuilder.setUrl(url);
        loaderBuilder.into(imageView);
    }

    public final void setPlaceholderImage(ImageView imageView, int resId) {
        // Undoes the fixed size set by loadIdCardImage so the placeholder drawable shows at its
        // natural size.
        imageView.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
        imageView.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
        imageView.setLayoutParams(imageView.getLayoutParams());
        imageView.setImageResource(resId);
    }

    /**
     * 清除图片
     */
    public final void clearIdCardImage(int captureType) {
        if (1 == captureType) {
            // Clearing the URL is what allows onViewClick to start a new capture for this side.
            idCardAddReq.setIdcardFrontUrl(null);
            setPlaceholderImage(binding.ivFront, R.drawable.cashier_ic_idcard_tmp_front);
            binding.tvFrontTips.setText(R.string.cashier_idcard_take_portrait_tips);
            binding.ivFrontDelete.setVisibility(View.GONE);

        } else {
            idCardAddReq.setIdcardBackUrl(null);
            setPlaceholderImage(binding.ivBack, R.drawable.cashier_ic_idcard_tmp_back);
            binding.tvBackTips.setText(R.string.cashier_idcard_take_national_emblem_tips);
            binding.ivBackDelete.setVisibility(View.GONE);
        }
    }

    public final void fillAndSubmit() {
        idCardAddReq.setIdcardName(binding.etInputName.getText().toString());
        // 中间的空格需要移除掉
        idCardAddReq.setIdcardNumber(binding.etInputNo.getText().toString().replaceAll(" ", ""));

        presenter.submitIdentityCard(idCardAddReq);
    }

    public final void initCustomerArgs() {
        if (getArguments() != null && getArguments().containsKey("intent_key.customer_wid")) {
            // The launcher stores the value with putSerializable and nullToZero, so a missing
            // customer arrives here as 0 rather than null.
            customerWid = ObjectUtils.nullToZero(getArguments().getLong("intent_key.customer_wid"));
        }

        // 填充请求参数中的顾客信息
        idCardAddReq.setCustomerWid(customerWid);
        // Called after setCustomerWid with the same value, which may still be null if no argument
        // was given.
        idCardAddReq.convert2CustomerType(customerWid);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * 打开新增身份证页面
     */
    public static void startForCustomer(CashierBaseActivity activity, Long customerWid) {
        Bundle args = new Bundle();
        // A null customer is stored as 0, so initCustomerArgs then always finds the key.
        args.putSerializable("intent_key.customer_wid", ObjectUtils.nullToZero(customerWid));
        activity.openRightFragmentAndHideMask(IDCardAddFragment.TAG, args, true);
    }
}
