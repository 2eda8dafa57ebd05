/*
 * Binds one custom field of an order into a list row. An image-type field shows its name with a
 * thumbnail loaded from the field's value, and tapping the thumbnail opens that URL in the photo
 * viewer. Any other field shows "name：value" as text and hides the thumbnail.
 */
package com.wellatra.cashier.notes.itemview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.wellatra.base.utils.IntentUtils;
import com.wellatra.base.widget.freetype.FreeTypeListenerViewItem;
import com.wellatra.base.widget.freetype.FreeTypeViewHolder;
import com.wellatra.cashier.R;
import com.wellatra.cashier.notes.vo.order.BaseOrderInfoVO;
import com.wellatra.common.widget.RoundedImageView;
import com.wellatra.network.ImageLoaderProxy;

/**
 * 自定义字段
 */
public class CustomFieldViewItem extends FreeTypeListenerViewItem<BaseOrderInfoVO.CustomField> {
    @Override
    public FreeTypeViewHolder createViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new CustomFieldItemVH(layoutInflater.inflate(R.layout.cashier_item_custom_field, viewGroup, false));
    }

    public class CustomFieldItemVH extends FreeTypeViewHolder<BaseOrderInfoVO.CustomField> {
        public Context context;
        public TextView valueText;
        public RoundedImageView  thumbnail;

        public CustomFieldItemVH(View view) {
            super(view);
        }

        @Override
        public void bindViews(View view) {
            // The context is kept for the image loader and for the photo viewer. The click handler
            // casts it to Activity, so the row must be inflated within an Activity.
            context = view.getContext();
            valueText = view.findViewById(R.id.tv_key_and_value);
            thumbnail = view.findViewById(R.id.riv_thumbnail);
        }

        @Override
        public void bind(Object o, int i, BaseOrderInfoVO.CustomField customField) {
            // A null field returns without touching the views, so a reused row keeps whatever it
            // showed before.
            if (customField==null){
                return;
            }

            // The type is matched without regard to case, so "IMAGE" also counts. A null type
            // falls through to the text branch.
            if ("image".equalsIgnoreCase(customField.type)){
                valueText.setText(customField.name + "：");

                ImageLoaderProxy.ImageLoaderBuilder imageLoader = ImageLoaderProxy.builder(context);
                imageLoader.setUrl(customField.value);
                imageLoader.into(thumbnail);
                // Visibility is set in both branches because holders are reused between image and
                // text fields.
                thumbnail.setVisibility(View.VISIBLE);
                thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.openPhotoView((Activity) context, customField.value);
                    }
                });
            }else {
                valueText.setText(customField.name + "：" + customField.value);
                thumbnail.setVisibility(View.GONE);
            }
        }
    }
}
