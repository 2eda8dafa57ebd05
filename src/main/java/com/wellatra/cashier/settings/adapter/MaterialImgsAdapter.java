/*
 * Grid adapter for selectable material images. Each row loads its image from a URL and shows a
 * check overlay when the image's key is in a shared map. The map belongs to the caller, who adds
 * or removes entries on selection and then refreshes the adapter. The adapter only reads the map.
 */
package com.wellatra.cashier.settings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.cashier.R;
import com.wellatra.cashier.common.base.CashierBaseListAdapter;
import com.wellatra.cashier.settings.vo.MaterialImgVO;
import com.wellatra.network.ImageLoaderProxy;

import java.util.ArrayList;
import java.util.HashMap;

public class MaterialImgsAdapter extends CashierBaseListAdapter<MaterialImgVO, MaterialImgsAdapter.ViewHolder> {


    /**
     * Keyed by MaterialImgVO.getCheckKey(). The same map instance is held by the caller, so
     * selections made elsewhere show up after a rebind.
     */
    public HashMap<Integer, MaterialImgVO> checkedImages;

    /**
     * Keeps the given map by reference. Passing null would make bindItemView fail on containsKey.
     */
    public MaterialImgsAdapter(Context context, ArrayList<MaterialImgVO> mDateRowList, HashMap<Integer, MaterialImgVO> checkedImages) {
        super(context, mDateRowList);
        this.checkedImages = checkedImages;
    }

    /**
     * The image load is started again on every bind, so a recycled holder gets the new URL.
     */
    @Override
    public void bindItemView(ViewHolder holder, MaterialImgVO model, int position) {

        ImageLoaderProxy.ImageLoaderBuilder imageLoaderBuilder = ImageLoaderProxy.builder(context);
        imageLoaderBuilder.setUrl(model.url);
        imageLoaderBuilder.into(holder.getImage());

        // The check icon and its background are toggled together, and GONE removes both from
        // layout when the image is not selected.
        if (checkedImages.containsKey(model.getCheckKey())) {
            holder.getCheckIcon().setVisibility(View.VISIBLE);
            holder.getCheckBackground().setVisibility(View.VISIBLE);
        } else {
            holder.getCheckIcon().setVisibility(View.GONE);
            holder.getCheckBackground().setVisibility(View.GONE);
        }

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.cashier_item_setting_imgs, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public ImageView checkIcon;
        public ImageView checkBackground;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.ivImg);
            checkIcon = (ImageView) itemView.findViewById(R.id.ivCheck);
            checkBackground = (ImageView) itemView.findViewById(R.id.ivCheckBg);
        }

        public ImageView getImage() {
            return image;
        }

        public ImageView getCheckIcon() {
            return checkIcon;
        }

        public ImageView getCheckBackground() {
            return checkBackground;
        }
    }

}
