/*
 * Runs the whole start path once as a standalone program. The first screen comes from the launch
 * Intent the package manager returns, so whatever the manifest declares runs first. Each later
 * screen is reached through StartTest's follow, tap, await and item helpers, and show prints the
 * visible text of each one. The backend is a class-wide proxy started in startBackend together
 * with the system properties the app reads. That is why it runs before any test.
 */
package com.wellatra.saas;

import static com.wellatra.saas.StartTest.await;
import static com.wellatra.saas.StartTest.follow;
import static com.wellatra.saas.StartTest.item;
import static com.wellatra.saas.StartTest.tap;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.activity.CashierMainActivity;
import com.wellatra.cashier.user.activity.LoginActivity;
import com.wellatra.cashier.user.activity.StoreSelectActivity;
import com.wellatra.saas.activity.SplashActivity;
import com.wellatra.stubs.backend.Backend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README, "The start"), run apart from the test suite:
 * {@code mvn -B test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false}.
 * It starts the stand-in backend, points the app at it by the deployment setting, launches the
 * app from its launcher as Android would (the manifest's AppApplication first) on a 1280x800
 * counter pad, and walks splash, privacy, login with a seeded account, store choice and the main
 * screen, printing each screen's name and visible text; the last screen is saved as a PNG
 * (system property start.png, default target/start-main-screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class StartProgram {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granting phone-state access up front leaves the splash nothing to request after privacy
        // is accepted, so the flow goes on to login.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class name is read from the launch Intent, not written here, so the manifest decides
        // the first screen.
        Class<? extends Activity> first = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(first, launcher).setup().get();
        show(splash);
        // Once the splash is set up, its privacy dialog is the latest dialog, and its decor view
        // is printed like a screen.
        Dialog privacy = ShadowDialog.getLatestDialog();
        show("privacy dialog", privacy.getWindow().getDecorView());
        System.out.println("-> agree");
        tap(privacy.findViewById(R.id.tv_contine));

        LoginActivity login = follow(splash, LoginActivity.class);
        // Waits until the phone-number-type label has text, taken here as the sign that the login
        // screen has finished setting up.
        await(() -> ((TextView) login.findViewById(R.id.tvPhoneNumberType)).length() > 0);
        ((TextView) login.findViewById(R.id.etUsername)).setText("13800000002");
        ((TextView) login.findViewById(R.id.etPwd)).setText("cashier123");
        tap(login.findViewById(R.id.cbAgree));
        show(login);
        System.out.println("-> log in as 13800000002 (seeded cashier)");
        tap(login.findViewById(R.id.tvLogin));

        StoreSelectActivity select = follow(login, StoreSelectActivity.class);
        View button = select.findViewById(R.id.tvGoWorkbench);
        await(() -> button.getVisibility() == View.VISIBLE);
        // The sub-store list is looked up through the workbench button's parent, beside the
        // button, rather than from the screen root.
        RecyclerView subStores = ((View) button.getParent()).findViewById(R.id.plv);
        // Rows exist only once the list has bound them, so the test waits for the first child
        // before searching by name.
        await(() -> subStores.getChildCount() > 0);
        tap(item(subStores, "绿叶生活馆·中山路店"));
        show(select);
        System.out.println("-> 绿叶生活馆·中山路店, 进入工作台");
        tap(button);

        CashierMainActivity main = follow(select, CashierMainActivity.class);
        // Nothing marks the main screen as loaded, so the test waits a fixed two seconds while the
        // looper is idled.
        long settle = System.currentTimeMillis() + 2000;
        await(() -> System.currentTimeMillis() > settle);
        show(main);
        save(main.getWindow().getDecorView(), new File(System.getProperty("start.png", "target/start-main-screen.png")));
    }

    static void show(Activity screen) {
        show(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
    }

    static void show(String name, View root) {
        System.out.println();
        System.out.println("== " + name + " ==");
        print(root);
    }

    /** The text of each view on screen, as drawn (a password as dots, an empty field's hint). */
    static void print(View view) {
        // Skips views that are hidden or lie wholly off screen; returning here also skips their
        // children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field prints its hint; otherwise the transformation method, when set, turns
            // the text into what is drawn, so a password field prints its masking characters.
            CharSequence shown = text.length() == 0 ? text.getHint() : text.getTransformationMethod() == null
                    ? text.getText() : text.getTransformationMethod().getTransformation(text.getText(), text);
            // Null or blank results are dropped, and newlines become spaces so each view stays on
            // one output line.
            if (shown != null && shown.toString().trim().length() > 0) {
                System.out.println("  " + shown.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }

    static void save(View root, File png) {
        try {
            // Draws the decor view at its laid-out size into an ARGB bitmap; a zero width or
            // height makes createBitmap throw, which the catch reports.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Parent directories are created first; getAbsoluteFile gives a bare file name a
            // parent directory to create.
            png.getAbsoluteFile().getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println();
            System.out.println("picture of the last screen: " + png.getAbsolutePath());
        } catch (Exception | LinkageError e) {
            System.out.println("no picture (Robolectric could not draw the screen): " + e);
        }
    }

    /**
     * Shared by the whole class: started before the test and stopped after it.
     */
    static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // the deployment setting: a test build, build type dev, the JVM's proxy at the stand-in
        if (System.getProperty("wellatra.aes.key") == null && System.getenv("WELLATRA_AES_KEY") == null) {
            System.setProperty("wellatra.aes.key", "stand-in-test-k1");
        }
        System.setProperty("wellatra.test_env", "true");
        System.setProperty("wellatra.build_type", "dev");
        // asProxy makes the backend act as the JVM's proxy, so the app reaches it through its own
        // configured hosts.
        backend = Backend.fromSeed().start(0).asProxy();
        System.out.println("stand-in backend at " + backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }
}
