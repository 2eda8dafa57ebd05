/*
 * Stores one environment name in a private preferences file and shows it as four radio choices.
 * Each click writes the new choice at once, and getBuildType reads it back from any context,
 * falling back to a system property and then to an empty string.
 */
package com.comm.log;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

/**
 * Debug screen that picks the server environment (dev, qa, pl, release) the Hosts use while
 * logging is open. The choice is kept in its own preferences file.
 */
public class SwitchHostActivity extends Activity implements View.OnClickListener {

    /**
     * Preferences file and key shared by getBuildType and setBuildType; changing either loses the
     * stored choice.
     */
    public static final String SP_FILE = "SP_FILE_SWITCH_HOST";
    public static final String KEY_BUILD_TYPE = "build_type";

    /**
     * @return the stored build type ("dev", "qa", "pl", "release"), else the deployment's setting
     *         (system property wellatra.build_type), else ""
     */
    public static String getBuildType(Context context) {
        // The system property is only the default passed to getString, so once any choice is
        // stored it wins over the property.
        return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getString(KEY_BUILD_TYPE, System.getProperty("wellatra.build_type", ""));
    }

    public static void setBuildType(Context context, String buildType) {
        // commit writes synchronously, so the value is on disk when this returns, before the
        // screen can finish.
        context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit().putString(KEY_BUILD_TYPE, buildType).commit();
    }

    /**
     * Shows the four choices with the stored one checked; the button closes the screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R$layout.activity_switch_host);
        String buildType = getBuildType(this);
        int[] ids = {R$id.dev, R$id.qa, R$id.pl, R$id.release};
        String[] types = {"dev", "qa", "pl", "release"};
        for (int i = 0; i < ids.length; i++) {
            RadioButton button = (RadioButton) findViewById(ids[i]);
            // A stored value outside the four names, such as the empty fallback, leaves every
            // button unchecked.
            button.setChecked(types[i].equals(buildType));
            button.setOnClickListener(this);
        }
        findViewById(R$id.bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing stores nothing, because each click has already saved its choice.
                finish();
            }
        });
    }

    /**
     * Stores the environment of the clicked choice.
     */
    @Override
    public void onClick(View v) {
        // An id that is none of the four changes nothing; the close button has its own listener.
        int id = v.getId();
        if (id == R$id.dev) {
            setBuildType(this, "dev");
        } else if (id == R$id.qa) {
            setBuildType(this, "qa");
        } else if (id == R$id.pl) {
            setBuildType(this, "pl");
        } else if (id == R$id.release) {
            setBuildType(this, "release");
        }
    }
}
