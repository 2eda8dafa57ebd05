/*
 * Renders a three-row preview of a receipt ticket: a sample header text, a ticket image sized for
 * 58 or 80 paper, and a footer with the saved footer text and up to three QR codes. The row count
 * and row kinds are fixed by position and do not depend on the list passed in. Sizes derive from
 * one third of the screen width, and the ticket type (58 by default) picks between the two width
 * sets. The footer reads the current ticket setting from TicketSettingManager each time it is
 * bound, and updateQrOptions changes which codes are wanted.
 */
package com.wellatra.cashier.settings.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatra.base.adapter.BaseHolder;
import com.wellatra.base.adapter.BaseListAdapter;
import com.wellatra.cashier.R;
import com.wellatra.cashier.settings.utils.TicketSettingManager;
import com.wellatra.cashier.settings.vo.TicketSettingVO;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.StringUtils;
import com.wellatra.network.ImageLoaderProxy;

import java.util.List;

public class TicketShowAdapter extends BaseListAdapter {

	/**
	 * Paper width selector. 80 picks the wide sizes; any other value gets the 58 image box, and
	 * the footer gives QR codes zero size for values other than 58 and 80.
	 */
	private int ticketType = 58;
	private int textPadding = 0;
	/**
	 * Preview widths in pixels, fixed once in the constructor.
	 */
	private int ticketWidth58 = 0;
	private int ticketWidth80 = 0;

	/**
	 * View type ids that getViewType returns for positions 0, 1 and 2.
	 */
	public final int typeText = 1;
	public final int typeImage = 2;
	public final int typeFooter = 3;


	/**
	 * Which footer QR codes are wanted. A code also needs a non-empty URL in the ticket setting to
	 * appear.
	 */
	private boolean showOnlineMallQrCode;
	private boolean showMemberQrCode;
	private boolean showFollowQrCode;

	/**
	 * Items are cast to String, so the list must hold strings or nulls. Only the footer row is
	 * bound here, through bindFooter.
	 */
	@Override
	protected void onBindHolder(BaseHolder holder, Object o, int position) {
		bindFooter(holder, ((String) o), position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	/**
	 * Example: a screen 1920 px wide at one pixel per dp gives ticketWidth58 = 640 - 95 = 545 and
	 * ticketWidth80 = 640 - 20 = 620.
	 */
	public TicketShowAdapter(Context context, List list, boolean showOnlineMallQrCode, boolean showMemberQrCode, boolean showFollowQrCode) {
		super(context, list);
		textPadding = DisplayUtils.dp2px(context, 15);

		ticketWidth58 = DisplayUtils.getScreenWidth(context) / 3 - DisplayUtils.dp2px(context, 95);
		ticketWidth80 = DisplayUtils.getScreenWidth(context) / 3 - DisplayUtils.dp2px(context, 20);

		this.showOnlineMallQrCode = showOnlineMallQrCode;
		this.showMemberQrCode = showMemberQrCode;
		this.showFollowQrCode = showFollowQrCode;
	}

	/**
	 * Only stores the type. Unlike updateQrOptions it does not call refresh, so rows change on
	 * their next bind.
	 */
	public void setTicketType(int ticketType) {
		this.ticketType = ticketType;
	}

	/**
	 * Always three rows, whatever the size of the list.
	 */
	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public int getViewType(int position) {
		if (position == 0) {
			return typeText;
		} else if (position == 1) {
			return typeImage;
		} else if (position == 2) {
			return typeFooter;
		} else {
			return -1;
		}
	}

	/**
	 * Returns null for an unknown type. getViewType gives -1 only past position 2, which the fixed
	 * count never reaches.
	 */
	@Override
	public BaseHolder createHolder(final ViewGroup parent, int viewType) {
		BaseHolder holder = null;
		if (viewType == typeText) {

			TextView tvText = new TextView(parent.getContext());
			RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
			tvText.setLayoutParams(params);
			tvText.setPadding(0, textPadding, 0, textPadding);
			tvText.setLineSpacing(0, 1.5f);
			tvText.setGravity(Gravity.CENTER);
			tvText.setTextColor(Color.BLACK);
			tvText.setBackgroundColor(Color.WHITE);
			holder = new BaseHolder<String>(tvText) {
				@Override
				public void initViews() {

				}

				@Override
				public void bindData(String item, int position) {

					TextView textView = (TextView) rootView;

					// Two-line sample header split at the \r\n. The two 13 dip size spans together
					// cover the whole string.
					SpannableString spannableString = new SpannableString("示例集团\r\n示例区示例路第0001号旗舰店");
					spannableString.setSpan(new AbsoluteSizeSpan(13, true), 0, spannableString.toString().indexOf("\r\n"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					spannableString.setSpan(new AbsoluteSizeSpan(13, true), spannableString.toString().indexOf("\r\n"), spannableString.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					textView.setText(spannableString);
					// Both paper types set 13 sp; any other type keeps the view's default size.
					if (ticketType == 58) {
						textView.setTextSize(13);
					} else if (ticketType == 80) {
						textView.setTextSize(13);
					}
				}
			};
		} else if (viewType == typeImage) {
			ImageView imageView = new ImageView(parent.getContext());
			holder = new BaseHolder<String>(imageView) {
				@Override
				public void initViews() {

				}

				@Override
				public void bindData(String item, int position) {
					RecyclerView.LayoutParams params;
					// Example with widths 545 and 620: type 80 gives 620 x 979 (620 * 1.58 =
					// 979.6, truncated), and any other type gives 545 x 1144 (545 * 2.1 = 1144.5).
					if (ticketType == 80) {
						params = new RecyclerView.LayoutParams(ticketWidth80, (int) (ticketWidth80 * 1.58));
					} else {
						params = new RecyclerView.LayoutParams(ticketWidth58, (int) (ticketWidth58 * 2.1));
					}
					rootView.setLayoutParams(params);

					// Only a placeholder is set, with no URL. The 58 drawable is chosen only when
					// the type is exactly 58; every other type uses the 80 drawable.
					ImageLoaderProxy.builder(parent.getContext()).setPlaceholder(ticketType == 58 ? R.drawable.cashier_ticket_58 : R.drawable.cashier_ticket_80).into(rootView);

				}
			};
		} else if (viewType == typeFooter) {
			// The view is inflated without a parent, so RecyclerView layout params are set by hand
			// to fill the width.
			View view = View.inflate(context, R.layout.cashier_item_layout_ticket_footer, null);
			RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(params);

			holder = new FooterHolder(view);
		}
		return holder;
	}

	/**
	 * Rows other than the footer are left untouched here.
	 */
	protected void bindFooter(BaseHolder holder, String item, int position) {
		if (holder instanceof FooterHolder) {
			((FooterHolder) holder).bindTicket(ticketType, context);
		}
	}

	/**
	 * Inner (non-static) class, so it reads the adapter's QR flags and ticket widths directly.
	 */
	class FooterHolder extends BaseHolder<String> {


		public LinearLayout qrCodeContainer;
		public LinearLayout onlineMallContainer;
		public LinearLayout memberContainer;
		public LinearLayout followContainer;

		public ImageView onlineMallQrImage;
		public ImageView memberQrImage;
		public ImageView followQrImage;

		public TextView footerText;

		/**
		 * Left empty; the footer content comes from bindTicket.
		 */
		@Override
		public void bindData(String item, int position) {
		}

		public FooterHolder(View itemView) {
			super(itemView);
		}

		@Override
		public void initViews() {
			onlineMallContainer = (LinearLayout) rootView.findViewById(R.id.llStoreQrCode);
			onlineMallQrImage = (ImageView) rootView.findViewById(R.id.ivStoreQrCode);

			memberContainer = (LinearLayout) rootView.findViewById(R.id.llDredgeMember);
			memberQrImage = (ImageView) rootView.findViewById(R.id.ivDredgeMember);

			followContainer = (LinearLayout) rootView.findViewById(R.id.llFollowThePublicNumber);
			followQrImage = (ImageView) rootView.findViewById(R.id.ivFollowThePublicNumber);

			footerText = (TextView) rootView.findViewById(R.id.tvFooter);
			qrCodeContainer = (LinearLayout) rootView.findViewById(R.id.llQrCodeContainer);
		}

		/**
		 * Reads the saved setting on every bind, so the footer follows the latest setting each
		 * time it is bound.
		 */
		public void bindTicket(int ticketType, Context context) {

			TicketSettingVO settingVO = TicketSettingManager.getInstance().getTicketSetting();
			// Without a setting, the QR area is hidden and the footer text stays as it was.
			if (settingVO == null) {
				qrCodeContainer.setVisibility(View.GONE);
				return;
			}

			footerText.setText(settingVO.text);

			// If no code is wanted, the whole QR area is hidden. If codes are wanted but their
			// URLs are empty, the area stays visible with every inner block gone.
			boolean needShowQrCode = (showOnlineMallQrCode || showMemberQrCode || showFollowQrCode);
			if (!needShowQrCode) {

				qrCodeContainer.setVisibility(View.GONE);
				return;
			}
			qrCodeContainer.setVisibility(View.VISIBLE);

			onlineMallContainer.setVisibility(showOnlineMallQrCode && StringUtils.isNotEmpty(settingVO.onlineMallQRCode) ? View.VISIBLE : View.GONE);
			memberContainer.setVisibility(showMemberQrCode && StringUtils.isNotEmpty(settingVO.memberQRCode) ? View.VISIBLE : View.GONE);
			followContainer.setVisibility(showFollowQrCode && StringUtils.isNotEmpty(settingVO.followQRCode) ? View.VISIBLE : View.GONE);

			// Example with ticketWidth58 545: 545 / 2 = 272 by integer division, minus 10 dp,
			// gives 262 px. With ticketWidth80 620: 310 - 10 = 300 px. Other types keep width 0
			// and no side margin.
			int qrCodeWidth = 0;
			int paddingHorizontal = 0;
			int paddingVertical = DisplayUtils.dp2px(context, 30);
			if (ticketType == 58) {
				qrCodeWidth = ticketWidth58 / 2 - DisplayUtils.dp2px(context, 10);
			} else if (ticketType == 80) {
				paddingHorizontal = DisplayUtils.dp2px(context, 15);
				qrCodeWidth = ticketWidth80 / 2 - DisplayUtils.dp2px(context, 10);
			}

			// The top margin is always 30 dp; the side margins are 15 dp only for 80 paper.
			LinearLayout.LayoutParams footParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			footParams.setMargins(paddingHorizontal, paddingVertical, paddingHorizontal, 0);
			qrCodeContainer.setLayoutParams(footParams);

			// One square LayoutParams instance is shared by all three images.
			LinearLayout.LayoutParams qrParams = new LinearLayout.LayoutParams(qrCodeWidth, qrCodeWidth);
			qrParams.gravity = Gravity.CENTER_HORIZONTAL;
			onlineMallQrImage.setLayoutParams(qrParams);
			memberQrImage.setLayoutParams(qrParams);
			followQrImage.setLayoutParams(qrParams);

			// Images load only for the blocks made visible above, using the same flag-and-URL
			// test.
			if (showOnlineMallQrCode && StringUtils.isNotEmpty(settingVO.onlineMallQRCode)) {
				ImageLoaderProxy.builder(rootView.getContext()).setUrl(settingVO.onlineMallQRCode).into(onlineMallQrImage);
			}

			if (showMemberQrCode && StringUtils.isNotEmpty(settingVO.memberQRCode)) {
				ImageLoaderProxy.builder(rootView.getContext()).setUrl(settingVO.memberQRCode).into(memberQrImage);
			}

			if (showFollowQrCode && StringUtils.isNotEmpty(settingVO.followQRCode)) {
				ImageLoaderProxy.builder(rootView.getContext()).setUrl(settingVO.followQRCode).into(followQrImage);
			}
		}
	}

	/**
	 * All three flags are set before refresh(), so whatever it triggers sees the full new
	 * selection.
	 */
	public void updateQrOptions(boolean showOnlineMallQrCode, boolean showMemberQrCode, boolean showFollowQrCode) {

		this.showOnlineMallQrCode = showOnlineMallQrCode;
		this.showMemberQrCode = showMemberQrCode;
		this.showFollowQrCode = showFollowQrCode;

		refresh();
	}
}
