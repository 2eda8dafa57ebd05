/*
 * Binds BillGoodsVO items to goods rows showing an image, title, price and optional stock line.
 * The adapter-wide showImage flag switches every row between image mode and a compact mode that
 * shows a divider in place of the image. Items that are not enabled are drawn faded, and every
 * touch on them is consumed, so they cannot be picked. A toast explains why.
 */
package com.wellatra.cashier.billing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.vo.BillGoodsVO;
import com.wellatra.cashier.common.base.CashierBaseListAdapter;
import com.wellatra.common.utils.StringUtils;
import com.wellatra.common.utils.ToastUtils;
import com.wellatra.network.ImageLoaderProxy;

import java.util.ArrayList;

public class GoodsListAdapter extends CashierBaseListAdapter<BillGoodsVO, GoodsListAdapter.ViewHolder> {

    /**
     * Only assigned here; nothing in this adapter reads it.
     */
    public String keyword;
    /**
     * When true, rows show the image and hide the top divider. When false, the reverse applies.
     */
    public boolean showImage = true;

    public GoodsListAdapter(Context context, ArrayList<BillGoodsVO> list) {
        super(context, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.cashier_item_goods, parent, false));
    }

    @Override
    public void bindItemView(ViewHolder holder, BillGoodsVO data, int position) {
        // The image is requested even when showImage hides the view, and the placeholder shows
        // until the URL loads or when it is missing.
        ImageLoaderProxy.ImageLoaderBuilder imageLoader =  ImageLoaderProxy.builder(context);
        imageLoader.setPlaceholder(R.drawable.common_defualt_logo);
        imageLoader.setUrl(data.defaultImageUrl);
        imageLoader.into(ViewHolder.getImageView(holder));
        ViewHolder.getTitleView(holder).setText(data.title);
        ViewHolder.getPriceView(holder).setText(data.getShowPriceText());
        if (showImage) {
            ViewHolder.getDividerView(holder).setVisibility(View.GONE);
            ViewHolder.getImageView(holder).setVisibility(View.VISIBLE);
        } else {
            ViewHolder.getDividerView(holder).setVisibility(View.VISIBLE);
            ViewHolder.getImageView(holder).setVisibility(View.GONE);
        }
        // The stock line is shown only when getShowStockText() is non-empty. The text is formatted
        // into the cashier_stock string.
        if(StringUtils.isNotEmpty(data.getShowStockText())) {
            ViewHolder.getStockView(holder).setVisibility(View.VISIBLE);
            ViewHolder.getStockView(holder).setText(context.getString(R.string.cashier_stock, data.getShowStockText()));
        } else {
            ViewHolder.getStockView(holder).setVisibility(View.GONE);
        }
        // Disabled items are dimmed to 30% opacity, and enabled items are reset to full opacity.
        holder.itemView.setAlpha(data.isEnabled() ? 1f : 0.3f);
        // Enabled items get a null listener, which clears any blocking listener left on a recycled
        // view. For disabled items, the listener returns true for every event, so clicks never
        // reach the row, and the low-stock toast shows once per touch on ACTION_UP.
        holder.itemView.setOnTouchListener(data.isEnabled() ? null :new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    ToastUtils.show(context, R.string.cashier_stock_low);
                }
                return true;
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;
        public TextView priceView;
        public View dividerView;
        public TextView stockView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.ivGoodsImg);
            titleView = (TextView) itemView.findViewById(R.id.tvGoodsTitle);
            priceView = (TextView) itemView.findViewById(R.id.tvGoodsPrice);
            stockView = (TextView) itemView.findViewById(R.id.tvGoodsStock);
            dividerView = itemView.findViewById(R.id.vDivideUp);
        }

        /**
         * The static getters just return the holder's fields.
         */
        public static ImageView getImageView(ViewHolder holder) {
            return holder.imageView;
        }

        public static TextView getTitleView(ViewHolder holder) {
            return holder.titleView;
        }

        public static TextView getPriceView(ViewHolder holder) {
            return holder.priceView;
        }

        public static View getDividerView(ViewHolder holder) {
            return holder.dividerView;
        }

        public static TextView getStockView(ViewHolder holder) {
            return holder.stockView;
        }
    }
}
