/*
 * Renders one group of the member card opening form as an item holding a nested list of title and
 * field rows. A repeatable group expands each unit value into a title followed by its fields, and
 * lets the user add copies up to maxLimitGroup or remove them. A plain group shows an optional
 * title and its field list, with the add button hidden. Adding and removing edit
 * groupVO.groupValue.unitValue in place, then rebuild the nested adapter's items from it through
 * buildFieldItems. Upload callbacks raised by nested field items are forwarded to this item's
 * listener when it implements OnGroupItemClickListener.
 */
package com.wellatra.cashier.customer.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.base.widget.freetype.FreeTypeAdapter;
import com.wellatra.base.widget.freetype.FreeTypeListenerViewItem;
import com.wellatra.base.widget.freetype.FreeTypeViewHolder;
import com.wellatra.base.widget.freetype.OnItemClickListener;
import com.wellatra.cashier.customer.vo.openmember.querycardinfo.MemberCardFieldsVO;
import com.wellatra.cashier.customer.vo.openmember.querycardinfo.MemberCardGroupVO;
import com.wellatra.cashier.databinding.CashierLayCusOpenMemberActivateExtraGroupBinding;
import com.wellatra.cashier.utils.CopyUtil;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.utils.StringUtils;
import com.wellatra.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 会员卡开卡多组信息显示
 */
public class OpenMemActivateExtraGroupViewItem extends FreeTypeListenerViewItem<BaseVO> {

    /**
     * 格式：{标题, 输入框, 输入框}
     */
    @Override
    public FreeTypeViewHolder createViewHolder(@NonNull LayoutInflater inflater,
                                               @NonNull ViewGroup parent) {
        CashierLayCusOpenMemberActivateExtraGroupBinding itemBinding = CashierLayCusOpenMemberActivateExtraGroupBinding.inflate(
                inflater, parent, false);
        return new OpenMemberActivateExtraGroupVH(itemBinding, listener);
    }

    /**
     * Lets nested field items register an upload callback through the outer listener; their plain
     * item clicks are not used.
     */
    public interface OnGroupItemClickListener extends OnItemClickListener<BaseVO> {
        void bindUploadCallback(OpenMemActivateExtraViewItem.OnUploadImageCallback callback);
    }

    public static class OpenMemberActivateExtraGroupVH extends FreeTypeViewHolder<BaseVO> {

        public CashierLayCusOpenMemberActivateExtraGroupBinding binding;
        public Context context;

        public OpenMemberActivateExtraGroupVH(CashierLayCusOpenMemberActivateExtraGroupBinding itemBinding,
                                              OnItemClickListener<BaseVO> listener) {
            super(itemBinding.getRoot(), listener);

            binding = itemBinding;
            binding.fieldRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            // The nested list lays its rows out vertically and leaves scrolling to the outer list.
            binding.fieldRecyclerView.setNestedScrollingEnabled(false);
            binding.fieldRecyclerView.setHasFixedSize(true);
        }

        @Override
        public void bindViews(View view) {
            context = view.getContext();
        }

        /**
         * Each call returns a new field item whose listener only forwards bindUploadCallback to
         * the outer listener, and only when that listener is an OnGroupItemClickListener; item
         * clicks do nothing.
         */
        public final OpenMemActivateExtraViewItem createExtraItem() {
            OpenMemActivateExtraViewItem extraItem = new OpenMemActivateExtraViewItem();
            extraItem.setOnItemClickListener(new OnGroupItemClickListener() {
                @Override
                public void bindUploadCallback(OpenMemActivateExtraViewItem.OnUploadImageCallback callback) {
                    if (listener != null && listener instanceof OnGroupItemClickListener) {
                        ((OnGroupItemClickListener) listener).bindUploadCallback(callback);
                    }
                }

                @Override
                public void onItemClick(View view, int position, BaseVO item) {
                }
            });

            return extraItem;
        }

        @Override
        public void bind(Object payload, int position, BaseVO item) {
            // 第一个不需要显示间隔
            binding.containerLayout.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

            if (item == null) {
                return;
            }

            // Items that are not a MemberCardGroupVO leave the nested list and buttons as they
            // were last bound.
            if (item instanceof MemberCardGroupVO) {
                MemberCardGroupVO groupVO = (MemberCardGroupVO) item;
                if (groupVO.isFieldRepeat()) {    // 多组字段结构
                    bindGroupValues(groupVO);
                } else {    // 单组 非repeat
                    bindFieldList(groupVO);
                }
            }
        }

        /**
         * 多组字段结构时使用
         */
        public final void bindGroupValues(MemberCardGroupVO groupVO) {
            // Returns early, leaving the nested list and buttons as previously bound, when there
            // is no group value, no unit values, or the first unit has no fields.
            if (groupVO.groupValue == null || ObjectUtils.isEmpty(groupVO.groupValue.unitValue)) {
                return;
            }

            List<MemberCardGroupVO.UnitValueVO> unitValueVOS = groupVO.groupValue.unitValue;
            if (ObjectUtils.isEmpty(unitValueVOS.get(0).fieldInfo)) {
                return;
            }

            // A new adapter is created on each bind, and the remove and add handlers below capture
            // it with groupVO, so they always edit this group's list and refresh this adapter.
            FreeTypeAdapter groupAdapter = new FreeTypeAdapter();
            FreeTypeListenerViewItem<BaseVO> titleField = new OpenMemActivateExtraTitleViewItem();
            titleField.setOnItemClickListener(new OpenMemActivateExtraTitleViewItem.OnActiveTitleClickListener() {
                @Override
                public void onRemoveClick(int position, BaseVO item) {
                    // The unit is removed by the position the title row reports through
                    // gainParentIndex. Items are then rebuilt, and the divider and add button
                    // reappear once the count is below maxLimitGroup, e.g. going from 3 of 3 down
                    // to 2.
                    if (item != null && item instanceof MemberCardGroupVO.FieldInfoVO) {
                        MemberCardGroupVO.FieldInfoVO fieldInfoVO = (MemberCardGroupVO.FieldInfoVO) item;
                        groupVO.groupValue.unitValue.remove(fieldInfoVO.gainParentIndex());
                        groupAdapter.setItems(fieldItemsOf(OpenMemberActivateExtraGroupVH.this, groupVO));
                        boolean canAdd = groupVO.groupValue.unitValue.size() < groupVO.maxLimitGroup;
                        binding.dividerView.setVisibility(canAdd ? View.VISIBLE : View.GONE);
                        binding.addGroupButton.setVisibility(canAdd ? View.VISIBLE : View.GONE);
                    }
                }

                @Override
                public void onItemClick(View view, int position, BaseVO item) {
                }
            });
            // Both registrations use FieldInfoVO; the resolver reads each item's gainViewType to
            // choose 1 for the title row or 2 for a field row.
            groupAdapter.registerItem(MemberCardGroupVO.FieldInfoVO.class, 1, titleField);
            groupAdapter.registerItem(MemberCardGroupVO.FieldInfoVO.class, 2, createExtraItem());
            groupAdapter.registerTypeResolver(MemberCardGroupVO.FieldInfoVO.class, (position, o) -> ((MemberCardGroupVO.FieldInfoVO) o).gainViewType());
            groupAdapter.setItems(buildFieldItems(groupVO));
            binding.fieldRecyclerView.setAdapter(groupAdapter);

            // Example: with maxLimitGroup 3 and two units, the divider and add button show; with
            // three units they are hidden.
            boolean showAddGroup = groupVO.groupValue.unitValue.size() < groupVO.maxLimitGroup;
            binding.dividerView.setVisibility(showAddGroup ? View.VISIBLE : View.GONE);
            binding.addGroupButton.setVisibility(showAddGroup ? View.VISIBLE : View.GONE);
            binding.addGroupButton.setOnClickListener(view -> {
                // Visibility is not recomputed after an add, so the click checks the current size
                // again before adding.
                int groupSize = groupVO.groupValue.unitValue.size();
                if (groupSize >= groupVO.maxLimitGroup) {
                    ToastUtils.show(context, "最多添加" + groupVO.maxLimitGroup + "组信息");
                    return;
                }

                // The new unit is a deep copy of the last one, so it has the same fields, and
                // editing it does not change the unit it was copied from. It is marked local and
                // each field is reset before it is added.
                MemberCardGroupVO.UnitValueVO unitValueVO = groupVO.groupValue.unitValue.get(groupSize - 1);
                unitValueVO = CopyUtil.deepCopy(unitValueVO);
                unitValueVO.setLocalUnitValue(true);
                for (MemberCardGroupVO.FieldInfoVO fieldInfoVO : unitValueVO.fieldInfo) {
                    fieldInfoVO.reset();
                }
                // Appending before rebuilding puts the new unit's title and fields at the end of
                // the list, numbered one past the previous last title.
                groupVO.groupValue.unitValue.add(unitValueVO);

                groupAdapter.setItems(buildFieldItems(groupVO));
            });
        }

        /**
         * 单组字段结构
         */
        public final void bindFieldList(MemberCardGroupVO groupVO) {
            // A group with no fields returns early and leaves the previous adapter and add button
            // untouched.
            if (ObjectUtils.isEmpty(groupVO.fieldList)) {
                return;
            }

            List<Object> items = new ArrayList<>();
            if (StringUtils.isNotEmpty(groupVO.groupName)) {
                // The title is a MemberCardFieldsVO built with 1 and the group name, matching the
                // number the title item is registered under below; the fields follow it in list
                // order.
                items.add(0, new MemberCardFieldsVO(1, groupVO.groupName));
            }
            items.addAll(groupVO.fieldList);

            FreeTypeAdapter titleAdapter = new FreeTypeAdapter();
            titleAdapter.registerItem(MemberCardFieldsVO.class, 1, new OpenMemActivateExtraTitleViewItem());
            titleAdapter.registerItem(MemberCardFieldsVO.class, 2, createExtraItem());
            titleAdapter.registerTypeResolver(MemberCardFieldsVO.class, (position, o) -> ((MemberCardFieldsVO) o).gainViewType());
            binding.fieldRecyclerView.setAdapter(titleAdapter);
            titleAdapter.setItems(items);

            // Plain groups cannot grow, so the add button is hidden; the divider keeps whatever
            // visibility it had.
            binding.addGroupButton.setVisibility(View.GONE);
        }

        /**
         * Static pass-through to buildFieldItems that takes the holder explicitly; the remove
         * handler calls it with the enclosing holder.
         */
        public static List fieldItemsOf(OpenMemberActivateExtraGroupVH vh, MemberCardGroupVO groupVO) {
            return vh.buildFieldItems(groupVO);
        }

        /**
         * 生成 {标题，字段，字段}对应的数据源
         */
        @NotNull
        public final List<Object> buildFieldItems(MemberCardGroupVO groupVO) {
            // Example: group name "Contact" with three units gives titles "Contact", "Contact2"
            // and "Contact3", each followed by that unit's fields. The counter i only advances for
            // units that have fields, so a skipped unit takes no number. When the group name is
            // empty, no titles are added.
            List<Object> fieldItems = new ArrayList<>();
            int i = 0;
            for (MemberCardGroupVO.UnitValueVO unitValueVO : groupVO.groupValue.unitValue) {
                if (ObjectUtils.isEmpty(unitValueVO.fieldInfo)) {
                    continue;
                }

                if (StringUtils.isNotEmpty(groupVO.groupName)) {
                    String title = i == 0 ? groupVO.groupName : groupVO.groupName + (i + 1);
                    // The title is built with 1, the number the title item is registered under,
                    // plus the unit counter, the title text and whether the unit was added
                    // locally.
                    fieldItems.add(fieldItems.size(), new MemberCardGroupVO.FieldInfoVO(1, i, title, unitValueVO.canLocalUnitValue()));
                }

                for (MemberCardGroupVO.FieldInfoVO fieldInfoVO : unitValueVO.fieldInfo) {
                    // Null fields and fields without cardFields are skipped rather than shown as
                    // empty rows.
                    if (fieldInfoVO != null && fieldInfoVO.cardFields != null) {
                        fieldItems.add(fieldInfoVO);
                    }
                }
                i++;
            }
            return fieldItems;
        }
    }
}
