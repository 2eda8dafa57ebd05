/*
 * Bindable state for the portrait collection screen: an error flag, a gathering flag seeded from
 * the constructor, a loading GIF resource id, and the client's nickname. Each setter writes into
 * its observable, so bound views refresh.
 */
package com.wellatra.cashier.portrait.vm;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.wellatra.base.vm.ViewModel;
import com.wellatra.cashier.R;

public class PortraitCollectionViewModel extends ViewModel {

    public final ObservableBoolean isError = new ObservableBoolean();
    public final ObservableBoolean isGathering;// 是否正在采集客户画像
    /**
     * Holds a drawable resource id rather than an image, and nothing here changes it.
     */
    public final ObservableInt gifLoadding = new ObservableInt(R.drawable.cashier_gif_loading);
    public final ObservableField<String> clientNickname = new ObservableField<>();

    public PortraitCollectionViewModel(boolean isCollecting) {
        // Final, so only its value can change later, through setIsGathering.
        isGathering = new ObservableBoolean(isCollecting);
    }

    public void setClientNickname(String nickname) {
        clientNickname.set(nickname);
    }

    public void setIsError(boolean b) {
        isError.set(b);
    }

    public void setIsGathering(boolean b) {
        isGathering.set(b);
    }

}
