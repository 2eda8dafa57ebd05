/*
 * A TextView that can show a row of tag badges before or after its text and keep itself to one or
 * two lines. setTextTag either sets plain text or calls setTagCon, which builds placeholder
 * characters, attaches a TagSpan to each, joins them with the text and sets the result. onMeasure
 * measures twice, so the line count from the first pass picks the line limit for the second. The
 * default tag background comes from the cashier_tagBgColor attribute, read once in init.
 */
package com.wellatra.cashier.widget.tag;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.wellatra.cashier.R;
import com.wellatra.cashier.vo.TagVO;
import com.wellatra.common.utils.StringUtils;

import java.util.List;

/**
 * @Des textview集合tag
 */
public class TagTextView extends TextView {
    public static final int START = 0;
    /**
     * Any tagPosition other than START puts the tags after the text.
     */
    public static final int END = 1;
    public int tagBgColor = Color.WHITE;
    public Context context;
    public boolean isRestrictMaxTwoRow = true;

    public TagTextView(Context context) {
        this(context, null);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public TagTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAtt) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.cashier_Tagview, defStyleAtt, 0);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.cashier_Tagview_cashier_tagBgColor) {
                tagBgColor = a.getColor(attr, tagBgColor);
            }
        }
        a.recycle();
    }

    private CharSequence setTagCon(int index, List<TagVO> tags, CharSequence charSequence) {
        if (tags != null && tags.size() != 0) {
            setText(charSequence);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            charSequence = spannableStringBuilder;
            // Each tag gets a 3-character placeholder, and its span covers only the first
            // character. Two tags give spans over 0-1 and 3-4, leaving two spaces after each
            // badge.
            String placeholder = "p  ";

            for (int i = 0; i < tags.size(); i++) {
                spannableStringBuilder.append(placeholder);
            }

            int i = 0;
            for (TagVO tag : tags) {
                if (StringUtils.isEmpty(tag.backgroundColor)) {
                    // A tag without a background color gets tagBgColor with its alpha dropped,
                    // written back into the TagVO; white becomes #FFFFFF.
                    tag.backgroundColor = String.format("#%06X", (0xFFFFFF & tagBgColor));
                }
                TagSpan.Builder builder = new TagSpan.Builder();
                builder.setContext(context);
                builder.setText(tag.text);
                builder.setVerticalAlignment(DynamicDrawableSpan.ALIGN_BASELINE);
                builder.setTextSize(tag.textSize);
                // The span height starts from the view's text size in pixels.
                builder.setHeight((int) getTextSize());
                builder.setTextColor(tag.textColor);
                builder.setBorderColor(tag.borderColor);
                builder.setBackgroundColor(Color.parseColor(tag.backgroundColor));
                TagSpan tagSpan = builder.build();
                spannableStringBuilder.setSpan(tagSpan, i * placeholder.length(), i * placeholder.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                i++;
            }
            // Reads back the text set at the start of this method. START appends it after the
            // tags; END inserts it before them, and the span ranges shift with the insert.
            CharSequence originalText = getText();
            if (index == START) {
                spannableStringBuilder.append(originalText);
            } else {
                spannableStringBuilder.insert(0, originalText);
            }
            setText(charSequence);
        }
        return charSequence;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures first with no line limit so getLineCount reflects the full text. It then caps
        // the view at 2 lines if the text wrapped, or 1 if it did not, and measures again with
        // that cap.
        setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isRestrictMaxTwoRow) {
            if (getLineCount() >= 2) {
                setMaxLines(2);
            } else {
                setMaxLines(1);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setRestrictMaxTwoRow(boolean restrictMaxTwoRow) {
        isRestrictMaxTwoRow = restrictMaxTwoRow;
    }

    public void setTextTag(String text, int tagPosition, List<TagVO> tagList) {
        if (tagList == null || tagList.size() == 0) {
            setText(text);
            return;
        }
        setTagCon(tagPosition, tagList, text);
    }
}
