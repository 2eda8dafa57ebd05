/*
 * Backs the sub-store selection step. It pages through sub-stores grouped by scene, fetches a
 * workbench auth key for a chosen store, and records a clock-in. The first two calls build their
 * parameter maps here, run on an IO thread and report to the view on the main thread. clockIn
 * stays on IO threads and only writes log lines, so the view is never told its outcome. All three
 * use the model created in the constructor.
 */
package com.wellatra.cashier.user.presenter;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.user.contract.SubStoreSelectContract;
import com.wellatra.cashier.user.model.SubStoreSelectModel;
import com.wellatra.cashier.user.vo.BoolSuccessVO;
import com.wellatra.cashier.user.vo.SubStoreVO;
import com.wellatra.cashier.user.vo.SubStoresVO;
import com.wellatra.cashier.user.vo.WorkbenchAuthKeyVO;
import com.wellatra.cashier.vo.BaseListVO;
import com.wellatra.common.utils.LogUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class SubStoreSelectPresenter extends SubStoreSelectContract.Presenter {

    public SubStoreSelectPresenter() {
        model = new SubStoreSelectModel();
    }

    @Override
    public void loadSubStores(long pid, int pageIndex) {
        // Requests page pageIndex of the entries under pid, 30 per page. The nested queryParameter
        // map carries onlyNeedSceneType set to 2.
        Map<String, Object> params = new HashMap<>();
        params.put("pid", pid);
        params.put("pageSize", 30);
        params.put("pageIndex", pageIndex);
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("onlyNeedSceneType", 2);
        params.put("queryParameter", queryMap);
        model.getSubStores(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<BaseListVO<SubStoresVO>>(view, true) {
                    @Override
                    public void onRequestError(Throwable e) {
                        SubStoreSelectPresenter.this.view.showMessage(e.getMessage());
                    }

                    @Override
                    public void onRequestSuccess(BaseListVO<SubStoresVO> result) {
                        // Copy each group's scene type onto its items
                        if (result != null && result.pageList != null && !result.pageList.isEmpty()) {
                            // Each group lists its items in sceneItems, and the items receive
                            // sceneType and sceneTypeName only here, copied from their group, so
                            // the view can read them per item. For example, a group with sceneType
                            // 2 and three items leaves all three items with sceneType 2.
                            for (final SubStoresVO subStoresVO : result.pageList) {
                                for (final SubStoreVO subStoreVO : subStoresVO.sceneItems) {
                                    subStoreVO.sceneType = subStoresVO.sceneType;
                                    subStoreVO.sceneTypeName = subStoresVO.sceneTypeName;
                                }
                            }
                        }
                        // The view is called even when the result is null or has no pages, so
                        // showSubStores must cope with an empty answer.
                        SubStoreSelectPresenter.this.view.showSubStores(result);
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                }.toSubscriber());
    }

    @Override
    public void loadAuthKey(long pid, long storeId) {
        Map<String, Object> params = new HashMap<>();
        params.put("pid", pid);
        params.put("storeId", storeId);
        // The same scene value 2 is sent twice: as requestType at the top level and as sceneType
        // inside the nested extStr map.
        Integer sceneType = 2;
        params.put("requestType", sceneType);
        Map<String, Object> extStr = new HashMap<>();
        extStr.put("sceneType", sceneType);
        params.put("extStr", extStr);
        model.getWorkbenchAuthKey(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<WorkbenchAuthKeyVO>(view, true) {
                    @Override
                    public void onRequestError(Throwable e) {
                        SubStoreSelectPresenter.this.view.showMessage(e.getMessage());
                    }

                    @Override
                    public void onRequestSuccess(WorkbenchAuthKeyVO result) {
                        SubStoreSelectPresenter.this.view.showAuthKey(result);
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                }.toSubscriber());
    }

    @Override
    public void clockIn() {
        // Both subscribe and observe use the IO scheduler, and the callbacks only log and never
        // touch the view.
        model.startWork(null)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<BoolSuccessVO>() {
                    @Override
                    public void accept(BoolSuccessVO boolSuccessVO) throws Exception {
                        // A null body and a false isSuccess both take the failure log line, and
                        // both branches log at error level.
                        if (boolSuccessVO != null && boolSuccessVO.isSuccess()) {
                            LogUtils.error("SubStoreSelectPresenter", "上班成功！");
                        } else {
                            LogUtils.error("SubStoreSelectPresenter", "上班失败！");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are logged with their message appended and are not rethrown, so a
                        // failed clock-in leaves no trace beyond the log.
                        LogUtils.error("SubStoreSelectPresenter", "上班失败！" + throwable.getMessage());
                    }
                });
    }
}
