/*
 * Shows a dialog-styled screen that back presses cannot close, whose content depends on the
 * intent's type extra, and only the update-version case fills it. onCreate inflates the layout,
 * binds the views and then fills them from the intent, so setUpData relies on setUpView having run
 * first. Confirm checks the install permission on Android O and later, starts DownloadApkService
 * with the update URL, and then closes. Cancel also closes. When isForceUp is 2, or is 1 while the
 * network is available, closing also broadcasts the close-activity action.
 */
package com.wellatra.base.common.dialog;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.wellatra.base.R;
import com.wellatra.base.common.permission.Permission;
import com.wellatra.base.common.permission.PermissionCallback;
import com.wellatra.base.common.permission.PermissionHelper;
import com.wellatra.base.common.service.DownloadApkService;
import com.wellatra.base.vo.UpdateVO;
import com.wellatra.common.utils.NetworkUtils;

/**
 * Dialog显示的activity
 */

public class DialogActivity extends FragmentActivity {

    public static final int UPDATE_VERSION = 1;
    private View middleLine;
    private TextView tv_nativeTitle;
    private TextView tv_nativeContent;
    private TextView btCancel;
    private TextView btConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setFinishOnTouchOutside(false); //点击外面不消失

        setUpContentView();
        setUpView();
        setUpData();
    }

    @Override
    public void onBackPressed() {
        //返回键一律禁用
    }

    protected void setUpContentView() {
        setContentView(R.layout.activity_dialog_common);
    }

    protected void setUpView() {
        tv_nativeTitle = (TextView) findViewById(R.id.tvTitle);
        tv_nativeContent = (TextView) findViewById(R.id.tvContent);
        btCancel = (TextView) findViewById(R.id.btCancel);
        btConfirm = (TextView) findViewById(R.id.btConfirm);
        middleLine = findViewById(R.id.lineVertical);
    }

    protected void setUpData() {
        // A missing type extra defaults to UPDATE_VERSION; any other value leaves the views
        // without text or listeners.
        int resultCode = getIntent().getIntExtra("type", UPDATE_VERSION);
        switch (resultCode) {
            case UPDATE_VERSION:
                final UpdateVO updateVO = (UpdateVO) getIntent().getSerializableExtra("UpdateVO");
                // Without an UpdateVO there is nothing to show, so the screen closes at once.
                if (updateVO == null) {
                    finish();
                    return;
                }
                tv_nativeTitle.setText(R.string.user_new_version);
                btCancel.setText(R.string.user_cancel);
                btConfirm.setText(R.string.user_confirm);
                // The description may contain literal backslash-n pairs, and these are turned into
                // real line breaks.
                tv_nativeContent.setText(updateVO.description.replace("\\n", "\n"));
                btCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This follows the same broadcast rule as finishUpdateDialog, e.g.
                        // isForceUp 1 while offline closes only this dialog.
                        if (updateVO.isForceUp == 2) {
                            sendBroadcast(new Intent().setAction("com.wellatra.saas.close.activity"));
                        } else if (updateVO.isForceUp == 1 && NetworkUtils.isNetworkAvailable(DialogActivity.this)) {
                            sendBroadcast(new Intent().setAction("com.wellatra.saas.close.activity"));
                        }
                        DialogActivity.this.finish();
                    }
                });
                btConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        checkPermissionWithInstall(updateVO);
                    }
                });
                break;
        }

    }

    public void startDownloadApk(UpdateVO updateVO) {
        Intent updateVersion = new Intent(DialogActivity.this, DownloadApkService.class);
        updateVersion.putExtra("downloadUrl", updateVO.url);
        startService(updateVersion);
        // The dialog closes right after the service starts, so the download goes on without this
        // screen.
        finishUpdateDialog(updateVO);
    }

    public void finishUpdateDialog(UpdateVO updateVO) {
        if (updateVO.isForceUp == 2) {
            sendBroadcast(new Intent().setAction("com.wellatra.saas.close.activity"));
        } else if (updateVO.isForceUp == 1 && NetworkUtils.isNetworkAvailable(DialogActivity.this)) {
            sendBroadcast(new Intent().setAction("com.wellatra.saas.close.activity"));
        }
        finish();
    }

    /**
     * Before Android O no install permission check is made. On O and later,
     * canRequestPackageInstalls decides whether to download at once or to pass a callback to
     * PermissionHelper.a. That callback downloads on success, or shows a toast and closes on
     * failure.
     */
    private void checkPermissionWithInstall(final UpdateVO updateVO) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //判断权限是否打开
            boolean installAllowed = DialogActivity.this.getPackageManager().canRequestPackageInstalls();
            if (installAllowed) {
                startDownloadApk(updateVO);
            } else {
                PermissionHelper.a(DialogActivity.this, new PermissionCallback() {
                    @Override
                    public void requestSuccess(Permission grantedPermission) {
                        startDownloadApk(updateVO);
                    }

                    @Override
                    public void requestFailed(Permission deniedPermission) {
                        Toast.makeText(DialogActivity.this, "请求安装权限失败,更新失败", Toast.LENGTH_LONG).show();
                        finishUpdateDialog(updateVO);
                    }
                }, "android.permission.REQUEST_INSTALL_PACKAGES");
            }
        } else {
            startDownloadApk(updateVO);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Uses dialog_activity_exit as the closing animation. finish is overridden so that every
        // close path, including finishUpdateDialog and the early return in setUpData, plays it.
        overridePendingTransition(-1, R.anim.dialog_activity_exit);
    }
}
