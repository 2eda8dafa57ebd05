/*
 * Bottom-sheet dialog offering camera, album and cancel rows; a tap requests the matching
 * permission through PermissionHelper and, once granted, starts the camera or picker from the
 * hosting activity. The request codes come from ChoosePhotoHelper, so the result reaches the
 * activity's onActivityResult under the codes ChoosePhotoHelper.onActivityResult handles.
 * onCreateDialog reads the arguments before building the rows, which is what fills
 * cameraOutputPath for the camera branch. The dialog dismisses itself right after each permission
 * request, so the permission callbacks work only through the captured activity.
 */
package com.wellatra.base.common.photo;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.wellatra.base.R;
import com.wellatra.base.common.permission.Permission;
import com.wellatra.base.common.permission.PermissionCallback;
import com.wellatra.base.common.permission.PermissionHelper;
import com.wellatra.common.utils.DisplayUtils;

import java.io.File;

public class ChoosePhotoDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Parallel arrays: each title's tag sits at the same index, so 拍照上传 is tag 2 (camera), 相册选择
     * tag 1 (album) and 取消 tag -1 (cancel); onClick switches on these tags.
     */
    public final String[] itemTitles = {"拍照上传", "相册选择", "取消"};
    public final int[] itemTags = {2, 1, -1};
    /**
     * Set from the camera_output_path argument; the camera branch writes the photo to this path,
     * so it must be supplied when that row is used.
     */
    public String cameraOutputPath;
    public CropParam cropParam = new CropParam(true, 300, 1f);

    /**
     * An absent crop_param key keeps the default CropParam; a present one is read as a
     * Serializable and cast.
     */
    public final void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            boolean crop = arguments.getBoolean("crop", false);
            if (arguments.containsKey("crop_param")) {
                cropParam = (CropParam) arguments.getSerializable("crop_param");
            }
            cameraOutputPath = arguments.getString("camera_output_path");
        }
    }

    @Override
    public void onClick(View v) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The tags are the boxed ints set in onCreateDialog, so the cast unboxes them.
        int tag = (int) v.getTag();
        // Held here because the fragment is detached by dismiss() before the permission result.
        final FragmentActivity activity = getActivity();
        if (tag == -1) {
            dismiss();
        } else {
            switch (tag) {
                case 1:
                    PermissionHelper.requestPermissions(getActivity(), new PermissionCallback() {
                        @Override
                        public void onGranted(Permission permission) {
                            if (!activity.isFinishing()) {
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("image/*");
                                intent.putExtra("return-data", false);
                                activity.startActivityForResult(intent, ChoosePhotoHelper.ACTION_SELECT_PIC);
                            }
                        }
                    }, Manifest.permission.READ_EXTERNAL_STORAGE);
                    dismiss();
                    break;
                case 2:
                    PermissionHelper.requestPermissions(getActivity(), new PermissionCallback() {
                        @Override
                        public void onGranted(Permission permission) {
                            if (!activity.isFinishing()) {
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                try {
                                    // The FileProvider authority is the PACKAGE_NAME manifest
                                    // meta-data plus ".fileprovider": meta-data "com.example.app"
                                    // gives "com.example.app.fileprovider", which must match a
                                    // declared provider.
                                    android.content.pm.ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
                                    String packageName = appInfo.metaData.getString("PACKAGE_NAME");
                                    System.out.println("packageName:" + packageName);
                                    File cameraFile = new File(cameraOutputPath);
                                    intent.putExtra(
                                            MediaStore.EXTRA_OUTPUT,
                                            FileProvider.getUriForFile(activity, packageName + ".fileprovider", cameraFile));
                                    // Lets the camera app write to and read the content URI passed
                                    // as EXTRA_OUTPUT.
                                    intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    activity.startActivityForResult(intent, ChoosePhotoHelper.ACTION_TAKE_PHOTO);
                                } catch (PackageManager.NameNotFoundException e) {
                                    // If the app's own package info can't be found, the camera is
                                    // not started and the caller is told nothing.
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, Manifest.permission.CAMERA);
                    dismiss();
                    break;
            }

        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        readArguments();

        Dialog dialog = new Dialog(getActivity(), R.style.bottomDialogStyle);
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // Every row is 44dp high and full width; all rows share this one params object.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(getActivity(), 44));

        for (int i = 0; i < itemTitles.length; i++) {
            TextView tv = new TextView(getActivity());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setText(itemTitles[i]);
            tv.setLayoutParams(params);
            tv.setGravity(Gravity.CENTER);
            tv.setTag(itemTags[i]);
            tv.setBackgroundResource(R.drawable.state_item);
            tv.setOnClickListener(this);
            linearLayout.addView(tv, params);
        }
        linearLayout.setBackgroundColor(0xffffffff);
        dialog.setContentView(linearLayout);

        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // A full-width, content-height window pinned to the bottom, so the dialog appears as a
        // bottom sheet.
        dialog.getWindow().getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        return dialog;
    }
}
