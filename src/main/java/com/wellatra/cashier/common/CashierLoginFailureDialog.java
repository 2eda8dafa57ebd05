/*
 * Shows a dialog-styled activity that reports a failed login and offers only a re-login button.
 * onCreate inflates the shared dialog layout, binds its views and then fills them from the
 * launching intent. setUpView must run before setUpData, because setUpData uses the bound fields.
 */
package com.wellatra.cashier.common;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.wellatra.cashier.R;
import com.wellatra.cashier.user.utils.UserLogoutUtils;
import com.wellatra.common.utils.StringUtils;
import com.wellatra.routerannotation.Router;

/**
 * Description : Dialog:公共提示窗口
 */
@Router
public class CashierLoginFailureDialog extends FragmentActivity {
    public TextView titleView;
    public TextView contentView;
    public TextView cancelButton;
    public TextView confirmButton;

    @Override
    public void finish() {
        super.finish();
        // Applies the dialog exit animation whenever the activity finishes.
        overridePendingTransition(-1, R.anim.dialog_activity_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together with the empty onBackPressed, this means the dialog can only be left through
        // the confirm button.
        setFinishOnTouchOutside(false);
        setUpContentView();
        setUpView();
        setUpData();
    }

    public void setUpContentView() {
        setContentView(R.layout.cashier_activity_dialog_common);
    }

    public void setUpData() {
        titleView.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        String msg = getIntent().getStringExtra("message");
        // With no message extra, the layout's default content text stays as it is.
        if (StringUtils.isNotEmpty(msg)) {
            contentView.setText(msg);
            contentView.setGravity(Gravity.CENTER);
        }
        confirmButton.setText(R.string.user_relogin);
        confirmButton.setBackgroundResource(R.drawable.bt_common_dialog);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read from the intent at click time, and false when the extra is absent.
                boolean isLoginConflict = getIntent().getBooleanExtra("isLoginConflict",false);
                UserLogoutUtils.logout(CashierLoginFailureDialog.this, isLoginConflict);
            }
        });
    }

    public void setUpView() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        contentView = (TextView) findViewById(R.id.tvContent);
        cancelButton = (TextView) findViewById(R.id.btCancel);
        confirmButton = (TextView) findViewById(R.id.btConfirm);
    }

    @Override
    public void onBackPressed() {

    }
}
