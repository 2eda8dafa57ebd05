/*
 * Exercises the settings screen under Robolectric: account details and logout, the equipment page
 * with its location permission and Bluetooth printer, the about page (pending cache measurement,
 * privacy policies, system rights, agreement pages, version offer) and the customer display
 * pictures. Each test signs in, opens SettingsActivity from the menu, drives fragments with tap
 * and await, and checks views, started intents or records in the backend store. Records added to
 * the store and global Robolectric overrides are undone in finally blocks. Pages are found through
 * AccountJobsTest.page, while fragment, row and shownPage here cover lookups without waiting, list
 * rows and web dialogs.
 */
package com.wellatra.cashier.settings;

import static com.wellatra.cashier.settings.CashierSignIn.await;
import static com.wellatra.cashier.settings.CashierSignIn.fromMenu;
import static com.wellatra.cashier.settings.CashierSignIn.shownRow;
import static com.wellatra.cashier.settings.CashierSignIn.signIn;
import static com.wellatra.cashier.settings.CashierSignIn.started;
import static com.wellatra.cashier.settings.CashierSignIn.tap;
import static com.wellatra.cashier.settings.CashierSignIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.wellatra.base.vo.UpdateVO;
import com.wellatra.base.common.dialog.UpdateVersionDialog;
import com.wellatra.cashier.settings.fragment.WellatraFragment;
import com.wellatra.cashier.settings.fragment.MaterialImgsChooseFragment;
import com.wellatra.cashier.settings.fragment.MaterialImgsFilterFragment;
import com.wellatra.cashier.settings.fragment.PresentationSettingFragment;
import com.wellatra.cashier.user.permission.SystemRightsManageFragment;
import com.wellatra.cashier.user.fragment.WebViewDlgFragment;
import com.wellatra.cashier.user.privacy.PrivacyPolicyListFragment;

import com.wellatra.saas.AppApplication;
import com.wellatra.cashier.R;
import com.wellatra.cashier.print.PrintManager;
import com.wellatra.cashier.settings.activity.SettingsActivity;
import com.wellatra.cashier.settings.fragment.BluetoothDeviceFragment;
import com.wellatra.cashier.settings.fragment.EquipmentFragment;
import com.wellatra.cashier.user.activity.LoginActivity;
import com.wellatra.cashier.user.vo.user.UserManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/**
 * Settings as the cashier opens them from the main menu: account info with the roles the server
 * gives, then logout; the equipment page and the choice of a Bluetooth printer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class SettingsJobsTest {

    /**
     * Runs after every test, whether it passed or failed, and hands teardown to
     * CashierSignIn.putBack.
     */
    @After
    public void putBack() {
        CashierSignIn.putBack();
    }


    @Test
    public void accountShowsStoreCashierAndRoleThenLogoutEndsTheSession() throws Exception {
        // This test signs in with the manager account, which is the account given the role checked
        // below.
        signIn("13800000001", "manager123");
        SettingsActivity settings = fromMenu(R.id.tvCashierSetting, SettingsActivity.class);
        // The role arrives from the server after the screen opens, so the test waits for it; the
        // store and name labels are read directly once it has appeared.
        await(() -> "店长".equals(text(settings.findViewById(R.id.tvBelongRole))));
        assertEquals("绿叶生活馆·中山路店", text(settings.findViewById(R.id.tvWorkBenchName)));
        assertEquals("王店长", text(settings.findViewById(R.id.tv_cashierName)));
        settings.findViewById(R.id.tvLogout).performClick();
        // Logout sends the app back to the login screen, and the user manager must also report
        // that no one is signed in.
        await(() -> started(settings, LoginActivity.class));
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void aBluetoothPrinterFoundOnTheEquipmentPageIsConnected() throws Exception {
        signIn("13800000002", "cashier123");
        SettingsActivity settings = fromMenu(R.id.tvCashierSetting, SettingsActivity.class);
        // Location is granted before opening the equipment page, so the permission request passes;
        // the refusal test below covers the other branch.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        tap(settings.findViewById(R.id.tvEquipmentManage));
        await(() -> settings.findFragmentByClass(EquipmentFragment.class) != null);
        View printerSwitch = settings.findViewById(R.id.swBluetoothTicketMachineConnectStatus);
        // no printer yet: the page's status refresh shows the Bluetooth printer as not connected
        await(() -> printerSwitch.getVisibility() == View.GONE);

        // The nav bar's right button opens the Bluetooth device list.
        settings.findFragmentByClass(EquipmentFragment.class).naviBarHelper.naviBar.getRlRight().performClick();
        await(() -> settings.findFragmentByClass(BluetoothDeviceFragment.class) != null);
        // the list is emptied and discovery restarted half a second after the page opens
        long until = System.currentTimeMillis() + 800;
        // Waiting 800 ms of wall-clock time, more than the half-second reset, keeps the device
        // found below from being cleared by that reset.
        await(() -> System.currentTimeMillis() > until);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:AA:BB:CC");
        shadowOf(printer).setName("BlueTooth Printer");
        // BluetoothClass has no public constructor, so ReflectionHelpers calls its int constructor
        // to give the device an imaging major class.
        shadowOf(printer).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ReflectionHelpers.ClassParameter.from(int.class, BluetoothClass.Device.Major.IMAGING | 0x80)));
        // the printer's end of the SPP link (Robolectric's socket knows no remote device by itself)
        BluetoothSocket link = Shadow.newInstanceOf(BluetoothSocket.class);
        // The socket's device field is set by hand so the link reports the printer as its remote
        // end.
        ReflectionHelpers.setField(link, "mDevice", printer);
        // Setting ShadowBluetoothDevice's static socket makes socket creation on the device return
        // this link.
        ReflectionHelpers.setStaticField(ShadowBluetoothDevice.class, "bluetoothSocket", link);
        // This broadcast stands in for discovery reporting the printer, and the device list fills
        // from it.
        settings.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
        RecyclerView devices = settings.findFragmentByClass(BluetoothDeviceFragment.class).getView().findViewById(R.id.pullRecyclerView);
        // shownRow finds the list row whose name view shows the printer's name, and tapping it
        // starts the connection.
        tap(shownRow(devices, R.id.tvDeviceName, "BlueTooth Printer"));
        // The switch becomes visible only once the equipment page sees a connected printer.
        await(() -> printerSwitch.getVisibility() == View.VISIBLE);
        // switching it off disconnects the printer
        ((CompoundButton) printerSwitch).setChecked(false);
        // Unchecking the switch must leave the print helper reporting no Bluetooth connection.
        await(() -> !PrintManager.getInstance().getPrintHelper().checkBluetoothStatus(settings).status);
    }

    /** Location refused on the equipment entry: the dialog's sure opens this app's own settings, where location is granted. */
    @Test
    public void refusedLocationLeadsToTheAppsSettings() throws Exception {
        signIn("13800000002", "cashier123");
        SettingsActivity settings = fromMenu(R.id.tvCashierSetting, SettingsActivity.class);
        tap(settings.findViewById(R.id.tvEquipmentManage));
        // The RxPermissions helper fragment appears once the permission request is made, and it is
        // the one that receives the result.
        await(() -> settings.getSupportFragmentManager().findFragmentByTag("RxPermissions") != null);
        // Denied results are fed straight into that fragment, as if the cashier had refused the
        // system prompt.
        settings.getSupportFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(42,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The test waits for the explanation dialog to have its sure button before tapping it.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvSure) != null);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvSure));
        // Robolectric does not launch the intent; it records it, so the started intent can be
        // inspected here.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        // The data URI names this app's package, so the system opens this app's own details page.
        assertEquals("package:" + settings.getPackageName(), String.valueOf(next.getData()));
    }

    /** The cashier leaves the settings screen while the about page still measures the cache: nothing fails once the size comes back. */
    @Test
    public void leavingAboutWhileItsCacheIsMeasured() throws Exception {
        signIn("13800000002", "cashier123");
        SettingsActivity settings = fromMenu(R.id.tvCashierSetting, SettingsActivity.class);
        List<Runnable> background = new ArrayList<>();
        // AsyncTask work is collected into the list instead of running, so the cache measurement
        // stays pending while the screen is torn down.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        try {
            tap(settings.findViewById(R.id.tvAbout));
            AccountJobsTest.page(settings, WellatraFragment.class);
            // The settings activity, the last one opened, goes through pause, stop and destroy
            // before the measurement finishes.
            CashierSignIn.opened.get(CashierSignIn.opened.size() - 1).pause().stop().destroy();
            // The list is iterated over a copy, because running a task can queue more work into
            // the same list.
            new ArrayList<>(background).forEach(Runnable::run);
            // Idling the main looper delivers the finished measurement to the destroyed screen;
            // the test passes if nothing throws.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Resetting puts back the normal AsyncTask executor for later tests.
            ShadowPausedAsyncTask.reset();
        }
    }

    @Test
    public void aboutListsThePrivacyPoliciesAndWhichSystemRightsAreGranted() throws Exception {
        signIn("13800000002", "cashier123");
        SettingsActivity settings = fromMenu(R.id.tvCashierSetting, SettingsActivity.class);
        tap(settings.findViewById(R.id.tvAbout));
        tap(AccountJobsTest.page(settings, WellatraFragment.class).findViewById(R.id.information_rules));
        RecyclerView policies = AccountJobsTest.page(settings, PrivacyPolicyListFragment.class).findViewById(R.id.prvPrivacyPolicyList);
        // The policy list loads asynchronously, so the test waits until the row exists before
        // reading its time label.
        await(() -> row(policies, R.id.tvPrivacyTitle, "隐私政策 第1版") != null);
        assertEquals("更新时间：2024-01-01", text(row(policies, R.id.tvPrivacyTitle, "隐私政策 第1版").findViewById(R.id.tvTime)));

        ((PrivacyPolicyListFragment) fragment(settings, PrivacyPolicyListFragment.class)).naviBarHelper.naviBar.getRlLeft().performClick();
        // Only the camera is granted, so its row must show as on while the location row stays off.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(AccountJobsTest.page(settings, WellatraFragment.class).findViewById(R.id.permission_management));
        RecyclerView rights = AccountJobsTest.page(settings, SystemRightsManageFragment.class).findViewById(R.id.rvSystemRights);
        // The test waits for the location row because the rights list fills after the page opens.
        await(() -> row(rights, R.id.tvRightsName, "位置") != null);
        assertEquals("已开启", text(row(rights, R.id.tvRightsName, "摄像头").findViewById(R.id.tvGrantStatus)));
        assertEquals("未开启", text(row(rights, R.id.tvRightsName, "位置").findViewById(R.id.tvGrantStatus)));
    }

    @Test
    public void theAgreementPagesOfAboutOpenPages() throws Exception {
        signIn("13800000002", "cashier123");
        SettingsActivity settings = fromMenu(R.id.tvCashierSetting, SettingsActivity.class);
        assertTrue(settings.findViewById(R.id.tvAbout).isShown());
        tap(settings.findViewById(R.id.tvAbout));
        View about = AccountJobsTest.page(settings, WellatraFragment.class);
        // shownPage returns the HTML the dialog loads, and the heading shows which agreement the
        // item opened.
        assertTrue(shownPage(settings, about.findViewById(R.id.protocol)).contains("<h1>服务协议</h1>"));
        assertTrue(shownPage(settings, about.findViewById(R.id.information_rules_child)).contains("<h1>儿童个人信息保护规则</h1>"));
        assertTrue(about.findViewById(R.id.information_rules).isShown());
        tap(about.findViewById(R.id.information_rules));
        RecyclerView policies = AccountJobsTest.page(settings, PrivacyPolicyListFragment.class).findViewById(R.id.prvPrivacyPolicyList);
        await(() -> row(policies, R.id.tvPrivacyTitle, "隐私政策 第1版") != null);
        // The policy row itself opens a web dialog, and the check is that its page carries that
        // policy's title.
        assertTrue(shownPage(settings, row(policies, R.id.tvPrivacyTitle, "隐私政策 第1版")).contains("<h1>隐私政策 第1版</h1>"));
    }

    /** Taps the item, fetches what the web dialog it opens loads (as its web view would), closes the dialog. */
    static String shownPage(SettingsActivity settings, View item) throws Exception {
        assertTrue(item.isShown());
        tap(item);
        // The web dialog is a DialogFragment found by its tag once it has been committed.
        await(() -> settings.getSupportFragmentManager().findFragmentByTag(WebViewDlgFragment.TAG) != null);
        Dialog dialog = ((DialogFragment) settings.getSupportFragmentManager().findFragmentByTag(WebViewDlgFragment.TAG)).getDialog();
        ViewGroup frame = dialog.findViewById(R.id.refreshLayout);
        // The web view is either the first or second child of the refresh layout, so both
        // positions are tried.
        WebView web = (WebView) (frame.getChildAt(0) instanceof WebView ? frame.getChildAt(0) : frame.getChildAt(1));
        // Robolectric's web view records the URL but renders nothing, so the page is fetched over
        // a real HTTP connection instead.
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        assertEquals(200, page.getResponseCode());
        assertTrue(page.getContentType().startsWith("text/html"));
        // The whole body is read and decoded as UTF-8, so checks on non-ASCII headings compare
        // correctly.
        String html = new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(dialog.findViewById(R.id.tv_close).isShown());
        tap(dialog.findViewById(R.id.tv_close));
        // Waiting until the tag is gone means the next call finds a new dialog, not this closing
        // one.
        await(() -> settings.getSupportFragmentManager().findFragmentByTag(WebViewDlgFragment.TAG) == null);
        return html;
    }

    /** Version 1.1.0 of the app, at that address, as the stand-in server holds it. */
    static JsonObject newerVersion(String url) throws Exception {
        // The record carries the fields the version check reads, and isForceUp is 0. It is
        // returned so the caller can remove this exact object afterwards.
        JsonObject newer = new JsonObject();
        newer.addProperty("version", "1.1.0");
        newer.addProperty("bizSign", "XYMainApp");
        newer.addProperty("isForceUp", 0);
        newer.addProperty("description", "新版本");
        newer.addProperty("url", url);
        newer.addProperty("phone", "");
        CashierSignIn.backend().store.list("versions").add(newer);
        return newer;
    }

    @Test
    public void aboutOffersTheNewerVersionTheServerHolds() throws Exception {
        signIn("13800000002", "cashier123");
        // An empty URL is enough, because this test only follows the offer as far as the dialog's
        // intent.
        JsonObject newer = newerVersion("");
        try {
            SettingsActivity settings = fromMenu(R.id.tvCashierSetting, SettingsActivity.class);
            tap(settings.findViewById(R.id.tvAbout));
            View about = AccountJobsTest.page(settings, WellatraFragment.class);
            assertTrue(text(about.findViewById(R.id.tvAppVersion)).contains("1.0.0"));
            View update = about.findViewById(R.id.tvUpdateVersion);
            // updateInfo is filled only after the server check returns, so the button's visibility
            // is asserted after that.
            await(() -> ((WellatraFragment) fragment(settings, WellatraFragment.class)).updateInfo != null);
            assertEquals(View.VISIBLE, update.getVisibility());
            tap(update);
            // The update offer is an activity, so it shows up as a started intent that carries the
            // UpdateVO extra.
            Intent offer = shadowOf(settings).getNextStartedActivity();
            assertEquals(UpdateVersionDialog.class.getName(), offer.getComponent().getClassName());
            assertEquals("1.1.0", ((UpdateVO) offer.getSerializableExtra("UpdateVO")).version);
        } finally {
            // The same object is removed in finally so other tests see only the versions they set
            // up.
            CashierSignIn.backend.store.list("versions").remove(newer);
        }
    }

    @Test
    public void theCustomerDisplayGetsPicturesChosenFromAMaterialGroupOnceApplied() throws Exception {
        signIn("13800000002", "cashier123");
        SettingsActivity settings = fromMenu(R.id.tvCashierSetting, SettingsActivity.class);
        tap(settings.findViewById(R.id.tvPresentationSetting));
        View page = AccountJobsTest.page(settings, PresentationSettingFragment.class);
        // The content becomes visible only after the display config has loaded, and that config
        // fills the text field checked next.
        await(() -> page.findViewById(R.id.llContent).getVisibility() == View.VISIBLE);
        assertEquals("绿叶生活馆", text(page.findViewById(R.id.etShowText)));
        tap(page.findViewById(R.id.rbCarouselImg));
        RecyclerView pictures = page.findViewById(R.id.rvSettingImg);
        // A RecyclerView with no size creates no children under Robolectric, so it is measured and
        // laid out before its first slot is clicked.
        pictures.measure(1000, 1000);
        pictures.layout(0, 0, 1000, 1000);
        pictures.getChildAt(0).findViewById(R.id.ivImg).performClick();

        View chooser = AccountJobsTest.page(settings, MaterialImgsChooseFragment.class);
        // Groups are picked in the filter page's list, while the chosen group's images appear in
        // the chooser's own list.
        RecyclerView groups = AccountJobsTest.page(settings, MaterialImgsFilterFragment.class).findViewById(R.id.plv);
        await(() -> row(groups, R.id.tvContent, "节日活动") != null);
        row(groups, R.id.tvContent, "节日活动").performClick();
        RecyclerView images = chooser.findViewById(R.id.plvMateriaImg);
        View[] shown = new View[2];
        // Each poll lays out the list again so newly loaded rows become children. The poll stops
        // only when exactly one row has a check view and the chooser holds exactly one image,
        // meaning the group has loaded.
        await(() -> {
            images.measure(1000, 2000);
            images.layout(0, 0, 1000, 2000);
            int n = 0;
            for (int i = 0; i < images.getChildCount(); i++) {
                if (images.getChildAt(i).findViewById(R.id.ivCheck) != null && n < 2) {
                    shown[n++] = images.getChildAt(i);
                }
            }
            return n == 1 && ((MaterialImgsChooseFragment) fragment(settings, MaterialImgsChooseFragment.class)).imgList.size() == 1;
        });
        // Clicking the single shown image selects it before the chooser is confirmed.
        shown[0].performClick();
        tap(chooser.findViewById(R.id.tvSure));
        String festival = "http://media.stand-in.test/material/festival-1.png";
        PresentationSettingFragment display = (PresentationSettingFragment) fragment(settings, PresentationSettingFragment.class);
        // The picked picture must reach the display fragment's list before Apply is pressed.
        await(() -> display.pictureList.contains(festival));

        tap(page.findViewById(R.id.tvApply));
        // The config under the key 30001 is read once, because the backend updates that object in
        // place.
        JsonObject store = CashierSignIn.backend.store.map("screenConfigs").getAsJsonObject("30001");
        await(() -> store.getAsJsonObject("secondaryScreenOpenConfig").getAsJsonObject("carouselPicture").getAsJsonArray("pictureList").toString().contains(festival));
        // Choosing the carousel option must also save the display way as 1.
        assertEquals(1, store.getAsJsonObject("secondaryScreenOpenConfig").get("displayWay").getAsInt());
    }

    /**
     * Unlike page, this lookup does not wait and does not need a view. It returns the first
     * instance in the manager's list, or null when there is none.
     */
    static Fragment fragment(SettingsActivity settings, Class<? extends Fragment> type) {
        for (Fragment f : settings.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    /** The row of the list whose view of that id shows the text, once laid out. */
    static View row(RecyclerView list, int id, String label) {
        // The list is measured and laid out on every call so rows bound since the last call exist
        // as children.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View name = list.getChildAt(i).findViewById(id);
            // Rows without a view of that id are skipped. The first row whose text matches is
            // returned, and null is returned when none does.
            if (name != null && label.equals(text(name))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
