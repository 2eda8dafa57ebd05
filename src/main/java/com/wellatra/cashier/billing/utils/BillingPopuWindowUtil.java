/*
 * Builds three popups for the billing screen through PopuWindowHelper, each with a 0.9 background
 * alpha. One is a small numeric keyboard placed next to an input field, kept on screen and closed
 * after its confirm key is handled. Another is a two-row breakdown of discount and coupon amounts,
 * with empty values shown as "0.00". The last is a cashier menu that shows store and cashier
 * details and opens the records, shift or settings screen.
 */
package com.wellatra.cashier.billing.utils;

import com.wellatra.base.widget.dialog.base.OnSureClickListener;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellatra.cashier.R;
import com.wellatra.cashier.notes.utils.NotesIntentUtil;
import com.wellatra.cashier.settings.utils.SettingsIntentUtil;
import com.wellatra.cashier.shift.utils.ShiftIntentUtil;
import com.wellatra.cashier.user.vo.user.UserManager;
import com.wellatra.cashier.utils.PopuWindowHelper;
import com.wellatra.cashier.widget.NumKeyBoardViewSmall;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.network.ImageLoaderProxy;

public class BillingPopuWindowUtil {


    /**
     * Shows the keyboard at x = widthOffset relative to view; the caller's sure listener runs
     * first, then the popup is dismissed.
     */
    public static void showNumKeyBoardPopup(final Activity context,
                                            final int widthOffset,
                                            final View view,
                                            final TextView mTvInput,
                                            final OnSureClickListener sureClickListener,
                                            final PopupWindow.OnDismissListener listener) {
        NumKeyBoardViewSmall keyBoardView = new NumKeyBoardViewSmall(context);

        int[] location = new int[2];
        mTvInput.getLocationOnScreen(location);
        // Only the input's top edge on screen is used; the keyboard's top is lined up with it
        // unless that would run past the screen bottom.
        int itemlocationY = location[1];
        int height = DisplayUtils.dp2px(context, 160);//键盘高度
        int bottom = DisplayUtils.getScreenHeight(context);//屏幕高度

        int y = 0;
        // Example: screen 1080 px, keyboard 160 dp = 320 px at density 2, input top at 900. Then
        // 1080 - 900 = 180 < 320, so y = 760 and the keyboard sits flush with the screen bottom.
        // With the input at 500, 580 >= 320 and y = 500.
        if (bottom - itemlocationY < height) {
            y = bottom - height;
        } else {
            y = itemlocationY;
        }
        // The keyboard writes into this TextView directly through its public field.
        keyBoardView.mTvInput = mTvInput;
        // The helper is kept final so the confirm callback below can reach its popup and dismiss
        // it.
        final PopuWindowHelper popupWindowHelper = PopuWindowHelper.create().setActivity(context).setOnDismissListener(listener).setContentView(keyBoardView).setBackgroundAlpha(0.9f).showAtLocation(view, Gravity.TOP | Gravity.LEFT, widthOffset, y);
        keyBoardView.setOnSureClickListener(new OnSureClickListener() {
            @Override
            public void onSureClick(View v) {
                // The caller's listener is optional; with null the confirm key just closes the
                // popup.
                if (sureClickListener != null) {
                    sureClickListener.onSureClick(v);
                }
                popupWindowHelper.getPopupWindow().dismiss();
            }
        });
    }

    public static void showDiscountCouponPopup(final Activity context,
                                               View view,
                                               String discountAmount,
                                               String couponAmount) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundResource(R.drawable.cashier_bg_shadow);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Null or empty amounts show as "0.00" instead of blank rows.
        discountAmount = ObjectUtils.isEmpty(discountAmount) ? "0.00" : discountAmount;
        couponAmount = ObjectUtils.isEmpty(couponAmount) ? "0.00" : couponAmount;
        // Row order is fixed: the full-reduction discount first with its divider shown, then the
        // coupon deduction with its divider hidden, as the last row.
        addPopupItem(context, "满减满折", discountAmount, linearLayout, false);
        addPopupItem(context, "优惠券/码抵扣", couponAmount, linearLayout, true);
        PopuWindowHelper.create().setActivity(context).setContentView(linearLayout).setBackgroundAlpha(0.9f).show(view);
    }

    /**
     * Inflates one label/value row and appends it to linearLayout; a true devider hides the row's
     * divider and false shows it.
     */
    private static void addPopupItem(final Activity context, String tvLeft, String tvRight, LinearLayout linearLayout, boolean devider) {
        View itemView = View.inflate(context, R.layout.cashier_item_coupon_pop_list, null);
        TextView tvLeftTv = (TextView) itemView.findViewById(R.id.tvLeft);
        TextView tvRightTv = (TextView) itemView.findViewById(R.id.tvRight);
        tvLeftTv.setText(tvLeft);
        tvRightTv.setText(tvRight);
        if (devider) {
            itemView.findViewById(R.id.vDivide).setVisibility(View.GONE);
        } else {
            itemView.findViewById(R.id.vDivide).setVisibility(View.VISIBLE);
        }

        linearLayout.addView(itemView);
    }

    /**
     * The helper is created before the click listener so each menu item can dismiss the popup
     * before opening its screen.
     */
    public static void showCashierMenuPopup(final Activity activity, View view) {
        final PopuWindowHelper helper = PopuWindowHelper.create();
        View selectGoodNavLeft = View.inflate(activity, R.layout.cashier_menu_selected_good_nav_left, null);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed first on every click, including one on a view whose id
                // matches none of the three items.
                helper.getPopupWindow().dismiss();
                int id = v.getId();
                if (id == R.id.tvCashierRecord) {
                    NotesIntentUtil.startNotesActivity(activity);
                } else if (id == R.id.tvShift) {
                    ShiftIntentUtil.startShiftActivity(activity);
                } else if (id == R.id.tvCashierSetting) {
                    SettingsIntentUtil.startSettingsActivity(activity);
                }
            }
        };
        ImageView ivCashierAvatar = (ImageView) selectGoodNavLeft.findViewById(R.id.ivCashierAvatar);
        TextView tvStoreName = (TextView) selectGoodNavLeft.findViewById(R.id.tvStoreName);
        TextView tvCashierNameWithPhone = (TextView) selectGoodNavLeft.findViewById(R.id.tvCashierNameWithPhone);
        // 店铺名&收银员头像
        if (UserManager.getInstance().getSubStore() != null) {
            tvStoreName.setText(UserManager.getInstance().getSubStore().itemName);
        }
        if (UserManager.getInstance().getUser() != null) {
            String name = UserManager.getInstance().getUser().storeNickName;
            // An empty nickname becomes "" so the line reads " phone"; the phone value is appended
            // with no check.
            tvCashierNameWithPhone.setText((ObjectUtils.isEmpty(name) ? "" : name) + " " + UserManager.getInstance().getUser().phone);
            // The avatar shows the sub-store logo URL, loaded only when both user and sub-store
            // exist, as a circle with a default placeholder.
            if (UserManager.getInstance().getSubStore() != null) {
                ImageLoaderProxy.builder(activity)
                        .setPlaceholder(R.drawable.common_defualt_logo)
                        .setCircleCrop(true)
                        .setUrl(UserManager.getInstance().getSubStore().logoUrl)
                        .into(ivCashierAvatar);
            }
        }

        selectGoodNavLeft.findViewById(R.id.tvCashierRecord).setOnClickListener(click);
        selectGoodNavLeft.findViewById(R.id.tvShift).setOnClickListener(click);
        selectGoodNavLeft.findViewById(R.id.tvCashierSetting).setOnClickListener(click);

        // Drops the menu below view, shifted 12 dp right and 5 dp up.
        helper.setActivity(activity).setContentView(selectGoodNavLeft).setBackgroundAlpha(0.9f).showAsDropDown(view, DisplayUtils.dp2px(activity, 12), -DisplayUtils.dp2px(activity, 5));
    }

}
