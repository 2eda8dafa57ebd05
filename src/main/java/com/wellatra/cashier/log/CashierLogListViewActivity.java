/*
 * Log list screen where a click on the host switcher entry opens that screen and closes this one.
 * A click on the memory log entry opens that screen and leaves this one in the back stack. Other
 * view ids do nothing.
 */
package com.wellatra.cashier.log;

import android.content.Intent;
import android.view.View;

import com.comm.log.LogListViewActivity;
import com.comm.log.LogMemoryActivity;
import com.wellatra.cashier.R;

public class CashierLogListViewActivity extends LogListViewActivity {
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        int id = v.getId();
        if(id == R.id.tvSwitchHost) {
            intent.setClass(this, CashierSwitchHostActivity.class);
            startActivity(intent);
            finish();
        } else if(id == R.id.tvMemoryLog) {
            intent.setClass(this, LogMemoryActivity.class);
            startActivity(intent);
        }
    }
}
