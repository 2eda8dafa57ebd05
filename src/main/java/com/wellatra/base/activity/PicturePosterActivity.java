/*
 * Shows a poster in an image view and runs four actions from a share menu: saving the QR code,
 * saving the poster, and sending the bill image to the friend circle or a WeChat chat. Each
 * QR-code or bill action loads its image by URL into posterImage, picking official-account URLs
 * when accountType is 0 and mini-program URLs otherwise, and acts on the bitmap in the load
 * callback. Menu actions do nothing while posterVO is null.
 */
package com.wellatra.base.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wellatra.base.R;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.utils.FileUtils;
import com.wellatra.base.vo.PosterVO;
import com.wellatra.base.widget.dialog.vo.ShareVO;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.WeChatShareUtils;
import com.wellatra.network.ImageCallback;
import com.wellatra.network.ImageLoaderProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片海报
 */
public class PicturePosterActivity<P extends AbsBasePresenter> extends BasePosterActivity<P> {

    protected ImageView posterImage;

    /**
     * While this is null, onOperationClick and saveImageToAlbum return without doing anything.
     */
    protected PosterVO posterVO;

    @Override
    protected void addImageView(LinearLayout mainLayout) {
        // The view fills the layout, with equal padding on all sides (DisplayUtils.dp2px of 5)
        // inside a shadow background.
        posterImage = new ImageView(mainLayout.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        posterImage.setLayoutParams(params);

        int backGroundContainerSize = DisplayUtils.dp2px(mainLayout.getContext(), 5);
        posterImage.setPadding(backGroundContainerSize, backGroundContainerSize, backGroundContainerSize, backGroundContainerSize);
        posterImage.setBackgroundResource(R.drawable.common_icon_poster_shadow_bg);
        mainLayout.addView(posterImage);
    }

    protected String getQrCodeTitle() {
        // Both titles come from the same formatted string resource and differ only in the argument
        // passed.
        return getResources().getString(R.string.poster_qr_code_save_to_album, "二维码");
    }

    protected String getPosterTitle() {
        return getResources().getString(R.string.poster_qr_code_save_to_album, "海报");
    }

    @Override
    protected void onOperationClick(View view, int position, ShareVO mItem) {
        if (posterVO == null) {
            return;
        }
        // Positions follow the order built in getShareItems: 0 QR code, 1 save picture, 2 friend
        // circle, 3 WeChat chat; any other position is ignored.
        switch (position) {
            case 0:
                saveQrCodeToAlbum(getQrCodeTitle());
                break;
            case 1:
                saveImageToAlbum(getPosterTitle());
                break;
            case 2:
                shareBillToFriends();
                break;
            case 3:
                shareBillToWeChat();
                break;
        }
    }

    protected void saveQrCodeToAlbum(final String title) {
        String qrCodeUrl = (accountType == 0 ? posterVO.getOfficialAccountQrCodeUrl() : posterVO.getMiniAppsQrcodeUrl());
        ImageLoaderProxy.with(this)
                .overrideWidth(Integer.MIN_VALUE)
                .overrideHeight(Integer.MIN_VALUE)
                .load(qrCodeUrl)
                .callback(new ImageCallback() {
                    @Override
                    public boolean onImageLoaded(String url, Bitmap bitmap) {
                        if (bitmap == null) {
                            return true;
                        }
                        // The file is named from System.currentTimeMillis() plus .png; a null
                        // bitmap saves nothing.
                        FileUtils.saveBitmap(PicturePosterActivity.this, bitmap, System.currentTimeMillis() + ".png", title);
                        return true;
                    }
                })
                .into(posterImage);
    }

    /**
     * 分享到微信
     */
    protected void shareBillToWeChat() {
        String billUrl = (accountType == 0 ? posterVO.getOfficialAccountBillUrl() : posterVO.getMiniAppsBillUrl());
        ImageLoaderProxy.with(this)
                .overrideWidth(Integer.MIN_VALUE)
                .overrideHeight(Integer.MIN_VALUE)
                .load(billUrl)
                .callback(new ImageCallback() {
                    @Override
                    public boolean onImageLoaded(String url, Bitmap bitmap) {
                        if (bitmap == null) {
                            return true;
                        }
                        // When the callback receives a null bitmap, nothing is shared.
                        WeChatShareUtils.shareToSession(PicturePosterActivity.this, bitmap);
                        return true;
                    }
                })
                .into(posterImage);
    }


    /**
     * 分享到朋友圈
     */
    protected void shareBillToFriends() {
        // Follows the same flow as shareBillToWeChat but ends in a timeline share instead of a
        // chat share.
        String billUrl = (accountType == 0 ? posterVO.getOfficialAccountBillUrl() : posterVO.getMiniAppsBillUrl());
        ImageLoaderProxy.with(this)
                .overrideWidth(Integer.MIN_VALUE)
                .overrideHeight(Integer.MIN_VALUE)
                .load(billUrl)
                .callback(new ImageCallback() {
                    @Override
                    public boolean onImageLoaded(String url, Bitmap bitmap) {
                        if (bitmap == null) {
                            return true;
                        }
                        WeChatShareUtils.shareToTimeline(PicturePosterActivity.this, bitmap);
                        return true;
                    }
                })
                .into(posterImage);
    }

    protected void saveImageToAlbum(String title) {
        // Saves whatever drawable posterImage currently shows, which after a QR-code or bill
        // action is the image that action loaded; a drawable that is not bitmap-backed makes it
        // return quietly.
        if (posterImage.getDrawable() == null) {
            return;
        }
        if (posterVO == null) {
            return;
        }
        Bitmap bitmap = null;
        Drawable drawable = posterImage.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        }
        if (bitmap == null) {
            return;
        }
        FileUtils.saveBitmap(this, bitmap, System.currentTimeMillis() + ".png", title);
    }

    @Override
    protected List<ShareVO> getShareItems() {
        List<ShareVO> santMoreItemVOS = new ArrayList<>();
        String[] array = getResources().getStringArray(R.array.poster_operation_array);
        // The icon array has four entries, so poster_operation_array must hold at most four
        // strings, and its order must match the positions handled in onOperationClick.
        int[] iconArray = {R.drawable.common_icon_qr_code_circle, R.drawable.common_icon_save_picture,
                R.drawable.common_icon_friend_circle, R.drawable.common_icon_wechat_circle};
        for (int i = 0; i < array.length; i++) {
            ShareVO moreItemVO = new ShareVO();
            moreItemVO.setText(array[i]);
            moreItemVO.setIcon(iconArray[i]);
            santMoreItemVOS.add(moreItemVO);
        }
        return santMoreItemVOS;
    }


}
