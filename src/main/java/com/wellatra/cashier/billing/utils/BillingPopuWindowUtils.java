/*
 * Builds the popups of the billing screen: a discount breakdown, the cashier menu, and a small
 * numeric keypad. Each one is inflated or created here and shown through a PopuWindowHelper. The
 * discount popup hides every row whose text is empty and is positioned next to the tapped view.
 * The menu fills in store and cashier info from UserManager and shows the refund and verification
 * record entries only with the matching permission. Each menu entry dismisses the menu and then
 * opens its screen. The keypad is placed at the input's screen height, raised when needed so that
 * it ends no lower than the screen bottom, and it dismisses itself after its confirm key.
 */
package com.wellatra.cashier.billing.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellatra.base.activity.BaseActivity;
import com.wellatra.base.widget.dialog.base.OnSureClickListener;
import com.wellatra.cashier.R;
import com.wellatra.cashier.common.permission.CashierPermissionManager;
import com.wellatra.cashier.notes.utils.NotesIntentUtil;
import com.wellatra.cashier.refund.utils.RefundIntentUtil;
import com.wellatra.cashier.settings.utils.SettingsIntentUtil;
import com.wellatra.cashier.shift.utils.ShiftIntentUtil;
import com.wellatra.cashier.user.vo.user.UserManager;
import com.wellatra.cashier.utils.PopuWindowHelper;
import com.wellatra.cashier.verify.utils.VerifyIntentUtil;
import com.wellatra.cashier.widget.NumKeyBoardViewSmall;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.utils.SpannableStringBuilderUtils;
import com.wellatra.common.utils.StringUtils;
import com.wellatra.network.ImageLoaderProxy;

/**
 * 计算中心POP window
 */
public class BillingPopuWindowUtils {
    /**按权限显示退款记录、核销记录入口*/
    public static void bindPermissionRecordItems(View contentView, View.OnClickListener clickListener) {
        // Each record entry is shown with its divider line and wired to clickListener only when
        // the permission is held; otherwise both are hidden and no listener is set.
        if(CashierPermissionManager.getInstance().hasRefundPermission()){
            setViewsVisibility(contentView, R.id.tvRefundRecord, R.id.view_refund_line, View.VISIBLE);
            contentView.findViewById(R.id.tvRefundRecord).setOnClickListener(clickListener);
        }else {
            setViewsVisibility(contentView, R.id.tvRefundRecord, R.id.view_refund_line, View.GONE);
        }

        if(CashierPermissionManager.getInstance().hasVerifyPermission()){
            setViewsVisibility(contentView, R.id.tvVerifyRecord, R.id.view_verify_line, View.VISIBLE);
            contentView.findViewById(R.id.tvVerifyRecord).setOnClickListener(clickListener);
        }else {
            setViewsVisibility(contentView, R.id.tvVerifyRecord, R.id.view_verify_line, View.GONE);
        }
    }

    /**
     * Both ids must exist in contentView, because the findViewById results are used without a null
     * check.
     */
    public static void setViewsVisibility(View contentView, int tvId, int viewId, int visibility) {
        contentView.findViewById(tvId).setVisibility(visibility);
        contentView.findViewById(viewId).setVisibility(visibility);
    }

    /**
     * 显示优惠详情弹窗
     */
    public static void showPreferentialPopup(final BaseActivity activity, final View view,String membershipCoupon,String nMoneyNPiece,String xPieceXDiscount,String exchangeCard,String fullSubtract,String couponCode,String wholeOrder,String looseChangeDiscount) {
        // Each discount kind below hides its row and divider when StringUtils.isEmpty reports its
        // text empty; otherwise the text goes into the row's right-hand label.
        View exchangeCardContentView = View.inflate(activity, R.layout.cashier_item_preferential_pop_list, null);

        //会员优惠
        if (StringUtils.isEmpty(membershipCoupon)) {
            exchangeCardContentView.findViewById(R.id.llMembershipCoupon).setVisibility(View.GONE);
            exchangeCardContentView.findViewById(R.id.vDivideMembershipCoupon).setVisibility(View.GONE);
        } else {
            ((TextView) exchangeCardContentView.findViewById(R.id.tvRightMembershipCoupon)).setText(membershipCoupon);
        }
        //n元N件
        if (StringUtils.isEmpty(nMoneyNPiece)) {
            exchangeCardContentView.findViewById(R.id.llNMoneyNPiece).setVisibility(View.GONE);
            exchangeCardContentView.findViewById(R.id.vDivideNMoneyNPiece).setVisibility(View.GONE);
        } else {
            ((TextView) exchangeCardContentView.findViewById(R.id.tvRightNMoneyNPiece)).setText(nMoneyNPiece);
        }
        //第x件享x折
        if (StringUtils.isEmpty(xPieceXDiscount)) {
            exchangeCardContentView.findViewById(R.id.llXPieceXDiscount).setVisibility(View.GONE);
            exchangeCardContentView.findViewById(R.id.vDivideXPieceXDiscount).setVisibility(View.GONE);
        } else {
            ((TextView) exchangeCardContentView.findViewById(R.id.tvRightXPieceXDiscount)).setText(xPieceXDiscount);
        }
        // 兑换券
        if (StringUtils.isEmpty(exchangeCard)) {
            exchangeCardContentView.findViewById(R.id.llExchangeCard).setVisibility(View.GONE);
            exchangeCardContentView.findViewById(R.id.vDivideExchangeCard).setVisibility(View.GONE);
        } else {
            ((TextView) exchangeCardContentView.findViewById(R.id.tvRightExchangeCard)).setText(exchangeCard);
        }

        // 满减
        if (StringUtils.isEmpty(fullSubtract)) {
            exchangeCardContentView.findViewById(R.id.llFullSubtract).setVisibility(View.GONE);
            exchangeCardContentView.findViewById(R.id.vDivideFullSubtract).setVisibility(View.GONE);
        } else {
            ((TextView) exchangeCardContentView.findViewById(R.id.tvRightFullSubtract)).setText(fullSubtract);
        }
        // 优惠券
        if (StringUtils.isEmpty(couponCode)) {
            exchangeCardContentView.findViewById(R.id.llCouponCode).setVisibility(View.GONE);
            exchangeCardContentView.findViewById(R.id.vDivideCouponCode).setVisibility(View.GONE);
        } else {
            ((TextView) exchangeCardContentView.findViewById(R.id.tvRightCouponCode)).setText(couponCode);
        }
        // 整单
        if (StringUtils.isEmpty(wholeOrder)) {
            exchangeCardContentView.findViewById(R.id.llWholeOrder).setVisibility(View.GONE);
            exchangeCardContentView.findViewById(R.id.vDivideWholeOrder).setVisibility(View.GONE);
        } else {
            ((TextView) exchangeCardContentView.findViewById(R.id.tvRightWholeOrder)).setText(wholeOrder);
        }
        // 零钱折让
        if (StringUtils.isEmpty(looseChangeDiscount)) {
            exchangeCardContentView.findViewById(R.id.llLooseChangeDiscount).setVisibility(View.GONE);
            exchangeCardContentView.findViewById(R.id.vDivideLooseChangeDiscount).setVisibility(View.GONE);
        } else {
            ((TextView) exchangeCardContentView.findViewById(R.id.tvRightLooseChangeDiscount)).setText(looseChangeDiscount);
        }

        // 会员优惠的提示
        if (StringUtils.isEmpty(membershipCoupon)) {
            // The tips block depends only on membershipCoupon, so it appears exactly when the
            // member discount row does.
            exchangeCardContentView.findViewById(R.id.llMembershipCouponTips).setVisibility(View.GONE);
        } else {
            TextView tvMembershipCouponTipsOne = ((TextView) exchangeCardContentView.findViewById(R.id.tvMembershipCouponTipsOne));
            int tipsColor1 = activity.getResources().getColor(R.color.cashier_color_8a8a8f);
            // The full line, its prefix ending in "=" (passed twice), and the grey colour go to
            // SpannableStringBuilderUtils.highlightText to style that prefix.
            CharSequence tipsContentOne = SpannableStringBuilderUtils.highlightText(
                    "会员优惠=所有会员价商品的会员优惠总金额", "会员优惠=",
                    tipsColor1, "会员优惠=");
            tvMembershipCouponTipsOne.setText(tipsContentOne);

            TextView tvMembershipCouponTipsTwo = ((TextView) exchangeCardContentView.findViewById(R.id.tvMembershipCouponTipsTwo));
            CharSequence tipsContentTwo = SpannableStringBuilderUtils.highlightText(
                    "单个商品的会员优惠金额=销售价-积分-优惠券-会员价", "单个商品的会员优惠金额=",
                    tipsColor1, "单个商品的会员优惠金额=");
            tvMembershipCouponTipsTwo.setText(tipsContentTwo);
        }


        // The vertical offset is the tapped view's top minus the top of its sibling
        // mtv_center_lay; for example, tops of 300 and 100 give 200. The parent must contain that
        // id, or the lookup returns null and this line throws.
        int top = view.getTop() - ((ViewGroup) view.getParent()).findViewById(R.id.mtv_center_lay).getTop();
        final PopuWindowHelper popuWindowHelper = PopuWindowHelper.create();
        popuWindowHelper.setActivity(activity);
        popuWindowHelper.setContentView(exchangeCardContentView);

        // The view's measured width is passed as the x offset and the computed top as the y
        // offset.
        final PopupWindow popupWindow = popuWindowHelper.showAtOffset(view, view.getMeasuredWidth(), top);
        // Tapping anywhere on the popup content closes it.
        popupWindow.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    public static void showCashierMenuPopup(final Activity activity, View anchor){
        final PopuWindowHelper helper = PopuWindowHelper.create();
        final View contentView = View.inflate(activity, R.layout.cashier_menu_selected_good_nav_left, null);
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu is dismissed first, before any screen opens; an id with no branch only
                // closes the menu.
                helper.getPopupWindow().dismiss();
                int id = view.getId();
                if (id == R.id.tvCashierRecord) {
                    NotesIntentUtil.startNotesActivity(activity);
                } else if (id == R.id.tvRefundRecord) {
                    RefundIntentUtil.openRefundRecords(activity);
                } else if (id == R.id.tvVerifyRecord) {
                    VerifyIntentUtil.startVerifyRecordsActivity(activity);
                } else if (id == R.id.tvShift) {
                    ShiftIntentUtil.startShiftMainActivity(activity);
                } else if (id == R.id.tvCashierSetting) {
                    SettingsIntentUtil.startSettingsActivity(activity);
                }
            }
        };

        ImageView ivCashierAvatar = (ImageView) contentView.findViewById(R.id.ivCashierAvatar);
        TextView tvStoreName = (TextView) contentView.findViewById(R.id.tvStoreName);
        TextView tvCashierNameWithPhone = (TextView) contentView.findViewById(R.id.tvCashierNameWithPhone);
        // The store name and the avatar URL both need a sub-store; without one, the name keeps its
        // layout text and the avatar gets only the placeholder.
        if (UserManager.getInstance().getSubStore() != null) {
            tvStoreName.setText(UserManager.getInstance().getSubStore().itemName);
        }

        // Without a logged-in user, the name, phone and avatar are left as inflated.
        if(UserManager.getInstance().getUser() !=null){
            String userNikeName = UserManager.getInstance().getUser().storeNickName;
            // A nickname that ObjectUtils treats as empty becomes "", so the label starts with a
            // space rather than the word null.
            if (ObjectUtils.isEmpty(userNikeName)) {
                userNikeName = "";
            }
            tvCashierNameWithPhone.setText(userNikeName + " " + UserManager.getInstance().getUser().phone);
            ImageLoaderProxy.ImageLoaderBuilder builder = ImageLoaderProxy.builder(activity);
            builder.setPlaceholder(R.drawable.common_defualt_logo);
            builder.setCrossFade(true);
            if (UserManager.getInstance().getSubStore() != null) {
                builder.setUrl(UserManager.getInstance().getSubStore().logoUrl);
            }
            builder.into(ivCashierAvatar);
        }

        contentView.findViewById(R.id.tvCashierRecord).setOnClickListener(clickListener);
        // The refund and verify entries get their listener only through the permission check,
        // unlike the three entries wired here unconditionally.
        bindPermissionRecordItems(contentView, clickListener);
        contentView.findViewById(R.id.tvShift).setOnClickListener(clickListener);
        contentView.findViewById(R.id.tvCashierSetting).setOnClickListener(clickListener);

        helper.setActivity(activity);
        helper.setContentView(contentView);
        helper.setDimAlpha(0.9f);
        // Drops down from anchor shifted 12dp right and 5dp up, converted to pixels for the device
        // density.
        helper.showAsDropDownWithOffset(anchor,DisplayUtils.dp2px(activity,12),-DisplayUtils.dp2px(activity,5));

    }

    public static void showNumKeyBoardPopup(final Activity context,
                                            final int widthOffset,
                                            final View view,
                                            final TextView mTvInput,
                                            final OnSureClickListener sureClickListener,
                                            final PopupWindow.OnDismissListener listener) {
        NumKeyBoardViewSmall keyBoardView = new NumKeyBoardViewSmall(context);

        int[] location = new int[2];
        mTvInput.getLocationOnScreen(location);
        int itemlocationY = location[1];
        int height = DisplayUtils.dp2px(context, 160);//键盘高度
        int bottom = DisplayUtils.getScreenHeight(context);//屏幕高度

        // y is the input's top on screen, unless less than the 160dp keypad height remains below
        // it; then the keypad is raised to end at the screen bottom. For example, a 1080px screen,
        // a 320px keypad and an input at 900 leave 180, which is under 320, so y becomes 760.
        int y = 0;
        if (bottom - itemlocationY < height) {
            y = bottom - height;
        } else {
            y = itemlocationY;
        }
        // The input view is handed to the keypad before it is shown.
        keyBoardView.mTvInput = mTvInput;
        // Shown with TOP|LEFT gravity at x = widthOffset and the y computed above; the caller's
        // dismiss listener is registered on the helper.
        final PopuWindowHelper popupWindowHelper = PopuWindowHelper.create().setActivity(context).setDismissListener(listener).setContentView(keyBoardView).setDimAlpha(0.9f).showAtLocation(view, Gravity.TOP | Gravity.LEFT, widthOffset, y);
        keyBoardView.setOnSureClickListener(new OnSureClickListener() {
            @Override
            public void onSureClick(View v) {
                if (sureClickListener != null) {
                    sureClickListener.onSureClick(v);
                }
                // The caller's confirm listener runs first, then the keypad popup is dismissed.
                popupWindowHelper.getPopupWindow().dismiss();
            }
        });
    }
}
