package com.wellatra.cashier.settings.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.wellatra.base.BaseApplication;
import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.base.utils.DialogUtils;
import com.wellatra.base.vo.UpdateVO;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseFragment;
import com.wellatra.cashier.settings.activity.SettingsActivity;
import com.wellatra.cashier.user.contract.WellatraContract;
import com.wellatra.cashier.user.presenter.WellatraPresenter;
import com.wellatra.cashier.user.privacy.manager.SecretManager;
import com.wellatra.common.utils.CacheManagerUtils;
import com.wellatra.common.utils.CommonUtils;

import java.util.Calendar;

/**
 * 关于
 */
@PresenterInject(WellatraPresenter.class)
public class WellatraFragment extends CashierBaseFragment<WellatraContract.Presenter> implements WellatraContract.View {

    public TextView updateVersionView;
    public TextView clearCacheView;
    // 版权
    public TextView copyrightView;

    /**
     * Null until showUpdate runs, so clicks on the update entry do nothing until then.
     */
    public UpdateVO updateInfo;

    @Override
    public void showUpdate(UpdateVO updateVO) {
        updateInfo = updateVO;
        // The update entry is GONE, not just hidden, when there is no newer version.
        updateVersionView.setVisibility(updateVO.hasNew() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initViews() {
        naviBarHelper.setLeftLayoutVisibility(4);
        naviBarHelper.setTitle(R.string.cashier_about);

        updateVersionView = (TextView) findViewById(R.id.tvUpdateVersion);
        clearCacheView = (TextView) findViewById(R.id.tvClearCache);
        // The year comes from the device clock when the views are created.
        copyrightView = (TextView) findViewById(R.id.tvWellatraCopyright);
        // 版权
        copyrightView.setText(getString(R.string.cashier_about_copy_right, String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));

        TextView appVersionView = (TextView) findViewById(R.id.tvAppVersion);
        // The installed app's version name is formatted into the version label.
        String versionName=   CommonUtils.getAppVersionName( BaseApplication.getInstance());
        appVersionView.setText(getResources().getString(R.string.cashier_about_cashier_version,versionName));

    }

    @Override
    public void onViewClick(View v) {
        if (v.getId() == R.id.tvUpdateVersion) {
            // Both conditions are checked because the entry can be clicked before the check
            // completes or when hasNew is false.
            if (updateInfo != null && updateInfo.hasNew()) {
                DialogUtils.showUpdateDialog(activity, updateInfo);
            }
        } else if (v.getId() == R.id.tvClearCache) {
            clearCache();
        } else if (v.getId() == R.id.protocol) {
            SecretManager.Companion.getInstance().showWebView(activity2,0);
        } else if (v.getId() == R.id.information_rules) {
            openRightFragment(SettingsActivity.privacyPolicyListFragmentName, null, true);
        } else if (v.getId() == R.id.information_rules_child) {
            SecretManager.Companion.getInstance().showWebView(activity2,2);
        } else if (v.getId() == R.id.permission_management) {
            openRightFragment(SettingsActivity.systemRightsManageFragmentName, null, true);
        }
    }

    @Override
    public void initData2() {
        presenter.checkUpdate();
    }

    @Override
    public void initListeners() {
        updateVersionView.setOnClickListener(this);
        clearCacheView.setOnClickListener(this);
        findViewById(R.id.protocol).setOnClickListener(this);
        findViewById(R.id.information_rules).setOnClickListener(this);
        findViewById(R.id.information_rules_child).setOnClickListener(this);
        findViewById(R.id.permission_management).setOnClickListener(this);
        // Measures the cache size once the page is set up; clearCache measures it again
        // afterwards.
        refreshCacheSize();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_wellatra;
    }


    /**
     * 清除缓存
     */
    public final void clearCache() {
        // Deletes the cache off the main thread; onPostExecute then runs on the main thread to
        // show the toast and start a new size measurement.
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                CacheManagerUtils.clearAppCache(BaseApplication.getInstance());
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                showToast("清除成功");
                refreshCacheSize();
            }
        }.execute();
    }

    /**
     * 刷新缓存大小
     */
    public final void refreshCacheSize() {
        // The size is computed in the background and written to the label in onPostExecute on the
        // main thread, unless the page has been left by then.
        new AsyncTask<Void, Void, String>() {
            @Override
            public String doInBackground(Void... voids) {
                return CacheManagerUtils.getTotalCacheSize(BaseApplication.getInstance());
            }

            @Override
            public void onPostExecute(String cacheSize) {
                // getString needs the fragment attached, so the label is left unchanged if the
                // page has been detached.
                if (clearCacheView != null && isAdded()) {
                    clearCacheView.setText(getString(R.string.cashier_about_clear_cash, cacheSize));
                }
            }
        }.execute();
    }
}
