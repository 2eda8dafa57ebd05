/*
 * Adapter for the secondary-screen image list, holding image URL strings plus an "add_icon"
 * sentinel entry. The sentinel is kept as the last item only while the list has fewer than six
 * entries. It renders as an add button that opens the material chooser. Deleting a real image
 * removes it from dataList, restores the sentinel through addAddIcon, and then tells the
 * deleteListener.
 */
package com.wellatra.cashier.settings.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.common.base.CashierBaseListAdapter;
import com.wellatra.cashier.settings.fragment.MaterialImgsChooseFragment;
import com.wellatra.network.ImageLoaderProxy;

import java.util.ArrayList;

public class PresentationImgSettingAdapter extends CashierBaseListAdapter<String,PresentationImgSettingAdapter.ViewHolder> {

    /**
     * Optional. A delete still updates the list when this is null.
     */
    public OnDelectListener deleteListener;

    public PresentationImgSettingAdapter(Context context, ArrayList<String> mDateRowList) {
        super(context, mDateRowList);
    }

    @Override
    public void bindItemView(ViewHolder holder, final String model, int position) {

        // The sentinel row gets the add drawable and no delete button.
        if ("add_icon".equals(model)) {
            holder.getImage().setImageResource(R.drawable.cashier_add);
            holder.getDeleteIcon().setVisibility(View.GONE);
            holder.getImage().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Navigation needs the hosting CashierBaseActivity. With any other context,
                    // the tap does nothing.
                    if(context instanceof CashierBaseActivity){

                        Bundle bundle = new Bundle();
                        // Assumes the sentinel is last, so size minus one is the count of real
                        // images. For example, 3 URLs plus the sentinel gives size 4 and
                        // checkedNum 3.
                        bundle.putInt("checkedNum",dataList.size()-1);

                        ((CashierBaseActivity)context).pushRightFragment(MaterialImgsChooseFragment.class.getCanonicalName() ,bundle, true);

                    }
                }
            });
        } else {
            holder.getDeleteIcon().setVisibility(View.VISIBLE);
            // Clears any add-button click left on a recycled holder that last showed the sentinel.
            holder.getImage().setOnClickListener(null);
            ImageLoaderProxy.ImageLoaderBuilder imageLoaderBuilder = ImageLoaderProxy.builder(context);
            imageLoaderBuilder.setPlaceholder(R.drawable.common_defualt_logo);
            imageLoaderBuilder.setUrl(model);
            imageLoaderBuilder.into(holder.getImage());
            // The model is captured as final, so the delete removes this row's URL even after
            // positions shift.
            holder.getDeleteIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove(Object) drops only the first matching URL, so duplicate URLs are
                    // removed one at a time.
                    dataList.remove(model);
                    //删除数据时，也要增加添加icon
                    addAddIcon();

                    if(deleteListener!=null){
                        deleteListener.onDelete(model);
                    }
                }
            });
        }

    }

    /**
     * Appends the sentinel when there is room and it is not already last, then refreshes in all
     * cases. For example, six URLs fill the list with no sentinel. Deleting one leaves five, the
     * sentinel is appended, and the list holds six entries again.
     */
    public void addAddIcon(){
        //添加新icon[只有不满6个时，才添加新图片]
        if(dataList.size()<6) {
            if (dataList.size() != 0) {
                if (!"add_icon".equals(dataList.get(dataList.size() - 1))) {
                    dataList.add("add_icon");
                }
            } else {
                dataList.add("add_icon");
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.cashier_item_presentation_setting_img, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public ImageView deleteIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.ivImg);
            deleteIcon = (ImageView) itemView.findViewById(R.id.ivDeleteImg);
        }

        public ImageView getImage() {
            return image;
        }

        public ImageView getDeleteIcon() {
            return deleteIcon;
        }
    }

    /**
     * Replaces any earlier listener, since only one is kept.
     */
    public void setDeleteListener(OnDelectListener deleteListener){
        this.deleteListener = deleteListener;
    }

    public interface OnDelectListener {
        void onDelete(String model);
    }

}
