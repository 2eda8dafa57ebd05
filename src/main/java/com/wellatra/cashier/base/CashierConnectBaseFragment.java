package com.wellatra.cashier.base;

import com.wellatra.base.mvp.AbsBasePresenter;

/**
 * desc: 终端版 fragment 基类, 带有 activity 的泛型; 跟 {@link CashierConnectFragmentBaseActivity} 一起使用
 */
public abstract class CashierConnectBaseFragment<P extends AbsBasePresenter, T extends CashierBasicConnectCallback, Act extends CashierConnectFragmentBaseActivity>
        extends CashierBaseFragment<P> {

    public final Act getHostActivity() {
        // Unchecked cast of activity2. It is null when the host is not a CashierBaseActivity.
        return (Act) activity2;
    }

    /**
     * The fragment itself must implement T; the unchecked cast only fails where the result is
     * used.
     */
    public final T getCallback() {
        //noinspection unchecked
        return (T) this;
    }
}
