/*
 * Bindable state for the portrait confirm screen: one portrait bitmap, the client's avatar string,
 * the nickname, and a single-mode flag. Each setter writes into its observable, so bound views
 * refresh.
 */
package com.wellatra.cashier.portrait.vm;

import android.graphics.Bitmap;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.wellatra.base.vm.ViewModel;

public class PortraitConfirmViewModel extends ViewModel {

    public final ObservableField<Bitmap> singlePortraitBmp = new ObservableField<>();
    /**
     * Set from the headImg string passed to setClientAvatar.
     */
    public final ObservableField<String> clientAvatar = new ObservableField<>();
    public final ObservableField<String> clientNickname = new ObservableField<>();
    public final ObservableBoolean isSingle;

    public PortraitConfirmViewModel(boolean _isSingle) {
        // Sets the initial mode; setIsSingle can change it afterwards.
        isSingle = new ObservableBoolean(_isSingle);
    }

    public void setSinglePortraitBmp(Bitmap bitmap) {
        singlePortraitBmp.set(bitmap);
    }

    public void setClientAvatar(String headImg) {
        clientAvatar.set(headImg);
    }

    public void setClientNickname(String nickname) {
        clientNickname.set(nickname);
    }

    public void setIsSingle(boolean _isSingle) {
        isSingle.set(_isSingle);
    }

}
