/*
 * Turns a view focus change into a Listener call that carries the position fixed at construction.
 * One Listener can then handle focus for many views and tell which one changed.
 */
package com.wellatra.cashier.generated.callback;

public final class OnFocusChangeListener implements android.view.View.OnFocusChangeListener {
    public final Listener mListener;
    public final int mPosition;

    public OnFocusChangeListener(Listener listener, int position) {
        mListener = listener;
        mPosition = position;
    }

    @Override
    public void onFocusChange(android.view.View view, boolean hasFocus) {
        mListener.onItemFocusChanged(mPosition, view, hasFocus);
    }

    public interface Listener {
        void onItemFocusChanged(int position, android.view.View v, boolean hasFocus);
    }
}
