/*
 * Binds item strings to rows that hold a title and a row of operation buttons. Each row's button
 * list is rebuilt on every bind. Even positions get extra buttons and position 7 gets only one.
 * Each holder creates its button view once and refreshes it on later binds.
 */
package com.wellatra.base.example.pull;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.base.widget.button.ButtonFactory;
import com.wellatra.base.widget.button.ButtonItemView;
import com.wellatra.base.widget.button.ButtonLocation;
import com.wellatra.base.widget.button.ButtonStyle;
import com.wellatra.base.widget.button.ButtonVO;
import com.wellatra.base.widget.button.OperationButtonVO;
import com.wellatra.common.R;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

    /**
     * Gets the clicked item's text and adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(String item, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        /**
         * 操作按钮容器
         */
        public LinearLayout buttonsContainer;
        /**
         * Null until the holder's first bind; afterwards the same view is refreshed instead of
         * being replaced.
         */
        public ButtonItemView buttonView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.text);
            buttonsContainer = itemView.findViewById(com.wellatra.base.R$id.ll_buttons);
        }
    }

    /**
     * Stores the caller's list reference, so the activity's later changes are what getItemCount
     * and binding see.
     */
    public ArrayList<String> items = null;

    public MyAdapter(ArrayList<String> items) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.common_example_pulllist_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Every row starts with three hollow blue buttons whose ids are "1" to "3".
        holder.titleView.setText(items.get(position));
        List<OperationButtonVO> buttonList = new ArrayList<>();
        buttonList.add(new OperationButtonVO(
                "余额调整",
                ButtonStyle.HOLLOW_BLUE,
                "1"
        ));
        buttonList.add(new OperationButtonVO(
                "充值",
                ButtonStyle.HOLLOW_BLUE,
                "2"
        ));
        buttonList.add(new OperationButtonVO(
                "积分调整",
                ButtonStyle.HOLLOW_BLUE,
                "3"
        ));
        // Even positions add two buttons without a stroke; for example position 4 shows 5 buttons
        // and position 3 shows 3.
        if (position % 2 == 0) {
            buttonList.add(new OperationButtonVO(
                    "补充交易",
                    ButtonStyle.HOLLOW_NO_STROKE,
                    "4"
            ));
            buttonList.add(new OperationButtonVO(
                    "等级调整",
                    ButtonStyle.HOLLOW_NO_STROKE,
                    "5"
            ));
        }
        // Position 7 is odd, so it has the three base buttons; clearing leaves only the one with
        // id "1".
        if (position == 7) {
            buttonList.clear();
            buttonList.add(new OperationButtonVO(
                    "余额调整",
                    ButtonStyle.HOLLOW_BLUE,
                    "1"
            ));
        }
        // On first bind the button view is created and added to the container once; on reuse it is
        // refreshed, so the container never gets a second button view.
        if (holder.buttonView == null) {
            ButtonItemView buttonItemView = ButtonFactory.create(holder.titleView.getContext(), buttonList,
                    ButtonLocation.MORE, null);
            holder.buttonsContainer.addView(buttonItemView.getView());
            holder.buttonView = buttonItemView;
        } else {
            // The refresh path sets the same MORE location that was used at creation.
            ButtonVO buttonVO = new ButtonVO();
            buttonVO.setButtonList(buttonList);
            buttonVO.setButtonLocation(ButtonLocation.MORE);
            holder.buttonView.refresh(buttonVO);
        }
        // The listener captures this bind's position and looks the item up only when clicked.
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener == null) {
                    return;
                }
                itemClickListener.onItemClick(items.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * When null, clicks on the title are ignored.
     */
    public OnItemClickListener itemClickListener;
}
