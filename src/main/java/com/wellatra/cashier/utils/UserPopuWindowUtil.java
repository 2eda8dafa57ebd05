/*
 * Shows a scrolling dropdown of phone zone names below a view, dimming the activity to 0.8 while
 * it is open. The entry at the static selectedIndex gets a visible check icon and the highlight
 * colour, and the rest get the plain colour. Tapping an entry stores its index, reports it to the
 * listener and dismisses the popup, so the mark carries over to the next popup.
 */
package com.wellatra.cashier.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.wellatra.cashier.R;
import com.wellatra.cashier.common.OnPopupItemClickLister;
import com.wellatra.cashier.user.vo.PhoneZoneInfoVO;

import java.util.List;

public class UserPopuWindowUtil {

    /**
     * Starts at 0, so the first entry is marked until the user picks another. It is not reset when
     * a different list is shown, and an index past the end of the list marks no entry.
     */
    public static int selectedIndex;


    /**
     * 显示下拉框
     */
    public static void showAreaPopup(Activity activity,View view, List<PhoneZoneInfoVO> list, OnPopupItemClickLister listener){
        // A null list shows nothing, while an empty list still shows an empty popup.
        if(list == null) {
            return;
        }
        PopuWindowHelper helper = PopuWindowHelper.create();

        NestedScrollView scrollView = new NestedScrollView(activity);
        LinearLayout llContent = new LinearLayout(activity);
        llContent.setBackgroundColor(activity.getResources().getColor(R.color.white));
        llContent.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < list.size(); i++) {
            View inflate = View.inflate(activity, R.layout.cashier_item_user_select_phone_area, null);
            TextView tvAreaName = inflate.findViewById(R.id.tvAreaName);
            ImageView ivCheck = inflate.findViewById(R.id.ivCheck);
            if (i == selectedIndex) {
                ivCheck.setVisibility(View.VISIBLE);
                tvAreaName.setTextColor(activity.getResources().getColor(R.color.color_2589ff));
            } else {
                ivCheck.setVisibility(View.GONE);
                tvAreaName.setTextColor(activity.getResources().getColor(R.color.color_61616A));
            }
            tvAreaName.setText(list.get(i).getViewName());
            // Copies the loop index so that each click listener keeps its own position.
            int index = i;
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener a tap does nothing: the selection is not stored and the
                    // popup stays open.
                    if (listener != null) {
                        selectedIndex = index;
                        listener.onItemClick(selectedIndex);
                        // The window is looked up at click time, after showAsDropDown has created
                        // it.
                        helper.getPopupWindow().dismiss();
                    }
                }
            });
            llContent.addView(inflate);
        }

        scrollView.addView(llContent);

        helper.setActivity(activity);
        helper.setContentView(scrollView);
        // Dims the activity while the list is open; the helper restores full opacity when the
        // popup is dismissed.
        helper.setDimAlpha(0.8f);
        helper.showAsDropDown(view);
    }
}
