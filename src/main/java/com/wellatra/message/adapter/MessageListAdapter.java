/*
 * RecyclerView adapter for the channel list. Each row shows the channel name, an unread-count
 * prefix followed by the title, a "MM月dd日" date, an icon loaded through ImageLoaderProxy, and a
 * red dot when there are unread messages. setItems replaces the whole list but ignores null or
 * empty input, so emptying the list needs clearItems. Row clicks pass the bound item to the
 * listener.
 */
package com.wellatra.message.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.common.widget.RoundedImageView;
import com.wellatra.message.R;
import com.wellatra.message.vo.MsgListVo;
import com.wellatra.network.ImageLoaderProxy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MLViewHolder> {

	public List<MsgListVo.MsgListItemVo> items = new ArrayList<>();
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日", Locale.getDefault());
	public OnItemClickListener listener;

	@Override
	public int getItemCount() {
		return items.size();
	}


	/**
	 * An empty or null list leaves the current rows untouched.
	 */
	public void setItems(List<MsgListVo.MsgListItemVo> items) {
		if (items != null && items.size() > 0) {
			this.items.clear();
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}

	/**
	 * Nothing is refreshed when the list is already empty.
	 */
	public void clearItems() {
		if(items.size()<=0){
			return;
		}
		items.clear();
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(MLViewHolder holder, int position) {
		// The item is stored on the holder before binding so a later click reports this row.
		MsgListVo.MsgListItemVo item = items.get(position);
		holder.item = item;
		holder.setChannelName(item.getChannelName());
		holder.bindCountAndTitle(item.getUnReadCount(), item.getTitle());
		holder.setTime(item.getTime());
		holder.loadIcon(item.getIcon());
		holder.updateRedDot(item.getUnReadCount());
	}

	@Override
	public MLViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_item_msg_list, parent, false);
		return new MLViewHolder(itemView);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public class MLViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		public TextView nameText;
		public TextView countText;
		public TextView timeText;
		public RoundedImageView iconView;
		public RoundedImageView redDotView;

		public MsgListVo.MsgListItemVo item;


		public MLViewHolder(View itemView) {
			super(itemView);
			nameText = itemView.findViewById(R.id.tv_name);
			countText = itemView.findViewById(R.id.tv_count);
			timeText = itemView.findViewById(R.id.tv_time);
			iconView = itemView.findViewById(R.id.riv_msg_icon);
			redDotView = itemView.findViewById(R.id.riv_msg_red_dot);
			itemView.setOnClickListener(this);
		}


		public void updateRedDot(int unReadCount) {
			if (unReadCount > 0) {
				redDotView.setVisibility(View.VISIBLE);
			} else {
				redDotView.setVisibility(View.GONE);
			}
		}

		/**
		 * Only a non-empty URL starts a load, with a placeholder and cross-fade. Otherwise the
		 * view keeps whatever image it last had.
		 */
		public void loadIcon(String icon) {
			if (!TextUtils.isEmpty(icon)) {
				ImageLoaderProxy.ImageLoaderBuilder loader = ImageLoaderProxy.builder(iconView.getContext());
				loader.setPlaceholder(R.drawable.common_defualt_logo);
				loader.setUrl(icon);
				loader.setCrossFade(true);
				loader.into(iconView);
			}
		}

		/**
		 * Builds "[n条]" plus the title. Examples: count 5 and title "Hi" give "[5条]Hi"; count 150
		 * gives "[99+条]Hi"; count 0 gives just "Hi". A null title becomes "".
		 */
		public void bindCountAndTitle(int count, String title) {
			String countString;
			if (count > 0) {
				if (count < 100) {
					countString = String.format(Locale.getDefault(), "[%1$d条]", count);
				} else {
					countString = "[99+条]";
				}
			} else {
				countString = "";
			}
			if (TextUtils.isEmpty(title)) {
				title = "";
			}
			countText.setText(countString + title);
		}

		/**
		 * An empty name leaves the previous text.
		 */
		public void setChannelName(String name) {
			if (!TextUtils.isEmpty(name)) {
				nameText.setText(name);
			}
		}

		/**
		 * A null time clears the field; otherwise epoch milliseconds are formatted, for example as
		 * "03月15日".
		 */
		public void setTime(Long time) {
			if (time != null) {
				timeText.setText(dateFormat.format(new Date(time)));
			} else {
				timeText.setText("");
			}
		}

		@Override
		public void onClick(View v) {
			if (v == itemView) {
				if (listener != null) {
					listener.onItemClick(v, item);
				}
			}
		}
	}

	public interface OnItemClickListener {
		void onItemClick(View v, MsgListVo.MsgListItemVo item);
	}
}
