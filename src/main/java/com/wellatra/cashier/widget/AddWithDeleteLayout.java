/*
 * Add/remove control. The minus icon and the count are hidden while the count is zero or less, so
 * at zero only the plus icon shows. Each icon carries an Integer tag, 0 after an enable call and
 * -1 after a gray or disable call, and the listener receives that tag rather than the count. A
 * listener returning true cancels the default step of one. setText sets the count from outside and
 * applies the same visibility rule. The enable and disable methods swap the icon image, the tag
 * and the enabled state together.
 */
package com.wellatra.cashier.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.wellatra.cashier.R;
import com.wellatra.common.utils.ObjectUtils;

public class AddWithDeleteLayout extends LinearLayout implements View.OnClickListener {
    public View contentView;
    public ImageView ivLeftIcon, ivRightIcon;
    public TextView tvContent;
    public int currentNum;
    public OnIconClickListener onIconClickListener;

    public AddWithDeleteLayout(Context context) {
        super(context);
        init();
    }

    public void init() {
        setHorizontalGravity(Gravity.NO_GRAVITY);
        setGravity(Gravity.CENTER_VERTICAL);
        // Inflates into this layout. contentView is the inner container whose background
        // updateBackgroundRes replaces.
        View view = View.inflate(getContext(), R.layout.cashier_bill_add_with_delete, this);
        contentView = view.findViewById(R.id.llAddWithDelete);
        ivLeftIcon = (ImageView) findViewById(R.id.ivLeftIcon);
        ivRightIcon = (ImageView) findViewById(R.id.ivRightIcon);
        tvContent = (TextView) findViewById(R.id.tvContent);

        // The left tag starts at 0, as setLeftEnable writes. The right tag starts at -1, as
        // setRightDisable writes, although the right icon stays enabled and clickable.
        ivLeftIcon.setTag(0);
        ivRightIcon.setTag(-1);
        ivLeftIcon.setOnClickListener(this);
        ivRightIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == com.wellatra.cashier.R.id.ivLeftIcon) {
            // The listener gets the icon's tag (0 or -1), not the count, and returning true means
            // it handled the click. The cast holds because init and every setter store an Integer.
            if (this.onIconClickListener == null || !onIconClickListener.onSubClick((Integer) view.getTag())) {
                currentNum--;
                tvContent.setText("" + currentNum);
                // For example, going from 1 to 0 hides the minus icon and the number but leaves
                // the plus icon. INVISIBLE keeps their space, so the plus icon does not move.
                if (currentNum <= 0) {
                    ivLeftIcon.setVisibility(View.INVISIBLE);
                    tvContent.setVisibility(View.INVISIBLE);
                }
            }
        } else if (view.getId() == com.wellatra.cashier.R.id.ivRightIcon) {
            if (this.onIconClickListener == null || !onIconClickListener.onAddClick((Integer) view.getTag())) {
                currentNum++;
                tvContent.setText("" + currentNum);
                // The first step up from zero shows the minus icon and the number again.
                if (currentNum > 0) {
                    ivLeftIcon.setVisibility(View.VISIBLE);
                    tvContent.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Returns this so calls can be chained, as in setLeftEnable().setRightEnable().
     */
    public AddWithDeleteLayout setLeftEnable() {
        ivLeftIcon.setImageResource(R.drawable.cashier_ic_num_sub_blue);
        ivLeftIcon.setTag(0);
        ivLeftIcon.setEnabled(true);
        return this;
    }

    /**
     * Changes only the image and tag; the icon stays clickable. setLeftDisable also turns clicks
     * off.
     */
    public void setLeftGray() {
        ivLeftIcon.setImageResource(R.drawable.cashier_ic_num_sub);
        ivLeftIcon.setTag(-1);
    }

    public void setLeftDisable() {
        setLeftGray();
        ivLeftIcon.setEnabled(false);
    }

    /**
     * Restores the blue image, a tag of 0 and clicks, undoing setRightDisable.
     */
    public AddWithDeleteLayout setRightEnable() {
        ivRightIcon.setImageResource(R.drawable.cashier_ic_num_add_blue);
        ivRightIcon.setTag(0);
        ivRightIcon.setEnabled(true);
        return this;
    }

    public void setRightDisable() {
        ivRightIcon.setImageResource(R.drawable.cashier_ic_num_add);
        ivRightIcon.setTag(-1);
        ivRightIcon.setEnabled(false);
    }

    /**
     * Does not call the listener. For example, setText(0) hides the minus icon and the number, and
     * setText(3) shows both.
     */
    public void setText(int currentNum) {
        if (ObjectUtils.isNull(tvContent)) {
            return;
        }
        this.currentNum = currentNum;
        tvContent.setText(this.currentNum + "");
        if (this.currentNum > 0) {
            ivLeftIcon.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.VISIBLE);
        } else {
            ivLeftIcon.setVisibility(View.INVISIBLE);
            tvContent.setVisibility(View.INVISIBLE);
        }
    }

    public AddWithDeleteLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AddWithDeleteLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    public void updateBackgroundRes(int backgroundRes) {
        contentView.setBackgroundResource(backgroundRes);
    }

    public void updateTextColor(int colorRes) {
        // colorRes is a color resource id, which is resolved here, not a packed color value.
        tvContent.setTextColor(getContext().getResources().getColor(colorRes));
    }

    public void setOnIconClickListener(OnIconClickListener onIconClickListener) {
        this.onIconClickListener = onIconClickListener;
    }

    public interface OnIconClickListener {
        boolean onSubClick(int subNum);

        boolean onAddClick(int addNum);
    }
}
