/*
 * Coordinates member portrait capture on the cashier. It asks the server, through the presenter,
 * whether the member may be photographed, shows an entry view, runs the camera SDK on background
 * threads, and passes captured bitmaps to the confirm page and to the upload. The entry view, the
 * ability VO, the collecting flag and the bitmap list live in one lazily created instance that
 * every caller shares, and clearState resets most of it. On pad devices the instance is marked
 * unsupported and several entry points return at once. The usual order is attachEntryView or
 * bindEntryView, then queryAbility, then a click that opens the collection or confirm page, then
 * uploadPortrait.
 */
package com.wellatra.cashier.portrait;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.MELDEREL.UsbCallBack;
import com.wellatra.base.common.BasicCommonParams;
import com.wellatra.base.utils.MachineChannelUtil;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.common.CashierApplication;
import com.wellatra.cashier.portrait.contract.PortraitCollectionContract;
import com.wellatra.cashier.portrait.fragment.PortraitCollectionFragment;
import com.wellatra.cashier.portrait.fragment.PortraitConfirmFragment;
import com.wellatra.cashier.portrait.presenter.PortraitCollectionPresenter;
import com.wellatra.cashier.portrait.sdk.PortraitPicCallBack;
import com.wellatra.cashier.portrait.sdk.PortraitSDKManager;
import com.wellatra.cashier.portrait.sdk.UsbCallbackBack;
import com.wellatra.cashier.portrait.sdk.UsbCallbackManual;
import com.wellatra.cashier.portrait.vo.PortraitAbilityVO;
import com.wellatra.cashier.portrait.widget.PortraitCollectionEntryView;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.ToastUtils;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 会员头像采集工具
 */
public class PortraitCollectionHelper {

    /**
     * Used as the log tag for every message this helper writes.
     */
    public final String tag = PortraitCollectionHelper.class.getSimpleName();

    // 头像采集Presenter
    public PortraitCollectionPresenter presenter;
    // 采集入口视图
    public View entryView;
    // 回调处理
    public UsbCallBack usbCallback;
    // 是否正在采集中
    public boolean collecting;
    // 采集的人脸图片List
    public List<Bitmap> faceBitmaps = new ArrayList<>();
    // 采集能力VO
    public PortraitAbilityVO ability;
    // 单例对象
    public static PortraitCollectionHelper instance;
    // 是否不支持
    public boolean unsupported;

    /**
     * unsupported is decided once, from the application context. When it is true the presenter is
     * never created, so only methods behind an unsupported guard may reach the presenter.
     */
    public PortraitCollectionHelper() {
        unsupported = MachineChannelUtil.isPad(CashierApplication.getApplication());
        if (unsupported) {
            return;
        }
        presenter = new PortraitCollectionPresenter();
    }

    // 获取当前单例对象
    public static PortraitCollectionHelper getInstance() {
        if (instance == null) {
            synchronized (PortraitCollectionHelper.class) {
                // The second null check, inside the lock, stops a thread that waited on the lock
                // from building another instance.
                if (instance == null) {
                    instance = new PortraitCollectionHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 添加到父视图
     */
    public void attachEntryView(ViewGroup containerView, int index) {
        if (unsupported) {
            return;
        }
        // 创建采集入口视图
        entryView = PortraitCollectionEntryView.newInstance(containerView.getContext(), index);
        // The entry starts hidden and becomes visible only when onAbilityLoaded receives a VO that
        // allows capture.
        entryView.setVisibility(View.GONE);
        // 添加到容器视图中
        containerView.addView(entryView);
    }

    /**
     * 查询采集能力
     *
     * @param wid queryWid
     */
    public void queryAbility(long wid) {
        if (unsupported) {
            return;
        }
        // 为0 或者 视图为null, 则不会弹出采集入口
        if (0 == wid || entryView == null) {
            stopSdk();
            clearState();
            return;
        }

        Context context = entryView.getContext();
        // Each query attaches a new anonymous view. The loading callbacks do nothing, and toasts
        // use the entry view's context.
        presenter.attachView(new PortraitCollectionContract.View() {

            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showToast2(CharSequence msg) {
                ToastUtils.show(context, msg);
            }

            @Override
            public Context getContext2() {
                return context;
            }

            @Override
            public void showMessage(CharSequence message) {
                ToastUtils.show(context, message);
            }

            @Override
            public void onAbilityLoaded(PortraitAbilityVO vo) {
                // If capture is denied, ability is left unchanged and the entry keeps its current
                // visibility.
                if (!vo.canGetCustomerFigure) {
                    LogUtils.warn(tag, "no permissions for collecting portrait !");
                    return;
                }
                // 设置当前采集能力的VO
                ability = vo;
                // 显示入口视图
                entryView.setVisibility(View.VISIBLE);
                // 绑定按钮监听
                entryView.setOnClickListener(new OnClickHandler(vo));
                // 显示采集入口后自动执行采集功能(用户无需手动点击)
                startCollecting(false);
            }
        });
        // The result comes back through onAbilityLoaded above.
        presenter.loadPortraitAbility(wid);
    }

    /**
     * 绑定外部的按钮视图(直接绑定视图)
     */
    public void bindEntryView(ViewGroup containerView) {
        if (unsupported) {
            return;
        }
        // Replaces any entry view attached earlier and leaves its visibility as the layout set it.
        entryView = containerView.findViewById(R.id.cashier_portrait_gather_entry);
    }

    /**
     * 打开人脸采集页面
     */
    public void openCollectionPage(Context context) {
        if (context instanceof CashierBaseActivity) {
            ((CashierBaseActivity) context).openRightFragment(PortraitCollectionFragment.TAG, null);
        } else {
            LogUtils.warn(tag, "context is not the instant of CashierBaseActivity!");
        }
    }

    /**
     * 打开头像确认页面
     */
    public void openConfirmPage(Context context, boolean isFromSuccPage) {
        if (unsupported) {
            return;
        }
        // The confirm page needs at least one captured bitmap. An empty list is logged and nothing
        // opens.
        if (faceBitmaps.isEmpty()) {
            LogUtils.warn(tag, "mFaceBmps is empty !");
            return;
        }

        if (context instanceof CashierBaseActivity) {
            // The camera is released asynchronously, so this does not wait for the stop to finish
            // before the fragment opens.
            stopSdk();
            Bundle bundle = new Bundle();
            bundle.putBoolean("bundle.key.isFromSuccPage", isFromSuccPage);
            ((CashierBaseActivity) context).openRightFragment(PortraitConfirmFragment.TAG, bundle);
        } else {
            LogUtils.warn(tag, "context is not the instant of CashierBaseActivity!");
        }
    }

    // 切换摄像头
    public void switchCamera(final int switchFlag) {
        // 清除图片列表
        faceBitmaps.clear();
        // 切换摄像头
        runAsync(new FlowableOnSubscribe<Object>() {

            @Override
            public void subscribe(FlowableEmitter<Object> emitter) throws Exception {
                LogUtils.debug(tag, Thread.currentThread().getName());
                // switchFlag is passed to the SDK unchanged.
                PortraitSDKManager.getInstance().runFaceDetect(switchFlag);
            }
        });
    }

    /**
     * 上传头像
     *
     * @param notifyUrl       通知地址
     * @param bmpIndex        要上传的图片列表下标
     */
    public void uploadPortrait(final String notifyUrl, final int bmpIndex) {
        // The IDs are sent as strings. wid becomes "0" when ability is null, for example after
        // clearState.
        String tenantId = String.valueOf(BasicCommonParams.getInstance().getTenantId());
        String staffId = String.valueOf(BasicCommonParams.getInstance().getStaffId());
        String wid = String.valueOf(ability != null ? ability.queryWid : 0);
        // bmpIndex must be a valid index into faceBitmaps. The bitmap is read here, on the calling
        // thread, because clearState below empties the list before the background upload runs.
        final Bitmap faceBitmap = faceBitmaps.get(bmpIndex);

        // 异步上传图片
        runAsync(new FlowableOnSubscribe<Object>() {

            @Override
            public void subscribe(FlowableEmitter<Object> emitter) throws Exception {
                LogUtils.debug(tag, Thread.currentThread().getName());
                PortraitSDKManager.getInstance().uploadFacePic(notifyUrl, tenantId, staffId, wid, faceBitmap);
            }
        });

        // 上传后清除状态数据
        clearState();
    }

    /**
     * 开始采集头像
     *
     * @param isRestart 是否重新开始
     */
    public void startCollecting(final boolean isRestart) {
        // A restart goes ahead only while collecting is true, which only the entry click sets. For
        // example, startCollecting(true) with collecting false returns, while
        // startCollecting(false) always proceeds.
        if (isRestart && !collecting) {
            return;
        }

        // 是否正在采集中
        collecting = false;
        // 清除缓存的图片
        faceBitmaps.clear();
        // 开始采集
        runAsync(new FlowableOnSubscribe<Object>() {

            @Override
            public void subscribe(FlowableEmitter<Object> emitter) throws Exception {
                LogUtils.debug(tag, Thread.currentThread().getName());
                // A new UsbCallbackBack is made for each start, and startUsb stores it in
                // usbCallback.
                UsbCallbackBack callback = new UsbCallbackBack();
                if (entryView != null) {
                    startUsb(entryView.getContext(), callback);
                }
            }
        });
    }

    /**
     * USB回调函数设置，并向系统发起权限申请
     */
    public void startUsb(Context context, UsbCallBack callback) {
        if (context == null) {
            LogUtils.debug(tag, "context is null");
            return;
        }
        // A null callback keeps the usbCallback stored earlier, and that stored one is passed to
        // the permission request.
        if (callback != null) {
            this.usbCallback = callback;
        }
        PortraitSDKManager.getInstance().requestUsbPermission(context, usbCallback);
    }

    // 重新采集
    public void restartCollection(final boolean isRestart) {
        // Same restart guard as startCollecting. The difference is that the camera is stopped
        // before the new USB request.
        if (isRestart && !collecting) {
            return;
        }

        // 重新采集时，清除上次图片
        collecting = false;
        faceBitmaps.clear();
        runAsync(new FlowableOnSubscribe<Object>() {

            @Override
            public void subscribe(FlowableEmitter<Object> emitter) throws Exception {
                LogUtils.debug(tag, Thread.currentThread().getName());
                // 先关闭摄像头
                PortraitSDKManager.getInstance().stopCamera();
                UsbCallbackBack callback = new UsbCallbackBack();
                if (entryView != null) {
                    startUsb(entryView.getContext(), callback);
                }
            }
        });
    }

    /**
     * 手动采集
     */
    public void startManualCapture(final SurfaceView cameraView, final PortraitPicCallBack callback) {
        if (cameraView == null) {
            LogUtils.debug(tag, "cameraView is null !");
            return;
        }

        // 开始手动拍照
        runAsync(new FlowableOnSubscribe<Object>() {

            @Override
            public void subscribe(FlowableEmitter<Object> emitter) throws Exception {
                LogUtils.debug(tag, Thread.currentThread().getName());
                PortraitSDKManager.getInstance().stopCamera();
                // Unlike the automatic starts, a manual capture neither clears faceBitmaps nor
                // changes collecting. Its callback wraps the surface view and the picture
                // callback.
                UsbCallbackManual callback2 = new UsbCallbackManual(cameraView, callback);
                // Without an entry view, only the camera stop above takes effect.
                if (entryView != null) {
                    startUsb(entryView.getContext(), callback2);
                }
            }
        });
    }

    // 关闭Sdk连接
    public void stopSdk() {
        runAsync(new FlowableOnSubscribe<Object>() {

            @Override
            public void subscribe(FlowableEmitter<Object> emitter) throws Exception {
                // The time taken by stopCamera is logged, measured on the background thread.
                long start = System.currentTimeMillis();
                LogUtils.debug(tag, Thread.currentThread().getName() + ", start time: " + start);
                PortraitSDKManager.getInstance().stopCamera();
                long cost = System.currentTimeMillis() - start;
                LogUtils.debug(tag, Thread.currentThread().getName() + ", cost time: " + cost);
            }
        });
    }

    // 释放资源
    public void release() {
        if (unsupported) {
            return;
        }
        // Does the same as a zero-wid query: stops the camera and clears the state.
        stopSdk();
        clearState();
    }

    /**
     * 异步执行代码
     */
    public final void runAsync(FlowableOnSubscribe<Object> s) {
        // The emitter never emits or completes, so onNext is empty and only an exception thrown in
        // subscribe is logged. Each call runs as its own task on the computation pool, so separate
        // tasks such as stopSdk and startCollecting are not ordered with one another.
        Flowable
                .create(s, BackpressureStrategy.LATEST)
                .subscribeOn(Schedulers.computation())
                .subscribe(o -> {
                }, throwable -> LogUtils.warn(tag, "async task failed: " + throwable));
    }

    // 清除状态数据: 清空图片列表，清空缓存数据，隐藏按钮
    public final void clearState() {
        // Leaves the collecting flag and the camera untouched. release and queryAbility pair this
        // with stopSdk.
        faceBitmaps.clear();
        this.ability = null;
        if (entryView != null) {
            entryView.setVisibility(View.GONE);
        }
    }

    // 采集入口点击监听
    public final class OnClickHandler implements View.OnClickListener {

        /**
         * The VO from the query that installed this listener. A click copies it back into the
         * helper, restoring it after a clearState.
         */
        public PortraitAbilityVO ability;

        public OnClickHandler(PortraitAbilityVO p) {
            this.ability = p;
        }

        @Override
        public void onClick(View v) {
            // 标记正在采集中
            collecting = true;
            // 设置采集视图
            entryView = v;
            // 设置当前的采集能力
            PortraitCollectionHelper.this.ability = ability;
            // With no captured pictures the collection page opens. Otherwise the confirm page
            // opens with isFromSuccPage set to false.
            if (faceBitmaps.isEmpty()) {
                openCollectionPage(v.getContext());
            } else {
                openConfirmPage(v.getContext(), false);
            }
        }
    }

    // 获取人脸图片List
    public List<Bitmap> getFaceBitmaps() {
        // Returns the live list, not a copy, so a caller that changes it changes this helper's
        // state.
        return faceBitmaps;
    }

    // 获取采集能力
    public PortraitAbilityVO getAbility() {
        return ability;
    }

    // 入口视图是否可见
    public boolean isEntryVisible() {
        if (unsupported) {
            return false;
        }
        // Also false when no entry view has been attached or bound.
        return entryView != null && entryView.getVisibility() == View.VISIBLE;
    }

}
