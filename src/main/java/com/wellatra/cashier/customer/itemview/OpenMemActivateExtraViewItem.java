/*
 * Renders one extra-info field of a member activation form as a list row, using either an editable
 * text box or a tap-to-choose label depending on the field's optionType. bind unwraps a
 * FieldInfoVO or takes a MemberCardFieldsVO directly, sets the label, and hands off to
 * bindByOptionType, which picks bindTextInput or bindChoiceInput. Tapping a choice label opens an
 * address, date, single-select or multi-select picker, or asks the group listener for an image
 * upload. Each path writes its result back into the field's value. mExtraValueMap keeps picker
 * state per position, so a reopened picker starts from the last choice.
 */
package com.wellatra.cashier.customer.itemview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.wellatra.base.activity.BaseActivity;
import com.wellatra.base.common.addressmanager.AddressVO;
import com.wellatra.base.common.addressmanager.ChooseAddressDialogFragment;
import com.wellatra.base.utils.DateUtils;
import com.wellatra.base.vo.BaseVO;
import com.wellatra.base.widget.dialog.FreeDP;
import com.wellatra.base.widget.dialog.PadSelectMultiDialog;
import com.wellatra.base.widget.dialog.PadSelectTextDialog;
import com.wellatra.base.widget.freetype.FreeTypeListenerViewItem;
import com.wellatra.base.widget.freetype.FreeTypeViewHolder;
import com.wellatra.base.widget.freetype.OnItemClickListener;
import com.wellatra.cashier.R;
import com.wellatra.cashier.customer.vo.openmember.querycardinfo.MemberCardFieldsOptionVO;
import com.wellatra.cashier.customer.vo.openmember.querycardinfo.MemberCardFieldsVO;
import com.wellatra.cashier.customer.vo.openmember.querycardinfo.MemberCardGroupVO;
import com.wellatra.cashier.databinding.CashierLayCusOpenMemberActivateExtraInfoBinding;
import com.wellatra.common.utils.DateChooseDialogHelper;
import com.wellatra.common.utils.InputFilterUtils;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.utils.StringUtils;
import com.wellatra.common.utils.ToastUtils;
import com.wellatra.network.ImageLoaderProxy;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 激活会员信息要素，页面渲染
 */
public class OpenMemActivateExtraViewItem extends FreeTypeListenerViewItem<BaseVO> {
    @Override
    public FreeTypeViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // Inflated without attaching to the container; the list attaches the row itself.
        CashierLayCusOpenMemberActivateExtraInfoBinding view = CashierLayCusOpenMemberActivateExtraInfoBinding.inflate(inflater, container, false);
        // The item's listener is handed to the holder so requestGroupValue can reach the group
        // listener later.
        return new OpenMemberActivateExtraVH(view, listener);
    }

    /**
     * 激活控制器对外暴露的数据绑定渲染
     */
    public static class OpenMemberActivateExtraVH extends FreeTypeViewHolder<BaseVO>{
        public CashierLayCusOpenMemberActivateExtraInfoBinding mViewBinding;
        public Context mContext;
        /**
         * Keyed by adapter position, and the stored type depends on the field kind: a String for
         * address and date, a List of MultiSelectTxtBO for checkbox, and an Integer index for
         * select. Each reader casts to the type its own picker stored.
         */
        public SparseArray<Object> mExtraValueMap = new SparseArray();
        /**
         * One watcher per holder, pointed at the current field with setField rather than replaced.
         * bind must detach it before a new row's text is set, or the previously bound field would
         * receive that text.
         */
        public TxtWatcher mTxtWatcher = new TxtWatcher();

        public OpenMemberActivateExtraVH(CashierLayCusOpenMemberActivateExtraInfoBinding viewBinding, OnItemClickListener<BaseVO> listener) {
            super(viewBinding.getRoot(), listener);
            this.mViewBinding = viewBinding;
        }

        @Override
        public void bindViews(View view) {
            // This context is used later for toasts and image loading.
            this.mContext = view.getContext();
        }

        /**
         * 输入框初始化显示
         */
        public final void bindField(TextView textView, MemberCardFieldsVO f) {
            textView.setHint(f.placeholder);
            // A disabled view blocks typing; for labels, bindChoiceInput's click handler checks
            // canModify as well.
            textView.setEnabled(f.canModify);
            showValue(textView, f);
        }

        @Override
        public void bind(Object tag, int position, BaseVO itemVO) {
            if (itemVO == null) {
                return;
            }
            MemberCardFieldsVO f = null;
            if (itemVO instanceof MemberCardGroupVO.FieldInfoVO) {
                MemberCardGroupVO.FieldInfoVO ff = (MemberCardGroupVO.FieldInfoVO) itemVO;
                f = ff.getCardFields();
                // The group's fieldValue is copied in only when the card field has no value yet,
                // so a value already entered on this object survives rebinding.
                if (StringUtils.isEmpty(f.value)) {
                    f.value = ff.fieldValue;
                }
            } else {
                // Any non-FieldInfoVO item is treated as the field itself, so it must be a
                // MemberCardFieldsVO or the cast throws.
                f = (MemberCardFieldsVO) itemVO;
            }
            // Detached before any text is set, so stale text from a reused row never reaches a
            // field through the watcher.
            mViewBinding.etInput.removeTextChangedListener(mTxtWatcher);
            mViewBinding.tvLabel.setText(f.name + (f.required ? "(必填)" : ""));
            bindByOptionType(position, f);
        }

        /**
         * 展示选择内容
         */
        public final void showValue(TextView tv, MemberCardFieldsVO f) {
            if ("image".equalsIgnoreCase(f.optionType) && StringUtils.isNotEmpty(f.value)) {
                tv.setText(" ");
                mViewBinding.ivImage.setVisibility(View.VISIBLE);
                ImageLoaderProxy.ImageLoaderBuilder builder = ImageLoaderProxy.builder(mContext);
                builder.setPlaceholder(R.drawable.common_defualt_logo);
                builder.setUrl(f.value);
                builder.into(mViewBinding.ivImage);
            } else {
                tv.setText(f.value);
                mViewBinding.ivImage.setVisibility(View.GONE);
            }
        }

        /**
         * 激活会员的预填字段渲染
         */
        public final void bindByOptionType(int position, MemberCardFieldsVO f) {
            // Without an optionType, no visibility, listener or value is set for this row.
            if (StringUtils.isEmpty(f.optionType)) {
                return;
            }
            switch (f.optionType) {
                case "text":
                case "number":
                    // Address fields go to the picker. The click switch opens the address picker
                    // only for optionType "text", so a "number" address field does nothing when
                    // tapped.
                    if ("address".equalsIgnoreCase(f.key)) {
                        bindChoiceInput(position, f);
                    } else {
                        bindTextInput(f);
                    }
                    break;
                case "date":
                case "select":
                case "checkbox":
                case "image":
                    bindChoiceInput(position, f);
                    break;
                default:
            }
        }

        /**
         * 渲染输入框样式
         */
        public final void bindTextInput(MemberCardFieldsVO f) {
            mViewBinding.tvValue.setVisibility(View.GONE);
            mViewBinding.etInput.setVisibility(View.VISIBLE);
            // 设置监听
            mViewBinding.etInput.addTextChangedListener(mTxtWatcher);
            // Replaced on each bind so it captures the current field. On losing focus, only number
            // fields are checked, using canNumberPass on the stored value.
            mViewBinding.etInput.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    return;
                }
                // 如果是数字输入框，校验是否符合规则，不符合则清空并提示
                if (!"number".equalsIgnoreCase(f.optionType)) {
                    return;
                }
                if (f.fieldRule != null && !f.fieldRule.canNumberPass(f.value)) {
                    f.value = null;
                    // The watcher is still attached, so clearing the text sets f.value to an empty
                    // string right after it was set to null.
                    mViewBinding.etInput.setText(null);
                    ToastUtils.show(mContext, f.fieldRule.gainNumberTips());
                }
            });
            mTxtWatcher.setField(f);
            // 设置键盘
            if ("number".equalsIgnoreCase(f.optionType)) {
                // Numeric keyboard with decimals allowed, restricted further by the shared number
                // filter.
                mViewBinding.etInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                InputFilterUtils.setNumberFilter(mViewBinding.etInput);
            } else {
                mViewBinding.etInput.setInputType(InputType.TYPE_CLASS_TEXT);
                // An empty filter array removes any number filter left on this reused EditText by
                // an earlier number binding.
                InputFilter[] f1 = new InputFilter[]{};
                mViewBinding.etInput.setFilters(f1);
            }
            bindField(mViewBinding.etInput, f);
        }

        /**
         * 选择类弹框渲染赋值
         */
        public final void bindChoiceInput(int position, MemberCardFieldsVO f) {
            mViewBinding.tvValue.setVisibility(View.VISIBLE);
            mViewBinding.etInput.setVisibility(View.GONE);
            bindField(mViewBinding.tvValue, f);
            // Dispatches on optionType at click time; read-only fields ignore taps.
            mViewBinding.tvValue.setOnClickListener(v -> {
                if (!f.canModify) {
                    return;
                }
                switch (f.optionType) {
                    // Reached only by address-keyed fields, because bindByOptionType sends other
                    // text fields to bindTextInput.
                    case "text":
                        showAddressPicker(position, f);
                        break;
                    case "date":
                        showDatePicker(position, f);
                        break;
                    case "select":
                        showSingleSelect(position, f);
                        break;
                    case "checkbox":
                        showMultiSelect(position, f);
                        break;
                    case "image":
                        requestGroupValue(f);
                        break;
                    default:
                }
            });
        }

        /**
         * 显示地址选择内容控制器
         */
        public final void showAddressPicker(int position, MemberCardFieldsVO f) {
            // The result bundle holds province, city, area and street AddressVOs. Their names are
            // joined with single spaces, so names P, C, A, S become "P C A S". The joined text is
            // stored in the field, shown on the label and saved in the map.
            ChooseAddressDialogFragment.showChooseAddress((BaseActivity) itemView.getContext(), 2, bundle -> {
                AddressVO province = (AddressVO) bundle.getSerializable("province");
                AddressVO city = (AddressVO) bundle.getSerializable("city");
                AddressVO area = (AddressVO) bundle.getSerializable("area");
                AddressVO street = (AddressVO) bundle.getSerializable("street");
                f.value = province.getAreaName() + " " + city.getAreaName() +
                        " " + area.getAreaName() + " " + street.getAreaName();
                mViewBinding.tvValue.setText(f.value);
                mExtraValueMap.put(position, f.value);
            });
        }

        /**
         * 显示日期选择
         */
        public final void showDatePicker(int position, MemberCardFieldsVO f) {
            // The start date comes from the map first, then the field's value, then today. Each is
            // in yyyy-MM-dd form and is parsed back with the same pattern.
            String value = "";
            if (mExtraValueMap.get(position) != null) {
                value = (String) mExtraValueMap.get(position);
            } else if (StringUtils.isNotEmpty(f.value)) {
                value = f.value;
            } else {
                value = DateUtils.format2(new Date(), "yyyy-MM-dd");
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(DateUtils.parse(value, "yyyy-MM-dd"));
            DateChooseDialogHelper dialogHelper = DateChooseDialogHelper.create(itemView.getContext());
            // The last argument tells the helper whether the field key is "birthday".
            dialogHelper.init(DateChooseDialogHelper.TYPE.YEAR_MONTH_DAY, calendar.getTimeInMillis(), "birthday".equalsIgnoreCase(f.key));
            dialogHelper.setCallback((year, month, day) -> {
                // The callback's ints are joined with hyphens and no zero padding, so a
                // single-digit month or day stays one digit. The resulting string is what
                // canDatePass checks and what gets stored.
                String vv = year + "-" + month + "-" + day;
                if (f.fieldRule != null && !f.fieldRule.canDatePass(vv)) {
                    ToastUtils.show(mContext, f.fieldRule.gainDateTips());
                    // A rejected date leaves the field, the label and the map unchanged.
                    return;
                }
                f.value = vv;
                mViewBinding.tvValue.setText(f.value);
                mExtraValueMap.put(position, f.value);
            });
            dialogHelper.show();
        }

        /**
         * 多选
         */
        public final void showMultiSelect(int position, MemberCardFieldsVO f) {
            if (ObjectUtils.isEmpty(f.optionList)) {
                return;
            }
            // Only on the first open of this position is the map seeded from the stored value.
            // ASCII commas are turned into full-width commas, and this also rewrites f.value. For
            // example, "A,B，C" splits into three selected entries A, B and C.
            if (StringUtils.isNotEmpty(f.value) && mExtraValueMap.get(position) == null) {
                f.value = f.value.replaceAll(",", "，");
                String[] ss = f.value.split("，");
                List<PadSelectMultiDialog.MultiSelectTxtBO> initData = new ArrayList<>();
                for (String s : ss) {
                    initData.add(new PadSelectMultiDialog.MultiSelectTxtBO(s, true));
                }
                mExtraValueMap.put(position, initData);
            }
            List<PadSelectMultiDialog.MultiSelectTxtBO> multiSelectList = new ArrayList<>();
            List<PadSelectMultiDialog.MultiSelectTxtBO> originSelectList = (List<PadSelectMultiDialog.MultiSelectTxtBO>) mExtraValueMap.get(position);
            // Entries follow optionList order. Each one is preselected if any earlier entry
            // matches its title, ignoring case, and earlier entries that match no option are
            // dropped.
            for (MemberCardFieldsOptionVO optionVO : f.optionList) {
                multiSelectList.add(new PadSelectMultiDialog.MultiSelectTxtBO(optionVO.title, false));
                if (originSelectList == null){
                    continue;
                }
                for (PadSelectMultiDialog.MultiSelectTxtBO mb : originSelectList) {
                    if (optionVO.title.equalsIgnoreCase(mb.getContent())) {
                        multiSelectList.get(multiSelectList.size() - 1).setSelected(true);
                        break;
                    }
                }
            }
            FreeDP.Builder builder = new FreeDP.Builder(itemView.getContext());
            builder.setDialogType(8);
            builder.setMultiSelectList(multiSelectList);
            // maxLen caps how many options may be chosen at once.
            builder.setMaxSelect(f.maxLen);
            builder.setSureText(R.string.cashier_confirm);
            builder.setCancelText(R.string.cashier_cancel);
            // On confirm, selected entries are collected in display order and stored as the new
            // map state. Their contents are joined with full-width commas and the trailing comma
            // is cut. For example, A and C selected gives "A，C", and nothing selected gives an
            // empty string.
            builder.setSureListener(v -> {
                StringBuffer sb = new StringBuffer();
                List<PadSelectMultiDialog.MultiSelectTxtBO> checkList = new ArrayList<>();
                for (PadSelectMultiDialog.MultiSelectTxtBO mb : multiSelectList) {
                    if (mb.isSelected()) {
                        checkList.add(mb);
                        sb.append(mb.getContent()).append("，");
                    }
                }
                mExtraValueMap.put(position, checkList);
                f.value = sb.length() > 0 ? sb.toString().substring(0, sb.length() - 1) : "";
                mViewBinding.tvValue.setText(f.value);
            });
            builder.build().show();
        }

        /**
         * 通过分组监听获取图片上传结果并展示
         */
        public final void requestGroupValue(BaseVO vo) {
            // Works only when the row's listener is the group's OnGroupItemClickListener;
            // otherwise a tap on an image field does nothing. The callback later stores the
            // uploaded URL and redraws through showValue's image branch.
            if (listener != null && listener instanceof OpenMemActivateExtraGroupViewItem.OnGroupItemClickListener) {
                ((OpenMemActivateExtraGroupViewItem.OnGroupItemClickListener) listener).bindUploadCallback(url -> {
                    MemberCardFieldsVO c = (MemberCardFieldsVO) vo;
                    c.value = url;
                    showValue(mViewBinding.tvValue, c);
                });
            }
        }

        /**
         * 单选弹框渲染赋值
         */
        public final void showSingleSelect(int position, MemberCardFieldsVO f) {
            if (ObjectUtils.isEmpty(f.optionList)) {
                return;
            }
            // Titles go into the dialog array. The index of the option equal to f.value
            // (case-sensitive) is saved in the map, and a later duplicate title overwrites an
            // earlier one.
            String[] content = new String[f.optionList.size()];
            int i = 0;
            for (MemberCardFieldsOptionVO vo : f.optionList) {
                content[i] = vo.title;
                if (f.value != null && f.value.equals(content[i])) {
                    mExtraValueMap.put(position, i);
                }
                i++;
            }
            FreeDP.Builder builder = new FreeDP.Builder(itemView.getContext());
            builder.setDialogType(6);
            builder.setItems(content);
            // Defaults to index 0 when nothing is stored, so the first option starts selected.
            builder.setSelectedIndex((int) mExtraValueMap.get(position, 0));
            builder.setSureText(R.string.cashier_confirm);
            builder.setCancelText(R.string.cashier_cancel);
            builder.setSureListener(v -> {
                // The confirmed choice is read from the clicked view's tag; only the field value
                // and the label are updated here.
                PadSelectTextDialog.SingleSelectTxtBO dialog = (PadSelectTextDialog.SingleSelectTxtBO) v.getTag();
                f.value = dialog.getValueText();
                mViewBinding.tvValue.setText(dialog.getValueText());
            });
            builder.build().show();
        }

        /**
         * Writes the EditText's content into whichever field was last set; only afterTextChanged
         * does any work.
         */
        public class TxtWatcher implements TextWatcher {
            public MemberCardFieldsVO mField;

            public void setField(MemberCardFieldsVO f) {
                this.mField = f;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The field is null until the first setField call, so text set before that is
                // ignored.
                if (mField == null) {
                    return;
                }
                mField.value = s.toString();
            }
        }


    }

    /**
     * 文件上传的结果回调
     */
    public interface OnUploadImageCallback {
        /**
         * Receives the uploaded file's URL; having a single method lets it be given as a lambda.
         */
        public void onImageUploaded(String url);
    }
}
