/*
 * Lists image groups as a single-selection filter for MaterialImgsChooseFragment. The groups are
 * loaded in one request with no parameters, and an "all images" entry with id 0 is put at the
 * front. Each tap moves or toggles the one checked item, redraws the list and asks the linked
 * choose fragment to reload. That fragment reads getCheckedGroup to build its groupId, so
 * setChooseFragment must be called before any tap.
 */
package com.wellatra.cashier.settings.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.wellatra.base.mvp.MvpBaseFragment;
import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.common.OnCheckIntefece;
import com.wellatra.cashier.common.base.CashierBaseListAdapter;
import com.wellatra.cashier.settings.adapter.SettingImgsFilterAdapter;
import com.wellatra.cashier.settings.contract.MaterialImgsFilterContract;
import com.wellatra.cashier.settings.presenter.MaterialImgsFilterFragmentPresenter;
import com.wellatra.cashier.settings.vo.ImgGroupModelVO;
import com.wellatra.cashier.vo.BaseListVO;
import com.wellatra.common.widget.helper.PullListViewHelper;
import com.wellatra.common.widget.refresh.PullRecyclerView;

import java.util.ArrayList;

@PresenterInject(MaterialImgsFilterFragmentPresenter.class)
public class MaterialImgsFilterFragment extends MvpBaseFragment<MaterialImgsFilterContract.Presenter> implements MaterialImgsFilterContract.View, CashierBaseListAdapter.OnItemClickListener<ImgGroupModelVO> {
    public PullRecyclerView pullRecyclerView;
    public PullListViewHelper pullListHelper;
    public SettingImgsFilterAdapter groupAdapter;
    public ArrayList<ImgGroupModelVO> groupList;
    public OnCheckIntefece checkedItem;
    public MaterialImgsChooseFragment chooseFragment;
    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_material_img_filter;
    }

    /**
     * Keeps at most one item checked. Tapping the current item flips its check. Tapping another
     * item unchecks the old one and checks the new one. For example, with A checked, tapping B
     * sets A false and B true. Tapping B again sets B false, but checkedItem still points to B.
     */
    public void setCheckedItem(OnCheckIntefece item) {
        if (checkedItem==item){
        checkedItem.setCheck(!checkedItem.isCheck());
        }else {
            if (checkedItem==null){
                checkedItem=item;
                checkedItem.setCheck(true);
            }else{
                checkedItem.setCheck(false);
                checkedItem=item;
                checkedItem.setCheck(true);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the list and adapter in onCreate so they exist before initView binds them.
        initAdapter();

    }

    public void loadGroups() {
        presenter.loadImgGroups(null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }
    /**
     * Returns null when nothing has been tapped or the last tapped item was unchecked. In that
     * case the choose fragment leaves groupId out when loading.
     */
    public ImgGroupModelVO getCheckedGroup(){
        if (checkedItem!=null&&checkedItem.isCheck()&&checkedItem instanceof ImgGroupModelVO)
        return  (ImgGroupModelVO) checkedItem;
        return null;
    }

    @Override
    public void showImgGroups(BaseListVO<ImgGroupModelVO> baseList) {
        if (baseList==null){
            return;
        }if (baseList.pageList==null){
            baseList.pageList=new ArrayList<>();
        }
        // Inserts the "all images" entry at index 0 of the returned list. Its id is 0, so choosing
        // it sends groupId 0 rather than leaving the filter out.
        baseList.pageList.add(0,new ImgGroupModelVO(0,"全部图片"));
        // Passes the total count and the helper's page index along with the list, so the adapter
        // can hide the footer.
        groupAdapter.updateListHideFooter(baseList.totalCount, pullListHelper.pageIndex,baseList.pageList);
    }

    public void initAdapter() {
        groupList=new ArrayList<>();
        pullListHelper=PullListViewHelper.create(getActivity());
        groupAdapter=new SettingImgsFilterAdapter(getActivity(),groupList);
    }

    public void initView() {
        pullRecyclerView=(PullRecyclerView) findViewById(R.id.plv);
        PullListViewHelper helper=pullListHelper.setupListWithDivider(pullRecyclerView,false);
        helper.setPullRefreshEnabled(true);
        helper.setAdapter(groupAdapter);
        // Load-more is off, so the groups come from a single request. A refresh is the only way to
        // fetch them again.
        helper.setLoadingMoreEnabled(false);
        helper.setHideNoMoreHint(true);
        loadGroups();
        groupAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, ImgGroupModelVO item, int position) {
        setCheckedItem(item);
        groupAdapter.notifyDataSetChanged();
        // Relies on chooseFragment, which the choose fragment sets in its initView.
        chooseFragment.refreshImgs();

    }

    public void setChooseFragment(MaterialImgsChooseFragment chooseFragment) {
        this.chooseFragment = chooseFragment;
    }
}
