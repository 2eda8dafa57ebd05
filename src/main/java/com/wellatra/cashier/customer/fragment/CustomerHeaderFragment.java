/*
 * Shows a customer card with avatar, name, phone, points, balance and a level badge. newInstance
 * stores the CustomerVO as a serializable argument, and initViews finds the views and binds that
 * argument. CustomerFragment later calls bindCustomer directly to put a new customer on the same
 * card. Membership and frozen state choose the badge text, badge height and background, the avatar
 * loading and the text colour.
 */
package com.wellatra.cashier.customer.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseFragment;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.cashier.customer.vo.CustomerVO;
import com.wellatra.common.utils.BigDecimalUtils;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.StringUtils;
import com.wellatra.common.widget.RoundedImageView;
import com.wellatra.network.ImageLoaderProxy;

import java.math.BigDecimal;

public class CustomerHeaderFragment extends CashierBaseFragment {

    /**
     * Key under which CustomerFragment stores this fragment in its fragmentMap.
     */
    public static final String TAG = CustomerHeaderFragment.class.getCanonicalName();

    public RoundedImageView avatarImage;
    public TextView nameText;
    public TextView levelText;
    public TextView telText;
    public TextView pointsText;
    public TextView balanceText;

    /**
     * The customer is passed as a serializable argument so that initViews can read it back.
     */
    public static CustomerHeaderFragment newInstance(final CustomerVO customer) {
        final CustomerHeaderFragment fragment = new CustomerHeaderFragment();
        final Bundle bundle = new Bundle();
        bundle.putSerializable("intent_key.customer_vo", customer);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews() {
        avatarImage = (RoundedImageView) findViewById(R.id.riv_avatar);
        nameText = (TextView) findViewById(R.id.tv_cus_name);
        levelText = (TextView) findViewById(R.id.tv_cus_level);
        telText = (TextView) findViewById(R.id.tv_cus_tel);
        pointsText = (TextView) findViewById(R.id.tv_cus_points);
        balanceText = (TextView) findViewById(R.id.tv_cus_balance);

        final CustomerVO customer = (CustomerVO) getArguments().getSerializable("intent_key.customer_vo");
        bindCustomer(customer);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_customer_header;
    }

    /**
     * Needs the views found in initViews; a null customer leaves the card unchanged.
     */
    public void bindCustomer(final CustomerVO customer) {
        if (customer == null) {
            return;
        }

        nameText.setText(customer.getNickname());
        // The phone line is hidden when there is no number.
        if (StringUtils.isNotEmpty(customer.getMobileNo())) {
            telText.setVisibility(View.VISIBLE);
            telText.setText(customer.getMobileNo());
        } else {
            telText.setVisibility(View.GONE);
        }
        pointsText.setText(String.valueOf(customer.getCurrentPoint()));
        // The balance goes through BigDecimalUtils.round2 and is then formatted with the current
        // currency sign using the cashier_shift_details_cash string.
        final BigDecimal balance = BigDecimalUtils.round2(customer.getCurrentBalance());
        final String moneySign = MoneySymbolAdapterHelper.getInstance().getCurrencySign();
        balanceText.setText(getString(R.string.cashier_shift_details_cash, moneySign, balance));

        // Three styles: frozen member, active member with their rank, and non-member. Members get
        // white badge text and an 18 dp badge; non-members get color_2589ff text and a 20 dp
        // badge.
        if (customer.isMembership()) {
            levelText.setTextColor(getResources().getColor(R.color.white));
            if (customer.isFreeze()) {
                setLevelBadge("已冻结", 18, R.drawable.cashier_billing_vip_level_freeze);
                loadFrozenAvatar(customer.getHeadurl());
            } else {
                setLevelBadge(customer.getRank(), 18, R.drawable.cashier_billing_vip_level_high);
                loadNormalAvatar(customer.getHeadurl());
            }
        } else {
            levelText.setTextColor(getResources().getColor(R.color.color_2589ff));
            setLevelBadge("普通客户", 20, R.drawable.cashier_billing_vip_level_common);
            loadNormalAvatar(customer.getHeadurl());
        }
    }

    /**
     * The height is given in dp and converted with DisplayUtils.dp2px before it is set.
     */
    public final void setLevelBadge(final String level, final int height, final int drawResId) {
        levelText.setText(level);
        levelText.setHeight(DisplayUtils.dp2px(activity, height));
        levelText.setBackgroundResource(drawResId);
    }

    public final void loadNormalAvatar(final String headUrl) {
        ImageLoaderProxy.ImageLoaderBuilder builder = ImageLoaderProxy.builder(activity);
        builder.setUrl(headUrl);
        builder.into(avatarImage);

        int color = activity.getResources().getColor(R.color.color_191919);
        nameText.setTextColor(color);
        pointsText.setTextColor(color);
        balanceText.setTextColor(color);
    }

    /**
     * Differs from loadNormalAvatar only by center-cropping the image and using the color_8a8a8f
     * text colour instead of color_191919.
     */
    public final void loadFrozenAvatar(final String headUrl) {
        ImageLoaderProxy.ImageLoaderBuilder builder = ImageLoaderProxy.builder(activity);
        builder.setCenterCrop(true);
        builder.setUrl(headUrl);
        builder.into(avatarImage);

        int color = activity.getResources().getColor(R.color.color_8a8a8f);
        nameText.setTextColor(color);
        pointsText.setTextColor(color);
        balanceText.setTextColor(color);
    }
}
