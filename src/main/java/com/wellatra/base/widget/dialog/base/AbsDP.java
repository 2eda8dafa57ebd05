/*
 * Base for the dialog and popup wrappers: subclasses read a FreeDP in setup, supply a layout id,
 * and bind child views in onViewCreated.
 */
package com.wellatra.base.widget.dialog.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.wellatra.base.widget.dialog.FreeDP;

public abstract class AbsDP {

    public abstract void setup(FreeDP config);

    public abstract void show();

    public abstract int getLayoutId();

    public abstract void onViewCreated(View view);

    public View createView(Context context) {
        // Inflates with no parent, then calls onViewCreated before returning, so the view is bound
        // before setup uses it.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        onViewCreated(view);
        return view;
    }

}
