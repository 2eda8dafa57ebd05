/*
 * Drives the cashier's account screens end to end under Robolectric. Each test signs in through
 * CashierSignIn, opens SettingsActivity from the main menu, taps through dialogs and fragment
 * pages, and then checks both the views and the JSON records in backend.store. The tests share
 * that store, so any test that edits or deletes the user record puts it back in a finally block.
 * The helpers page, toast and smsCode let a test wait for a fragment's view, wait for a toast, and
 * read the verification code the backend stored, so the test can type that code as the cashier
 * would.
 */
package com.wellatra.cashier.settings;

import static com.wellatra.cashier.settings.CashierSignIn.await;
import static com.wellatra.cashier.settings.CashierSignIn.backend;
import static com.wellatra.cashier.settings.CashierSignIn.fromMenu;
import static com.wellatra.cashier.settings.CashierSignIn.signIn;
import static com.wellatra.cashier.settings.CashierSignIn.started;
import static com.wellatra.cashier.settings.CashierSignIn.tap;
import static com.wellatra.cashier.settings.CashierSignIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wellatra.saas.AppApplication;
import com.wellatra.cashier.R;
import com.wellatra.cashier.settings.activity.SettingsActivity;
import com.wellatra.cashier.user.activity.LoginActivity;
import com.wellatra.cashier.user.modify.ModifyMobileStep1Fragment;
import com.wellatra.cashier.user.modify.ModifyMobileStep2Fragment;
import com.wellatra.cashier.user.modify.ModifyMobileStep3Fragment;
import com.wellatra.cashier.user.vo.user.UserManager;
import com.wellatra.common.utils.SharedPreferencesUtils;
import com.wellatra.cashier.settings.fragment.AccountLogOffFragment;
import com.wellatra.cashier.settings.fragment.AccountSecurityFragment;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The account jobs as the cashier runs them from the main menu → Settings → account: nickname,
 * phone change in three steps with the stand-in's SMS codes, account log-off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class AccountJobsTest {

    /**
     * Runs after every test, whether it passed or failed, and hands teardown to
     * CashierSignIn.putBack.
     */
    @After
    public void putBack() {
        CashierSignIn.putBack();
    }

    @Test
    public void aNewNicknameReachesTheServerAndTheAccountPage() throws Exception {
        signIn("13800000002", "cashier123");
        SettingsActivity settings = fromMenu(R.id.tvCashierSetting, SettingsActivity.class);
        tap(settings.findViewById(R.id.nick_name));
        // The tap only posts the dialog, so the test polls until ShadowDialog has recorded one
        // before using it.
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.nick_name)).setText("小李");
        tap(dialog.findViewById(R.id.tv_confirm));
        // The label changes only after the backend call returns, so waiting on it first means the
        // store read below sees the saved name.
        await(() -> "小李".equals(text(settings.findViewById(R.id.tv_cashierName))));
        // The record with wid 20002 is the one belonging to the account signed in above.
        assertEquals("小李", backend.store.find("users", "wid", "20002").get("nickName").getAsString());
        // The dialog outlives the screen being recreated (the pad turned), and the name confirmed there reaches the server.
        tap(settings.findViewById(R.id.nick_name));
        // This is an identity check, so the wait ends only when the second tap has opened a new
        // dialog rather than finding the one from the first edit.
        await(() -> ShadowDialog.getLatestDialog() != dialog);
        // The last activity opened is the settings screen reached through fromMenu, and recreating
        // it stands for the pad being turned.
        CashierSignIn.opened.get(CashierSignIn.opened.size() - 1).recreate();
        // After recreation a dialog can be registered before it is showing, so the test also waits
        // for isShowing before typing into it.
        await(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog restored = ShadowDialog.getLatestDialog();
        ((TextView) restored.findViewById(R.id.nick_name)).setText("小王");
        tap(restored.findViewById(R.id.tv_confirm));
        // The test polls the store rather than the label, because what matters here is that the
        // name confirmed after recreation reaches the server.
        await(() -> "小王".equals(backend.store.find("users", "wid", "20002").get("nickName").getAsString()));
    }

    @Test
    public void thePhoneIsChangedInThreeStepsThenTheCashierSignsInAgain() throws Exception {
        signIn("13800000002", "cashier123");
        SettingsActivity settings = fromMenu(R.id.tvCashierSetting, SettingsActivity.class);
        // The test keeps a reference to the live record, which the backend changes in place; this
        // lets the wait below read the new phone and lets finally restore the old one.
        JsonObject user = backend.store.find("users", "wid", "20002");
        try {
            tap(settings.findViewById(R.id.ll_modify_phone));
            View step1 = page(settings, ModifyMobileStep1Fragment.class);
            tap(step1.findViewById(R.id.vctvObtainCode));
            // Clearing the toast after it matches means step 2's identical toast must be a fresh
            // one to pass.
            toast("验证码已发送");
            ((TextView) step1.findViewById(R.id.etVerifyCode)).setText(smsCode("13800000002", 6));
            // The code typed before this line is the one stored for the current number under type
            // 6, which is different from the type step 2 uses.
            tap(step1.findViewById(R.id.btn_next));

            View step2 = page(settings, ModifyMobileStep2Fragment.class);
            // Waiting for the region label makes sure step 2 has finished loading before its
            // fields are filled.
            await(() -> "中国大陆 +86".equals(text(step2.findViewById(R.id.tvPhoneNumberType))));
            ((TextView) step2.findViewById(R.id.etUsername)).setText("13900000009");
            tap(step2.findViewById(R.id.vctvObtainCode));
            toast("验证码已发送");
            ((TextView) step2.findViewById(R.id.etVerifyCode)).setText(smsCode("13900000009", 2));
            // The new number's code is looked up under type 2, so it can't be mistaken for the
            // code from step 1.
            tap(step2.findViewById(R.id.btn_next));

            View step3 = page(settings, ModifyMobileStep3Fragment.class);
            ((TextView) step3.findViewById(R.id.et_password)).setText("cashier123");
            tap(step3.findViewById(R.id.btn_next));
            // Only the store shows that the change was committed, so the test waits on the record
            // rather than on any view.
            await(() -> "13900000009".equals(user.get("phone").getAsString()));
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_pad_sure).performClick();
            // Confirming the dialog ends the session and starts the login screen from settings.
            await(() -> started(settings, LoginActivity.class));
            // The saved login name follows the new number, so the next sign-in form is filled with
            // it.
            assertEquals("13900000009", SharedPreferencesUtils.getString("sp_login_username"));
        } finally {
            // Restores the original number even after a failure, because later tests sign in with
            // it.
            user.addProperty("phone", "13800000002");
        }
    }

    @Test
    public void theAccountIsLoggedOffWithAVerifyCode() throws Exception {
        signIn("13800000002", "cashier123");
        SettingsActivity settings = fromMenu(R.id.tvCashierSetting, SettingsActivity.class);
        JsonObject user = backend.store.find("users", "wid", "20002");
        try {
            tap(settings.findViewById(R.id.ll_account_security));
            tap(page(settings, AccountSecurityFragment.class).findViewById(R.id.ll_account_log_off));
            View logOff = page(settings, AccountLogOffFragment.class);
            tap(logOff.findViewById(R.id.vctv_obtain_code));
            toast("已发送短信");
            ((TextView) logOff.findViewById(R.id.et_verify_code)).setText(smsCode("13800000002", 4));
            tap(logOff.findViewById(R.id.tv_log_off));
            // Logging off deletes the user record, so its absence is what proves the server
            // accepted the code.
            await(() -> backend.store.find("users", "wid", "20002") == null);
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
            await(() -> started(settings, LoginActivity.class));
            assertFalse(UserManager.getInstance().isLoggedIn());
        } finally {
            // The record is re-added only when it is gone, so a test that failed before deletion
            // does not leave a duplicate behind.
            if (backend.store.find("users", "wid", "20002") == null) {
                backend.store.list("users").add(user);
            }
        }
    }

    /** The view of the page of that class once the settings screen shows it. */
    static View page(SettingsActivity settings, Class<? extends Fragment> type) {
        // A one-element array lets the lambda store its result, since a captured local variable
        // can't be reassigned.
        Fragment[] found = {null};
        await(() -> {
            for (Fragment f : settings.getSupportFragmentManager().getFragments()) {
                // A fragment can be registered before its view exists, so the check waits for
                // getView as well. When several instances match, the last one in the manager's
                // list wins.
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return found[0].getView();
    }

    /** Waits for the screen's toast, then forgets it. */
    static void toast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Resetting stops a later call with the same text from matching this old toast.
        ShadowToast.reset();
    }

    /** The last code the stand-in sent to that phone for that purpose. */
    static String smsCode(String phone, int type) {
        String code = null;
        // Every stored SMS is scanned, and later matches overwrite earlier ones. The result is the
        // last match in the map's iteration order, or null when nothing matches the phone and
        // type.
        for (Map.Entry<String, JsonElement> e : backend.store.map("smsCodes").entrySet()) {
            JsonObject sms = e.getValue().getAsJsonObject();
            if (phone.equals(sms.get("phone").getAsString()) && sms.get("type").getAsInt() == type) {
                code = sms.get("code").getAsString();
            }
        }
        return code;
    }
}
