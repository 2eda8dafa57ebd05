/*
 * Keeps one shared ticket print setting and stores it as Gson JSON under rulesKey in a private
 * SharedPreferences file. Call loadTicketSetting first, change the object from getTicketSetting,
 * then persist it with saveTicketSetting. QR code bitmaps are loaded off the main thread and
 * returned through a callback.
 */
package com.wellatra.cashier.settings.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.wellatra.cashier.R;
import com.wellatra.cashier.print.PrintVO;
import com.wellatra.cashier.settings.vo.TicketSettingVO;
import com.wellatra.cashier.utils.QRMergeContentHelper.QRCreateItemVO;
import com.wellatra.common.utils.StringUtils;
import com.wellatra.network.ImageLoaderProxy;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TicketSettingManager {

    public static TicketSettingManager instance;

    /**
     * Creates the instance lazily, and the second null check inside the class lock stops two
     * threads that both saw null from each creating one.
     */
    public static TicketSettingManager getInstance() {
        if (null == instance) synchronized (TicketSettingManager.class) {
            if (null == instance)
                instance = new TicketSettingManager();
        }
        return instance;
    }

    public final String prefsName = "TicketSetting";

    /**
     * Only used here to delete its entry after each save.
     */
    public final String cacheKey = "ticket_setting_cache";

    public final String rulesKey = "ticket_setting_rules";

    public TicketSettingVO ticketSetting;

    /**
     * A missing or empty stored string yields a fresh TicketSettingVO with its constructor
     * defaults, replacing any setting held in memory.
     */
    public void loadTicketSetting(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String data = sharedPreferences.getString(rulesKey, null);
        if (StringUtils.isNotEmpty(data)) {
            ticketSetting = new Gson().fromJson(data, TicketSettingVO.class);
        } else {
            ticketSetting = new TicketSettingVO();
        }
    }

    /**
     * This never reads storage, so before a load it returns defaults that a later load will
     * replace.
     */
    public TicketSettingVO getTicketSetting() {
        if (null == ticketSetting) {
            ticketSetting = new TicketSettingVO();
        }
        return ticketSetting;
    }

    public void saveTicketSetting(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String data = gson.toJson(ticketSetting);
        // commit writes synchronously, so the new JSON is stored before the cache entry is checked
        // and removed.
        sharedPreferences.edit().putString(rulesKey, data).commit();
        if (sharedPreferences.contains(cacheKey)) {
            sharedPreferences.edit().remove(cacheKey).commit();
        }
    }

    /**
     * Needs ticketSetting set first; a model of 80 gives 576, and any other value, such as 58,
     * gives 384.
     */
    public int getPrintWidth() {
        return 80 == ticketSetting.getTicketModel()
                ? 576 : 384;
    }

    /**
     * With a null callback nothing is reported; an empty QR code URL reports null at once on the
     * caller's thread; otherwise the report comes later on the main thread.
     */
    public void loadQrCodeBitmaps(Context context, PrintVO printVO, final QRCodeDownloadCallback callback) {
        if (null == callback) {
            return ;
        }
        if (StringUtils.isEmpty(printVO.getQrCodeUrl())) {
            callback.onQrCodesReady(null);
            return ;
        }
        // The list always holds one item built from the PrintVO's URL and info, and it is both the
        // stream source and the object handed to the callback.
        final List<QRCreateItemVO> qrCodeContentList = new ArrayList<>();
        QRCreateItemVO itemVO = new QRCreateItemVO(printVO.getQrCodeUrl(), printVO.getQrCodeInfo());
        qrCodeContentList.add(itemVO);
        Observable.fromIterable(qrCodeContentList)
                .subscribeOn(Schedulers.io())
                .map(new Function<QRCreateItemVO, Bitmap>() {
                    @Override
                    public Bitmap apply(QRCreateItemVO itemVO) {
                        Bitmap image = ImageLoaderProxy.loadBitmap(context, itemVO.content, 1.0f);
                        if (null == image) {
                            // A failed load falls back to the bundled default logo, so the item
                            // still gets an image.
                            image = BitmapFactory.decodeResource(context.getResources(), R.drawable.common_defualt_logo);
                        }
                        return image;
                    }
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Bitmap>>() {
                    @Override
                    public void accept(List<Bitmap> bitmapList) {
                        // toList keeps source order, so bitmap i belongs to item i; with the
                        // single item, bitmap 0 goes to item 0.
                        for (int index = 0; index < bitmapList.size(); index++) {
                            qrCodeContentList.get(index).image = bitmapList.get(index);
                        }
                        callback.onQrCodesReady(qrCodeContentList);
                    }
                });
    }

    public interface QRCodeDownloadCallback {
        void onQrCodesReady(List<QRCreateItemVO> qrCodeContentList);
    }
}
