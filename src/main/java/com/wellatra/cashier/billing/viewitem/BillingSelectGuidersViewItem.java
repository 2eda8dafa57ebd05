/*
 * Supplies the row view for a list of guiders (staff) the bill can be assigned to, built on the
 * FreeType list base classes. The item inflates the row layout and hands the base-class item click
 * listener to its view holder. The holder finds its views once, then on each bind fills the name
 * and job number and redraws the row from the guider's isSelected flag. That flag decides the tick
 * icon, the background and the text color.
 */
package com.wellatra.cashier.billing.viewitem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatra.base.widget.freetype.FreeTypeListenerViewItem;
import com.wellatra.base.widget.freetype.FreeTypeViewHolder;
import com.wellatra.base.widget.freetype.OnItemClickListener;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.vo.GuiderInfoVO;

public class BillingSelectGuidersViewItem  extends FreeTypeListenerViewItem<GuiderInfoVO> {
    @Override
    public FreeTypeViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
       // onItemClickListener comes from FreeTypeListenerViewItem; passing it here is what wires
       // row clicks to whoever set it on the item.
       return new ShiftRecordsItemVH(inflater.inflate(R.layout.cashier_item_billing_select_guiders, parent,false),onItemClickListener);
    }

    public static class ShiftRecordsItemVH extends FreeTypeViewHolder<GuiderInfoVO> {

        private TextView guiderNameView;
        private TextView guiderNoView;
        private ImageView statusSelectedView;
        public Context context;

        public ShiftRecordsItemVH(View itemView, OnItemClickListener<GuiderInfoVO> itemClickListener) {
            super(itemView, itemClickListener);
        }

        @Override
        protected void initView(View convertView) {
            // The context is kept so the selection colors can be resolved on each bind.
            context = convertView.getContext();
            guiderNameView = (TextView) convertView.findViewById(R.id.tv_guider_name);
            guiderNoView = (TextView) convertView.findViewById(R.id.tv_guider_no);
            statusSelectedView = (ImageView) convertView.findViewById(R.id.iv_status_selected);

        }

        @Override
        protected void bindData(Object payloads, final int position, GuiderInfoVO data) {
            // A null item returns early, so the recycled row keeps whatever it showed before.
            if (data == null) return;
            setPositionAndData(position,data );
            // Selection state is applied on every bind, because recycled rows would otherwise
            // carry over the look of another guider.
            updateSelectedState(data.isSelected);
            guiderNameView.setText(data.getGuiderName());
            guiderNoView.setText(data.getJobNumber());
        }


        /**
         * Both branches set the tick visibility, the background and both text colors, so no
         * styling from an earlier bind survives: blue with a selected shape and tick when
         * selected, gray with a normal shape otherwise.
         */
        private void updateSelectedState(boolean isSelected) {
            statusSelectedView.setVisibility(isSelected? View.VISIBLE : View.GONE);
            if(isSelected) {
                int color = context.getResources().getColor(R.color.color_2589ff);
                rootView.setBackgroundResource(R.drawable.cashier_billing_select_guider_shape_selected);
                guiderNameView.setTextColor(color);
                guiderNoView.setTextColor(color);
            } else {
                int necolor = context.getResources().getColor(R.color.color_61616A);
                rootView.setBackgroundResource(R.drawable.cashier_billing_select_guider_shape_normal);
                guiderNameView.setTextColor(necolor);
                guiderNoView.setTextColor(necolor);
            }
        }
    }

}
