/*
 * RecyclerView adapter for per-type notification settings. Each row shows the type name and a
 * label for its open status. A click passes the row's setting to the listener. updateItem copies a
 * returned setting's open status into the matching entry and redraws only that row. getItems
 * exposes the backing list, which MsgSettingsActivity scans for the self-test.
 */
package com.wellatra.message.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.message.R;
import com.wellatra.message.vo.MsgSettingsInitVo;

import java.util.ArrayList;
import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.SettingsViewHolder> {

    public List<MsgSettingsInitVo.MsgSettingVO> items = new ArrayList<>();
    public OnItemClickListener listener;

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * A null or empty list is ignored and the current rows remain.
     */
    public void setItems(List<MsgSettingsInitVo.MsgSettingVO> items) {
        if (items != null && items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }


    /**
     * Returns the adapter's own list rather than a copy; changing it does not notify the
     * RecyclerView.
     */
    public List<MsgSettingsInitVo.MsgSettingVO> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(SettingsViewHolder holder, int position) {
        MsgSettingsInitVo.MsgSettingVO item = items.get(position);
        holder.msgSetting = item;
        holder.bindTitle(item.getMessageTypeName());
        holder.bindStatus(item.getOpenStatus());
    }

    @Override
    public SettingsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_item_setting, parent, false);
        return new SettingsViewHolder(itemView);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The entry is located with indexOf, so the match depends on MsgSettingVO.equals, since the
     * setting usually arrives as a newly parsed object. Only open status is copied. For example, a
     * match at index 2 with status 1 sets that entry to 1 and rebinds row 2.
     */
    public void updateItem(MsgSettingsInitVo.MsgSettingVO setting) {
        if (setting == null || items.size() <= 0) {
            return;
        }
        int index = items.indexOf(setting);
        if (index < 0) {
            return;
        }
        MsgSettingsInitVo.MsgSettingVO old = items.get(index);
        old.setOpenStatus(setting.getOpenStatus());
        notifyItemChanged(index);
    }

    public class SettingsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView titleText;
        public TextView statusText;

        public MsgSettingsInitVo.MsgSettingVO msgSetting;


        public SettingsViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_setting_title);
            statusText = itemView.findViewById(R.id.tv_setting_status);
            itemView.setOnClickListener(this);
        }

        /**
         * Labels: -1 → "不通知", 1 → "人工语音", 0 and any other value (for example 7) → "系统声音". A null
         * status leaves the previous label.
         */
        public void bindStatus(Integer openStatus) {
            if(openStatus == null){
                return;
            }
            String status;
            switch (openStatus) {
                case -1:
                    status = "不通知";
                    break;
                case 0:
                    status = "系统声音";
                    break;
                case 1:
                    status = "人工语音";
                    break;
                default:
                    status = "系统声音";
                    break;
            }
            statusText.setText(status);
        }

        /**
         * An empty name leaves the previous title.
         */
        public void bindTitle(String messageTypeName) {
            if(TextUtils.isEmpty(messageTypeName)){
                return;
            }
            titleText.setText(messageTypeName);
        }

        @Override
        public void onClick(View v) {
            if (v == itemView) {
                if (listener != null) {
                    listener.onItemClick(v, msgSetting);
                }
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, MsgSettingsInitVo.MsgSettingVO item);
    }
}
