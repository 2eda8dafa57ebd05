/*
 * Shows a three-column, paged grid of images from the material library, filtered by the group that
 * is checked in the sibling MaterialImgsFilterFragment. Taps add or remove images in checkedImgs,
 * which is shared with the adapter. The "checkedNum" argument counts images chosen earlier, and it
 * lowers how many more can be picked here. Confirming sends a local broadcast with the selected
 * URLs and switches the right panel back to PresentationSettingFragment. The right navigation
 * button picks a photo, uploads it, registers it under the current group through the presenter,
 * and reloads the grid if that succeeds.
 */
package com.wellatra.cashier.settings.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.wellatra.base.common.media.MediaCenterResp;
import com.wellatra.base.common.photo.ChoosePhotoHelper;
import com.wellatra.base.mvp.MvpBaseActivity;
import com.wellatra.base.mvp.MvpBaseFragment;
import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.common.CashierParamsHelper;
import com.wellatra.cashier.common.base.CashierBaseListAdapter;
import com.wellatra.cashier.settings.adapter.MaterialImgsAdapter;
import com.wellatra.cashier.settings.contract.MaterialImgsContract;
import com.wellatra.cashier.settings.presenter.MaterialImgsPresenter;
import com.wellatra.cashier.settings.vo.MaterialImgVO;
import com.wellatra.cashier.settings.vo.MaterialUploadResultVO;
import com.wellatra.cashier.utils.BroadcastReceiverHelper;
import com.wellatra.cashier.vo.BaseListVO;
import com.wellatra.common.widget.helper.PullListViewHelper;
import com.wellatra.common.widget.refresh.PullRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@PresenterInject(MaterialImgsPresenter.class)
public class MaterialImgsChooseFragment extends MvpBaseFragment<MaterialImgsContract.Presenter> implements MaterialImgsContract.View, CashierBaseListAdapter.OnItemClickListener<MaterialImgVO> {
    public PullRecyclerView pullRecyclerView;
    public PullListViewHelper pullListHelper;
    public MaterialImgsAdapter imgsAdapter;
    public ArrayList<MaterialImgVO> imgList;
    public MaterialImgsFilterFragment filterFragment;
    /**
     * Holds the selection, keyed by each image's check key. The adapter gets this same map in
     * initData, so any change here shows up after notifyDataSetChanged.
     */
    public HashMap<Integer,MaterialImgVO> checkedImgs=new HashMap<>();
    public int checkedNum;


    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_material_imgs;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Builds the helper and the adapter in onCreate so they already exist when initView binds
        // them in onViewCreated.
        initData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        initView();
    }

    public void initData() {
        imgList=new ArrayList<>();
        pullListHelper=PullListViewHelper.create(getActivity());
        imgsAdapter=new MaterialImgsAdapter(getActivity(),imgList,checkedImgs);
        // The fragment must be created with an arguments bundle. A missing "checkedNum" key reads
        // as 0, so the full limit of six applies.
        checkedNum=getArguments().getInt("checkedNum");
    }

    public void initView() {
        naviBarHelper.setLeftLayoutVisibility(4);
        naviBarHelper.setTitle("选择素材库图片");
        naviBarHelper.setRightText("上传图片", getResources().getColor(R.color.cashier_font_blue));
        pullRecyclerView=(PullRecyclerView) findViewById(R.id.plvMateriaImg);
        // Uses three columns, and the empty view spans all three so it fills the row.
        pullListHelper.setupGrid(pullRecyclerView,3);
        pullListHelper.setEmptySpanSize(3);
        pullListHelper.setAdapter(imgsAdapter);
        pullListHelper.setPullRefreshEnabled(true);
        pullListHelper.setLoadingMoreEnabled(true);
        pullListHelper.setEmptyView(R.layout.cashier_empty_view_goods_list);
        pullListHelper.setLoadingListener(new PullRecyclerView.LoadingListener() {
                    @Override
                    public void onLoadMore() {
                        loadImgs();
                    }

                    @Override
                    public void onRefresh() {
                        // A pull-to-refresh first resets the helper's page state, so the load
                        // starts over. Load-more calls loadImgs with the current page state
                        // unchanged.
                        pullListHelper.resetPage();
                        loadImgs();
                    }
                });
        imgsAdapter.setOnItemClickListener(this);
        findViewById(R.id.tvBack).setOnClickListener(this);
        findViewById(R.id.tvSure).setOnClickListener(this);
        // Looks up the filter fragment in the activity's fragment manager, not among child
        // fragments, so it must already be attached at fragmentImgsFilter. The back-reference on
        // the next line lets its group taps call refreshImgs.
        filterFragment =(MaterialImgsFilterFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentImgsFilter);
        filterFragment.setChooseFragment(this);
        loadImgs();
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        if (v.getId()==R.id.tvBack){
            if (activity instanceof CashierBaseActivity)
                ((CashierBaseActivity) activity).showRightFragmentWithoutMask(PresentationSettingFragment.class.getCanonicalName());
        }else if (v.getId()==R.id.tvSure){
            if (activity instanceof CashierBaseActivity){
                // Sends the URLs as an ArrayList under "intent_imgs". Their order follows HashMap
                // iteration, not the order the images were tapped.
                BroadcastReceiverHelper.sendLocalBroadcast(activity, new Intent("action_coupon_scan_result")
                .putExtra("intent_imgs",getCheckedImgUrls(checkedImgs)));
                ((CashierBaseActivity) activity).showRightFragmentWithoutMask(PresentationSettingFragment.class.getCanonicalName());
            }
        }
    }

    /**
     * Adds the paging parameters from the helper. It adds groupId only when a group is checked, so
     * with nothing checked the request has no group filter.
     */
    public void loadImgs() {
        CashierParamsHelper paramsHelper=CashierParamsHelper.create();
        paramsHelper.addPageParams(pullListHelper);
        if (filterFragment.getCheckedGroup()!=null)
            paramsHelper.put("groupId",filterFragment.getCheckedGroup().id);
        presenter.loadMaterialImgs(paramsHelper.build());
    }

    @Override
    public void showMaterialImgs(BaseListVO<MaterialImgVO> materialImgVOBaseListVO) {
        if (materialImgVOBaseListVO==null)
            return;
        // Hands the returned page, along with the helper's paging state, to the adapter, which
        // updates imgList.
        imgsAdapter.refreshPageData(pullListHelper,imgList,materialImgVOBaseListVO);
    }

    @Override
    public void onItemClick(View view, MaterialImgVO item, int position) {
        // Tapping an image that is already checked always unchecks it. The limit below applies
        // only when adding.
        if (checkedImgs.containsKey(item.getCheckKey())){
            checkedImgs.remove(item.getCheckKey());
        }else {
            // at most 6 images in total, counting those chosen before
            if (checkedImgs.size()+checkedNum>=6){
                showToast("最多可选择"+ checkedImgs.size() +"张图片");
                return;
            }
            checkedImgs.put(item.getCheckKey(),item);
        }
        imgsAdapter.notifyDataSetChanged();
    }
    /**
     * Called by the filter fragment after each group tap, so the grid reloads under the newly
     * checked group.
     */
    public void refreshImgs(){
        pullListHelper.onRefresh();
    }
    public ChoosePhotoHelper photoHelper;

    @Override
    public void onNaviRightClick(View view) {
        super.onNaviRightClick(view);
        // Creates the helper and its callback only once, on the first tap, and reuses them after
        // that.
        if (photoHelper==null){
            photoHelper=ChoosePhotoHelper.create((MvpBaseActivity) activity);
            photoHelper.configureUpload(true, 203212);
            photoHelper.setCallback(new ChoosePhotoHelper.PhotoCallbackAllParams() {
                @Override
                public void onProgress(int percent) {

                }

                @Override
                public void onSuccess(String url) {

                }

                @Override
                public void onFailure() {

                }

                @Override
                public void onUploaded(MediaCenterResp resp) {
                    // Only onUploaded acts. The progress, success and failure callbacks are empty.
                    uploadImg(resp);
                }
            });
        }
        photoHelper.pickImage(this);
    }
    /**
     * Unlike loadImgs, this sends groupId 0 when no group is checked. The uploaded media goes as a
     * one-element "imgs" list, together with the paging parameters.
     */
    public void uploadImg(MediaCenterResp resp){
        CashierParamsHelper paramsHelper=CashierParamsHelper.create();
        paramsHelper.addPageParams(pullListHelper);
        if (filterFragment.getCheckedGroup()!=null)
            paramsHelper.put("groupId",filterFragment.getCheckedGroup().id);
        else paramsHelper.put("groupId",0);
        ArrayList<MediaCenterResp> list=new ArrayList<>();
        list.add(resp);
        paramsHelper.put("imgs",list);
        presenter.uploadMaterial(paramsHelper.build());
    }
    /**
     * Collects the url of each selected image. An empty map gives an empty list.
     */
    public ArrayList getCheckedImgUrls(HashMap<Integer,MaterialImgVO> checkeds){
        ArrayList<String> s=new ArrayList<>();
        for (Map.Entry<Integer, MaterialImgVO> entry : checkeds.entrySet()) {
            s.add(entry.getValue().url);
        }

        return s;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards picker results to photoHelper, which is only assigned once the right navigation
        // button has been tapped.
        photoHelper.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void showUploadResult(BaseListVO< MaterialUploadResultVO > result) {
        if (result!=null&&result.pageList!=null){
            // Counts as success only when the reply holds exactly one entry and its result is
            // true. Success reloads the grid from the first page.
            if (result.pageList.size()==1&&result.pageList.get(0).result){
                showToast("上传成功");
                pullListHelper.onRefresh();
            }else {
                showToast("上传失败");
            }
        }else {
            showToast("上传失败");
        }
    }

    @Override
    public void onDestroyView() {
        // Removes the filter fragment from the activity along with this view, unless the activity
        // is finishing. commitAllowingStateLoss lets the removal go through even after the state
        // has been saved.
        if (null != filterFragment && !activity.isFinishing()) {
            activity.getSupportFragmentManager().beginTransaction().remove(filterFragment).commitAllowingStateLoss();
        }
        super.onDestroyView();
    }
}
