/*
 * Shows the right-hand panel of a presentation screen from a secondary-screen config. It uses the
 * config's "open" item while the order goods list has data and the "free" item otherwise. Each
 * item shows either a text-and-QR-code panel or a carousel banner of pictures. The config arrives
 * from a PresentationSettingPresenter through showScreenConfig and is kept in
 * secondaryScreenConfig; broadcasts reload it or reapply it to the current order state. Callers
 * use create so that rootView is set, then start, and unregisterReceiver needs registerReceiver to
 * have run first.
 */
package com.wellatra.cashier.presentation.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.common.order.OrderGoodsListHelper;
import com.wellatra.cashier.billing.presenter.ChecklistPresenter;
import com.wellatra.cashier.common.vo.ResultBoleanVO;
import com.wellatra.cashier.settings.activity.SettingsActivity;
import com.wellatra.cashier.settings.contract.PresentationSettingContract;
import com.wellatra.cashier.settings.presenter.PresentationSettingPresenter;
import com.wellatra.cashier.settings.vo.PromotionQRCodeConfigVO;
import com.wellatra.cashier.settings.vo.SecondaryScreenConfigItemVO;
import com.wellatra.cashier.settings.vo.SecondaryScreenConfigVO;
import com.wellatra.cashier.utils.BroadcastReceiverHelper;
import com.wellatra.cashier.widget.banner.CashierBanner;
import com.wellatra.cashier.widget.banner.loader.ImageLoader;
import com.wellatra.network.ImageLoaderProxy;

/**
 * Not a view itself: it wraps the view tree passed to create and serves as the view of the
 * presenter built in the constructor.
 */
@PresenterInject(ChecklistPresenter.class)
public class PresentationRightLayout implements PresentationSettingContract.View {

    public Activity activity;

    public View rootView;

    public BroadcastReceiverHelper receiverHelper;

    /**
     * Last config delivered by the presenter. It is null until the first load, and while it is
     * null the settlement and list-refresh broadcasts change nothing, because applyConfig returns
     * early.
     */
    public SecondaryScreenConfigVO secondaryScreenConfig;

    public PresentationSettingPresenter presenter;

    public CashierBanner carouselBanner;

    /**
     * Null until the first showConfigItem call, which uses it as the flag to look up the content
     * layout and banner once.
     */
    public View contentLayout;
    /**
     * These four stay null until an item with text and QR codes is first shown; a null
     * promotionTextView is what triggers their lookup.
     */
    public TextView promotionTextView;
    public ImageView onlineMallQrCodeView;
    public ImageView memberQrCodeView;
    public ImageView publicAccountQrCodeView;

    /**
     * The presenter is attached before activity is set, and rootView stays null here, so a layout
     * built directly needs rootView assigned before any config is applied.
     */
    public PresentationRightLayout(Activity activity){
        presenter = new PresentationSettingPresenter();
        presenter.attachView(this);
        this.activity = activity;
    }

    public static PresentationRightLayout create(Activity activity, View rootView) {
        PresentationRightLayout mRightLayout = new PresentationRightLayout(activity);
        mRightLayout.rootView = rootView;
        return mRightLayout;
    }

    /**
     * The config comes back later through showScreenConfig, and the receiver is registered right
     * after the load is requested.
     */
    public void start(){
        presenter.loadScreenConfig();
        registerReceiver();
    }

    public final void registerReceiver() {
        receiverHelper = BroadcastReceiverHelper.withContext(activity);
        receiverHelper.setReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                // Preview works only when hosted in SettingsActivity. The preview config is shown
                // but not stored, so the next settlement or list-refresh broadcast brings back the
                // stored config.
                if((PresentationRightLayout.this.activity instanceof SettingsActivity) && "action_action_preview".equals(action)){
                    SecondaryScreenConfigVO previewSecondaryScreenConfig = (SecondaryScreenConfigVO) intent.getSerializableExtra("intent_secondaryscreenconfigvo");
                    boolean isPreviewOpenOrderStatus = intent.getBooleanExtra("intent_isPreviewOpenOrderStatus", false);
                    PresentationRightLayout.this.applyConfig(previewSecondaryScreenConfig,
                            isPreviewOpenOrderStatus);
                }else if("action_refresh_layout".equals(action)){
                    // Reloads from the presenter; the result comes back through showScreenConfig,
                    // which stores it and applies it.
                    PresentationRightLayout.this.presenter.loadScreenConfig();
                }else if("receiver.action.notify_settlement_succ".equals(action)){
                    // After a settlement or list refresh the goods list may have changed, so the
                    // stored config is reapplied with the current order state, switching between
                    // the open and free items.
                    PresentationRightLayout.this.applyConfig(PresentationRightLayout.this.secondaryScreenConfig,
                            isOrderStatusOpen());
                }else if("receiver.action.refresh_list".equals(action)){
                    PresentationRightLayout.this.applyConfig(PresentationRightLayout.this.secondaryScreenConfig,
                            isOrderStatusOpen());
                }
            }
        });
        receiverHelper.register(new String[]{"action_action_preview",
                "action_refresh_layout",
                "receiver.action.notify_settlement_succ",
                "receiver.action.refresh_list"});
    }

    /**
     * Uses the helper created by registerReceiver, so it must follow a registerReceiver call.
     */
    public void unregisterReceiver() {
        receiverHelper.unregister();

    }

    @Override
    public void showScreenConfig(SecondaryScreenConfigVO secondaryScreenConfig) {
        this.secondaryScreenConfig = secondaryScreenConfig;
        applyConfig(secondaryScreenConfig,
                isOrderStatusOpen());
    }

    /**
     * The presenter's save result, toast, loading and message callbacks have no effect on this
     * panel.
     */
    @Override
    public void onSaveScreenConfigResult(ResultBoleanVO resultBoleanVO) {

    }

    @Override
    public void showToast2(CharSequence message) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(CharSequence message) {

    }

    /**
     * True picks the open-order item and false the free item; the config passed in must not be
     * null.
     */
    public final SecondaryScreenConfigItemVO selectConfigItem(SecondaryScreenConfigVO secondaryScreenConfigVO, boolean isOrderStatusOpen){
        SecondaryScreenConfigItemVO secondaryScreenConfigItemVO ;
        if(isOrderStatusOpen){
            secondaryScreenConfigItemVO = secondaryScreenConfigVO.getSecondaryScreenOpenConfig();
        }else{
            secondaryScreenConfigItemVO = secondaryScreenConfigVO.getSecondaryScreenFreeConfig();
        }
        return secondaryScreenConfigItemVO;
    }

    /**
     * A null config is ignored. showConfigItem runs first because it looks up the views that both
     * branches below then use.
     */
    public final void applyConfig(SecondaryScreenConfigVO secondaryScreenConfigVO, boolean isOrderStatusOpen){
        if(secondaryScreenConfigVO == null){
            return;
        }
        SecondaryScreenConfigItemVO secondaryScreenConfigItemVO = selectConfigItem(secondaryScreenConfigVO, isOrderStatusOpen);
        showConfigItem(secondaryScreenConfigItemVO);
        if(secondaryScreenConfigItemVO.isDisplayTxtAndRQCode()){
            showPromotionQrCodes(secondaryScreenConfigVO, isOrderStatusOpen);
        }else{
            // In carousel mode the banner gets the chosen item's picture list and is restarted on
            // each apply.
            carouselBanner.setImages(secondaryScreenConfigItemVO.getCarouselPicture().getPictureList());
            carouselBanner.start();
        }
    }

    public final void  showConfigItem(SecondaryScreenConfigItemVO secondaryScreenConfigItemVO){
        // First call only: finds the content layout and banner, turns off swiping on the banner,
        // and gives it a loader that casts each image path to a URL string.
        if(contentLayout == null){
            contentLayout = rootView.findViewById(R.id.llContent);
            carouselBanner = (CashierBanner) rootView.findViewById(R.id.vpCarousel);
            carouselBanner.setViewPagerIsScroll(false);
            carouselBanner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView 
                        imageView) {
                    ImageLoaderProxy.ImageLoaderBuilder builder = ImageLoaderProxy.builder(context);
                    builder.setUrl((String) path);
                    builder.into(imageView);
                }
            });
        }

        // After this call exactly one of the text panel and the banner is visible.
        if(secondaryScreenConfigItemVO.isDisplayTxtAndRQCode()){
            contentLayout.setVisibility(View.VISIBLE);
            carouselBanner.setVisibility(View.GONE);
            if(promotionTextView == null){
                promotionTextView = (TextView) rootView.findViewById(R.id.tvTxtName);
                onlineMallQrCodeView = (ImageView) rootView.findViewById(R.id.ivQRCodeOnlineStore);
                memberQrCodeView = (ImageView) rootView.findViewById(R.id.ivQRCodeMember);
                publicAccountQrCodeView = (ImageView) rootView.findViewById(R.id.ivQRCodePublicAccount);

            }
        }else{
            contentLayout.setVisibility(View.GONE);
            carouselBanner.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Picks the same item as applyConfig and sets the promotion text. It uses the small background
     * while an order is open and the big one otherwise. Each of the three QR codes is loaded with
     * a placeholder logo only when its flag is set, and the parent of its view is shown or hidden
     * with it. The applet flag controls the online mall code.
     */
    public final void showPromotionQrCodes(SecondaryScreenConfigVO secondaryScreenConfigVO, boolean isOrderStatusOpen){
        SecondaryScreenConfigItemVO secondaryScreenConfigItemVO = selectConfigItem(secondaryScreenConfigVO, isOrderStatusOpen);
        PromotionQRCodeConfigVO promotionQRCodeConfigVO =  secondaryScreenConfigItemVO.getPromotionQRCodeConfig();
        promotionTextView.setText(promotionQRCodeConfigVO.text);
        if(isOrderStatusOpen){
            rootView.setBackgroundResource(R.drawable.cashier_presentation_bg_small);
        }else{
            rootView.setBackgroundResource(R.drawable.cashier_presentation_bg_big);
        }
        if(promotionQRCodeConfigVO.isHaveMember()){
            ImageLoaderProxy.ImageLoaderBuilder builder = ImageLoaderProxy.builder(activity);
            builder.setPlaceholder(R.drawable.common_defualt_logo);
            builder.setUrl(secondaryScreenConfigVO.memberQRCode);
            builder.into(memberQrCodeView);
            ((View)memberQrCodeView.getParent()).setVisibility(View.VISIBLE);
        }else{
            ((View)memberQrCodeView.getParent()).setVisibility(View.GONE);
        }
        if(promotionQRCodeConfigVO.isHavePublicAccount()){
            ImageLoaderProxy.ImageLoaderBuilder builder = ImageLoaderProxy.builder(activity);
            builder.setPlaceholder(R.drawable.common_defualt_logo);
            builder.setUrl(secondaryScreenConfigVO.followQRCode);
            builder.into(publicAccountQrCodeView);
            ((View)publicAccountQrCodeView.getParent()).setVisibility(View.VISIBLE);
        }else{
            ((View)publicAccountQrCodeView.getParent()).setVisibility(View.GONE);
        }
        if(promotionQRCodeConfigVO.isHaveApplet()){
            ImageLoaderProxy.ImageLoaderBuilder builder = ImageLoaderProxy.builder(activity);
            builder.setPlaceholder(R.drawable.common_defualt_logo);
            builder.setUrl(secondaryScreenConfigVO.onlineMallQRCode);
            builder.into(onlineMallQrCodeView);
            ((View)onlineMallQrCodeView.getParent()).setVisibility(View.VISIBLE);
        }else{
            ((View)onlineMallQrCodeView.getParent()).setVisibility(View.GONE);
        }

    }

    /**
     * True exactly when OrderGoodsListHelper reports goods data.
     */
    public boolean isOrderStatusOpen() {
        final boolean hasGoodsData = OrderGoodsListHelper.hasGoodsData();
        if(hasGoodsData) {
            return true;
        }
        return false;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public Context getContext2() {
        return activity;
    }
}
