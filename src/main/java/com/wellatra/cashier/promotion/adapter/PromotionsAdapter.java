/*
 * Binds promotion suit items to RecyclerView rows. Each row gets a title starting with a suit-type
 * label, an expiry text, a goods-count text and a horizontal strip of goods images. The item list
 * and context come from CashierBaseListAdapter. onCreateViewHolder inflates a
 * CashierItemPromotionBinding and bindItemView fills it for each position, rebuilding the image
 * strip on every bind.
 */
package com.wellatra.cashier.promotion.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.cashier.R;
import com.wellatra.cashier.common.base.CashierBaseListAdapter;
import com.wellatra.cashier.databinding.CashierItemPromotionBinding;
import com.wellatra.cashier.promotion.vo.PromotionVO;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.utils.SpannableStringBuilderUtils;
import com.wellatra.common.widget.RoundedImageView;
import com.wellatra.network.ImageLoaderProxy;

import java.util.ArrayList;
import java.util.List;

public class PromotionsAdapter extends CashierBaseListAdapter<PromotionVO, PromotionsAdapter.ViewHolder> {
	
	public PromotionsAdapter(Context context, ArrayList<PromotionVO> itemList) {
		super(context, itemList);
	}
	
	/**
	 * Holds the generated binding so bindItemView reaches the row's views without lookups.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		
		public CashierItemPromotionBinding binding;
		
		public ViewHolder(@NonNull CashierItemPromotionBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}
	
	/**
	 * Starts with the default logo so a cell shows something before the loader fills it.
	 */
	public final RoundedImageView createImageView() {
		RoundedImageView imageView = new RoundedImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setCornerRadiusDimen(R.dimen.cashier_view_wh_2);
		imageView.setImageResource(R.drawable.common_defualt_logo);
		return imageView;
	}
	
	/**
	 * Square cell sized from a dimen, with a right margin as the gap; a fresh
	 * LinearLayout.LayoutParams per view so the margin applies inside llImages.
	 */
	public final ViewGroup.LayoutParams createImageLayoutParams() {
		int wh = context.getResources().getDimensionPixelSize(R.dimen.cashier_view_wh_42_5);
		LinearLayout.LayoutParams ilp = new LinearLayout.LayoutParams(wh, wh);
		ilp.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.cashier_margin_5);
		return ilp;
	}
	
	// Shows at most 5 goods images; a "more" image follows when the suit has more than 5 goods.
	public final void bindImages(LinearLayout llImages, List<String> imageUrls, int goodsCount) {
		// Recycled rows still hold the previous item's images; without clearing, they would pile
		// up on every bind.
		llImages.removeAllViews();
		int index = 0;
		for (String url: imageUrls) {
			RoundedImageView imageView = createImageView();
			ViewGroup.LayoutParams ilp = createImageLayoutParams();
			// index counts images already added, so with 7 URLs images 0 to 4 are shown and the
			// sixth URL ends the loop.
			if (index >= 5) {
				break;
			}
			llImages.addView(imageView, ilp);
			ImageLoaderProxy.ImageLoaderBuilder builder = ImageLoaderProxy.builder(context);
			builder.setPlaceholder(R.drawable.common_defualt_logo);
			builder.setUrl(url);
			builder.into(imageView);
			index++;
		}
		
		// The extra tile needs at least 5 URLs and a goodsCount above 5. For example, 5 URLs with
		// goodsCount 8 give five images plus the tile, while 3 URLs with goodsCount 8 give three
		// images and no tile.
		if (!ObjectUtils.isEmpty(imageUrls)
				&& imageUrls.size() >= 5
				&& goodsCount > 5) {
			RoundedImageView imageView = createImageView();
			ViewGroup.LayoutParams ilp = createImageLayoutParams();
			llImages.addView(imageView, ilp);
			imageView.setImageResource(R.drawable.cashier_promotion_suit_img_more);
		}
		
	}
	
	/**
	 * Formats a string resource with a single argument, using the adapter's context.
	 */
	public final String getResString(int id, String formatArg) {
		return context.getString(id, formatArg);
	}
	
	/**
	 * Joins prefix and item into one string and passes the prefix to highlightText as the part to
	 * mark; a null item is appended as the text "null" by StringBuffer.
	 */
	public final SpannableStringBuilder formatTitle(String item, String prefix) {
		SpannableStringBuilder ssb = SpannableStringBuilderUtils.highlightText(
				new StringBuffer().append(prefix).append(item).toString(), prefix);
		return ssb;
	}
	
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
										 int viewType) {
		CashierItemPromotionBinding binding = CashierItemPromotionBinding.inflate(
				LayoutInflater.from(context),
				parent,
				false);
		return new ViewHolder(binding);
	}
	
	@Override
	public void bindItemView(ViewHolder holder, PromotionVO item, int position) {
		// isAptoticSuit picks the fixed-suit label, otherwise the matching-suit label, and both
		// end with a full-width bar before the name.
		holder.binding.tvName.setText(formatTitle(item.name, item.isAptoticSuit()?"固定套装｜":"搭配套装｜"));
		holder.binding.tvExpiredTime.setText(getResString(R.string.cashier_promotion_suit_time, item.getExpiredTime()));
		holder.binding.tvGoodsCount.setText(getResString(R.string.cashier_count_num_goods, item.getGoodsCount()));
		// Passes the numeric goodsCount field, not the String from getGoodsCount used above,
		// because bindImages compares it with 5.
		bindImages(holder.binding.llImages, item.getImageUrls(), item.goodsCount);
	}
}
