/*
 * Shows each selected goods line of an order being confirmed, with its SKU text, current price, a
 * struck-through original price when the two differ, a tagged title and the bought quantity. Valid
 * goods get a tappable quantity box that opens a number keyboard popup. The confirmed value is
 * checked and written into the shared confirm-order request through OrderGoodsListHelper, and the
 * keep list is then reset. Invalid goods show their reason in place of the quantity box. Every
 * row's close icon removes its goods, and only the last row offers clear-all. The editingNum flag
 * links the keyboard's sure and dismiss callbacks, so the sure callback must run before dismiss
 * for a typed value to be kept.
 */
package com.wellatra.cashier.billing.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellatra.base.activity.BaseActivity;
import com.wellatra.base.widget.dialog.FreeDP;
import com.wellatra.base.widget.dialog.base.OnSureClickListener;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.common.GoodsSkuHelper;
import com.wellatra.cashier.billing.common.OrderGoodsListHelper;
import com.wellatra.cashier.billing.utils.BillingPopuWindowUtil;
import com.wellatra.cashier.billing.vo.confirmOrder.GoodsSelectedShowVO;
import com.wellatra.cashier.common.base.CashierBaseListAdapter;
import com.wellatra.cashier.widget.NumKeyBoardViewSmall;
import com.wellatra.cashier.widget.tag.TagTextView;
import com.wellatra.common.utils.ToastUtils;
import com.wellatra.common.widget.helper.PullListViewHelper;

import java.util.ArrayList;

public class OrderGoodsListAdapter extends CashierBaseListAdapter<GoodsSelectedShowVO,OrderGoodsListAdapter.ViewHolder> {


    /**
     * Obtained in the constructor from the adapter's context, which therefore has to be an
     * Activity.
     */
    public GoodsSkuHelper skuHelper;
    /**
     * pull 列表视图
     */
    private PullListViewHelper pullListHelper;

    public OrderGoodsListAdapter(Context mContext, ArrayList<GoodsSelectedShowVO> items,PullListViewHelper listViewHelper) {
        super(mContext, items);
        // The cast throws ClassCastException if a non-Activity context is passed in.
        skuHelper= GoodsSkuHelper.getInstance((Activity) mContext);
        pullListHelper=listViewHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.cashier_item_choosed_goods, parent, false));
    }

    /**
     * 数字键盘关闭时是否恢复原来的数量
     */
    private boolean editingNum=true;
    /**
     * Runs once per bound row, and every listener is set again each time because recycled holders
     * still carry the listeners of the goods they showed before.
     */
    @Override
    public void bindGoods(final ViewHolder holder, final GoodsSelectedShowVO goods, final int position) {



        holder.tagView.setText(goods.skuInfo);

        holder.currentPriceView.setText(goods.currentPrice);

        //处理原始价格格式
        if (goods.currentPrice != null && goods.currentPrice.equals(goods.originalPrice)) {
            holder.originalPriceView.setVisibility(View.INVISIBLE);
        } else {
            holder.originalPriceView.setText(goods.originalPrice);
            holder.originalPriceView.setVisibility(View.VISIBLE);
            // setFlags replaces every paint flag with exactly strike-through plus anti-alias.
            holder.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG); //设置中间横线
        }
        holder.titleView.setTextTag(goods.title, 0, goods.getTagVOS());

        holder.inputNumView.setText(goods.buyNum+"");

        if (goods.isValide()) {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.cashier_color_19));
            holder.invalidReasonView.setVisibility(View.GONE);
            holder.inputNumLayout.setVisibility(View.VISIBLE);
            holder.inputNumLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Saved before the keyboard edits the view, so onDismiss can put it back when
                    // the edit is not accepted.
                    final String originalText = holder.inputNumView.getText().toString().trim();
                    // Blue while the keyboard is open; onDismiss sets the gray background again.
                    holder.inputNumLayout.setBackground(context.getDrawable(R.drawable.cashier_bg_blue_round_corner_1_5));
                    // The popup is as wide as the list view and anchored at the quantity box, and
                    // it types straight into inputNumView.
                    BillingPopuWindowUtil.showNumKeyBoardPopup((Activity) context, pullListHelper.listView.getWidth(), holder.inputNumLayout, holder.inputNumView, new OnSureClickListener() {
                        @Override
                        public void onSureClick(View view) {
                            // Cleared first so that a normal accept keeps the typed text when the
                            // popup dismisses.
                            editingNum=false;
                            int num = 0;
                            try {
                                String numString = holder.inputNumView.getText().toString().trim();
                                // Empty text and "0" both end up as 1, e.g. "" gives num 0 and
                                // then 1. A value such as "1200" passes 999, so a toast is shown
                                // and the flag is set back so the old number returns on dismiss.
                                if (!TextUtils.isEmpty(numString)) num = Integer.parseInt(numString);
                                if (num == 0) num = 1;
                                if (num > 999) {
                                    ToastUtils.show(context,R.string.cashier_notice_max_goods_num);
                                    editingNum=true;
                                    return;
                                }
                                if(context instanceof Activity){
                                    // The quantity is stored only when the context is an Activity;
                                    // resetOrderKeepList follows so the list is rebuilt from the
                                    // changed request.
                                    OrderGoodsListHelper.getConfirmOrderRequest().alterGoodsNum(goods.skuId, num);
                                    OrderGoodsListHelper.resetOrderKeepList();
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                if(context instanceof BaseActivity){
                                    ((BaseActivity)context).showToast("添加失败");
                                }
                            }
                        }
                    }, new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // True when the sure callback never ran or ended on the over-999 path,
                            // so the box shows its number from before the edit.
                            if(editingNum){
                                holder.inputNumView.setText(originalText);
                            }
                            // Reset so the next popup again starts by assuming its edit is
                            // cancelled.
                            editingNum=true;
                            holder.inputNumLayout.setBackground(context.getDrawable(R.drawable.cashier_bg_gray_round_corner_1_5));
                        }
                    });
                }
            });
        } else {
            holder.invalidReasonView.setVisibility(View.VISIBLE);
            holder.inputNumLayout.setVisibility(View.GONE);
            holder.invalidReasonView.setText(goods.invalidReason);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.cashier_color_a2a5b6));

        }
        holder.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(context instanceof Activity){

                        // Valid goods are removed only after the user confirms in the dialog,
                        // while invalid goods are removed at once.
                        if(goods.isValide()){
                            FreeDP.with(context).setType(5).setMessage("是否删除该商品？").setOnSureClickListener(new OnSureClickListener() {
                                @Override
                                public void onSureClick(View view) {
                                    OrderGoodsListHelper.getConfirmOrderRequest().removeGoodsVO(goods.skuId);
                                    OrderGoodsListHelper.resetOrderKeepList();

                                }
                            }).build().show();

                        } else {
                            OrderGoodsListHelper.getConfirmOrderRequest().removeGoodsVO(goods.skuId);
                            OrderGoodsListHelper.resetOrderKeepList();
                        }


                }
            }
        });

        // Only the last row shows clear-all, e.g. with 3 goods only position 2. The else branch
        // hides it again on holders that are reused for other rows.
        if(position==dataList.size()-1){
            holder.clearAllView.setVisibility(View.VISIBLE);
            holder.clearAllView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FreeDP.with(context).setType(5).setMessage("是否清空商品？").setOnSureClickListener(new OnSureClickListener() {
                        @Override
                        public void onSureClick(View view) {
                            // Confirmation is asked first because this empties the whole order
                            // rather than one line.
                            OrderGoodsListHelper.clearAll();
                        }
                    }).build().show();
                }
            });
        } else {
            holder.clearAllView.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up each child view of cashier_item_choosed_goods once, so bindGoods does no
     * findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TagTextView titleView;
        private TextView tagView;
        private TextView currentPriceView;
        private TextView originalPriceView;
        private LinearLayout inputNumLayout;
        private TextView inputNumView;
        private ImageView closeView;
        private TextView clearAllView;
        private TextView invalidReasonView;

        public ViewHolder(View view) {
            super(view);
            titleView = (TagTextView) view.findViewById(R.id.tvTitle);
            tagView = (TextView) view.findViewById(R.id.tvTag);
            currentPriceView = (TextView) view.findViewById(R.id.tvCurrentPrice);
            originalPriceView = (TextView) view.findViewById(R.id.tvOriginalPrice);
            inputNumLayout = (LinearLayout) view.findViewById(R.id.llInputNum);
            inputNumView = (TextView) view.findViewById(R.id.tvInputNum);
            closeView = (ImageView) view.findViewById(R.id.ivClose);
            clearAllView = (TextView) view.findViewById(R.id.tvClearAllGoods);
            invalidReasonView = (TextView) view.findViewById(R.id.tvInvalidReason);
        }
    }

}
