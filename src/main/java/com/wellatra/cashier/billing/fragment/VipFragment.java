/*
 * Runs the member lookup screen, which switches between a search pane and a member details pane. A
 * keypad number is queried as a mobile number, and an onSearch keyword is queried as a wid. Both
 * go through queryVip to VipPresenter, which answers through showVipDetails or showVipError. A
 * local broadcast can also reset the screen or hand over a scanned member through the same
 * showVipDetails path. Showing a member stores it in OrderGoodsListHelper, rebuilds the tab
 * fragments held in detailFragments and opens the coupon tab. The receiver registered in onCreate
 * is unregistered in onDestroy.
 */
package com.wellatra.cashier.billing.fragment;

import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.wellatra.base.mvp.MvpBaseFragment;
import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.activity.OrderGoodsListActivity;
import com.wellatra.cashier.billing.common.OrderGoodsListHelper;
import com.wellatra.cashier.billing.contract.VipContract;
import com.wellatra.cashier.billing.presenter.VipPresenter;
import com.wellatra.cashier.billing.utils.BillingIntentUtil;
import com.wellatra.cashier.billing.vo.VipDetailsVO;
import com.wellatra.cashier.billing.vo.req.ReqVipQueryDetailsVO;
import com.wellatra.cashier.utils.BroadcastReceiverHelper;
import com.wellatra.cashier.utils.MachineUtil;
import com.wellatra.common.utils.BigDecimalUtils;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.StringUtils;
import com.wellatra.common.widget.RoundedImageView;
import com.wellatra.network.ImageLoaderProxy;

import java.math.BigDecimal;

/**
 * 搜索会员
 */
@PresenterInject(VipPresenter.class)
public class VipFragment extends GatheringDirectFragment implements VipContract.View {
	/** 错误提示 */
	private TextView errorTipsView;
	/** 搜索区域 */
	private LinearLayout searchLayout;
	/** 会员信息区域 */
	private LinearLayout detailsLayout;
	/** 头像 */
	private RoundedImageView avatarView;
	/** 姓名 */
	private TextView nameView;
	/** 会员等级 */
	private TextView levelView;
	/** 联系方式*/
	private TextView telView;
	/** 积分 */
	private TextView pointsView;
	/** 余额 */
	private TextView balanceView;
	/** 取消选中 */
	private TextView cancelSelectView;
	/** 选项卡：优惠券 */
	private RadioButton couponRadio;
	/** 选项卡：顾问信息 */
	private RadioButton guiderRadio;
	/** 存放会员详情信息区域的所有切换Fragment, key:Fragment的Tag，value:Fragment实例 */
	private ArrayMap<String, MvpBaseFragment> detailFragments = new ArrayMap<>();
	/** 上一次会员搜索关键字 */
	private String lastKeyword;
	/** 上一次会员搜索关键字是否为wid */
	private boolean lastKeywordIsWid;
	/** 上一次搜索到会员的wid */
	private long searchWid;
	/**
	 * One request object serves every query. Each query sets its own field and clears the other
	 * one.
	 */
	private ReqVipQueryDetailsVO queryVO = new ReqVipQueryDetailsVO();
	/** 本地 BroadcastReceiver */
	private BroadcastReceiverHelper receiverHelper;

	public static VipFragment newInstance() {
		return new VipFragment();
	}

	@Override
	public int getLayoutResId() {
		return R.layout.cashier_fragment_vip;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The helper is bound to the host activity. It listens for two actions: the reset action
		// returns to the search pane, and the scan action carries a VipDetailsVO under
		// "intent_scan_vip_vo".
		receiverHelper = BroadcastReceiverHelper.withContext(activity);
		receiverHelper.setReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if ("action_reset_and_show_search_view".equals(action)) {
					//重置状态，清空信息
					resetSearch();
				} else if ("action_scan_code".equals(action)) {
					//扫码
					VipDetailsVO detailsVO = (VipDetailsVO) intent.getSerializableExtra("intent_scan_vip_vo");
					// showVipDetails returns early on null, so a scan intent without that extra
					// changes nothing.
					showVipDetails(detailsVO);
				}
			}
		}).register(new String[]{"action_reset_and_show_search_view", "action_scan_code"});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// receiverHelper is only set in onCreate, so this guards against a destroy without a
		// completed create.
		if (receiverHelper != null) {
			receiverHelper.unregister();
		}
	}

	@Override
	public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(rootView, savedInstanceState);
		// The views must be bound before bindListeners and initKeyboard attach handlers to them.
		bindViews(rootView);
	}

	/**
	 * 绑定控件
	 */
	private void bindViews(View rootView) {
		errorTipsView = (TextView) rootView.findViewById(R.id.tv_error_tips);
		searchLayout = (LinearLayout) rootView.findViewById(R.id.ll_vip_search);
		detailsLayout = (LinearLayout) rootView.findViewById(R.id.ll_vip_details);
		avatarView = (RoundedImageView) rootView.findViewById(R.id.riv_avatar);
		nameView = (TextView) rootView.findViewById(R.id.tv_vip_name);
		levelView = (TextView) rootView.findViewById(R.id.tv_vip_level);
		telView = (TextView) rootView.findViewById(R.id.tv_vip_tel);
		pointsView = (TextView) rootView.findViewById(R.id.tv_vip_points);
		balanceView = (TextView) rootView.findViewById(R.id.tv_vip_balance);
		cancelSelectView = (TextView) rootView.findViewById(R.id.tv_cancel_select_vip);
		couponRadio = (RadioButton) rootView.findViewById(R.id.rb_coupon);
		guiderRadio = (RadioButton) rootView.findViewById(R.id.rb_guider_info);

		// Both calls use the views found above and amountInput from the superclass, so they must
		// follow the lookups.
		bindListeners();
		initKeyboard();
	}

	/**
	 * Runs only on scan machines: it shows the scan icon, left-aligns the input and routes clicks
	 * to the ivScan branch of onClick. The 20 size set here lasts only until the first text
	 * change, when afterTextChanged switches to 30sp or 13sp.
	 */
	public void initKeyboard(){
		if (!MachineUtil.isScanMachine()) {
			return;
		}
		ImageView ivScan = (ImageView) findView(R.id.ivScan);
		ivScan.setVisibility(View.VISIBLE);
		amountInput.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		amountInput.setTextSize(20);
		amountInput.setHintTextColor(getResources().getColor(R.color.cashier_color_d9d7dc));
		ivScan.setOnClickListener(this);
	}

	/**
	 * UI事件
	 */
	private void bindListeners() {
		cancelSelectView.setOnClickListener(this);
		// The listener fires for both the check and the uncheck of this tab. switchTab toggles the
		// fragment each time, so checking the guider tab hides the coupon fragment and shows the
		// guider one.
		couponRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				switchTab(compoundButton, detailFragments.get(VipDetailsCouponsFragment.FRAGMENT_TAG));
			}
		});
		guiderRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				// The guider fragment is created only on the first check of its tab, using the wid
				// in effect at that moment. It stays in the map and is reused until showCouponTab
				// or resetSearch clears the map.
				if (b && !detailFragments.containsKey(VipDetailsGuiderInfoFragment.FRAGMENT_TAG)) {
					detailFragments.put(VipDetailsGuiderInfoFragment.FRAGMENT_TAG, VipDetailsGuiderInfoFragment.newInstance(searchWid));
				}
				switchTab(compoundButton, detailFragments.get(VipDetailsGuiderInfoFragment.FRAGMENT_TAG));
			}
		});
		amountInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Typed text shows at 30sp bold, and an empty field falls back to 13sp plain for
				// the hint.
				if (StringUtils.isNotEmpty(editable.toString())){
					amountInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
					amountInput.getPaint().setFakeBoldText(true);
				} else {
					amountInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					amountInput.getPaint().setFakeBoldText(false);
				}
			}
		});
	}

	/**
	 * 切换选项卡
	 */
	private void switchTab(CompoundButton compoundButton, final MvpBaseFragment fragment) {
		// showFragment toggles rather than sets visibility. The tab stays in step only because the
		// listener fires once per state change, checked meaning show and unchecked meaning hide.
		showFragment(fragment);
		if (compoundButton.isChecked()) {
			compoundButton.getPaint().setFakeBoldText(true);
		} else {
			compoundButton.getPaint().setFakeBoldText(false);
		}
	}

	/**
	 * 显示或隐藏选项卡的Fragment
	 */
	private void showFragment(MvpBaseFragment fragment) {
		// A lookup finds nothing after the map is cleared, or before the guider fragment exists,
		// and then nothing is done.
		if (fragment == null) {
			return;
		}
		FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
		// An added fragment flips between shown and hidden. A new fragment is added into
		// fl_vip_details_right and starts out visible.
		if (fragment.isAdded()) {
			if (fragment.isHidden()) {
				ft.show(fragment);
			} else {
				ft.hide(fragment);
			}
		} else {
			ft.add(R.id.fl_vip_details_right, fragment);
		}
		// commitAllowingStateLoss does not throw when the host has already saved its state, but
		// the change may then be lost on restore.
		ft.commitAllowingStateLoss();
	}

	@Override
	protected void onSearch(String keyword) {
		super.onSearch(keyword);
		// The keyword is stored as a wid, so a later operation-key press with empty input repeats
		// this wid query.
		lastKeyword = keyword;
		lastKeywordIsWid = true;
		queryVip(true, keyword);
	}

	@Override
	protected void setAmountText(String number) {
		amountInput.setText(number);
		amountInput.setSelection(amountInput.getText().length());
	}

	@Override
	protected void onOperationKey(String amount) {
		// With no typed input and no earlier keyword there is nothing to query, so only a toast is
		// shown.
		if (StringUtils.isEmpty(amount) && StringUtils.isEmpty(lastKeyword)) {
			showToast("请输入手机号或扫码二维码");
			return;
		}

		// Example: typing 12345 queries mobile number 12345, and a second press with empty input
		// repeats it as a mobile query. After onSearch("987"), an empty press repeats the wid
		// query for 987.
		if (StringUtils.isNotEmpty(amount)) {
			//会员上一次的搜索关键字
			lastKeyword = amount;
			lastKeywordIsWid = false;
		}

		// New input is queried by mobile number; an empty input repeats the last query as it was sent.
		queryVip(lastKeywordIsWid, lastKeyword);
	}

	@Override
	public void showVipDetails(VipDetailsVO detailsVO) {
		// A null result leaves the screen untouched, with the search pane still showing.
		if (detailsVO == null) {
			return;
		}
		// The input and the keyboard number are cleared, so the next empty operation-key press
		// re-queries the shown member.
		amountInput.setText(null);
		keyboard.setNumber(null);
		//显示会员详情
		showDetails(detailsVO);
	}

	@Override
	public void showVipError(String tips) {
		// The tip slides in, and a runnable posted on the same view slides it out after 2000 ms.
		amountInput.requestFocus();
		errorTipsView.setText(tips);
		slideInTip();

		//两秒后消失
		errorTipsView.postDelayed(new Runnable() {
			@Override
			public void run() {
				slideOutTip();
			}
		}, 2000);
	}

	/**
	 * 根据数据详情填充会员详情页
	 */
	private void fillVipDetails(VipDetailsVO detailsVO) {
		// searchWid must be set before showCouponTab, because the coupon fragment and any later
		// guider fragment are built from it.
		searchWid = detailsVO.getWid();

		//保存会员vip数据
		OrderGoodsListHelper.setVipDetails(detailsVO);

		nameView.setText(detailsVO.getNickname());
		if (StringUtils.isNotEmpty(detailsVO.getMobileNo())) {
			telView.setVisibility(View.VISIBLE);
			telView.setText(detailsVO.getMobileNo());
		} else {
			telView.setVisibility(View.GONE);
		}
		pointsView.setText(String.valueOf(detailsVO.getCurrentPoint()));
		// The balance is rounded by BigDecimalUtils.round2 and then formatted into the
		// cashier_shift_details_cash string.
		BigDecimal balance = BigDecimalUtils.round2(detailsVO.getCurrentBalance());
		balanceView.setText(getString(R.string.cashier_shift_details_cash, balance));

		// There are three label cases. A frozen member gets the freeze label at 18dp with a grey
		// avatar and grey text. Any other member gets their rank at 18dp. A non-member gets the
		// common-customer label at 20dp in blue.
		if (detailsVO.isMembership()) {
			levelView.setTextColor(getResources().getColor(R.color.white));
			if (detailsVO.isFreeze()) {
				setLevelLabel("已冻结", 18, R.drawable.cashier_billing_vip_level_freeze);
				loadFrozenAvatar(detailsVO.getHeadurl());
			} else {
				setLevelLabel(detailsVO.getRank(), 18, R.drawable.cashier_billing_vip_level_high);
				loadNormalAvatar(detailsVO.getHeadurl());
			}
		} else {
			levelView.setTextColor(getResources().getColor(R.color.color_2589ff));
			setLevelLabel("普通客户", 20, R.drawable.cashier_billing_vip_level_common);
			loadNormalAvatar(detailsVO.getHeadurl());
		}


		// The guider tab is visible only when the member has a bound guide.
		if (detailsVO.getBindGuide()) {
			guiderRadio.setVisibility(View.VISIBLE);
		} else {
			guiderRadio.setVisibility(View.GONE);
		}

		//显示优惠券
		showCouponTab();
	}

	/**
	 * 显示 优惠券 选型卡
	 */
	private void showCouponTab() {
		// setChecked may fire the tab listeners before the new fragment is in the map. The map is
		// emptied first, so that lookup finds nothing and does nothing.
		FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
		// The previous member's tab fragments are removed in one transaction before the map is
		// emptied, so none stay attached.
		for (MvpBaseFragment fragment : detailFragments.values()) {
			ft.remove(fragment);
		}
		ft.commitAllowingStateLoss();
		detailFragments.clear();
		couponRadio.setChecked(true);
		// Bold is set directly because setChecked(true) on an already checked tab fires no
		// listener.
		couponRadio.getPaint().setFakeBoldText(true);

		//显示优惠券Fragment
		MvpBaseFragment couponFragment = VipDetailsCouponsFragment.newInstance(searchWid);
		detailFragments.put(VipDetailsCouponsFragment.FRAGMENT_TAG, couponFragment);
		showFragment(couponFragment);
	}

	/**
	 * 设置会员等级标签属性
	 * @param height 高度是dp单位
	 */
	private void setLevelLabel(String text, int height, int res) {
		levelView.setText(text);
		// The height is given in dp and converted to pixels for the activity's display.
		levelView.setHeight(DisplayUtils.dp2px(activity, height));
		levelView.setBackgroundResource(res);
	}

	/**
	 * 设置普通客户和非冻结会员的头像样式
	 */
	private void loadNormalAvatar(String headerUrl) {
		// The avatar is circle-cropped, with dark text for the name, points and balance. The
		// frozen variant below loads the image greyed out and uses grey text.
		ImageLoaderProxy.builder(activity).setCircleCrop(true).setUrl(headerUrl).into(avatarView);
		nameView.setTextColor(activity.getResources().getColor(R.color.color_191919));
		pointsView.setTextColor(activity.getResources().getColor(R.color.color_191919));
		balanceView.setTextColor(activity.getResources().getColor(R.color.color_191919));
	}

	/**
	 * 设置冻结会员的头像样式
	 */
	private void loadFrozenAvatar(String headerUrl) {
		ImageLoaderProxy.builder(activity).setCircleCrop(true).setGray(true).setUrl(headerUrl).into(avatarView);
		nameView.setTextColor(activity.getResources().getColor(R.color.color_8a8a8f));
		pointsView.setTextColor(activity.getResources().getColor(R.color.color_8a8a8f));
		balanceView.setTextColor(activity.getResources().getColor(R.color.color_8a8a8f));
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// Cancel resets the view and also drops the member stored for the order.
		if (view.getId() == R.id.tv_cancel_select_vip) {
			resetSearch();

			//清除保存的会员vip数据
			OrderGoodsListHelper.setVipDetails((VipDetailsVO)null);
		} else if (view.getId() == R.id.ivScan){
			// The scan screen opens only when the host is OrderGoodsListActivity, which supplies
			// the left content width passed to it.
			if (!(activity instanceof OrderGoodsListActivity)) {
				return;
			}
			BillingIntentUtil.startMemberScanActivity(activity, ((OrderGoodsListActivity) activity).getLeftContentWidth());
		}
	}

	/**
	 * 重置会员搜索和会员详情
	 */
	private void resetSearch() {
		searchLayout.setVisibility(View.VISIBLE);
		detailsLayout.setVisibility(View.GONE);
		showSearchView(true);
		// 0 marks that no member is selected. lastKeyword is kept, so an empty operation-key press
		// after a reset repeats the last query.
		searchWid = 0;

		//移除会员详情中的Fragment
		FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
		for (MvpBaseFragment fragment : detailFragments.values()) {
			ft.remove(fragment);
		}
		ft.commitAllowingStateLoss();
		detailFragments.clear();
	}

	/**
	 * 显示会员详情
	 */
	private void showDetails(VipDetailsVO detailsVO) {
		searchLayout.setVisibility(View.GONE);
		detailsLayout.setVisibility(View.VISIBLE);
		showSearchView(false);

		fillVipDetails(detailsVO);
	}

	/**
	 * 提示信息显示
	 */
	private void slideInTip() {
		// The tip moves from its laid-out position down by one of its own heights over 300 ms.
		// setFillAfter keeps it there until slideOutTip runs.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, 1);
		animation.setDuration(300);
		animation.setFillAfter(true);
		errorTipsView.startAnimation(animation);
	}

	/**
	 * 提示信息隐藏
	 */
	private void slideOutTip() {
		// The tip moves back from one height down to its laid-out position. Without fill-after it
		// then rests at its layout position.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
				1, Animation.RELATIVE_TO_SELF, 0);
		animation.setDuration(300);
		errorTipsView.startAnimation(animation);
	}

	/**
	 * 根据搜索关键字查询会员信息
	 * @param isSearchWid,该keyword是否为wid
	 */
	private void queryVip(boolean isSearchWid, String keyword) {
		//加载会员及优惠券信息
		if (isSearchWid) {
			// The keyword is passed through as a string, with no parsing or checks here.
			queryVO.setSearchWid(keyword);
			queryVO.setMobileNo(null);
		} else {
			queryVO.setMobileNo(keyword);
			queryVO.setSearchWid(null);
		}
		((VipPresenter) presenter).loadVipDetails(queryVO);
	}
}
