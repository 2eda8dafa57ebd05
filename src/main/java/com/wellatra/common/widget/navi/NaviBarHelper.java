/*
 * Looks up the NaviBar with id naviBar in either the activity or a given root view. It routes all
 * five of the bar's click areas to one replaceable OnNaviClickListener and sets the default back
 * icon. The other methods forward to the bar. Clicks read the listener field when they fire, so
 * setOnNaviClickListener can be called any time after construction. Setters that check naviBar do
 * nothing when no NaviBar was found.
 */
package com.wellatra.common.widget.navi;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatra.common.R;
import com.wellatra.common.utils.DisplayUtils;

public class NaviBarHelper {

    public Activity activity;

    public OnNaviClickListener listener;

    public NaviBar naviBar;

    public View rootView;

    public NaviBarHelper(Activity activity) {
        this.activity = activity;
        bindNaviBar();
    }

    /**
     * rootView has to be assigned before bindNaviBar, because bindNaviBar picks the search root
     * from it.
     */
    public NaviBarHelper(Activity ac, View rootView) {
        activity = ac;
        this.rootView = rootView;
        bindNaviBar();
    }

    public void bindNaviBar() {
        View navi;
        if (rootView == null) {
            navi = activity.findViewById(R.id.naviBar);
        } else {
            navi = rootView.findViewById(R.id.naviBar);
        }

        // A null result or a view of another type leaves naviBar null, and then no listeners or
        // icon are set.
        if (navi instanceof NaviBar) {
            naviBar = (NaviBar) navi;
        }
        if (naviBar != null) {
            naviBar.setOnLeftLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at click time, so a click before setOnNaviClickListener does
                    // nothing.
                    if (listener != null) {
                        listener.onLeftClick();
                    }
                }
            });
            naviBar.setOnRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRightClick();
                    }
                }
            });

            naviBar.setOnRightSecondLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRightSecondClick();
                    }
                }
            });
            naviBar.setOnCenterLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCenterClick();
                    }
                }
            });
            naviBar.setOnLeftSecondLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onLeftSecondClick();
                    }
                }
            });

            // A positive id, so setNaviLeftDrawable shows both the back icon and the left layout.
            setLeftDrawable(R.drawable.common_icon_bar_left_back);
        }
    }

    public void setUnderlineVisible(boolean isShowUnderline) {
        naviBar.showUnderline(isShowUnderline);
    }

    public void setLeftLayoutVisibility(int visibility) {
        naviBar.setLeftLayoutVisibility(visibility);

    }

    public void setOnNaviClickListener(OnNaviClickListener listener) {
        this.listener = listener;
    }

    public void setTitle(int redid) {
        if (activity == null) return;
        setTitle(activity.getResources().getString(redid));
    }

    public void setTitle(String text) {
        setTitle(text, 0);
    }

    /**
     * reDid is forwarded as the title icon id; 0 leaves the icon unchanged.
     */
    public void setTitle(String title,int reDid) {
        // An empty or null title hides the whole bar, and any other title shows it again. For
        // example, setTitle("") followed by setTitle("Home") leaves the bar visible with "Home".
        if (TextUtils.isEmpty(title)) {
            if (naviBar != null) {
                naviBar.setVisibility(View.GONE);
            }
        } else if (naviBar != null) {
            naviBar.setVisibility(View.VISIBLE);
            naviBar.setNaviTitle(title, reDid);
        }
    }

    public void setLeftDrawable(int resId) {
        if (naviBar != null) {
            naviBar.setNaviLeftDrawable(resId);
        }
    }

    public void setRightTextVisibility(int visibility) {
        if (naviBar != null) {
            naviBar.getmTvRight().setVisibility(visibility);
        }
    }

    public void setRightText(String content, int color) {
        if (naviBar != null) {
            naviBar.setNaviRight(content, color);
        }
    }

    public void setRightDrawable(int resId) {
        if (naviBar != null) {
            naviBar.setNaviRightDrawable(resId);
        }
    }

    /**
     * Each -1 padding keeps that edge's current padding, so only the width changes.
     */
    public void setRightWidth(int width) {
        setRightLayout(width, -1, -1, -1);
    }

    /**
     * 设置右侧布局宽度和内边距
     *
     * @param width
     * @param paddingToP dp值，负值无效
     * @param paddingRight
     * @param paddingBottom
     */
    public void setRightLayout(int width, int paddingToP, int paddingRight, int paddingBottom) {
        if (naviBar == null || naviBar.getRlRight() == null) return;
        ViewGroup.LayoutParams lp = naviBar.getRlRight().getLayoutParams();
        // width is in dp, converted through the activity.
        lp.width = DisplayUtils.dp2px(activity, width);
        // This only runs if at least one padding is non-negative. Negative ones keep the current
        // pixel padding, and left padding is always reset to 0. For example, setRightLayout(60, 5,
        // -1, -1) sets top to dp2px(5) and keeps the existing right and bottom.
        if (paddingToP >= 0 || paddingRight >= 0 || paddingBottom >= 0) {
            paddingToP = paddingToP >= 0 ? DisplayUtils.dp2px(activity, paddingToP) : naviBar.getRlRight().getPaddingTop();
            paddingRight = paddingRight >= 0 ? DisplayUtils.dp2px(activity, paddingRight) : naviBar.getRlRight().getPaddingRight();
            paddingBottom = paddingBottom >= 0 ? DisplayUtils.dp2px(activity, paddingBottom) : naviBar.getRlRight().getPaddingBottom();

            naviBar.getRlRight().setPadding(0, paddingToP, paddingRight, paddingBottom);
        }
        naviBar.getRlRight().setLayoutParams(lp);

        // The right text is then stretched to fill the resized right layout.
        lp = naviBar.getmTvRight().getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        naviBar.getmTvRight().setLayoutParams(lp);
    }

    /**
     * 点击事件的回调
     */
    public interface OnNaviClickListener {

        void onLeftClick();

        void onRightClick();

        void onRightSecondClick();

        void onLeftSecondClick();

        void onCenterClick();
    }
}
