/*
 * Shows a fragment whose whole content is a single TextView with a fixed label.
 */
package com.wellatra.base.example;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class OneFragment extends Fragment {


    /**
     * Builds the view from getActivity(), so it must be called while the fragment is attached to
     * an activity.
     */
    public final View createContentView() {
        TextView textView = new TextView(getActivity());
        textView.setText("This is One");
        return textView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return createContentView();
    }
}
