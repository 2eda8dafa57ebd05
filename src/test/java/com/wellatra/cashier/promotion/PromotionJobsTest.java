/*
 * Drives the promotions tab of the main cashier screen the way a cashier would, through the
 * right-hand container's tab pager, whose second fragment is PromotionFragment. row finds a list
 * row by the text of one of its views, tap waits until a view is shown before tapping it, and
 * openSuit switches to the tab and opens a suit's PromoAtyDetailsFragment. Each test awaits the
 * screens as they load, then checks the cart held by OrderGoodsListHelper and the prices shown.
 * For the fixed suit it also checks the stored order after a cash payment.
 */
package com.wellatra.cashier.promotion;

import static com.wellatra.cashier.billing.CashierMainActivityTest.tapText;
import static com.wellatra.cashier.billing.CashierMainActivityTest.type;
import static com.wellatra.cashier.billing.SettlementJobsTest.storedOrder;
import static com.wellatra.cashier.customer.CustomerJobsTest.tapText;
import static com.wellatra.cashier.settings.CashierSignIn.await;
import static com.wellatra.cashier.settings.CashierSignIn.signIn;
import static com.wellatra.cashier.settings.CashierSignIn.tap;
import static com.wellatra.cashier.settings.CashierSignIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.saas.AppApplication;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.activity.CashierMainActivity;
import com.wellatra.cashier.billing.common.order.OrderGoodsListHelper;
import com.wellatra.cashier.billing.fragment.CashierMainRightContainerFragment;
import com.wellatra.cashier.billing.fragment.GoodsSelectSkuDialogFragment;
import com.wellatra.cashier.billing.fragment.settlement.ReceivablesCompleteFragment;
import com.wellatra.cashier.billing.fragment.settlement.SettlementGoodsFragment;
import com.wellatra.cashier.promotion.fragment.PromoAtyDetailsFragment;
import com.wellatra.cashier.promotion.fragment.PromotionFragment;
import com.wellatra.cashier.settings.CashierSignIn;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Promotions as the cashier uses them: the promotions tab lists the store's suits, a tap opens
 * one, confirm puts the suit's goods in the cart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class PromotionJobsTest {

    @After
    public void putBack() {
        CashierSignIn.putBack();
    }

    /**
     * 早餐套装 from the promotions tab goes into the cart at the suit's price (12.00 + 6.00), not its
     * goods' sale prices (15.00 + 8.00); settlement asks that price and the order paid in cash is of it.
     */
    @Test
    public void aFixedSuitFromThePromotionsTabIsPaidAtItsPrice() throws Exception {
        signIn("13800000002", "cashier123");
        // Clears goods an earlier test may have left, so the later check for two goods counts only
        // this suit's.
        OrderGoodsListHelper.resetGoods();
        CashierMainActivity main = CashierSignIn.open(CashierMainActivity.class, null);
        CashierMainRightContainerFragment right = (CashierMainRightContainerFragment) main.getSupportFragmentManager()
                .findFragmentByTag(CashierMainRightContainerFragment.CLASS_NAME);
        tapText(main, "促销");
        // Index 1 of the tab fragments is the promotions tab tapped above.
        PromotionFragment promotions = (PromotionFragment) right.tabHelper.getFragments()[1];
        // The list fills asynchronously, so the test waits for both the header and the row. row
        // returns null until the row is attached.
        await(() -> promotions.headerView != null && row(promotions.binding.recyclerView, R.id.tvName, "早餐套装") != null);
        // The header counts the store's suits, which here is two.
        assertEquals("共2个套装活动", text(promotions.headerView));
        tap(row(promotions.binding.recyclerView, R.id.tvName, "早餐套装"));
        await(() -> main.getSupportFragmentManager().findFragmentByTag(PromoAtyDetailsFragment.TAG) != null
                && ((PromoAtyDetailsFragment) main.getSupportFragmentManager().findFragmentByTag(PromoAtyDetailsFragment.TAG)).activityDetails != null);
        PromoAtyDetailsFragment details = (PromoAtyDetailsFragment) main.getSupportFragmentManager().findFragmentByTag(PromoAtyDetailsFragment.TAG);
        assertEquals("早餐套装", text(details.binding.tvTitle));
        // 18 is the suit price: 12.00 + 6.00.
        assertTrue(text(details.binding.tvPrice), text(details.binding.tvPrice).contains("18"));
        tap(details.binding.tvConfirm);
        // Confirm adds the suit's two goods to the cart as two separate lines.
        await(() -> OrderGoodsListHelper.ensureGoodsReq().goodsList.size() == 2);
        await(() -> "18.00".equals(text(main.findViewById(R.id.tvRealityPayAmount))));
        tap(main.findViewById(R.id.tvSettlement));
        // The receivable-amount view exists only once settlement has opened, which is why the null
        // check comes before its text is read.
        await(() -> main.findViewById(R.id.tv_actual_receivables_amount_value) != null && "¥18.00".equals(text(main.findViewById(R.id.tv_actual_receivables_amount_value))));
        assertTrue(main.findViewById(R.id.tv_actual_receivables_amount_value).isShown());
        // 现金 selects cash as the payment method.
        tapText(main.getWindow().getDecorView(), "现金");
        SettlementGoodsFragment settlement = (SettlementGoodsFragment) main.getSupportFragmentManager().findFragmentByTag(SettlementGoodsFragment.GOODS_FRAGMENT_TAG);
        await(() -> settlement.childFragmentsManager.cashFragment != null && settlement.childFragmentsManager.cashFragment.keyboard.isShown());
        // the first receipt commits the order, the next pays it
        for (int round = 0; round < 2; round++) {
            // Each round types 18 on the cash keypad and then confirms in the dialog it opens.
            type(settlement.childFragmentsManager.cashFragment.keyboard, "18", true);
            tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认收款");
            await(() -> settlement.getCommitOrderResponse() != null);
        }
        await(() -> main.getSupportFragmentManager().findFragmentByTag(ReceivablesCompleteFragment.TAG2) != null);
        // compareTo ignores scale, so a stored 18, 18.0 or 18.00 all pass.
        assertEquals(0, new BigDecimal("18.00").compareTo(storedOrder().get("paymentAmount").getAsBigDecimal()));
    }

    /** The row of a list whose view of the given id shows a text containing the given one. */
    static View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null && text(v).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** A tap on a view the cashier sees, once it is shown, at a cashier's pace. */
    static void tap(View v) {
        // Waits because the view may still be hidden while a fragment or dialog comes up. This
        // method shadows the static import of CashierSignIn.tap, so every call to tap with one
        // View argument in this class lands here.
        await(v::isShown);
        CashierSignIn.tap(v);
    }

    /** A mix-and-match suit with only a drink picked, its 点心 group left empty, is refused. */
    @Test
    public void anIncompleteMixedSuitIsRefused() throws Exception {
        signIn("13800000002", "cashier123");
        CashierMainActivity main = CashierSignIn.open(CashierMainActivity.class, null);
        CashierMainRightContainerFragment right = (CashierMainRightContainerFragment) main.getSupportFragmentManager()
                .findFragmentByTag(CashierMainRightContainerFragment.CLASS_NAME);
        com.wellatra.cashier.billing.CashierMainActivityTest.tapText(main, "促销");
        PromotionFragment promotions = (PromotionFragment) right.tabHelper.getFragments()[1];
        // 下午茶任选 is the mix-and-match suit. The list loads asynchronously, so the test waits for
        // its row.
        await(() -> promotions.headerView != null && row(promotions.binding.recyclerView, com.wellatra.cashier.R.id.tvName, "下午茶任选") != null);
        tap(row(promotions.binding.recyclerView, com.wellatra.cashier.R.id.tvName, "下午茶任选"));
        await(() -> main.getSupportFragmentManager().findFragmentByTag(PromoAtyDetailsFragment.TAG) != null
                && ((PromoAtyDetailsFragment) main.getSupportFragmentManager().findFragmentByTag(PromoAtyDetailsFragment.TAG)).activityDetails != null);
        PromoAtyDetailsFragment details = (PromoAtyDetailsFragment) main.getSupportFragmentManager().findFragmentByTag(PromoAtyDetailsFragment.TAG);
        // The suit's goods list loads after the details do, so the test waits for the drink's row
        // separately.
        await(() -> row(details.binding.prvGoods, com.wellatra.cashier.R.id.tvGoodsTitle, "茉莉绿茶") != null);
        // Adds one 茉莉绿茶 through its row's add button and picks nothing from the 点心 group.
        tap(row(details.binding.prvGoods, com.wellatra.cashier.R.id.tvGoodsTitle, "茉莉绿茶").findViewById(com.wellatra.cashier.R.id.btnAddGoods));
        // Waits until the pick has been priced before confirming.
        await(() -> details.calResult != null);
        tap(details.binding.tvConfirm);
        // The refusal appears as a toast, and the cart stays empty.
        assertEquals("不满足必买条件", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertTrue(OrderGoodsListHelper.ensureGoodsReq().goodsList.isEmpty());
    }

    @Test
    public void aTwoSpecGoodOfAMixSuitOpensItsSpecDialogAndIsPricedWithTheChosenSku() throws Exception {
        signIn("13800000002", "cashier123");
        OrderGoodsListHelper.resetGoods();
        CashierMainActivity main = CashierSignIn.open(CashierMainActivity.class, null);
        PromoAtyDetailsFragment details = openSuit(main, "下午茶任选");
        RecyclerView goods = details.binding.prvGoods;
        // Measuring and laying out the list at 1000 × 2000 px makes it create the child rows the
        // loop below reads.
        goods.measure(1000, 2000);
        goods.layout(0, 0, 1000, 2000);
        View coffee = null;
        // Matches the title exactly. coffee stays null if that row is not among the attached
        // children, and the line after the loop then throws.
        for (int i = 0; i < goods.getChildCount(); i++) {
            View title = goods.getChildAt(i).findViewById(R.id.tvGoodsTitle);
            if (title != null && text(title).equals("美式咖啡")) {
                coffee = goods.getChildAt(i);
            }
        }
        View add = coffee.findViewById(R.id.btnAddGoods);
        assertTrue(add.isShown());
        tap(add);
        // A good with two specs opens the spec dialog instead of going straight into the suit.
        await(() -> main.getSupportFragmentManager().findFragmentByTag(GoodsSelectSkuDialogFragment.TAG) != null);
        View dialog = main.getSupportFragmentManager().findFragmentByTag(GoodsSelectSkuDialogFragment.TAG).getView();
        // The second tag in the dialog's tag layout is the 大杯 spec, as the row checks below
        // confirm.
        View large = ((ViewGroup) dialog.findViewById(R.id.tagsLayout)).getChildAt(1);
        assertTrue(large.isShown());
        large.performClick();
        assertTrue(dialog.findViewById(R.id.tvSure).isShown());
        dialog.findViewById(R.id.tvSure).performClick();
        View row = coffee;
        // the chosen spec adds one 大杯: the suit's price and the struck-out sale price of that spec
        await(() -> details.calResult != null && "¥13.00".equals(text(details.binding.tvPrice)));
        assertEquals("大杯", text(row.findViewById(R.id.tvSkuName)));
        assertEquals("1", text(row.findViewById(R.id.tvGoodsNum)));
        assertEquals("¥13.00", text(details.binding.tvPrice));
        assertEquals("¥19.00", text(details.binding.tvLineationPrice));
    }

    /** Opens the suit so named from the main screen's promotions tab. */
    static PromoAtyDetailsFragment openSuit(CashierMainActivity main, String name) {
        CashierMainRightContainerFragment right = (CashierMainRightContainerFragment) main.getSupportFragmentManager()
                .findFragmentByTag(CashierMainRightContainerFragment.CLASS_NAME);
        // Switches the pager directly instead of tapping the tab label.
        right.tabHelper.getViewPager().setCurrentItem(1);
        PromotionFragment promotions = (PromotionFragment) right.tabHelper.getFragments()[1];
        await(() -> promotions.headerView != null);
        RecyclerView list = promotions.binding.recyclerView;
        // Without this layout pass the list has no attached children to search.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        // Every row whose title contains the name gets clicked, so a name that is part of two
        // suits' titles clicks both.
        for (int i = 0; i < list.getChildCount(); i++) {
            View title = list.getChildAt(i).findViewById(R.id.tvName);
            if (title != null && text(title).contains(name)) {
                list.getChildAt(i).performClick();
            }
        }
        // The details fragment appears before its activityDetails load, so the test waits for the
        // two in turn.
        await(() -> main.getSupportFragmentManager().findFragmentByTag(PromoAtyDetailsFragment.TAG) != null);
        PromoAtyDetailsFragment details = (PromoAtyDetailsFragment) main.getSupportFragmentManager().findFragmentByTag(PromoAtyDetailsFragment.TAG);
        await(() -> details.activityDetails != null);
        return details;
    }
}
