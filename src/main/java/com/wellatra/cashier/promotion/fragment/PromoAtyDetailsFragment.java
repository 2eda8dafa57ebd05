/*
 * Shows one promotion activity in the cashier's right pane, lets the user pick goods within suit
 * groups and adds the suit to the current order. initData2 reads the activity id and asks the
 * presenter for details, which come back through showDetails; that fills the texts, group tabs and
 * goods grid, or an error state. Goods changes go through OnItemActionClickListener to the
 * presenter, whose answer arrives in showCalResult or showError. activityDetails and calResult are
 * the shared state read by the confirm button. activityDetails must be set by showDetails before
 * any click or calculation callback, since those dereference it.
 */
package com.wellatra.cashier.promotion.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.base.widget.freetype.FreeTypeListenerViewItem;
import com.wellatra.base.widget.freetype.OnItemClickListener;
import com.wellatra.base.widget.freetype.OneTypeAdapter;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.base.CashierBaseFragment;
import com.wellatra.cashier.billing.common.order.OrderGoodsListHelper;
import com.wellatra.cashier.billing.fragment.CashierMainRightContainerFragment;
import com.wellatra.cashier.billing.vo.comfirm.req.ConfirmOrderReqGoodsVO;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.cashier.databinding.CashierFragmentPromotionActivityDetailsBinding;
import com.wellatra.cashier.promotion.contract.PromoAtyDetailsContract;
import com.wellatra.cashier.promotion.itemview.PromoAtyDetailsGoodsViewItem;
import com.wellatra.cashier.promotion.itemview.PromoAtyDetailsGroupViewItem;
import com.wellatra.cashier.promotion.presenter.PromoAtyDetailsPresenter;
import com.wellatra.cashier.promotion.vo.PromoAtyDetailsCalVO;
import com.wellatra.cashier.promotion.vo.PromoAtyDetailsGoodsVO;
import com.wellatra.cashier.promotion.vo.PromoAtyDetailsGroupVO;
import com.wellatra.cashier.promotion.vo.PromotionAtyDetailsErr;
import com.wellatra.cashier.promotion.vo.PromotionAtyDetailsVO;
import com.wellatra.cashier.promotion.vo.req.PromoAtyDetailsCalReqVO;
import com.wellatra.cashier.utils.BroadcastReceiverHelper;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.utils.StringUtils;
import com.wellatra.common.widget.helper.PullListViewHelper;
import com.wellatra.common.widget.refresh.PullRecyclerView;

import java.util.List;

@PresenterInject(PromoAtyDetailsPresenter.class)
public class PromoAtyDetailsFragment extends CashierBaseFragment<PromoAtyDetailsPresenter> implements PromoAtyDetailsContract.View {
	public static final String TAG = PromoAtyDetailsFragment.class.getCanonicalName();

	/**
	 * Renders each goods cell; kept so updateGroupList can set the activity id, read-only mode and
	 * listener for each load.
	 */
	public PromoAtyDetailsGoodsViewItem goodsViewItem;
	public CashierFragmentPromotionActivityDetailsBinding binding;
	public OneTypeAdapter goodsAdapter;
	/**
	 * Latest details from showDetails; read by the confirm click, validation, calculation and
	 * submit.
	 */
	public PromotionAtyDetailsVO activityDetails;
	/**
	 * The goods whose change started the latest calculation; showError calls recoverFromHisVO on
	 * it.
	 */
	public PromoAtyDetailsGoodsVO selectedGoods;
	/**
	 * Latest calculation result; reset to null when no goods are selected, which validateSelection
	 * treats as nothing chosen.
	 */
	public PromoAtyDetailsCalVO calResult;

	@Override
	public void showCalResult(PromoAtyDetailsCalVO data) {
		// Stored before the error check so validation sees it even when the prices are not
		// redrawn.
		calResult = data;
		// With an error, the price views were hidden by showDetails, and setPriceText could make
		// the lineation price visible again.
		if (StringUtils.isNotEmpty(activityDetails.errorMsg)) {
			return;
		}
		// Uses the calculated total buy count rather than the activity's own buy count.
		setDiscountTips(data.getTotalBuyCount(), data.getSaveMoney());
		setPriceText(data.getCurrentPrice(), data.getLineationPrice());
	}

	@Override
	public void showError(String message) {
		// Rolls back the goods set by the last onActionClick and redraws the grid so the cells
		// drop the rejected change.
		super.showMessage(message);
		selectedGoods.recoverFromHisVO();
		goodsAdapter.notifyDataSetChanged();
	}

	@Override
	public void showDetails(PromotionAtyDetailsVO promotionAtyDetailsVO) {
		activityDetails = promotionAtyDetailsVO;
		binding.tvTitle.setText(promotionAtyDetailsVO.name);
		binding.tvCategory.setText(promotionAtyDetailsVO.getCategoryText());
		binding.tvInfo.setText(promotionAtyDetailsVO.getActivityDesc());
		// The groups and goods are filled even when the details carry an error, so the goods stay
		// visible.
		updateGroupList(promotionAtyDetailsVO);

		if (StringUtils.isNotEmpty(promotionAtyDetailsVO.errorMsg)) {
			binding.tvPriceTips.setVisibility(View.GONE);
			binding.tvPrice.setVisibility(View.GONE);
			binding.tvLineationPrice.setVisibility(View.GONE);
			binding.tvErrMsg.setVisibility(View.VISIBLE);
			binding.tvErrMsg.setText(promotionAtyDetailsVO.errorMsg);
			// Confirm is shown only for the people-rule error and is relabelled to select a
			// customer; onViewClick then switches tabs instead of submitting.
			final boolean confirmBtnVisible = PromotionAtyDetailsErr.NOT_APPLY_PEOPLE_RULE_ID.getErrCode() == promotionAtyDetailsVO.errorCode;
			binding.tvConfirm.setVisibility(confirmBtnVisible ? View.VISIBLE : View.GONE);
			binding.tvConfirm.setText(getString(R.string.cashier_promotion_aty_details_sel_cus));
			return;
		}
		// Without an error, the activity's own buy count, saving and prices fill the price area
		// until a calculation replaces them.
		setDiscountTips(promotionAtyDetailsVO.getBuyCount(), promotionAtyDetailsVO.getSaveMoney());
		setPriceText(promotionAtyDetailsVO.getCurrentPrice(), promotionAtyDetailsVO.getLineationPrice());
	}

	@Override
	public void onViewClick(View view) {
		final int id = view.getId();
		if (R.id.tv_confirm == id) {
			// Same error check as showDetails, so the relabelled button performs the tab switch.
			if (PromotionAtyDetailsErr.NOT_APPLY_PEOPLE_RULE_ID.getErrCode() == activityDetails.errorCode) {
				// The customer does not match the activity's people rule: switch to the customer tab
				final Intent changeTab = new Intent("action_change_tab")
						.putExtra("intent.key.changeTab", 3);
				BroadcastReceiverHelper.sendLocalBroadcast(activity, changeTab);
				// Leaves this pane after the broadcast, returning the right side to the main
				// container.
				onNaviLeftClick(null);
				return;
			}
			// submitSuitGoods and the grid both rely on group 0 having goods; the checks run in
			// this order so get(0) is reached only on a non-empty list.
			if (ObjectUtils.isEmpty(activityDetails.groupInfoList)) {
				showToast(R.string.cashier_data_error);
				return;
			}
			if (ObjectUtils.isEmpty(activityDetails.groupInfoList.get(0).goodsList)) {
				showToast(R.string.cashier_data_error);
				return;
			}
			// validateSelection returns true after showing its own toast, which blocks the submit.
			if (validateSelection()) return;
			submitSuitGoods();
		}
	}

	@Override
	public void initViews() {
		naviBarHelper.setTitle(R.string.cashier_promotion_details);
		goodsAdapter = new OneTypeAdapter();
		goodsViewItem = new PromoAtyDetailsGoodsViewItem();
		goodsAdapter.setViewItem(goodsViewItem);
		// Two-column grid with refreshing and paging turned off; all goods come with one details
		// response.
		PullListViewHelper helper = PullListViewHelper.create(activity);
		helper.setupGrid(binding.prvGoods, 2);
		helper.setAdapter(goodsAdapter);
		helper.setPullRefreshEnabled(false);
		helper.setLoadingMoreEnabled(false);
		helper.setEmptyView(R.layout.cashier_empty_view_list_promo_suit_goods);
		// The 2 returned here must match the column count given to setupGrid so the empty view
		// fills a whole row; the spanCount argument is not used.
		binding.prvGoods.setSpanSizeLookupStrategy(new PullRecyclerView.SpanSizeLookupStrategy() {
			@Override
			public int getSpanSize(int spanCount) {
				// The empty view spans the whole row
				return goodsAdapter.getData().isEmpty() ? 2 : 1;
			}
		});
	}

	@Override
	public void initData2() {
		// Stays 0 when the argument is missing; if validOrNull yields null the pane goes back
		// instead of loading.
		long activityId = 0;
		if (getArguments() != null && getArguments().containsKey("bundle.key.activityBenefit.activityId")) {
			activityId = getArguments().getLong("bundle.key.activityBenefit.activityId");
		}
		if (ObjectUtils.validOrNull(activityId) == null) {
			onNaviLeftClick(null);
			return;
		}
		// The presenter answers through showDetails.
		presenter.loadSpecialInfo(activityId);
	}

	@Override
	public void initListeners() {
		// Only the confirm button is routed to onViewClick.
		binding.tvConfirm.setOnClickListener(this);
	}

	@Override
	public boolean shouldShowNaviBar() {
		return true;
	}

	@Override
	public View getLayoutResIdView() {
		// binding is assigned here, and every other method reads views through it.
		binding = CashierFragmentPromotionActivityDetailsBinding.inflate(activity2.getLayoutInflater());
		return binding.getRoot();
	}

	@Override
	public void onNaviLeftClick(View view) {
		((CashierBaseActivity) activity).showRightFragment(CashierMainRightContainerFragment.CLASS_NAME, true);
	}

	/**
	 * Builds a sku key from the details, expands the suit into goods requests under that key,
	 * appends them to the shared order goods request and asks OrderGoodsListHelper to refresh the
	 * goods list; this pane stays open.
	 */
	public final void submitSuitGoods() {
		String skuId = activityDetails.createSkuKey();
		List<ConfirmOrderReqGoodsVO> list = activityDetails.createSuitGoodsList(skuId);
		OrderGoodsListHelper.ensureGoodsReq().addSuitGoods(list);
		OrderGoodsListHelper.refreshGoodsListKeep();
	}

	/**
	 * Single selection: clears every flag before setting selectedPos, which must be within groups.
	 * The details' list is changed in place, then rebound.
	 */
	public final void selectGroupItem(OneTypeAdapter groupAdapter, List<PromoAtyDetailsGroupVO> groups, int selectedPos) {
		for (PromoAtyDetailsGroupVO group: groups) {
			group.isCheck = false;
		}
		groups.get(selectedPos).isCheck = true;
		groupAdapter.setData(groups);
	}

	/**
	 * Returns true to block the submit. A fixed suit depends only on isAptoticSuitErr, which
	 * prompts for a spec choice, and ignores calResult. Other suits need a calculation with
	 * groups, and every group must satisfy its required purchase. With two groups where the second
	 * is not satisfied, the toast shows and true is returned.
	 */
	public final boolean validateSelection() {
		if (activityDetails != null && activityDetails.isAptoticSuit()) {
			boolean yes = activityDetails.isAptoticSuitErr();
			if (yes) {
				showToast("请选择规格");
			}
			return yes;
		}
		if (calResult == null || ObjectUtils.isEmpty(calResult.groupInfoList)) {
			showToast("请选择商品");
			return true;
		}
		for (PromoAtyDetailsGroupVO group: calResult.groupInfoList) {
			if (!group.isSatisfy()) {
				showToast("不满足必买条件");
				return true;
			}
		}
		return false;
	}

	public final void setPriceText(final String currentPrice, final String lineationPrice) {
		binding.tvPrice.setText(currentPrice);
		if (StringUtils.isEmpty(lineationPrice)) {
			binding.tvLineationPrice.setVisibility(View.GONE);
		} else {
			binding.tvLineationPrice.setVisibility(View.VISIBLE);
			binding.tvLineationPrice.setText(lineationPrice);
			// setFlags replaces all paint flags with strike-through plus anti-alias, so the old
			// price is drawn crossed out.
			binding.tvLineationPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		}
	}

	public final void setDiscountTips(final String totalBuyCount, final String offerSum) {
		// No saving amount hides the tip; otherwise the resource is filled with count, currency
		// sign and amount in that order.
		if (StringUtils.isEmpty(offerSum)) {
			binding.tvPromoDiscountTips.setVisibility(View.GONE);
			return;
		}
		final String symbol = MoneySymbolAdapterHelper.getInstance().getCurrencySign();
		final int formatResId = R.string.cashier_promotion_aty_details_discount_tips;
		binding.tvPromoDiscountTips.setVisibility(View.VISIBLE);
		binding.tvPromoDiscountTips.setText(getString(formatResId, totalBuyCount, symbol, offerSum));
	}

	public final void updateGroupList(final PromotionAtyDetailsVO details) {
		// With no groups, only the refresh state is ended, so the grid keeps whatever it showed
		// before.
		if (ObjectUtils.isEmpty(details.groupInfoList)) {
			binding.prvGoods.refreshComplete();
			return;
		}
		// Fixed suits have no group tabs and read-only goods; other suits get horizontal tabs with
		// the first tab preselected.
		binding.rvGroup.setVisibility(details.isAptoticSuit() ? View.GONE : View.VISIBLE);
		if (!details.isAptoticSuit()) {
			LinearLayoutManager layoutManager = new LinearLayoutManager(activity2);
			layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			binding.rvGroup.setLayoutManager(layoutManager);
			final OneTypeAdapter adapter = new OneTypeAdapter();
			FreeTypeListenerViewItem<PromoAtyDetailsGroupVO> groupViewItem = new PromoAtyDetailsGroupViewItem();
			groupViewItem.setOnItemClickListener(new OnItemClickListener<PromoAtyDetailsGroupVO>() {
				@Override
				public void onItemClick(View view, int position, PromoAtyDetailsGroupVO item) {
					showLoading();
					// Uses the groups of the details passed in, captured when this listener was
					// made, not the activityDetails field read later.
					selectGroupItem(adapter, details.groupInfoList, position);
					goodsAdapter.setData(item.goodsList);
					binding.prvGoods.refreshComplete();
					hideLoading();
				}
			});
			adapter.setViewItem(groupViewItem);
			binding.rvGroup.setAdapter(adapter);
			selectGroupItem(adapter, details.groupInfoList, 0);
		}
		goodsViewItem.setActivityId(details.activityId);
		goodsViewItem.setReadOnly(details.isAptoticSuit());
		goodsViewItem.setOnItemClickListener(new OnItemActionClickListener());
		// The grid always starts with group 0, matching the tab preselected above.
		goodsAdapter.setData(details.groupInfoList.get(0).goodsList);
		binding.prvGoods.refreshComplete();
	}

	/**
	 * onItemClick does nothing; only onActionClick acts on a goods change.
	 */
	public class OnItemActionClickListener implements OnItemClickListener<PromoAtyDetailsGoodsVO> {

		@Override
		public void onItemClick(View view, int position, PromoAtyDetailsGoodsVO item) {
		}

		// Recalculates the prices after the selected goods changed; without selected goods the activity's own prices are shown
		public void onActionClick(PromoAtyDetailsGoodsVO vo) {
			final PromoAtyDetailsCalReqVO param = activityDetails.createInteractCalParams();
			// An empty group list means no goods are selected. calResult is cleared so validation
			// asks for goods, and the activity's own prices are restored.
			if (ObjectUtils.isEmpty(param.getGroupInfoList())) {
				calResult = null;
				setDiscountTips(activityDetails.getBuyCount(), activityDetails.getSaveMoney());
				setPriceText(activityDetails.getCurrentPrice(), activityDetails.getLineationPrice());
				return;
			}
			// Recorded before the request so showError can roll this goods item back if the
			// calculation fails.
			selectedGoods = vo;
			presenter.calculatePromoDetails(param);
		}
	}
}
