/*
 * Presents an app-update prompt as a dialog-styled activity that only its two buttons can close.
 * onCreate binds the views and then fills them from the UpdateVO extra. The cancel button closes
 * the prompt. The confirm button opens the app market, or on pad devices downloads the new APK
 * through DownloadApkService. For forced updates, and for half-forced ones while a network is
 * available, closing also broadcasts an action asking other activities to close, and the cancel
 * label reads exit to match.
 */
package com.wellatra.base.common.dialog;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.wellatra.base.R;
import com.wellatra.base.common.permission.PermissionUtils;
import com.wellatra.base.common.service.DownloadApkService;
import com.wellatra.base.utils.IntentUtils;
import com.wellatra.base.utils.MachineChannelUtil;
import com.wellatra.base.vo.UpdateVO;
import com.wellatra.common.utils.NetworkUtils;
import com.wellatra.common.utils.StringUtils;

/**
 * 更新提示框，采用activity的方式实现。
 */
public class UpdateVersionDialog extends FragmentActivity {
    public static final int UPDATE_VERSION = 1;

    public TextView tvContent, btConfirm, btCancel;

    private void checkPermissionWithInstall(final UpdateVO updateVO) {
        // When the install grant is missing, no download starts and the prompt stays open, so the
        // user can tap confirm again after granting it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Android O起安装未知来源应用需要授权，未授权时先请求授权
            if (getPackageManager().canRequestPackageInstalls()) {
                startDownloadApk(updateVO);
            } else {
                PermissionUtils.openInstallSourceSettings(this);
            }
        } else {
            startDownloadApk(updateVO);
        }
    }

    /**
     * 完成UpdateVersionDialog
     *
     * @param updateVO
     */
    private void finishUpdateDialog(UpdateVO updateVO) {
        //如果采用强制更新则发送关闭页面的广播
        if (updateVO.isForceUpdate()) {
            sendBroadcast(new Intent().setAction("com.wellatra.saas.close.activity"));
        } else if (updateVO.isHalfForceUpdate()) {
            //如果半强制更新，并且有网络，则发送关闭页面的广播
            if (NetworkUtils.isNetworkAvailable(UpdateVersionDialog.this)) {
                sendBroadcast(new Intent().setAction("com.wellatra.saas.close.activity"));
            }
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the exit animation to every close, including the early finish when no UpdateVO
        // is passed.
        overridePendingTransition(-1, R.anim.dialog_activity_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);

        // setUpView must run before setUpData, which uses the view fields it assigns.
        setUpContentView();
        setUpView();
        setUpData();
    }

    public void setUpContentView() {
        setContentView(R.layout.activity_dialog_update);
    }

    public void setUpData() {
        // A missing type extra defaults to UPDATE_VERSION, the only case handled; any other type
        // leaves the views empty and the buttons without listeners.
        final int mType = getIntent().getIntExtra("type", UPDATE_VERSION);
        switch (mType) {
            case UPDATE_VERSION:
                final UpdateVO updateVO = (UpdateVO) getIntent().getSerializableExtra("UpdateVO");
                if (updateVO == null) {
                    finish();
                    return;
                }

                if (StringUtils.isNotEmpty(updateVO.description)) {
                    // Turns literal backslash-n sequences in the description text into real line
                    // breaks.
                    tvContent.setText(updateVO.description.replace("\\n", "\n"));
                }

                // Uses the same test as finishUpdateDialog, so the button reads exit exactly when
                // pressing it also broadcasts the close action.
                if (updateVO.isForceUpdate() || (updateVO.isHalfForceUpdate() && NetworkUtils.isNetworkAvailable(UpdateVersionDialog.this))) {
                    btCancel.setText(R.string.user_exit);
                } else {
                    btCancel.setText(R.string.user_cancel);
                }

                btCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishUpdateDialog(updateVO);
                    }
                });

                btConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Non-pad devices update through the app market; pads download and install
                        // the APK directly.
                        if (!MachineChannelUtil.isPad(getApplication())) {
                            IntentUtils.openAppMarket(UpdateVersionDialog.this);
                        } else {
                            checkPermissionWithInstall(updateVO);
                        }
                    }
                });

                break;
            default:
        }
    }

    public void setUpView() {
        tvContent = (TextView) findViewById(R.id.tvContent);
        btCancel = (TextView) findViewById(R.id.btCancel);
        btConfirm = (TextView) findViewById(R.id.btConfirm);
    }

    public void startDownloadApk(UpdateVO updateVO) {
        Intent intent = new Intent(UpdateVersionDialog.this, DownloadApkService.class);
        intent.putExtra("downloadUrl", updateVO.url);
        // The download runs in the service, so the prompt can close right after starting it.
        startService(intent);
        finishUpdateDialog(updateVO);
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }
}
