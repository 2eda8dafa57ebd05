/*
 * Feeds a two-level category filter into an ExpandableListView from a list of GoodsClassifyVO.
 * Each entry in classifyList is a group, and its childrenClassify list holds that group's rows.
 * Both row types reuse recycled views through a holder stored in the view tag. Each row is styled
 * from its isCheck() state, so the list shows the current selection whenever it redraws. The list
 * is held by reference, so changes made to it elsewhere appear on the next redraw.
 */
package com.wellatra.cashier.billing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.vo.GoodsClassifyVO;

import java.util.List;

public class GoodsFilterAdapter extends BaseExpandableListAdapter {

    /**
     * The context is used to inflate rows and to resolve color resources.
     */
    public Context context;

    /**
     * This is the shared category tree. Groups are indexed by position, and children by position
     * within their group's childrenClassify.
     */
    public List<GoodsClassifyVO> classifyList;

    public GoodsFilterAdapter(Context context, List<GoodsClassifyVO> classifyList) {
        this.context = context;
        this.classifyList = classifyList;
    }

    @Override
    public int getGroupCount() {
        return classifyList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null child list counts as no children, so a leaf group expands to nothing instead of
        // failing.
        if (classifyList.get(groupPosition).childrenClassify == null) {
            return 0;
        } else {
            return classifyList.get(groupPosition).childrenClassify.size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return classifyList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Unlike getChildrenCount, this reads childrenClassify directly, so it is only valid for
        // groups with a non-null child list.
        return classifyList.get(groupPosition).childrenClassify.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids, so child ids repeat across groups (the first child of every
        // group is 0). hasStableIds returning false keeps the list from relying on them.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        GroupViewHolder viewHolder;
        // A recycled view without a tag has no holder attached, so it is inflated again rather
        // than cast.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cashier_item_goods_filter_father, parent, false);
            viewHolder = new GroupViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tvContent);
            viewHolder.arrowView = (ImageView) convertView.findViewById(R.id.ivArraw);
            viewHolder.dividerView = convertView.findViewById(R.id.vDivideVertical);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        viewHolder.titleView.setText(classifyList.get(groupPosition).title);
        // The arrow points up while the group is expanded and down while it is collapsed.
        if (isExpanded) {
            viewHolder.arrowView.setImageResource(R.drawable.cashier_ic_arrow_up);
        } else {
            viewHolder.arrowView.setImageResource(R.drawable.cashier_ic_arrow_down);
        }
        // A checked group gets the vertical marker, a light blue background, and bold blue text.
        // An unchecked group gets a white background and gray text. Both branches set every
        // property, because a recycled view may still carry the other state.
        if (classifyList.get(groupPosition).isCheck()) {
            viewHolder.dividerView.setVisibility(View.VISIBLE);
            convertView.setBackgroundColor(context.getResources().getColor(R.color.cashier_color_ffe9f3ff));
            viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.cashier_font_blue));
            viewHolder.titleView.getPaint().setFakeBoldText(true);
        } else {
            viewHolder.dividerView.setVisibility(View.GONE);
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
            viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.cashier_font_gray));
            viewHolder.titleView.getPaint().setFakeBoldText(false);
        }
        // A group with a null or empty child list has nothing to expand, so its arrow is hidden.
        if (classifyList.get(groupPosition).childrenClassify == null || classifyList.get(groupPosition).childrenClassify.size() == 0) {
            viewHolder.arrowView.setVisibility(View.GONE);
        } else {
            viewHolder.arrowView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        // Child rows use their own layout and holder type, so a tag from a group view is never
        // reused here.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cashier_item_goods_filter_child, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.contentView = (TextView) convertView.findViewById(R.id.tvContent);
            childViewHolder.dividerView = convertView.findViewById(R.id.vDivideVertical);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        childViewHolder.contentView.setText(classifyList.get(groupPosition).childrenClassify.get(childPosition).title);
        // Child styling mirrors the group styling, except that unchecked children use a lighter
        // gray.
        if (classifyList.get(groupPosition).childrenClassify.get(childPosition).isCheck()) {
            childViewHolder.dividerView.setVisibility(View.VISIBLE);
            convertView.setBackgroundColor(context.getResources().getColor(R.color.cashier_color_ffe9f3ff));
            childViewHolder.contentView.setTextColor(context.getResources().getColor(R.color.cashier_font_blue));
            childViewHolder.contentView.getPaint().setFakeBoldText(true);
        } else {
            childViewHolder.dividerView.setVisibility(View.GONE);
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
            childViewHolder.contentView.setTextColor(context.getResources().getColor(R.color.cashier_font_gray_light));
            childViewHolder.contentView.getPaint().setFakeBoldText(false);
        }
        return convertView;
    }

    public static class ChildViewHolder {
        public TextView contentView;
        public View dividerView;
    }

    public static class GroupViewHolder {
        public TextView titleView;
        public ImageView arrowView;
        public View dividerView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }
}
