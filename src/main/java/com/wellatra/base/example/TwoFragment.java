/*
 * Shows a fixed TextView and logs the tab title passed in its arguments.
 */
package com.wellatra.base.example;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class TwoFragment extends Fragment {


    public final View createContentView() {
        TextView textView = new TextView(getActivity());
        textView.setText("This is Two");
        return textView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Needs an arguments Bundle to exist; without the tabTitle key the logged title is "null".
        String title = getArguments().getString("tabTitle");
        System.out.println("----------------------title----------------" + title);
        return createContentView();
    }
}
