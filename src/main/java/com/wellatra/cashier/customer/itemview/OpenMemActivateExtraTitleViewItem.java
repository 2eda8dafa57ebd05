/*
 * Shows a title row inside the member card opening form's nested list. For removable units it also
 * shows a remove icon whose click goes to the listener. A plain group's MemberCardFieldsVO shows
 * its name only; any other item is treated as a repeatable group's FieldInfoVO title.
 */
package com.wellatra.cashier.customer.itemview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.base.widget.freetype.FreeTypeListenerViewItem;
import com.wellatra.base.widget.freetype.FreeTypeViewHolder;
import com.wellatra.base.widget.freetype.OnItemClickListener;
import com.wellatra.cashier.customer.vo.openmember.querycardinfo.MemberCardFieldsVO;
import com.wellatra.cashier.customer.vo.openmember.querycardinfo.MemberCardGroupVO;
import com.wellatra.cashier.databinding.CashierLayCusOpenMemberActivateExtraTitleBinding;

/**
 * 会员卡开卡 自定义信息 标题
 */
public class OpenMemActivateExtraTitleViewItem extends FreeTypeListenerViewItem<BaseVO> {

    /**
     * Receives remove clicks as well as item clicks; remove clicks reach only listeners of this
     * type, and other OnItemClickListener instances get none.
     */
    public interface OnActiveTitleClickListener extends OnItemClickListener<BaseVO> {
        void onRemoveClick(int position, BaseVO item);
    }

    @Override
    public FreeTypeViewHolder createViewHolder(@NonNull LayoutInflater inflater,
                                               @NonNull ViewGroup parent) {
        CashierLayCusOpenMemberActivateExtraTitleBinding itemBinding = CashierLayCusOpenMemberActivateExtraTitleBinding.inflate(
                inflater, parent, false);
        return new OpenMemberActivateExtraTitleVH(itemBinding, listener);
    }

    public static class OpenMemberActivateExtraTitleVH extends FreeTypeViewHolder<BaseVO> {

        public CashierLayCusOpenMemberActivateExtraTitleBinding binding;

        public OpenMemberActivateExtraTitleVH(CashierLayCusOpenMemberActivateExtraTitleBinding itemBinding,
                                              OnItemClickListener<BaseVO> listener) {
            super(itemBinding.getRoot(), listener);

            binding = itemBinding;
        }

        @Override
        public void bindViews(View view) {
        }

        @Override
        public void bind(Object payload, int position, BaseVO item) {
            // 第一个不需要显示间隔
            binding.container.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

            // The spacer is set before this check, so a null item still gets its spacing from its
            // position.
            if (item == null) {
                return;
            }

            // Titles of a single group show only a name; the remove icon is hidden.
            if (item instanceof MemberCardFieldsVO) {    // 单组 非repeat
                MemberCardFieldsVO fieldsVO = (MemberCardFieldsVO) item;
                binding.titleText.setText(fieldsVO.name);
                binding.removeIcon.setVisibility(View.GONE);
                // Cleared because this holder may earlier have shown a removable title.
                binding.removeIcon.setOnClickListener(null);
            } else {
                // Any item other than MemberCardFieldsVO is cast here, so binding another BaseVO
                // type throws ClassCastException.
                MemberCardGroupVO.FieldInfoVO groupTitle = (MemberCardGroupVO.FieldInfoVO) item;
                binding.titleText.setText(groupTitle.gainShowUnitName());
                binding.removeIcon.setVisibility(groupTitle.canRemove() ? View.VISIBLE : View.GONE);
                // Non-removable titles set the listener to null so a recycled row does not keep an
                // earlier unit's handler. The lambda captures the position from this bind and
                // passes it with the item to onRemoveClick.
                binding.removeIcon.setOnClickListener(groupTitle.canRemove() ? view -> {
                    if (listener != null && listener instanceof OnActiveTitleClickListener) {
                        ((OnActiveTitleClickListener) listener).onRemoveClick(position, item);
                    }
                } : null);
            }
        }
    }
}
