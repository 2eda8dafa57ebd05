/*
 * Operations a presenter calls on its view: toasts, messages, loading state and a context.
 */
package com.wellatra.base.mvp;

import android.content.Context;

public interface IBaseView {

    void showToast2(CharSequence toastMessage);

    Context getContext2();

    void hideLoading();

    void showMessage(CharSequence msg);

    void showLoading();

}
