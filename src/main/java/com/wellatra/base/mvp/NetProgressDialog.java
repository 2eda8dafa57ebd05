/*
 * A loading dialog that picks one of two layouts each time it is shown: one with a text message
 * when message is non-empty, and one with only a progress bar otherwise. setMessage and
 * setIndeterminate2 only store values, and show applies them by rebuilding the content view before
 * the dialog appears. Each layout is inflated once and kept for reuse.
 */
package com.wellatra.base.mvp;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.wellatra.base.R;
import com.wellatra.common.utils.StringUtils;

import java.lang.ref.WeakReference;

public class NetProgressDialog extends Dialog {

    public String message;
    public boolean indeterminate;

    public View normalView;
    public View messageView;

    /**
     * Held weakly and used only to get a LayoutInflater for the two layouts.
     */
    public WeakReference<Context> contextRef;

    public NetProgressDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        contextRef = new WeakReference<>(context);
        Window window = getWindow();
        window.setDimAmount(0.6f);
    }

    /**
     * Assigns the flags word instead of adding to it, so every flag set earlier is cleared. The
     * message layout keeps only FLAG_DIM_BEHIND, while the plain layout drops dimming and uses
     * fullscreen with split touch.
     */
    public final void applyWindowFlags(boolean withMessage) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (withMessage) {
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        } else {
            params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_SPLIT_TOUCH;
        }
        window.setAttributes(params);
    }

    public final void updateContentView() {
        if (StringUtils.isNotEmpty(message)) {
            if (messageView == null) {
                messageView = LayoutInflater.from(contextRef.get()).inflate(R.layout.dialog_net_loading_2, null);
            }
            View view = messageView;
            ProgressBar pbProgress = view.findViewById(R.id.progress_bar);
            pbProgress.setIndeterminate(indeterminate);
            TextView tvMessage = view.findViewById(R.id.tv_message);
            tvMessage.setText(message);
            applyWindowFlags(true);
            setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            if (normalView == null) {
                normalView = LayoutInflater.from(contextRef.get()).inflate(R.layout.dialog_net_loading, null);
            }
            View view = normalView;
            ProgressBar pbProgress = view.findViewById(R.id.progress_bar);
            pbProgress.setIndeterminate(indeterminate);
            applyWindowFlags(false);
            setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void show() {
        // Refreshing before super.show means a message set while the dialog was hidden appears on
        // the next show, and clearing the message switches back to the plain layout.
        updateContentView();
        super.show();
    }

    public void setIndeterminate2(boolean indeterminate) {
        this.indeterminate = indeterminate;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
