/*
 * RecyclerView adapter for the messages of one channel. Items whose channel id is "announcement"
 * (any case) get view type 1 and a text-only holder showing the content title. All other items get
 * a holder that adds one ThirdStyleView per key-value pair. Both holders format the creation time
 * as "yyyy-MM-dd HH:mm:ss" and send clicks, with the item last bound, to the listener. Pages are
 * appended with addItems and dropped with clearItems.
 */
package com.wellatra.message.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.base.vo.keyvalue.WrapKeyValue;
import com.wellatra.base.widget.keyvalue.ThirdStyleView;
import com.wellatra.message.R;
import com.wellatra.message.vo.KeyValueGroupVo;
import com.wellatra.message.vo.MsgItemVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ClassifiedMsgListAdapter extends RecyclerView.Adapter<ClassifiedMsgListAdapter.AbsCMLViewHolder> {

	public List<MsgItemVo> items = new ArrayList<>();
	/**
	 * A single formatter shared by both holder types; it uses the device's default locale and time
	 * zone.
	 */
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	public ClassifiedMsgListAdapter.OnItemClickListener listener;

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Returning 1 here is what makes onCreateViewHolder pick the text layout; every other item
		// falls back to the default type 0.
		if ("announcement".equalsIgnoreCase(items.get(position).getChannelId())) {
			return 1;
		}
		return super.getItemViewType(position);
	}

	/**
	 * New items go after the existing ones, since the offset is the current size. A null or empty
	 * page is ignored and triggers no refresh.
	 */
	public void addItems(List<MsgItemVo> items) {
		if (items != null && items.size() > 0) {
			int offset = this.items.size();
			this.items.addAll(offset, items);
			notifyDataSetChanged();
		}
	}


	public void clearItems() {
		items.clear();
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(AbsCMLViewHolder holder, int position) {
		MsgItemVo item = items.get(position);
		holder.item = item;
		holder.bindTime(item.getCreateTime());
		holder.bindContent(item.getMsgBody());
	}

	@Override
	public AbsCMLViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == 1) {
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_item_classified_msg_text, parent, false);
			return new CMLTextViewHolder(itemView);
		} else {
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_item_classified_msg, parent, false);
			return new CMLViewHolder(itemView);
		}
	}

	public void setOnItemClickListener(ClassifiedMsgListAdapter.OnItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Common base so onBindViewHolder can call bindTime and bindContent without knowing which of
	 * the two layouts was inflated.
	 */
	public abstract class AbsCMLViewHolder extends RecyclerView.ViewHolder {

		public MsgItemVo item;

		public AbsCMLViewHolder(View itemView) {
			super(itemView);
		}


		/**
		 * The time is epoch milliseconds, as passed to java.util.Date.
		 */
		public abstract void bindTime(long time);

		public abstract void bindContent(KeyValueGroupVo contentVo);

	}

	public class CMLTextViewHolder extends AbsCMLViewHolder implements View.OnClickListener {

		public TextView timeView;
		public TextView contentView;

		public CMLTextViewHolder(View itemView) {
			super(itemView);
			timeView = itemView.findViewById(R.id.tv_msg_time);
			contentView = itemView.findViewById(R.id.tv_msg_content);
			itemView.setOnClickListener(this);
		}

		@Override
		public void bindTime(long time) {
			timeView.setText(dateFormat.format(new Date(time)));
		}

		@Override
		public void bindContent(KeyValueGroupVo contentVo) {
			// With no content the previous text stays in place.
			if (contentVo == null) {
				return;
			}
			contentView.setText(contentVo.getTitle());
		}

		@Override
		public void onClick(View view) {
			if (view == itemView) {
				if (listener != null) {
					listener.onItemClick(view, item);
				}
			}
		}
	}

	public class CMLViewHolder extends AbsCMLViewHolder implements View.OnClickListener {

		public TextView timeView;
		public LinearLayout container;

		public CMLViewHolder(View itemView) {
			super(itemView);
			container = itemView.findViewById(R.id.ll_item);
			timeView = itemView.findViewById(R.id.tv_msg_time);
			itemView.setOnClickListener(this);
		}

		@Override
		public void bindTime(long time) {
			timeView.setText(dateFormat.format(new Date(time)));
		}

		@Override
		public void bindContent(KeyValueGroupVo contentVo) {
			// Recycled rows still hold the previous item's key-value views, so all children are
			// removed first. The time view is then put back as the first child. This relies on the
			// time view living inside ll_item.
			container.removeAllViews();
			container.addView(timeView);
			if (contentVo == null) {
				return;
			}
			List<WrapKeyValue> content = contentVo.getContent();
			ThirdStyleView thirdStyleView;
			// Each pair gets a fresh ThirdStyleView; three pairs give a container of the time view
			// plus three rows.
			for (WrapKeyValue kv : content) {
				thirdStyleView = new ThirdStyleView(itemView.getContext());
				thirdStyleView.setData(kv);
				container.addView(thirdStyleView);
			}
		}

		@Override
		public void onClick(View view) {
			if (view == itemView) {
				if (listener != null) {
					listener.onItemClick(view, item);
				}
			}
		}
	}

	public interface OnItemClickListener {
		void onItemClick(View view, MsgItemVo msgItemVo);
	}
}
