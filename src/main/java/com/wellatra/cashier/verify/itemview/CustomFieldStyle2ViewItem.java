/*
 * Renders one custom field row as a label plus either a text value or a tappable image thumbnail.
 * createViewHolder inflates the row layout and gives it to the inner holder. The holder's
 * bindViews looks up the child views once, and its bind fills them for each position. The holder
 * binds BaseOrderInfoVO.CustomField items and picks its branch from the field's type string.
 */
package com.wellatra.cashier.verify.itemview;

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
import com.wellatra.cashier.shift.vo.ShiftRecordVO;
import com.wellatra.common.widget.RoundedImageView;
import com.wellatra.network.ImageLoaderProxy;

/**
 * 自定义字段样式2 ViewItem
 *
 */
public class CustomFieldStyle2ViewItem extends FreeTypeListenerViewItem<ShiftRecordVO> {

    @Override
    public FreeTypeViewHolder createViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // Passing false leaves attaching the row to the caller; viewGroup only supplies the layout
        // parameters for the inflated view.
        return new VerifyMainLeftItemVH(layoutInflater.inflate(R.layout.cashier_item_custom_field_style_2, viewGroup, false));
    }

    public class VerifyMainLeftItemVH extends FreeTypeViewHolder<BaseOrderInfoVO.CustomField> {

        public Context context;
        public TextView keyView;
        public TextView valueView;
        public View topLine;
        public RoundedImageView thumbnailView;

        public VerifyMainLeftItemVH(View itemView) {
            super(itemView);
        }

        @Override
        public void bindViews(View itemView) {
            context = itemView.getContext();
            keyView = itemView.findViewById(R.id.tv_key);
            valueView = itemView.findViewById(R.id.tv_value);
            topLine = itemView.findViewById(R.id.view_top_line);
            thumbnailView = itemView.findViewById(R.id.riv_thumbnail);
        }

        @Override
        public void bind(Object object, int position, final BaseOrderInfoVO.CustomField customField) {
            if (customField == null) return;
            // The divider sits above every row except the first, so a list of three fields shows
            // two lines between them.
            topLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

            // The match ignores case, so "IMAGE" or "Image" also takes the image branch; a null or
            // any other type falls through to plain text.
            if ("image".equalsIgnoreCase(customField.type)) {
                // Both branches set the visibility of both value views because a reused holder may
                // have shown the other kind of field before.
                thumbnailView.setVisibility(View.VISIBLE);
                valueView.setVisibility(View.GONE);

                keyView.setText(customField.name);
                ImageLoaderProxy.ImageLoaderBuilder imageLoaderBuilder = ImageLoaderProxy.builder(context);
                // The field's value is used as the image URL here and again when the thumbnail is
                // tapped.
                imageLoaderBuilder.setUrl(customField.value);
                imageLoaderBuilder.into(thumbnailView);
                thumbnailView.setVisibility(View.VISIBLE);
                thumbnailView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The context is cast to Activity, so the row must have been inflated from
                        // an Activity context for the tap to open the photo view.
                        IntentUtils.openPhotoView((Activity) context, customField.value);
                    }
                });
            } else {
                thumbnailView.setVisibility(View.GONE);
                valueView.setVisibility(View.VISIBLE);
                // The name is set in both branches, so the label is always refreshed whichever
                // kind of field the row shows.
                keyView.setText(customField.name);
                valueView.setText(customField.value);
            }
        }
    }
}
