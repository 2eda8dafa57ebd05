/*
 * Renders one address row as a label. The label shows the area name, or the country name when the
 * area name is empty. It turns blue when the row matches the selected AddressVO passed as the
 * adapter payload, and stays black otherwise.
 */
package com.wellatra.base.common.addressmanager;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.wellatra.base.R;
import com.wellatra.base.widget.freetype.FreeTypeListenerViewItem;
import com.wellatra.base.widget.freetype.FreeTypeViewHolder;
import com.wellatra.base.widget.freetype.OnItemClickListener;

public class AddressViewItem extends FreeTypeListenerViewItem<AddressVO> {

    @Override
    public FreeTypeViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The click listener held by FreeTypeListenerViewItem is handed to every holder it
        // creates.
        return new AddressViewHolder(inflater.inflate(R.layout.base_item_select_address, parent, false), listener);
    }

    public static class AddressViewHolder extends FreeTypeViewHolder<AddressVO> {

        public TextView textView;
        public Context context;

        public AddressViewHolder(View itemView, OnItemClickListener<AddressVO> listener) {
            super(itemView, listener);
        }

        @Override
        public void bindViews(View itemView) {
            context = itemView.getContext();
            textView = (TextView) itemView.findViewById(R.id.tv_address);
        }

        @Override
        public void bind(Object payload, int position, AddressVO data) {
            // The click is rebound on each bind so that recycled holders report their current
            // position and data.
            setClickListener(position, data);
            textView.setText( TextUtils.isEmpty(data.getAreaName()) ?  data.getCountryName():data.getAreaName());


            // Without an AddressVO payload, for example after clearSelection sets it to null,
            // every row is black.
            if (payload == null || !(payload instanceof AddressVO)) {
                textView.setTextColor(context.getResources().getColor(R.color.color_000000));
            } else {
                AddressVO selectedAddress = (AddressVO) payload;
                // The selected address's countryName picks the rule. When it is empty, rows match
                // by areaCode int value, so a selected code of 110000 highlights only the row with
                // code 110000. When it is set, rows match by countryName.
                if(TextUtils.isEmpty(selectedAddress.getCountryName())){ //地址
                    textView.setTextColor(context.getResources().getColor(data.getAreaCode().intValue() == selectedAddress.getAreaCode().intValue() ? R.color.color_007aff : R.color.color_000000));
                }else { //国家
                    textView.setTextColor(context.getResources().getColor(data.getCountryName().equals(selectedAddress.getCountryName()) ? R.color.color_007aff : R.color.color_000000));
                }
            }
        }
    }
}
