package com.comm.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.wellatra.base.BaseApplication;
import com.wellatra.base.common.Constant;
import com.wellatra.base.common.Host;
import com.wellatra.common.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The host switch screen stores the chosen server, shows it checked next time, and the Host
 * classes follow it.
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
}
