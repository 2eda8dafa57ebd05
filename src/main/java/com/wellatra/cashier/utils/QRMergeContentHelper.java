/*
 * Renders a vertical stack of labelled QR images into one bitmap sized to the ticket print width.
 * The caller sets a QRCreateVO through setData, usually chained from create. createMergedBitmap
 * then inflates one row per item into a vertical LinearLayout and hands that layout to
 * viewToBitmap. Each row's image is the item's own bitmap when it has one, and otherwise a
 * 258-pixel QR code encoded from its content. A missing activity, missing data or an empty item
 * list gives null.
 */
package com.wellatra.cashier.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatra.base.activity.BaseActivity;
import com.wellatra.cashier.R;
import com.wellatra.cashier.settings.utils.TicketSettingManager;
import com.wellatra.common.utils.BitmapUtils;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 合并二维码
 */
public class QRMergeContentHelper {

    public QRCreateVO data;

    public static QRMergeContentHelper create() {
        return new QRMergeContentHelper();
    }

    public QRMergeContentHelper setData(QRCreateVO data) {
        this.data = data;
        return this;
    }

    public Bitmap createMergedBitmap(BaseActivity activity) {
        if (activity == null || data == null || ObjectUtils.isEmpty(data.items)) {
            return null;
        }
        // The configured print width is used as every row's width in pixels.
        int printWidth = TicketSettingManager.getInstance().getPrintWidth();

        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // Items are stacked top to bottom in list order.
        for (int i = 0; i < data.items.size(); i++) {
            QRCreateItemVO item = data.items.get(i);

            View view = View.inflate(activity, R.layout.cashier_item_merge_qr_bitmap, null);
            ImageView ivErc = view.findViewById(R.id.iv);
            TextView tvTxt = view.findViewById(R.id.tv);
            // The image view is fixed at 258 pixels square, the same size the QR code is encoded
            // at below. Setting the params again makes the view take the new size.
            ivErc.getLayoutParams().width = 258;
            ivErc.getLayoutParams().height = 258;
            ivErc.setLayoutParams(ivErc.getLayoutParams());
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    printWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));

            // A ready-made image takes priority over content. An item with neither gets an empty
            // image view but still shows its label.
            Bitmap bitmap = item.image;
            if (bitmap == null) {
                bitmap = StringUtils.isNotEmpty(item.content) ? QRCodeUtil.encodeQrBitmap(
                        item.content,
                        258,
                        258
                ) : null;
            }
            ivErc.setImageBitmap(bitmap);
            tvTxt.setText(item.label);

            linearLayout.addView(view);
        }

        // The layout was never attached to a window; turning it into pixels is left to
        // BitmapUtils.viewToBitmap.
        return viewToBitmap(linearLayout);
    }

    /**
     * 基于某个view生成Bitmap
     */
    public Bitmap viewToBitmap(View view) {
        return BitmapUtils.viewToBitmap(view);
    }


    public static class QRCreateVO {
        public List<QRCreateItemVO> items;

        /**
         * Appends the whole list in order, duplicates included, and creates the backing list on
         * first use.
         */
        public void addItems(List<QRCreateItemVO> list) {
            if (items == null) {
                items = new ArrayList<>();
            }
            items.addAll(list);
        }
    }

    /**
     * The constructor leaves image null; assigning image directly makes createMergedBitmap use
     * that bitmap instead of encoding content.
     */
    public static class QRCreateItemVO {
        public String content;
        public String label;
        public Bitmap image;

        public QRCreateItemVO(String content, String label) {
            this.content = content;
            this.label = label;
        }
    }
}
