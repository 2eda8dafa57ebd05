/*
 * Shows a dialog with a vertical list of text rows that the user can toggle on and off, with an
 * optional cap on how many may be on at once. onViewCreated builds a one-type adapter whose view
 * item creates PadSelectMultiVH holders. It wires a click listener that flips an item's selected
 * flag and keeps selectedCount in step, then counts the rows already selected in
 * config.multiSelectList and hands that list to the adapter. Each holder draws its row from a
 * MultiSelectTxtBO. The confirm and cancel buttons dismiss first and then notify the listeners in
 * config, while the choices stay in the items' selected flags.
 */
package com.wellatra.base.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.base.R;
import com.wellatra.base.widget.freetype.FreeTypeListenerViewItem;
import com.wellatra.base.widget.freetype.FreeTypeViewHolder;
import com.wellatra.base.widget.freetype.OnItemClickListener;
import com.wellatra.base.widget.freetype.OneTypeAdapter;
import com.wellatra.common.utils.ToastUtils;

/**
 * Pad 多选弹框
 */

public class PadSelectMultiDialog extends PadAlterDialog {


    public RecyclerView recyclerView;

    /**
     * 已选数量
     */
    public int selectedCount;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_pad_select_multi;
    }

    @Override
    public void onViewCreated(View view) {
        // Without a config the list is never set up, and super.onViewCreated is skipped as well.
        if (config == null) {
            return;
        }

        super.onViewCreated(view);

        recyclerView = view.findViewById(R.id.rv_multi);
        recyclerView.setLayoutManager(new LinearLayoutManager(config.context));
        recyclerView.setHasFixedSize(true);
        final OneTypeAdapter<MultiSelectTxtBO> adapter = new OneTypeAdapter<>();
        FreeTypeListenerViewItem<MultiSelectTxtBO> viewItem = new PadSelectMultiViewItem();
        viewItem.setOnItemClickListener(new OnItemClickListener<MultiSelectTxtBO>() {
            @Override
            public void onItemClick(View view, int position, final MultiSelectTxtBO multiSelectTxtBO) {

                // 超过最大选择数
                if (config.maxSelect > 0 && selectedCount >= config.maxSelect && !multiSelectTxtBO.isSelected()) {
                    ToastUtils.show(config.context, "最多选择" + config.maxSelect + "项");
                    return;
                }
                multiSelectTxtBO.selected = !multiSelectTxtBO.selected;
                // 已选数量判断
                selectedCount = multiSelectTxtBO.selected ? selectedCount + 1 : selectedCount - 1;
                // Every row is redrawn, not just the tapped one, and the position argument is not
                // used.
                adapter.notifyDataSetChanged();
            }
        });
        adapter.setViewItem(viewItem);
        recyclerView.setAdapter(adapter);
        // Reset before counting so the total starts fresh, and rows that arrive already selected
        // count toward maxSelect. For example, two preselected rows with maxSelect 3 leave room
        // for one more. Null entries are skipped.
        selectedCount = 0;
        if (config.multiSelectList != null) {
            for (MultiSelectTxtBO item : config.multiSelectList) {
                if (item != null && item.isSelected()) {
                    selectedCount++;
                }
            }
        }
        adapter.setData(config.multiSelectList);
    }

    /**
     * One row of the list: text is the label shown, and selected is flipped in place by the click
     * handler, so the user's choice is held in these flags.
     */
    public static class MultiSelectTxtBO {
        public String text;
        public boolean selected;

        public MultiSelectTxtBO(String text, boolean selected) {
            this.text = text;
            this.selected = selected;
        }

        public String getContent() {
            return this.text;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    @Override
    public void bindCancelClick(TextView cancelView) {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (config.sureCancelListener != null) {
                    config.sureCancelListener.onCancelClick(v);
                }
            }
        });
    }

    @Override
    public void bindSureClick(TextView sureView) {
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both listeners are called when set, sureCancelListener first, and nothing is
                // attached to the clicked view, so the selection lives only in the items' selected
                // flags.
                dismiss();
                if (config.sureCancelListener != null) {
                    config.sureCancelListener.onSureClick(view);
                }
                if (config.sureListener != null) {
                    config.sureListener.onSureClick(view);
                }
            }
        });
    }

    /**
     * Row holder: bindViews looks up the divider, label and check icon once, and bind restyles
     * them for each position.
     */
    public static class PadSelectMultiVH extends FreeTypeViewHolder<MultiSelectTxtBO> {

        public Context context;
        public View topLine;
        public TextView labelView;
        public ImageView statusIcon;

        public PadSelectMultiVH(View itemView, OnItemClickListener<MultiSelectTxtBO> itemClickListener) {
            super(itemView, itemClickListener);
        }

        @Override
        public void bindViews(View view) {
            context = view.getContext();
            topLine = view.findViewById(R.id.top_line);
            labelView = view.findViewById(R.id.tv_label);
            statusIcon = view.findViewById(R.id.iv_status);
        }

        @Override
        public void bind(Object data, final int position, final MultiSelectTxtBO multiSelectTxtBO) {
            // The divider is hidden on the first row so that lines appear only between rows. It is
            // set before the null check, so a null item still gets the right divider.
            topLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            if (multiSelectTxtBO == null) {
                return;
            }
            setClickListener(position, multiSelectTxtBO);
            statusIcon.setVisibility(multiSelectTxtBO.isSelected() ? View.VISIBLE : View.GONE);
            // Selected rows get the check icon and the color_2589ff label, and others get
            // color_191919 with no icon. Both branches are set because RecyclerView reuses holders
            // for different rows.
            labelView.setTextColor(context.getResources().getColor(multiSelectTxtBO.isSelected() ? R.color.color_2589ff : R.color.color_191919));
            labelView.setText(multiSelectTxtBO.text);
        }
    }

    /**
     * Creates one PadSelectMultiVH per row from dialog_pad_select_multi_item, passing each holder
     * the view item's listener field.
     */
    public class PadSelectMultiViewItem extends FreeTypeListenerViewItem<MultiSelectTxtBO> {

        @Override
        public FreeTypeViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
            return new PadSelectMultiVH(inflater.inflate(R.layout.dialog_pad_select_multi_item, viewGroup, false), listener);
        }
    }
}
