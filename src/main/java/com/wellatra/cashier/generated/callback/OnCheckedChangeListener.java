/*
 * Turns a CompoundButton check change into a call on Listener that also carries the position fixed
 * at construction. One Listener can then serve many buttons and tell them apart by that position.
 */
package com.wellatra.cashier.generated.callback;

public final class OnCheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final Listener mListener;
    public final int mPosition;

    public OnCheckedChangeListener(Listener listener, int position) {
        mListener = listener;
        mPosition = position;
    }

    @Override
    public void onCheckedChanged(android.widget.CompoundButton button, boolean isChecked) {
        mListener.onItemCheckedChanged(mPosition, button, isChecked);
    }

    public interface Listener {
        void onItemCheckedChanged(int position, android.widget.CompoundButton view, boolean isChecked);
    }
}
