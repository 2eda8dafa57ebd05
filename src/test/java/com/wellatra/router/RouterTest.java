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
        ParamTypes types = new ParamTypes();
        types.setLongParams(new String[]{"id"});
        ActivityRouters.initRouters();
        ActivityRouters.register("sample/:id", Activity.class, types);
        Intent intent = ActivityRouters.resolveIntentUrl(RuntimeEnvironment.getApplication(),
                "wellatra://sample/42?name=a%20b");
        assertEquals(42L, intent.getLongExtra("id", 0));
        assertEquals("a b", intent.getStringExtra("name"));
        assertNull(ActivityRouters.resolveIntentUrl(RuntimeEnvironment.getApplication(), "wellatra://sample"));
    }
}
