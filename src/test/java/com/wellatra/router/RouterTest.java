/*
 * Checks the routing helpers under Robolectric. A registered URL pattern must turn path and query
 * parameters into typed extras. DialogUtils must start the login-failure dialog activity by class
 * name. ObjectRouters must build module application objects by name and return null for a name it
 * does not know.
 */
package com.wellatra.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.wellatra.base.BaseApplication;
import com.wellatra.base.utils.DialogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class RouterTest {

    @Test
    public void urlParametersBecomeTypedExtras() {
        // Declaring id as a long parameter makes the path segment 42 arrive as a long extra; an
        // undeclared query parameter such as name arrives as a URL-decoded string, so a%20b
        // becomes "a b".
        ParamTypes types = new ParamTypes();
        types.setLongParams(new String[]{"id"});
        // initRouters runs before register, so the sample route is added to a freshly initialised
        // table.
        ActivityRouters.initRouters();
        ActivityRouters.register("sample/:id", Activity.class, types);
        Intent intent = ActivityRouters.resolveIntentUrl(RuntimeEnvironment.getApplication(),
                "wellatra://sample/42?name=a%20b");
        assertEquals(42L, intent.getLongExtra("id", 0));
        assertEquals("a b", intent.getStringExtra("name"));
        // A URL without the :id segment matches no route and resolves to null.
        assertNull(ActivityRouters.resolveIntentUrl(RuntimeEnvironment.getApplication(), "wellatra://sample"));
    }

    @Test
    public void loginFailureUrlOpensTheDialogWithItsExtras() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogUtils.showLoginFailureDialog(activity, "账号已在其他设备登录", true);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The target is checked only by class name and then built through reflection, so the test
        // never references the dialog class directly.
        assertEquals("com.wellatra.cashier.common.CashierLoginFailureDialog", intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("isLoginConflict", false));

        Activity dialog = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        TextView content = dialog.findViewById(com.wellatra.cashier.R.id.tvContent);
        // The message given to showLoginFailureDialog reaches the dialog's content text through
        // the Intent.
        assertEquals("账号已在其他设备登录", content.getText().toString());
    }

    @Test
    public void moduleApplicationsAreBuiltByName() {
        Application app = RuntimeEnvironment.getApplication();
        Object cashier = ObjectRouters.createObject("CashierApplication", app);
        Object message = ObjectRouters.createObject("MessageApplication", app);
        assertEquals("com.wellatra.cashier.common.CashierApplication", cashier.getClass().getName());
        assertEquals("com.wellatra.message.common.MessageApplication", message.getClass().getName());
        // An unknown name yields null rather than an exception.
        assertNull(ObjectRouters.createObject("NoSuchApplication", app));
    }
}
