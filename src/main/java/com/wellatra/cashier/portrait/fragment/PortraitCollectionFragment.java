/*
 * Runs the face-capture screen: it binds a view model, starts manual capture into the preview
 * view, and handles the photos that come back. A non-empty batch stops the SDK, is appended to the
 * helper's shared face-bitmap list, and hands off to the confirm fragment; an empty batch shows an
 * error that clears after two seconds. The shoot button sets the gathering state and calls
 * switchCamera(0), and cancel restarts collection and closes the screen. The fromSuccessPage flag
 * picks which removal goBack uses.
 */
package com.wellatra.cashier.portrait.fragment;

import android.graphics.Bitmap;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseFragment;
import com.wellatra.cashier.databinding.CashierFragmentPortraitCollectionBinding;
import com.wellatra.cashier.portrait.PortraitCollectionHelper;
import com.wellatra.cashier.portrait.sdk.PortraitPicCallBack;
import com.wellatra.cashier.portrait.vm.PortraitCollectionViewModel;
import com.wellatra.common.utils.LogUtils;

import java.util.List;

/**
 * 采集客户人脸照片
 */
public class PortraitCollectionFragment extends CashierBaseFragment {

    public static final String TAG = PortraitCollectionFragment.class.getCanonicalName();

    public PortraitCollectionViewModel viewModel;

    public CashierFragmentPortraitCollectionBinding binding;

    /**
     * Read from the arguments in initViews; until then goBack treats the page as not opened from
     * the success page.
     */
    public boolean fromSuccessPage;

    /**
     * Has a side effect: every call restarts collection on the shared helper, and onClick calls it
     * again for the cancel button.
     */
    @Override
    public boolean shouldShowNaviBar() {
        PortraitCollectionHelper.getInstance().restartCollection(true);
        return true;
    }

    @Override
    public void initViews() {
        viewModel = new PortraitCollectionViewModel(true);
        if (PortraitCollectionHelper.getInstance().getAbility() != null) {
            viewModel.setClientNickname(PortraitCollectionHelper.getInstance().getAbility().getNickname());
        }
        binding.setViewModel(viewModel);

        // The callback is held by the helper; the binding must already be inflated by
        // getLayoutResIdView, since previewView and tvStatus are dereferenced here and inside the
        // callback.
        PortraitCollectionHelper.getInstance().startManualCapture(binding.previewView, new PortraitPicCallBack() {
            @Override
            public void onPicReceived(List<Bitmap> bitmaps) {
                // An empty batch counts as a failed shot: gathering ends and the error state shows
                // for 2000 ms before it is reset.
                if (bitmaps.isEmpty()) {
                    viewModel.setIsGathering(false);
                    viewModel.setIsError(true);
                    binding.tvStatus.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewModel.setIsError(false);
                        }
                    }, 2000);

                } else {
                    LogUtils.debug(TAG, "page size = " + bitmaps.size());
                    // The SDK is stopped before the bitmaps are stored, and the new photos are
                    // appended rather than replacing what the list already holds.
                    PortraitCollectionHelper.getInstance().stopSdk();
                    PortraitCollectionHelper.getInstance().getFaceBitmaps().addAll(bitmaps);
                    // View.post queues the navigation on the UI thread's message queue, so the
                    // fragment swap does not run inside the capture callback.
                    binding.previewView.post(new Runnable() {
                        @Override
                        public void run() {
                            goBack();
                            activity2.openRightFragment(PortraitConfirmFragment.TAG, null);
                        }
                    });
                }

            }
        });
        // Clears the gathering state 300 ms after setup.
        binding.tvStatus.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewModel.setIsGathering(false);
            }
        }, 300L);
        // Read after capture has started; goBack only runs later, from a callback or a click, so
        // the flag is set by then.
        if (getArguments() != null) {
            fromSuccessPage = getArguments().getBoolean("bundle.key.isFromSuccPage");
        }
    }

    @Override
    public void initListeners() {
        binding.setClickHandler(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.tv_cancel == id) {
            // Called for its side effect of restarting collection before this screen is removed.
            shouldShowNaviBar();
            goBack();
        } else if (R.id.tv_shoot == id) {
            viewModel.setIsGathering(true);

            // Gathering is flagged before the camera call so the status shows while the capture
            // result is awaited.
            PortraitCollectionHelper.getInstance().switchCamera(0);

        }
    }

    /**
     * Pages opened from the success page are removed with removeFragment; all others are removed
     * from the left pane.
     */
    public final void goBack() {
        if (fromSuccessPage) {
            activity2.removeFragment(TAG);
        } else {
            activity2.removeLeftFragment(TAG);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_portrait_collection;
    }

    @Override
    public View getLayoutResIdView() {
        // Assigns binding with no parent view; initViews and initListeners dereference it, so this
        // inflation must happen first.
        binding = DataBindingUtil.inflate(activity2.getLayoutInflater(), getLayoutResId(), null, false);
        return binding.getRoot();
    }
}
