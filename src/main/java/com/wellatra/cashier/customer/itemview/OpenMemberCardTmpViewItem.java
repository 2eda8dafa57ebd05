/*
 * Renders one selectable member card template tile. bind first wires the click listener, then
 * shows the card type text and template name when template info exists. It then sets the tile's
 * margins from its position and its text colours and background from the card's selected flag.
 * Views are looked up once in bindViews and reused on every bind.
 */
package com.wellatra.cashier.customer.itemview;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.wellatra.base.widget.freetype.FreeTypeListenerViewItem;
import com.wellatra.base.widget.freetype.FreeTypeViewHolder;
import com.wellatra.base.widget.freetype.OnItemClickListener;
import com.wellatra.cashier.R;
import com.wellatra.cashier.customer.vo.openmember.querycardinfo.MemberCardItemVO;
import com.wellatra.cashier.customer.vo.openmember.querycardinfo.MemberCardTemplateVO;
import com.wellatra.common.utils.DisplayUtils;

/**
 * 开卡会员，卡模板
 */
public class OpenMemberCardTmpViewItem extends FreeTypeListenerViewItem<MemberCardItemVO> {
    @Override
    public FreeTypeViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // Plain inflation by layout id; the child views are looked up in bindViews rather than
        // through a binding class.
        View view = inflater.inflate(R.layout.cashier_lay_cus_open_member_card_template, container, false);
        return new OpenMemberCardTmpVH(view, listener);
    }

    public static class OpenMemberCardTmpVH extends FreeTypeViewHolder<MemberCardItemVO>{
        public LinearLayout rootLayout;
        public TextView cardTypeView, cardNameView;
        public Resources resources;

        public OpenMemberCardTmpVH(View itemView, OnItemClickListener<MemberCardItemVO> listener) {
            super(itemView, listener);
        }

        @Override
        public void bindViews(View view) {
            resources = view.getContext().getResources();
            cardTypeView = (TextView) view.findViewById(R.id.tv_card_type);
            cardNameView = (TextView) view.findViewById(R.id.tv_card_name);
            rootLayout = (LinearLayout) view.findViewById(R.id.ll_template_root);
        }

        @Override
        public void bind(Object tag, int position, MemberCardItemVO card) {
            // The click listener is set first, so the tile is clickable even when it has no
            // template info.
            setClickListener(position, card);
            MemberCardTemplateVO vo = card.getCardTemplateInfo();
            // With no template info, the type and name keep whatever text this reused holder last
            // showed.
            if (vo != null) {
                cardTypeView.setText(card.getCardTypeText());
                cardNameView.setText(vo.cardTemplateName);
            }
            applyMargins(position);
            applySelectedStyle(card.isSelected());
        }

        /**
         * 设置UI外边距
         * @param position 下标
         */
        public final void applyMargins(int position) {
            // 15dp is converted to pixels on every call using the item's display metrics.
            int MARGIN_SPACING = DisplayUtils.dp2px(itemView.getContext(), 15);
            // Even positions get no left margin and the first two positions no top margin. So
            // position 0 gets none, 1 gets left 15dp, 2 gets top 15dp, and 3 gets both. The cast
            // requires the root's parent to be a RelativeLayout.
            if (position % 2 == 0) {
                ((RelativeLayout.LayoutParams) rootLayout.getLayoutParams()).leftMargin = 0;
            } else {
                ((RelativeLayout.LayoutParams) rootLayout.getLayoutParams()).leftMargin = MARGIN_SPACING;
            }
            if (position < 2) {
                ((RelativeLayout.LayoutParams) rootLayout.getLayoutParams()).topMargin = 0;
            } else {
                ((RelativeLayout.LayoutParams) rootLayout.getLayoutParams()).topMargin = MARGIN_SPACING;
            }
            // Setting the same params object again makes the view relayout with the changed
            // margins.
            rootLayout.setLayoutParams(rootLayout.getLayoutParams());
        }

        /**
         * 设置选中态UI
         * @param isSelected 是否选中
         */
        public final void applySelectedStyle(boolean isSelected) {
            // Selected tiles use white text and the selected background; others use black name
            // text, grey type text and the normal background.
            cardNameView.setTextColor(resources.getColor(isSelected ? R.color.white : R.color.font_black));
            cardTypeView.setTextColor(resources.getColor(isSelected ? R.color.white : R.color.color_8a8a8f));
            rootLayout.setBackgroundResource(isSelected ? R.drawable.cashier_open_member_card_tmp_selected : R.drawable.cashier_open_member_card_tmp_normal);
        }
    }

}
