/*
 * Flattens the list of groups in data into one flat RecyclerView list: each group becomes a header
 * row followed by getChildCount(group) child rows. getItemCount totals these rows, and
 * getItemViewType tells headers (-1) from children (1). getPosition maps a flat position back to a
 * group index and a child index, and onBindViewHolder uses both to pick the matching abstract bind
 * method. onBindViewHolder also tags each row view with 1, 2 or 3, which
 * StickyGroupPullRecyclerView reads while scrolling. data must be set before RecyclerView queries
 * the adapter.
 */
package com.wellatra.common.widget.grouprecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.List;

public abstract class GroupRecyclerViewAdapter<Team, GroupViewHolder extends BaseGroupHolder, ItemViewHolder extends BaseGroupHolder>
        extends RecyclerView.Adapter<BaseGroupHolder> {
    /**
     * Groups in display order; every count and position lookup walks this list from the start.
     */
    public List<Team> data;

    public abstract BaseGroupHolder onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract BaseGroupHolder onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(GroupViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(ItemViewHolder holder, int groupPosition, int childPosition);

    public abstract int getChildCount(Team team);

    /**
     * Result of getPosition; groupPosition starts at 0 and goes up by one for each group the walk
     * passes.
     */
    public class Position {
        public int childPosition;
        public int groupPosition;
    }

    // childPosition 为 -1 时表示该位置是分组头
    public final Position getPosition(int position) {
        // Example with child counts [2, 3]: position 2 gives group 0 child 1, position 3 gives
        // group 1 header (childPosition -1), and position 5 gives group 1 child 1.
        Position result = new Position();
        int index = 0;
        Iterator iterator = this.data.iterator();

        while (iterator.hasNext()) {
            Team team = (Team) iterator.next();
            if (position == index) {
                result.childPosition = -1;
                break;
            }

            ++index;
            // The offset inside the current group is taken after stepping past its header, so the
            // first child of a group gets 0.
            result.childPosition = position - index;
            int childCount = this.getChildCount(team);
            if (result.childPosition < childCount) {
                break;
            }

            // Skipping the whole group here keeps index pointing at the next group's header.
            index += childCount;
            ++result.groupPosition;
        }

        return result;
    }

    @Override
    public int getItemCount() {
        if (null == this.data) {
            // A null list fails loudly here instead of reporting zero rows.
            throw new ErrorDataException("mData == null");
        }

        int count = 0;

        Team team;
        // The loop adds one for each header, and its update clause adds that group's children;
        // child counts [2, 3] give 2 + 5 = 7.
        for (Iterator iterator = this.data.iterator(); iterator.hasNext(); count += getChildCount(team)) {
            team = (Team) iterator.next();
            count += 1;
        }

        return count;
    }

    // -1 为分组类型，1 为分组内容类型
    @Override
    public int getItemViewType(int position) {
        int index = 0;
        Iterator iterator = this.data.iterator();

        while (iterator.hasNext()) {
            Team team = (Team) iterator.next();
            if (index == position) {
                return -1;
            }

            ++index;
            // A group with zero children fails this test, so the same index is checked against the
            // next group's header on the next pass.
            if (index == position && this.getChildCount(team) > 0) {
                return 1;
            }

            index += this.getChildCount(team);
            if (position < index) {
                return 1;
            }
        }

        // Reached only when position is at or past the total counted by getItemCount.
        throw new InvalidTypeException("invalid type");
    }


    // tag: 1 第一个分组，2 其余分组，3 分组内容
    @Override
    public final void onBindViewHolder(BaseGroupHolder holder, int position) {
        int type = this.getItemViewType(position);
        if (type == -1) {
            // Only the header of the first group sits at position 0; StickyGroupPullRecyclerView
            // treats tag 2 as a header that pushes the sticky view and ignores tag 1.
            if (position == 0) {
                holder.itemView.setTag(1);
            } else {
                holder.itemView.setTag(2);
            }
            this.onBindGroupViewHolder((GroupViewHolder) holder, getPosition(position).groupPosition);
        } else {
            holder.itemView.setTag(3);
            this.onBindChildViewHolder((ItemViewHolder) holder, getPosition(position).groupPosition, getPosition(position).childPosition);
        }
    }

    @Override
    public final BaseGroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than -1 creates a child holder.
        return viewType == -1 ? this.onCreateGroupViewHolder(parent, viewType) : this.onCreateChildViewHolder(parent, viewType);
    }
}
