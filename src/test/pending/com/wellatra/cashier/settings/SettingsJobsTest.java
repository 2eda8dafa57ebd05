package com.wellatra.cashier.settings;

import static com.wellatra.cashier.settings.CashierSignIn.await;
import static com.wellatra.cashier.settings.CashierSignIn.signIn;
import static com.wellatra.cashier.settings.CashierSignIn.started;
import static com.wellatra.cashier.settings.CashierSignIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.wellatra.base.BaseApplication;
import com.wellatra.cashier.R;
import com.wellatra.cashier.settings.activity.SettingsActivity;
import com.wellatra.cashier.user.activity.LoginActivity;
import com.wellatra.cashier.user.vo.user.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Settings as the cashier opens them from the main menu: account info with the roles the server
 * gives, then logout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SettingsJobsTest {

    @Test
    public void accountShowsStoreCashierAndRoleThenLogoutEndsTheSession() throws Exception {
        signIn("13800000001", "manager123");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        await(() -> "店长".equals(text(settings.findViewById(R.id.tvBelongRole))));
        assertEquals("绿叶生活馆·中山路店", text(settings.findViewById(R.id.tvWorkBenchName)));
        assertEquals("王店长", text(settings.findViewById(R.id.tv_cashierName)));
        settings.findViewById(R.id.tvLogout).performClick();
        await(() -> started(settings, LoginActivity.class));
        assertFalse(UserManager.getInstance().isLoggedIn());
    }
}
