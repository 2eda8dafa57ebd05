/*
 * Shows one selectable identity card row: name, card number, and front and back images, each
 * hidden when its URL is empty. The holder keeps the generated view binding and the context from
 * its constructor, so bindViews has nothing to look up. Each bind refreshes the click handler,
 * selected state, texts and images.
 */
package com.wellatra.cashier.customer.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.wellatra.base.widget.freetype.FreeTypeListenerViewItem;
import com.wellatra.base.widget.freetype.FreeTypeViewHolder;
import com.wellatra.base.widget.freetype.OnItemClickListener;
import com.wellatra.cashier.R;
import com.wellatra.cashier.customer.vo.IdentityCardInfoVO;
import com.wellatra.cashier.databinding.CashierItemIdcardSelectBinding;
import com.wellatra.common.utils.StringUtils;
import com.wellatra.network.ImageLoaderProxy;

public class IDCardSelectViewItem extends FreeTypeListenerViewItem<IdentityCardInfoVO> {

    @Override
    public FreeTypeViewHolder createViewHolder(@NonNull LayoutInflater inflater,
                                               @NonNull ViewGroup parent) {
        CashierItemIdcardSelectBinding binding = CashierItemIdcardSelectBinding.inflate(inflater, parent, false);
        return new IDCardSelectItemVH(binding, listener);
    }

    public static class IDCardSelectItemVH extends FreeTypeViewHolder<IdentityCardInfoVO> {

        public CashierItemIdcardSelectBinding binding;
        public Context context;

        public IDCardSelectItemVH(@NonNull CashierItemIdcardSelectBinding itemBinding, OnItemClickListener<IdentityCardInfoVO> listener) {
            super(itemBinding.getRoot(), listener);
            // Kept so bind can reach every view through the generated binding instead of looking
            // views up by id.
            binding = itemBinding;
            context = itemBinding.getRoot().getContext();
        }

        @Override
        public void bindViews(View view) {

        }

        @Override
        public void bind(Object payload, int position, IdentityCardInfoVO item) {
            if (item == null) {
                return;
            }

            // Passes the current position and item on every bind, since a recycled holder is
            // reused for other rows.
            setClickListener(position, item);

            applySelectedState(item.isSelected);

            binding.tvName.setText(item.idcardName);
            binding.tvNo.setText(item.fetchICCardNumber());

            // Each side is handled separately: an empty URL hides only that image. Otherwise the
            // image is shown and loaded with a placeholder, circular crop and the same rotation
            // setting as the other side.
            if (StringUtils.isEmpty(item.idcardFrontUrl)) {
                binding.ivFront.setVisibility(View.GONE);
            } else {
                binding.ivFront.setVisibility(View.VISIBLE);
                // A new builder per image keeps the front and back load settings independent of
                // each other.
                ImageLoaderProxy.ImageLoaderBuilder builder = ImageLoaderProxy.builder(context);
                builder.setPlaceholder(R.drawable.common_defualt_logo);
                builder.setUrl(item.idcardFrontUrl);
                builder.setCircleCrop(true);
                builder.setRotation(2);
                builder.into(binding.ivFront);
            }

            if (StringUtils.isEmpty(item.idcardBackUrl)) {
                binding.ivBack.setVisibility(View.GONE);
            } else {
                binding.ivBack.setVisibility(View.VISIBLE);
                ImageLoaderProxy.ImageLoaderBuilder builder = ImageLoaderProxy.builder(context);
                builder.setPlaceholder(R.drawable.common_defualt_logo);
                builder.setUrl(item.idcardBackUrl);
                builder.setCircleCrop(true);
                builder.setRotation(2);
                builder.into(binding.ivBack);
            }
        }
        /**
         * Selection drives both the status icon and the row background; both branches set a
         * background so a recycled row never keeps the other state.
         */
        public final void applySelectedState(boolean selected) {
            binding.ivStatusSelected.setVisibility(selected ? View.VISIBLE : View.GONE);
            if (selected) {
                itemView.setBackgroundResource(R.drawable.cashier_billing_select_guider_shape_selected);
            } else {
                itemView.setBackgroundResource(R.drawable.cashier_billing_select_guider_shape_normal);
            }
        }
    }
}
