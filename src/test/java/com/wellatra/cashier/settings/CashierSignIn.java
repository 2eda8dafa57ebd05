package com.wellatra.cashier.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.cashier.R;
import com.wellatra.base.fragment.BaseFragment;
import com.wellatra.cashier.billing.activity.CashierMainActivity;
import com.wellatra.cashier.billing.fragment.CashierMainLeftChecklistFragment;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.print.usb.UsbDeviceManager;
import com.wellatra.cashier.settings.utils.TicketSettingManager;
import com.wellatra.cashier.user.activity.LoginActivity;
import com.wellatra.cashier.user.activity.StoreSelectActivity;
import com.wellatra.cashier.user.vo.user.UserManager;
import com.wellatra.common.utils.SharedPreferencesUtils;
import com.wellatra.stubs.backend.Backend;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the jobs of issue 8 start from: the stand-in backend, and a cashier signed in through the
 * login and store screens (store 中山路店).
 */
public final class CashierSignIn {
    public static Backend backend;

    public static Backend backend() throws Exception {
        if (backend == null) {
            if (System.getProperty("wellatra.aes.key") == null && System.getenv("WELLATRA_AES_KEY") == null) {
                System.setProperty("wellatra.aes.key", "stand-in-test-k1");
            }
            backend = Backend.fromSeed().start(0).asProxy();
        }
        return backend;
    }

    /** Signs in (13800000001 is the store manager, who may see every cashier's shifts). */
    public static void signIn(String phone, String password) throws Exception {
        Constant.ApiConst.apiBaseUrl = backend().url();
        SharedPreferencesUtils.init(RuntimeEnvironment.getApplication());
        // what the app's start does for the printers (AppApplication)
        UsbDeviceManager.init(RuntimeEnvironment.getApplication());
        TicketSettingManager.getInstance().loadTicketSetting(RuntimeEnvironment.getApplication());
        UserManager.getInstance().logout(RuntimeEnvironment.getApplication(), false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        await(() -> "中国大陆 +86".equals(((TextView) login.findViewById(R.id.tvPhoneNumberType)).getText().toString()));
        ((TextView) login.findViewById(R.id.etUsername)).setText(phone);
        ((TextView) login.findViewById(R.id.etPwd)).setText(password);
        tap(login.findViewById(R.id.cbAgree));
        tap(login.findViewById(R.id.tvLogin));
        await(() -> started(login, StoreSelectActivity.class));
        StoreSelectActivity select = Robolectric.buildActivity(StoreSelectActivity.class).setup().get();
        View button = select.findViewById(R.id.tvGoWorkbench);
        await(() -> button.getVisibility() == View.VISIBLE);
        RecyclerView subStores = (RecyclerView) ((View) button.getParent()).findViewById(R.id.plv);
        subStores.measure(1000, 1000);
        subStores.layout(0, 0, 1000, 1000);
        for (int i = 0; i < subStores.getChildCount(); i++) {
            TextView label = subStores.getChildAt(i).findViewById(R.id.tvSubStoreName);
            if (label != null && "绿叶生活馆·中山路店".contentEquals(label.getText())) {
                subStores.getChildAt(i).performClick();
            }
        }
        button.performClick();
        await(() -> started(select, CashierMainActivity.class));
    }

    /** Opens a screen as the cashier does: the main screen's menu (top left), then the item. */
    public static <T extends Activity> T fromMenu(int item, Class<T> screen) {
        CashierMainActivity main = Robolectric.buildActivity(CashierMainActivity.class).setup().get();
        BaseFragment checklist = (BaseFragment) main.getSupportFragmentManager().findFragmentByTag(CashierMainLeftChecklistFragment.CLASS_NAME);
        checklist.naviBarHelper.naviBar.getRlLeft().performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** A tap as a cashier makes it: the screens drop a second click within 300 ms (BaseActivity.isDoubleClick). */
    public static void tap(View v) {
        try {
            Thread.sleep(310);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        v.performClick();
    }

    public static boolean started(Activity a, Class<?> screen) {
        Intent next = shadowOf(a).peekNextStartedActivity();
        return next != null && screen.getName().equals(next.getComponent().getClassName());
    }

    public static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private CashierSignIn() {
    }
}
