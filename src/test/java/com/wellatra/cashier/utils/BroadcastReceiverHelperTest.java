package com.wellatra.cashier.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BroadcastReceiverHelperTest {

    static class Recorder extends BroadcastReceiver {
        final List<String> got = new ArrayList<>();

        @Override
        public void onReceive(Context context, Intent intent) {
            got.add(intent.getAction() + ":" + intent.getStringExtra("v"));
        }
    }

    /** One bus: a send in any form, from any context, reaches every receiver of that action. */
    @Test
    public void everySendFormReachesEveryReceiverOfTheAction() {
        Context app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        Recorder byInstance = new Recorder();
        Recorder byStatic = new Recorder();
        BroadcastReceiverHelper helper = BroadcastReceiverHelper.withContext(activity)
                .setReceiver(byInstance).register("action_a", "action_b");
        BroadcastReceiverHelper.registerLocalReceiver(app, new String[]{"action_a"}, byStatic);

        BroadcastReceiverHelper.sendLocalBroadcast(app, new Intent("action_a").putExtra("v", "1"));
        BroadcastReceiverHelper.sendLocalAction(activity, "action_b");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[action_a:1, action_b:null]", byInstance.got.toString());
        assertEquals("[action_a:1]", byStatic.got.toString());

        helper.unregister();
        BroadcastReceiverHelper.unregisterLocalReceiver(activity, byStatic);
        BroadcastReceiverHelper.sendLocalAction(app, "action_a");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, byInstance.got.size());
        assertEquals(1, byStatic.got.size());
    }
}
