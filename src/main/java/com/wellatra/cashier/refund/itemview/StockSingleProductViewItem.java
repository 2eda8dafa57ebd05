/*
 * Builds the rows of a stock-in list of returned single products. Each row shows an image, title,
 * code and returned count, plus a stock-in count and a damaged count. bind draws the divider above
 * each row by comparing its referId with the previous row's. It then picks the operation area or
 * the deleted flag by status, and unless the product is already stocked, makes the stock-in count
 * open a numeric keyboard popup. Confirming writes the clamped stock count and the derived damaged
 * count back into the same VO. Dismissing without a successful confirm restores the old text,
 * using the holder's editing flag.
 */
package com.wellatra.cashier.refund.itemview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.wellatra.base.widget.dialog.base.OnSureClickListener;
import com.wellatra.base.widget.freetype.FreeTypeListenerViewItem;
import com.wellatra.base.widget.freetype.FreeTypeViewHolder;
import com.wellatra.cashier.R;
import com.wellatra.cashier.common.CashierApplication;
import com.wellatra.cashier.refund.vo.SingleProductVO;
import com.wellatra.cashier.utils.NumKeyboardPopUtils;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.widget.RoundedImageView;
import com.wellatra.network.ImageLoaderProxy;

import java.util.List;

/**
 * 退货入库：单品列表item
 *
 */
public class StockSingleProductViewItem extends FreeTypeListenerViewItem {
    /**
     * Measured once per item instance from the application context: 15dp converted to pixels.
     */
    public final int horizontalMargin = DisplayUtils.dp2px(CashierApplication.getApplication(), 15);//相同referId的item之间分割线左右间距
    /**
     * 1.5dp converted to pixels and applied as the divider height when consecutive rows belong to
     * different referIds.
     */
    public final int dividerHeight = DisplayUtils.dp2px(CashierApplication.getApplication(), 1.5);//referId不同时item之间分割线高度

    @Override
    public FreeTypeViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new StockSingleProductItemVH(inflater.inflate(R.layout.cashier_item_refund_stock_single_product, parent, false));
    }

    /**
     * Inner, not static, because bind reads the outer item's horizontalMargin and
     * dividerHeight.
     */
    public class StockSingleProductItemVH extends FreeTypeViewHolder<SingleProductVO> {
        public Context context;
        public RoundedImageView imageView;
        public TextView titleView, skuCodeView, returnNumView, storeNumView, breakNumView;
        public LinearLayout stockOperLayout, deletedFlagLayout;
        public View lineView;

        /**
         * Set on every click and cleared only after a successful confirm. If parsing fails, it
         * stays true, so the dismiss listener restores the earlier text.
         */
        public boolean editing = false;//入库数是否修改中，未确认就关闭键盘弹窗时恢复原值

        public StockSingleProductItemVH(View itemView) {
            super(itemView);
        }

        @Override
        public void bindViews(View itemView) {
            // The same context later opens the popup and must therefore be an Activity.
            context = itemView.getContext();

            imageView = itemView.findViewById(R.id.riv_img);
            titleView = itemView.findViewById(R.id.tv_title);
            skuCodeView = itemView.findViewById(R.id.tv_sku_code);
            returnNumView = itemView.findViewById(R.id.tv_return_num);
            storeNumView = itemView.findViewById(R.id.tv_store_num);
            breakNumView = itemView.findViewById(R.id.tv_break_num);
            stockOperLayout = itemView.findViewById(R.id.ll_stock_oper);
            deletedFlagLayout = itemView.findViewById(R.id.ll_deleted_flag);
            lineView = itemView.findViewById(R.id.divide_line);
        }

        @Override
        public void bind(Object baseData, int position, SingleProductVO data) {
            if (null == data) {
                return;
            }

            // The first row has no row above it, so it shows no divider.
            if (position == 0) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
                // baseData is cast unchecked to the list behind the adapter; position and
                // position-1 must both index into it.
                List<SingleProductVO> list = (List) baseData;
                // A matching referId gives an inset divider; a different one gives a full-width
                // divider of dividerHeight. The inset branch leaves height as it was.
                if (list.get(position).getReferId() == list.get(position - 1).getReferId()) {
                    ((LinearLayout.LayoutParams) lineView.getLayoutParams()).leftMargin = horizontalMargin;
                    ((LinearLayout.LayoutParams) lineView.getLayoutParams()).rightMargin = horizontalMargin;
                } else {
                    ((LinearLayout.LayoutParams) lineView.getLayoutParams()).leftMargin = 0;
                    ((LinearLayout.LayoutParams) lineView.getLayoutParams()).rightMargin = 0;
                    ((LinearLayout.LayoutParams) lineView.getLayoutParams()).height = dividerHeight;
                }
            }

            // Only status 0 counts as operable; any other value hides the operation area and shows
            // the flag layout.
            if (data.getSingleProductStatus() == 0) {//可操作
                stockOperLayout.setVisibility(View.VISIBLE);
                deletedFlagLayout.setVisibility(View.GONE);
            } else {//不可操作
                stockOperLayout.setVisibility(View.GONE);
                deletedFlagLayout.setVisibility(View.VISIBLE);
            }

            //图片
            ImageLoaderProxy.ImageLoaderBuilder imageBuilder = ImageLoaderProxy.builder(context);
            // The URL is passed through as given; the loader draws it into the rounded image view.
            imageBuilder.setUrl(data.getImageUrl());
            imageBuilder.into(imageView);
            //名称
            titleView.setText(data.getSingleProductTitle());
            //编码
            skuCodeView.setText(data.getSingleProductCode());
            //实退数
            returnNumView.setText(data.getSingleProductNum());
            //入库数、报损数
            setStockAndBreakNum(data.getStockNum(), data.getBreakNum());

            // The listener is cleared explicitly, so a reused holder that earlier bound an
            // unstocked item cannot open the keyboard.
            if (data.isStocked) {//已设置入库
                storeNumView.setOnClickListener(null);
            } else {
                //入库数量设置
                storeNumView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Raised before the popup opens, so a dismiss without confirmation is
                        // detected.
                        editing = true;

                        // v is storeNumView, the only view given this listener.
                        final TextView numView = (TextView) v;
                        // Captured at click time; this is the exact text the dismiss handler
                        // restores.
                        final String oldText = numView.getText().toString().trim();


                        // The cast requires the row's context to be an Activity. storeNumView is
                        // passed as the popup anchor and numView as the field the keyboard edits.
                        NumKeyboardPopUtils.showKeyboardLeft((Activity) context, storeNumView, numView, new OnSureClickListener() {
                            @Override
                            public void onSureClick(View customView) {
                                try {
                                    // Re-reads the text the keyboard has written into the view by
                                    // the time of confirmation.
                                    String numText = ((TextView) v).getText().toString().trim();
                                    // Empty text counts as 0. Non-numeric or out-of-int-range text
                                    // throws, and the catch leaves the VO untouched.
                                    int num = !TextUtils.isEmpty(numText) ? Integer.parseInt(numText) : 0;
                                    //入库数<=实退数
                                    if (num > data.singleProductNum) {
                                        // Caps the stock count at the returned count. For example,
                                        // returned 5 and typed 8 gives stock 5 and damaged 0.
                                        num = data.singleProductNum;
                                    }

                                    // Written straight into the list's VO, so the edit persists in
                                    // the adapter data without a rebind.
                                    data.stockNum = num;
                                    // The damaged count is always the remainder: returned 5 and
                                    // stock 3 gives damaged 2.
                                    data.breakNum = data.singleProductNum - num;

                                    //入库数、报损数自动刷新
                                    setStockAndBreakNum(data.getStockNum(), data.getBreakNum());

                                    // Cleared only on this success path, after the views are
                                    // refreshed.
                                    editing = false;
                                } catch (NumberFormatException e) {
                                    // Only the message is logged; editing remains true, so
                                    // dismissal puts back oldText.
                                    LogUtils.error("StockSingleProductViewItem", e.getMessage());
                                }
                            }
                        }, new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                if (editing) {//未确认修改，恢复原来的入库数
                                    numView.setText(oldText);
                                }
                            }
                        });
                    }
                });
            }

        }

        //入库数、报损数自动刷新
        public final void setStockAndBreakNum(int stockNum, int breakNum) {
            // Both counts are shown as plain integers and overwrite whatever the keyboard left in
            // the view.
            storeNumView.setText(String.valueOf(stockNum));
            breakNumView.setText(String.valueOf(breakNum));
        }
    }

}
