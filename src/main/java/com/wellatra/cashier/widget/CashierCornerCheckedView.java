/*
 * Builds a horizontal row of equally weighted, centred text tabs and keeps track of which one was
 * last checked. init reads the texts, colours, size and background drawables from XML attributes
 * once. refreshUI then throws away every child and adds one TextView per entry. The first tab gets
 * the left drawable, the last gets the right drawable and the rest get the centre drawable. Each
 * tab's click handler flips the previously checked view, remembers the new one and reports its
 * child index to the listener; setCheckedPosition reuses that same path through performClick.
 */
package com.wellatra.cashier.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatra.cashier.R;

/***************************************************************
 * 圆角选项切换View
 * 可以通过参数配置完成整体展示
 * 可设置内容text、选中未选中、以及监听回调
 **************************************************************/
public class CashierCornerCheckedView extends LinearLayout {

    private CharSequence[] textArray;
    private int textSize;
    private ColorStateList colorStateList;
    private Drawable leftDrawable;
    private Drawable centerDrawable;
    private Drawable rightDrawable;
    private CheckedListener checkedListener;

    public CashierCornerCheckedView(Context context) {
        this(context,null);
    }

    public CashierCornerCheckedView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CashierCornerCheckedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
        refreshUI();
    }

    private void init(AttributeSet attrs){

        TypedArray array =  getContext().obtainStyledAttributes(attrs, R.styleable.CashierCornerCheckedView);
        textArray = array.getTextArray(R.styleable.CashierCornerCheckedView_cashier_textArray);
        colorStateList = array.getColorStateList(R.styleable.CashierCornerCheckedView_cashier_textColor);
        // When the attribute is absent the fallback is 13 raw pixels, because refreshUI applies
        // textSize with COMPLEX_UNIT_PX rather than sp.
        textSize = array.getDimensionPixelSize(R.styleable.CashierCornerCheckedView_cashier_textSize,13);
        leftDrawable = array.getDrawable(R.styleable.CashierCornerCheckedView_cashier_leftDrawable);
        centerDrawable  = array.getDrawable(R.styleable.CashierCornerCheckedView_cashier_centerDrawable);
        rightDrawable = array.getDrawable(R.styleable.CashierCornerCheckedView_cashier_rightDrawable);
        array.recycle();
    }

    private void refreshUI(){
        removeAllViews();
        // With a null or empty array the row is left with no children after removeAllViews, so
        // setCheckedPosition then ignores every position.
        if(textArray == null || textArray.length == 0){
            return;
        }
        for(int i=0; i<textArray.length; i++){
            TextView textView = new TextView(getContext());
            LinearLayout.LayoutParams layoutParams = new LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
            if(colorStateList != null){
                textView.setTextColor(colorStateList);
            }
            // With a single entry i == 0 matches first, so the only tab gets leftDrawable; with
            // two entries centerDrawable is never used.
            if(i == 0){
                textView.setBackground(leftDrawable);
            }else if(i == textArray.length-1){
                textView.setBackground(rightDrawable);
            }else {
                textView.setBackground(centerDrawable);
            }
            textView.setClickable(true);
            textView.setText(textArray[i]);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the tab that is already checked returns early, so the listener is
                    // not called a second time.
                    if(checkedView == v){
                        return;
                    }
                    if(checkedView!=null){
                        // The old tab's selected state is toggled rather than set to false, so
                        // this relies on that tab currently being selected.
                        checkedView.setSelected(!checkedView.isSelected());
                    }
                    checkedView = v;

                    checkedView.setSelected(!checkedView.isSelected());
                    if(checkedListener!=null){
                        // The child index equals the array index because tabs are added in array
                        // order and nothing else is added to this layout.
                        checkedListener.onItemChecked(v,indexOfChild(v));
                    }
                }
            });
            addView(textView, layoutParams);
        }
    }

    /**
     * Last clicked tab; it starts as null, so the first click only selects and has no previous tab
     * to flip.
     */
    private View checkedView;

    public void setAdapter(CharSequence[] textArray){
        this.textArray = textArray;
        refreshUI();
    }

    public void setCheckedListener(CheckedListener listener){
        this.checkedListener = listener;
    }

    public void setCheckedPosition(int position){

        // Positions at or past the child count are ignored. A valid position runs the tab's own
        // click handler, so the listener fires unless that tab is already checked.
        if(position >= getChildCount()){
            return;
        }
        getChildAt(position).performClick();
    }


    public interface CheckedListener{
        void onItemChecked(View v,int position);
    }
}
