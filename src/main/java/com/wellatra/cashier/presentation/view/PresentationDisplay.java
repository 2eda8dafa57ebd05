/*
 * Secondary-screen presentation that inflates one layout with three containers and gives each to
 * its own controller: full-screen overlays, the left checklist pane, and the right pane. All three
 * are built and started in onCreate(), and dismiss() closes the dialog and then stops every
 * controller's broadcast listening.
 */
package com.wellatra.cashier.presentation.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;

import com.wellatra.cashier.R;
import com.wellatra.cashier.presentation.common.BasePresentation;

public class PresentationDisplay extends BasePresentation {

    public Activity activity;
    public PresentationFullScreen fullScreen;
    public PresentationRightLayout rightLayout;
    public PresentationLeftLayout leftLayout;

    public PresentationDisplay(Activity activity, Display display) {
        super(activity, display);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cashier_presentation_layout);

        initPresentations();
    }

    /**
     * The controllers look up their containers from this presentation's content view, so
     * setContentView() must already have run.
     */
    public final void initPresentations() {
        // 全屏 presentation
        fullScreen = PresentationFullScreen.create(activity, findViewById(R.id.flPresentationFullScreen));
        fullScreen.show();
        // 左侧 presentation
        leftLayout = PresentationLeftLayout.create(activity, findViewById(R.id.flPresentationLeftContent));
        leftLayout.show();
        // 右侧 presentation
        rightLayout = PresentationRightLayout.create(activity, findViewById(R.id.flPresentationRightContent));
        rightLayout.start();
    }

    /**
     * Dismiss only after onCreate(), since the three controller fields are null until then.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        fullScreen.dismiss();
        leftLayout.dismiss();
        rightLayout.unregisterReceiver();
    }
}
