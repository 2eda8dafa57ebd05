/*
 * Shows a label, then exercises the router with several URL forms and a class lookup, all started
 * from onCreate.
 */
package com.wellatra.base.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.router.ActivityRouters;
import com.wellatra.router.ClassRouters;

public class SampleRouterActivity extends Activity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView textView = new TextView(this);
        textView.setText("router");
        setContentView(textView);

        // Opens the same route in four forms: bare, with query parameters, with path segments, and
        // with both; the second URL uses a different scheme.
        ActivityRouters.openUrl(this, "wellatra://sample");
        ActivityRouters.openUrl(this, "weimob://sample?a=1&b=2&c=3");
        ActivityRouters.openUrl(this, "wellatra://sample/paramValue1/paramValue2");
        ActivityRouters.openUrl(this, "wellatra://sample/paramValue1/paramValue2?a=1&b=2&c=3");

        // Resolves the URL to an Intent instead of opening it, so an extra can be attached before
        // startActivity.
        Intent intent = ActivityRouters.resolveIntentUrl(this, "wellatra://sample");
        intent.putExtra("obj", new BaseVO());
        startActivity(intent);

        ClassRouters.resolve("bean");

    }
}
