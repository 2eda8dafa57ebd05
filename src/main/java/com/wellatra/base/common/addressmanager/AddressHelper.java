/*
 * Fetches the child areas of a region code from the server and passes the list to a callback.
 * AddressListFragment uses this for its plain loading path, that is, when it is not in register
 * style.
 */
package com.wellatra.base.common.addressmanager;

import com.wellatra.base.activity.BaseActivity;
import com.wellatra.base.common.RequestContract;
import com.wellatra.base.common.RequestPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 加载地址辅助类
 *
 */
public class AddressHelper {

    public BaseActivity activity;
    public RequestPresenter presenter;

    public AddressHelper(BaseActivity activity) {
        // One presenter, created with loading turned on, is shared by every loadAreas call on this
        // helper.
        presenter = new RequestPresenter();
        presenter.setLoading(true);
        this.activity = activity;
    }

    public static AddressHelper create(BaseActivity activity) {
        return new AddressHelper(activity);
    }

    /**
     * 加载下级区域数据
     */
    public void loadAreas(int regionCode, final OnResultListener resultListener) {
        Map<String, Object> params = new HashMap<>();
        // The region code is sent as the "areaCode" parameter, and the reply is parsed as an
        // AddressDataVO.
        params.put("areaCode", regionCode);
        presenter.request("App.Area.AreaListByParentId", AddressDataVO.class, params, new RequestContract.AbsBaseView<AddressDataVO>(activity) {

            @Override
            public void onSuccess(AddressDataVO responseInfo) {
                // Only onSuccess is overridden here. On a null body, or on any outcome that does
                // not reach onSuccess, the listener is never called, so the caller's list keeps
                // what it showed before.
                if (resultListener != null && responseInfo != null) {
                    resultListener.onResult(responseInfo.getAreaInfoList());
                }
            }
        });
    }

    /**
     * get data success
     */
    public interface OnResultListener {
        void onResult(List<AddressVO> addresses);
    }
}
