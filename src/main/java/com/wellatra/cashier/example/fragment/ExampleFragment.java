/*
 * Fragment subclass whose getLayoutResId reports 0 as its layout resource.
 */
package com.wellatra.cashier.example.fragment;

import com.wellatra.base.fragment.BaseFragment;

public class ExampleFragment extends BaseFragment {
    @Override
    public int getLayoutResId() {
        return 0;
    }
}
