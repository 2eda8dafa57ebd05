/*
 * Activity base whose getCallback returns itself cast to the callback type. It looks up fragments
 * by tag with an unchecked cast, logging and returning null when none is found.
 */
package com.wellatra.cashier.base;

import androidx.fragment.app.Fragment;

import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.common.utils.LogUtils;

public abstract class CashierConnectFragmentBaseActivity<P extends AbsBasePresenter, T extends CashierBasicConnectCallback>
        extends CashierBaseActivity<P> {

    /**
     * Unchecked cast: a subclass that does not implement T fails with ClassCastException where the
     * result is used.
     */
    public final T getCallback() {
        //noinspection unchecked
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public <F extends CashierConnectBaseFragment> F findFragmentByClass(Class<F> fragmentCls) {
        // Relies on fragments being tagged with their canonical class name, which is what
        // showFragment does when given that name.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentCls.getCanonicalName());
        if (fragment == null) {
            LogUtils.log(TAG, fragmentCls.getCanonicalName() + " 未初始化");
            return null;
        }
        return (F) fragment;
    }

    /**
     * fragmentCls only fixes the return type; the found fragment is not checked against it.
     */
    @SuppressWarnings("unchecked")
    public <F extends CashierConnectBaseFragment> F findFragmentByTag2(String fragmentTag, Class<F> fragmentCls) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (fragment == null) {
            LogUtils.log(TAG, fragmentTag + " 未初始化");
            return null;
        }
        return (F) fragment;
    }
}
