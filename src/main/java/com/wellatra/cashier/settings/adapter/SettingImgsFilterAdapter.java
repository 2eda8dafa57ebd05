/*
 * Adapter for the image group filter list. Each row shows an ImgGroupModelVO name and is styled by
 * its check flag: a checked row gets a visible divider, a pale blue background and bold blue text,
 * and any other row gets a hidden divider, a white background and light gray text. The selection
 * state lives in the models, so the caller changes isCheck and then refreshes the adapter.
 */
package com.wellatra.cashier.settings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.cashier.R;
import com.wellatra.cashier.common.base.CashierBaseListAdapter;
import com.wellatra.cashier.settings.vo.ImgGroupModelVO;

import java.util.ArrayList;

public class SettingImgsFilterAdapter extends CashierBaseListAdapter<ImgGroupModelVO, SettingImgsFilterAdapter.ViewHolder> {


    public SettingImgsFilterAdapter(Context context, ArrayList<ImgGroupModelVO> mDateRowList) {
        super(context, mDateRowList);
    }

    /**
     * Both branches set every styled property, so a recycled holder never keeps the look of its
     * previous row.
     */
    @Override
    public void bindItemView(ViewHolder holder, ImgGroupModelVO model, int position) {


        if(model.isCheck()){
            holder.getDivider().setVisibility(View.VISIBLE);
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.cashier_color_ffe9f3ff));
            holder.getContentText().setTextColor(context.getResources().getColor(R.color.cashier_font_blue));
            // Fake bold changes the paint of this TextView only. It is reset in the other branch
            // because holders are reused.
            holder.getContentText().getPaint().setFakeBoldText(true);
        }else{
            // INVISIBLE keeps the divider's space, so checked and unchecked rows stay the same
            // width.
            holder.getDivider().setVisibility(View.INVISIBLE);
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.getContentText().setTextColor(context.getResources().getColor(R.color.cashier_font_gray_light));
            holder.getContentText().getPaint().setFakeBoldText(false);
        }

        holder.getContentText().setText(model.name);

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.cashier_item_setting_img_filter, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View divider;
        public TextView contentText;

        public ViewHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.vDivideVertical);
            contentText = (TextView) itemView.findViewById(R.id.tvContent);
        }

        public View getDivider() {
            return divider;
        }

        public TextView getContentText() {
            return contentText;
        }

    }

}
