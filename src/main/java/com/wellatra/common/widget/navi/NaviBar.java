/*
 * Custom title bar that inflates common_navi_bar_widget into itself and keeps its child views in
 * public fields. The setters then change the text, images, colors and visibility of the left,
 * left-second, center title and subtitle, right and right-second slots. Background calls are
 * redirected to the root layout, and click listeners go on container layouts rather than on the
 * inner views. Every constructor runs init, so each field is looked up before any setter can run.
 */
package com.wellatra.common.widget.navi;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.wellatra.common.R;
import com.wellatra.common.utils.DisplayUtils;

/**
 * 自定义NaviBar View
 */
public class NaviBar extends RelativeLayout {

    public  TextView mTvSubTitle;
    //根布局
    public RelativeLayout mRlRoot;
    //左侧第一个记录
    public LinearLayout mLlLeft;
    public ImageView mIvLeft;
    public TextView mTvLeft;
    //左侧第二个记录
    public LinearLayout mLlLeftSecond;
    public ImageView mIvLeftSecond;
    public TextView mTvLeftSecond;
    //第二个右标
    public RelativeLayout mRlSecond;
    /**
     * Together with mIvRightOne, this is the view the right-second slot toggles inside mRlSecond.
     */
    public FrameLayout mFLayoutOne;
    /**
     * Looked up with the same id as mIvRightOne, so both fields point to one ImageView, and
     * closeReadFire, setScondImageResource and setRightOneDrawable all act on it.
     */
    public ImageView mIvSecond;
    //右侧第一个默认记录
    public ImageView mIvRightOne;
    //右侧自定义的View
    public FrameLayout mFLayout;
    public LinearLayout mLlRight;
    public ImageView mIvRight;
    public TextView mTvRight;
    //中间标题
    public TextView mTvTitle;

    public LinearLayout mCenterTvLayout;

    /**
     * Text of the right-second slot, set by setRightOneText.
     */
    public TextView mTvRightOne;
    //标题下划线
    public View mViewLine;
    //标题图标
    public ImageView mCenterImageView;
    public NaviBar(Context context) {
        super(context);
        init(context, null);
    }

    public NaviBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * defStyleAttr is not passed on, so this builds the view exactly as the two-argument
     * constructor does.
     */
    public NaviBar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }
    /**
     * Status bar spacer from the inflated layout, sized and colored only by
     * setStatusBarBackgroundColor.
     */
    public View statusBar;

    /**
     * Inflating with this as the root attaches the layout's children to the NaviBar itself, so
     * each findViewById below searches that hierarchy, and an id not found there leaves its field
     * null.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.common_navi_bar_widget, this);
        statusBar = findViewById(R.id.statusBar);
        mLlLeft = (LinearLayout) findViewById(R.id.llLeft);
        mLlLeftSecond = (LinearLayout) findViewById(R.id.llLeftSec);
        mIvLeft = (ImageView) findViewById(R.id.ivLeft);
        mIvLeftSecond = (ImageView) findViewById(R.id.ivLeftSecond);
        mTvLeftSecond = (TextView) findViewById(R.id.tvLeftSecond);
        mTvLeft = (TextView) findViewById(R.id.tvLeft);
        mRlSecond = (RelativeLayout)findViewById(R.id.rlSecond);
        mIvSecond = (ImageView)findViewById(R.id.ivSecond);
        mLlRight = (LinearLayout) findViewById(R.id.llRight);
        mIvRight = (ImageView) findViewById(R.id.ivRight);
        mTvRight = (TextView) findViewById(R.id.tvRight);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvSubTitle = (TextView)findViewById(R.id.tvSubTitle);
        mCenterTvLayout = (LinearLayout)findViewById(R.id.ll_center_layout);
        mRlRoot = (RelativeLayout) findViewById(R.id.rlRoot);
        mViewLine = findViewById(R.id.view_line);
        mTvRightOne = (TextView) findViewById(R.id.tvSecond);
        // Same id as mIvSecond above, so this field holds that same view.
        mIvRightOne = (ImageView) findViewById(R.id.ivSecond);
        mCenterImageView = (ImageView)findViewById(R.id.imageview_arrow);
        mFLayout = (FrameLayout) findViewById(R.id.fl_right);
        mFLayoutOne = (FrameLayout)findViewById(R.id.fl_right_one);
    }

    /**
     * 设置Navi样式
     *
     * @param bgColor
     * @param textColor
     */
    public void setNaviBarStyle(int bgColor, int textColor,boolean isShowUnderline) {
        // Routed through the overridden setBackgroundColor, so the color lands on mRlRoot. Only
        // the left, left-second, title and right texts get textColor, while the subtitle and
        // right-second text keep theirs.
        this.setBackgroundColor(bgColor);
        mTvLeft.setTextColor(textColor);
        mTvTitle.setTextColor(textColor);
        mTvRight.setTextColor(textColor);
        mViewLine.setVisibility(isShowUnderline?VISIBLE:GONE);
        mTvLeftSecond.setTextColor(textColor);
    }

    /**
     *  设置下横标是否显示
     * @param isShowUnderline
     */
    public void showUnderline(boolean isShowUnderline){
        mViewLine.setVisibility(isShowUnderline?VISIBLE:GONE);
    }


    /**
     * Returns the title TextView, not mCenterTvLayout, which is the view that receives the center
     * click listener.
     */
    public View getRlCenter() {
        return mTvTitle;
    }
    public TextView getTvLeft(){
        return  mTvLeft;
    }

    public LinearLayout getRlLeft() {
        return mLlLeft;
    }
    public LinearLayout getLlLeftSecond() {
        return mLlLeftSecond;
    }

    public LinearLayout getRlRight() {
        return mLlRight;
    }

    public ImageView getmIvRight(){
        return  mIvRight;
    }

    public TextView getmTvRight(){
        return mTvRight;
    }

    /**
     * Hides the default right icon and appends the view to fl_right. Each call adds another child,
     * and mLlRight's visibility is left as it is.
     */
    public void replaceRightImageView(View view){
        mIvRight.setVisibility(View.GONE);
        mFLayout.addView(view);
    }

    /**
     * Shows the right-second container and hides the shared ivSecond image before appending the
     * view to fl_right_one.
     */
    public void replaceRightOneImageView(View view){
        mRlSecond.setVisibility(View.VISIBLE);
        mIvRightOne.setVisibility(View.GONE);
        mFLayoutOne.addView(view);
    }

    /**
     * 设置点击事件，注意view不要直接设Listener
     *
     * @param listener
     */
    public void setOnLeftLayoutClickListener(OnClickListener listener) {
        mLlLeft.setOnClickListener(listener);
    }

    /**
     * 设置点击事件，注意view不要直接设Listener
     *
     * @param listener
     */
    public void setOnLeftSecondLayoutClickListener(OnClickListener listener) {
        mLlLeftSecond.setOnClickListener(listener);
    }
    /**
     * 设置点击事件，注意view不要直接设Listener
     *
     * @param listener
     */
    public void setOnRightLayoutClickListener(OnClickListener listener) {
        mLlRight.setOnClickListener(listener);
    }


    /**
     * 设置点击事件，注意view不要直接设Listener
     *
     * @param listner
     */
    public void setOnRightSecondLayoutClickListener(OnClickListener listner) {
        // Uses the same target as setOnSecondLayoutClickListener. A View keeps a single
        // OnClickListener, so whichever of the two is called last wins.
        mRlSecond.setOnClickListener(listner);
    }

    /**
     * 设置点击事件，注意view不要直接设Listener
     *
     * @param listener
     */
    public void setOnSubTitleLayoutClickListener(OnClickListener listener){
        mTvSubTitle.setOnClickListener(listener);
    }

    /**
     * 隐藏右侧第二个图标
     */
    public void closeReadFire() {
        // Hides the shared ivSecond view, which is also the image used by setRightOneDrawable.
        mIvSecond.setVisibility(GONE);
    }


    /**
     * 设置点击事件，注意view不要直接设Listener
     *
     * @param listener
     */
    public void setOnSecondLayoutClickListener(OnClickListener listener) {
        mRlSecond.setOnClickListener(listener);
    }

    /**
     * 设置点击事件，注意view不要直接设Listener
     *
     * @param listener
     */
    public void setOnCenterLayoutClickListener(OnClickListener listener) {
        mCenterTvLayout.setOnClickListener(listener);
    }

    /**
     * 设置标题
     * @param textRes
     */
    public void setNaviTitle(String textRes) {
        // Passes 0 so the title icon is left untouched.
        setNaviTitle(textRes,0);
    }
    /**
     * 设置标题
     *
     * @param textRes
     * @param drawableResId 0 无drawable
     */
    public void setNaviTitle(String textRes, int drawableResId) {
        mTvTitle.setText(textRes);
        setNaviTitleDrawable(drawableResId);
    }
    /**
     * 设置标题图标
     *
     * @param drawableRes
     */
    public void setNaviTitleDrawable(int drawableRes) {
        // A value of 0 changes nothing, so an icon shown earlier stays visible.
        if(drawableRes != 0){
            mCenterImageView.setImageResource(drawableRes);
            mCenterImageView.setVisibility(VISIBLE);
        }

    }
    /**
     * 设置背景颜色
     *
     * @param colorRes
     */
    @Override
    public void setBackgroundColor(int colorRes) {
        // The NaviBar's own background is never set; the value goes to mRlRoot as a color int.
        mRlRoot.setBackgroundColor(colorRes);
    }

    /**
     * 设置背景
     *
     * @param resid
     */
    @Override
    public void setBackgroundResource(int resid) {
        mRlRoot.setBackgroundResource(resid);
    }

    /**
     * 设置Left样式
     *
     * @param rid
     */
    public void setNaviLeftDrawable(int rid) {
        // A positive id shows both the icon and its layout. Otherwise the icon is GONE but mLlLeft
        // becomes INVISIBLE, so it keeps its space in the layout.
        if (rid > 0) {
            mIvLeft.setImageResource(rid);
            mIvLeft.setVisibility(VISIBLE);
            mLlLeft.setVisibility(View.VISIBLE);
        } else {
            mIvLeft.setVisibility(GONE);
            mLlLeft.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置左侧布局可见性
     *
     * @param visibility
     */
    public void setLeftLayoutVisibility(int visibility) {
        mLlLeft.setVisibility(visibility);
    }


    /**
     * 设置右侧布局可见性
     *
     * @param visibility
     */
    public void setRightLayoutVisibility(int visibility) {
        mLlRight.setVisibility(visibility);
    }


    /**
     * 设置左侧图标可见性
     *
     */
    public void setNaviLeftDrawableVisiable(int visiable) {
            // Only the icon changes; mLlLeft and the left text keep their visibility.
            mIvLeft.setVisibility(visiable);

    }

    /**
     * 设置左侧第二项的图片
     * @param rid
     */
    public void setNaviLeftSecDrawable(int rid){
        if(rid>0){
            mIvLeftSecond.setVisibility(VISIBLE);
            mIvLeftSecond.setImageResource(rid);
        }else{
            mIvLeftSecond.setVisibility(GONE);
        }
    }

    /**
     * 设置右侧第二个图标
     *
     */
    public void setScondImageResource(int rid) {
        // Changes only the image, not the visibility of the view or its container.
        mIvSecond.setImageResource(rid);
    }

    /**
     * 设置Left样式
     *
     * @param text
     */
    public void setNaviLeft(String text) {
        // Non-empty text shows mTvLeft, but empty or null text only clears it and never hides the
        // view.
        if(!TextUtils.isEmpty(text)){
            mTvLeft.setVisibility(VISIBLE);
        }
        mTvLeft.setText(text);
    }

    /**
     * 设置Left样式
     *
     * @param stringRid
     */
    public void setNaviLeft(int stringRid) {
        // Leaves visibility unchanged; an id that does not exist makes getString throw.
        mTvLeft.setText(getContext().getResources().getString(stringRid));
    }

    /**
     * 设置左侧第二项文字
     *
     * @param text
     */
    public void setNaviLeftSecond(String text) {
        if(!TextUtils.isEmpty(text)){
            mTvLeftSecond.setVisibility(View.VISIBLE);
            mTvLeftSecond.setText(text);
        }else{
            mTvLeftSecond.setVisibility(GONE);
        }
    }
    /**
     * 设置左侧第二项文字
     *
     * @param stringRid -1 隐藏
     */
    public void setNaviLeftSecond(int stringRid) {
        // Only -1 hides the view. Any other value, including 0, is looked up as a string resource.
        if(-1!=stringRid){
            mTvLeftSecond.setVisibility(View.VISIBLE);
            mTvLeftSecond.setText(getContext().getResources().getString(stringRid));
        }else{
            mTvLeftSecond.setVisibility(GONE);
        }
    }
    public void setNaviRightImageResource(int rid){
        mIvRight.setImageResource(rid);
    }

    /**
     * 设置右侧图标，-1 隐藏右侧布局
     *
     * @param rid
     */
    public void setNaviRightDrawable(int rid) {
        // -1 hides the layout that contains mIvRight. Any other id is set on the icon and shows
        // both the icon and that layout.
        if (rid != -1) {
            mIvRight.setImageResource(rid);
            mIvRight.setVisibility(VISIBLE);
            ((View)mIvRight.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View)mIvRight.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * 设置Right样式
     *
     * @param rid
     */
    public void setNaviRight(int rid) {
        // Makes the container of mIvRight visible, not mTvRight itself.
        mTvRight.setText(getContext().getResources().getString(rid));
        ((View)mIvRight.getParent()).setVisibility(View.VISIBLE);
    }

    /**
     * 设置Right样式
     *
     * @param text
     */
    public void setNaviRight(String text) {
        //增加空判断，防止组件不全时，崩溃
        if (mTvRight == null) return;
        if(!TextUtils.isEmpty(text)){
            mTvRight.setVisibility(VISIBLE);
        }
        // Color 0 means the current text color is kept.
        setNaviRight(text, 0);
    }

    public void setNaviSubTitle(String text){
        // Empty or null text hides the subtitle; otherwise it is set and shown.
        if(TextUtils.isEmpty(text)){
          mTvSubTitle.setVisibility(GONE);
        }else{
            mTvSubTitle.setText(text);
            mTvSubTitle.setVisibility(VISIBLE);
        }
    }


    public void setNaviRight(String text, int color) {
        //增加空判断，防止组件不全时，崩溃
        if (mTvRight == null) return;
        if(!TextUtils.isEmpty(text)){
            mTvRight.setVisibility(VISIBLE);
        }
        mTvRight.setText(text);
        // Because 0 is the skip value, a color int of 0 (fully transparent) can never be applied
        // here.
        if (color != 0) {
            mTvRight.setTextColor(color);
        }
    }

    /**
     * 设置副标题图片
     *
     * @param drawable R.drawable.*
     */
    public void setNaviSubTitleDrawable(int drawable) {
        Drawable nav_up = getResources().getDrawable(drawable);
        // setCompoundDrawables draws with the bounds as given, so they are set to the intrinsic
        // size first. The drawable goes on the right side of the subtitle.
        nav_up.setBounds(0, 0, nav_up.getIntrinsicWidth(), nav_up.getIntrinsicHeight());
        mTvSubTitle.setCompoundDrawables(null, null, nav_up, null);
        resetTextSize();
    }

    public void resetTextSize(){
            // Sizes are converted from 16 and 13 sp to pixels with DisplayUtils.sp2px and applied
            // in px units, so title and subtitle always end up at that pair.
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.sp2px(mTvTitle.getContext(), 16));
            mTvSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.sp2px(mTvTitle.getContext(), 13));
    }

    /**
     * 设置右侧第二个图标
     *
     * @param rid
     */
    public void setRightOneDrawable(int rid) {
        // -1 makes mRlSecond INVISIBLE, so it keeps its space. Otherwise it shows the container
        // and sets the shared image, but does not undo the GONE set by replaceRightOneImageView.
        if (rid == -1) {
            mRlSecond.setVisibility(INVISIBLE);
        } else {
            mRlSecond.setVisibility(View.VISIBLE);
            mIvRightOne.setImageResource(rid);
        }
    }

    /**
     * 设置右侧第二个图标
     *
     * @param drawable
     */
    public void setRightOneDrawable(Drawable drawable) {
        // null behaves like -1 in the int overload.
        if(drawable == null){
            mRlSecond.setVisibility(INVISIBLE);
        }else{
            mRlSecond.setVisibility(View.VISIBLE);
            mIvRightOne.setImageDrawable(drawable);
        }
    }

    /**
     * 设置右侧第二个文字
     * @param text
     */
    public void setRightOneText(String text){
        // Shows the container even when text is empty or null.
        mRlSecond.setVisibility(View.VISIBLE);
        mTvRightOne.setText(text);
    }

    /**
     * 标题栏状态栏背景
     *
     * @param colorId
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setStatusBarBackgroundColor(@ColorRes int colorId) {
        // On KitKat and later, the spacer's height is taken from DisplayUtils.getStatusBarHeight
        // and it is painted with setBackgroundResource. That means colorId must be a resource id,
        // not a color int. On older versions the spacer is removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBar.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams statusBarParam = (LayoutParams) statusBar.getLayoutParams();
            int height = DisplayUtils.getStatusBarHeight(getContext().getApplicationContext());
            statusBarParam.height = height;
            statusBar.setBackgroundResource(colorId);
            statusBar.setVisibility(View.VISIBLE);
        } else {
            statusBar.setVisibility(View.GONE);
        }
    }
}
