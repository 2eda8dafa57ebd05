package com.comm.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.RadioButton;

import com.wellatra.base.BaseApplication;
import com.wellatra.base.common.Constant;
import com.wellatra.base.common.Host;
import com.wellatra.cashier.log.CashierSwitchHostActivity;
import com.wellatra.cashier.user.activity.LoginActivity;
import com.wellatra.cashier.user.vo.user.UserManager;
import com.wellatra.cashier.user.vo.user.UserVO;
import com.wellatra.common.utils.CommonUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The host switch screen stores the chosen server, shows it checked next time, and the Host
 * classes follow it; the cashier's switch also signs the cashier out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SwitchHostUiTest {

    @Test
    public void chosenServerIsStoredAndFollowed() {
        CommonUtils.setDebugEnabled(true);
        SwitchHostActivity activity = Robolectric.buildActivity(SwitchHostActivity.class).setup().get();
        activity.findViewById(R$id.qa).performClick();
        assertEquals("qa", SwitchHostActivity.getBuildType(activity));

        Host.initHost();
        assertEquals("http://saas-app.qa.example/cashierapp/", Constant.ApiConst.apiBaseUrl);

        SwitchHostActivity again = Robolectric.buildActivity(SwitchHostActivity.class).setup().get();
        assertTrue(((RadioButton) again.findViewById(R$id.qa)).isChecked());
        again.findViewById(R$id.bt).performClick();
        assertTrue(again.isFinishing());
    }

    @After
    public void logOff() {
        CommonUtils.setDebugEnabled(false);
    }

    @Test
    public void cashierSwitchSignsOutAndTheCashierHostFollows() {
        CommonUtils.setDebugEnabled(true);
        UserVO user = new UserVO();
        user.wid = 20001L;
        user.token = "t-switch";
        UserManager.getInstance().setUser(user);
        CashierSwitchHostActivity activity = Robolectric.buildActivity(CashierSwitchHostActivity.class).setup().get();
        activity.findViewById(R$id.pl).performClick();

        assertEquals("http://saas-app.pl.example/cashierapp/", com.wellatra.cashier.common.Constant.ApiConst.apiBaseUrl);
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
