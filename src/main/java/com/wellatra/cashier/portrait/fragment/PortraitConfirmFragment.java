/*
 * Shows the captured face photos for confirmation and uploads the selected one. It reads the
 * helper's shared bitmap list and closes at once if the list is empty. One photo is preselected
 * and shown alone, while several are listed in a horizontal RecyclerView where a tap records
 * selectedIndex and rebinds the rows so one is checked. Confirming asks for external-storage write
 * permission, uploads by device id and selected index when granted, and closes with a toast.
 * Retaking closes this page and reopens capture with the same arguments.
 */
package com.wellatra.cashier.portrait.fragment;

import android.Manifest;
import android.graphics.Bitmap;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.wellatra.base.common.permission.Permission;
import com.wellatra.base.common.permission.PermissionCallback;
import com.wellatra.base.common.permission.PermissionHelper;
import com.wellatra.base.widget.freetype.OnItemClickListener;
import com.wellatra.base.widget.freetype.OneTypeAdapter;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseFragment;
import com.wellatra.cashier.databinding.CashierFragmentPortraitConfirmBinding;
import com.wellatra.cashier.portrait.PortraitCollectionHelper;
import com.wellatra.cashier.portrait.itemview.PortraitConfirmManyViewItem;
import com.wellatra.cashier.portrait.vm.PortraitConfirmViewModel;
import com.wellatra.cashier.portrait.vo.PortraitAbilityVO;
import com.wellatra.cashier.portrait.vo.PortraitConfirmItemVO;
import com.wellatra.common.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认照片
 */
public class PortraitConfirmFragment extends CashierBaseFragment {
    public static final String TAG = PortraitConfirmFragment.class.getCanonicalName();

    public CashierFragmentPortraitConfirmBinding binding;

    public PortraitConfirmViewModel viewModel;

    public boolean fromSuccessPage;

    public PortraitConfirmManyViewItem manyItem;

    /**
     * Index into the helper's face-bitmap list; -1 means nothing chosen yet, which confirm rejects
     * with a toast.
     */
    public int selectedIndex = -1;

    /**
     * Set only when the permission settings dialog is shown; showResultAndGoBack then also stops
     * the SDK.
     */
    public boolean clearCacheOnFail;

    @Override
    public boolean shouldShowNaviBar() {
        // Side effect: restarts collecting on the helper, and onNaviLeftClick calls it again
        // before closing.
        PortraitCollectionHelper.getInstance().startCollecting(true);
        return true;
    }

    @Override
    public void initViews() {
        naviBarHelper.setTitle(R.string.cashier_portrait_confirm_title);
        // Read before the empty check because goBack, which that branch calls, depends on
        // fromSuccessPage.
        if (getArguments() != null) {
            fromSuccessPage = getArguments().getBoolean("bundle.key.isFromSuccPage");
        }
        List<Bitmap> list = PortraitCollectionHelper.getInstance().getFaceBitmaps();
        if (list.isEmpty()) {
            // With no photos the page closes and setup stops, so viewModel is never created or
            // bound.
            goBack();
            return;
        }
        viewModel = new PortraitConfirmViewModel(list.size() == 1);
        binding.setViewModel(viewModel);
        PortraitAbilityVO vo = PortraitCollectionHelper.getInstance().getAbility();
        if (vo != null) {
            viewModel.setClientAvatar(vo.headUrl);
            viewModel.setClientNickname(vo.getNickname());
        }
        // A single photo needs no choice: index 0 is preselected and the list is never set up.
        if (list.size() == 1) {
            selectedIndex = 0;
            viewModel.setSinglePortraitBmp(list.get(0));
            return;
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity2);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvPortraits.setLayoutManager(linearLayoutManager);
        final OneTypeAdapter adapter = new OneTypeAdapter();
        manyItem = new PortraitConfirmManyViewItem();
        manyItem.setOnItemClickListener(new OnItemClickListener<PortraitConfirmItemVO>() {
            @Override
            public void onItemClick(View itemView, int position, PortraitConfirmItemVO data) {
                // Adapter positions match list indices because buildItems keeps the bitmap order,
                // so the position can be passed straight to uploadPortrait.
                selectedIndex = position;
                manyItem.setSelectedPosition(position);
                // A full rebind is needed so the previously checked row also recomputes isChecked;
                // for example, tapping row 2 after row 0 unchecks row 0.
                adapter.notifyDataSetChanged();
            }
        });
        adapter.setViewItem(manyItem);
        adapter.getData().addAll(buildItems(list));
        binding.rvPortraits.setAdapter(adapter);
    }


    @Override
    public void initListeners() {
        binding.setClickHandler(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.tv_regather == id) {
            goBack();
            // Passing the same arguments carries the isFromSuccPage flag over to the capture page,
            // which reads the same key.
            activity2.openRightFragment(PortraitCollectionFragment.TAG, getArguments());
        } else if (R.id.tv_portrait_confirm == id) {
            if (selectedIndex < 0) {
                showToast("请选择客户照片");
                return;
            }
            // Read before the asynchronous permission request, so the value captured by the
            // callback is fixed when confirm is tapped.
            final String deviceId = SharedPreferencesUtils.getString("deviceid");
            PermissionHelper.requestPermissions(activity2, new PermissionCallback() {
                @Override
                public void onRationaleNeeded(Permission permission) {
                    // A needed rationale is treated as a failure: nothing is uploaded and the page
                    // closes with an error toast.
                    showResultAndGoBack("授权失败，无法上传！");
                }

                @Override
                public void onGranted(Permission permission) {
                    // Uploads the photo at selectedIndex, which is at least 0 at this point
                    // because of the check above.
                    PortraitCollectionHelper.getInstance().uploadPortrait(deviceId, selectedIndex);
                    showResultAndGoBack("确认成功");
                }

                @Override
                public void onSettingsDialogShown(Permission permission) {
                    // Only marks the flag; the page stays open here, and the next
                    // showResultAndGoBack call stops the SDK.
                    clearCacheOnFail = true;
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onNaviLeftClick(View v) {
        shouldShowNaviBar();
        goBack();
    }

    public final void showResultAndGoBack(String msg) {
        showToast(msg);
        if (clearCacheOnFail) {
            PortraitCollectionHelper.getInstance().stopSdk();
        }
        goBack();
    }

    /**
     * Wraps each bitmap in its own item in the same order; an empty list gives an empty result.
     */
    public final List<PortraitConfirmItemVO> buildItems(List<Bitmap> bitmaps) {
        List<PortraitConfirmItemVO> items = new ArrayList<>();
        for (Bitmap bitmap : bitmaps) {
            items.add(new PortraitConfirmItemVO(bitmap));
        }
        return items;
    }

    /**
     * Uses removeFragment when the page came from the success page and removeLeftFragment
     * otherwise.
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
        return R.layout.cashier_fragment_portrait_confirm;
    }

    @Override
    public View getLayoutResIdView() {
        // Assigns binding with no parent view; initViews and initListeners depend on it being set
        // first.
        binding = DataBindingUtil.inflate(activity2.getLayoutInflater(), getLayoutResId(), null, false);
        return binding.getRoot();
    }
}
