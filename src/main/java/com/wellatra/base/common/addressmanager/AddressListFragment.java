/*
 * Shows one address level in a RecyclerView, with an empty view as fallback. It loads either
 * through AddressHelper (the plain path) or through AddressPresenter, which calls back
 * showAddressList or showAreaAddress (register style). A tap records the row as the selection,
 * repaints the list so AddressViewItem can highlight it through the adapter payload, and reports
 * it to the listener. Arguments are read only in onViewCreated, and the views must exist before
 * any load, clear or callback touches them.
 */
package com.wellatra.base.common.addressmanager;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.base.R;
import com.wellatra.base.common.addressmanager.registerAddress.AddressContract;
import com.wellatra.base.common.addressmanager.registerAddress.AddressPresenter;
import com.wellatra.base.common.addressmanager.registerAddress.RegisterAddressVo;
import com.wellatra.base.mvp.MvpBaseFragment;
import com.wellatra.base.widget.freetype.FreeTypeListenerViewItem;
import com.wellatra.base.widget.freetype.OnItemClickListener;
import com.wellatra.base.widget.freetype.OneTypeAdapter;

import java.util.List;

public class AddressListFragment extends MvpBaseFragment implements AddressContract.View {

    public RecyclerView recyclerView;
    public TextView emptyView;
    public OneTypeAdapter<AddressVO> adapter;
    public AddressVO selectedAddress;

    public boolean supportAll = false;
    public AddressHelper helper;
    public OnAddressSelectedListener listener;
    public boolean registerStyle; //是否是新风格的注册 地址加载
    /**
     * -1 is used when the argument is absent; loading with it just shows the empty view.
     */
    public Integer registerType; //风格样式不一致。 0： 加载国家， 1： 加载中国省市区

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper needs the host activity, so it is created in onCreate, before the view
        // exists.
        helper = AddressHelper.create(activity);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initViews runs first because loadAddresses and both presenter callbacks use
        // recyclerView, emptyView and adapter.
        initViews();
        // Without defaultLoad no arguments are read, so registerStyle and supportAll stay false.
        // Later loads triggered by a parent pick then take the AddressHelper path. The first load
        // uses code 1.
        if(getArguments() != null && getArguments().getBoolean("defaultLoad", false)) {
            supportAll = getArguments().getBoolean("supportAll", false);

            registerStyle = getArguments().getBoolean("registerStyle", false);
            registerType = getArguments().getInt("registerType", -1);
            loadAddresses(1);
        }
    }

    public void loadAddresses(int addressCode) {
        // Resetting here means the payload applied when results arrive highlights no row until the
        // next tap.
        selectedAddress = null;
        if(registerStyle){
            // A new presenter is created and attached on every call.
            AddressPresenter addressPresenter = new AddressPresenter();
            addressPresenter.attachView(this);
            switch(registerType) {
                case 0:{
                    addressPresenter.loadAddressList();
                }
                break;
                case 1:{
                    addressPresenter.loadAreaAddress(String.valueOf(addressCode));
                }
                break;
                case -1: {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            helper.loadAreas(addressCode, new AddressHelper.OnResultListener() {
                @Override
                public void onResult(List<AddressVO> addresses) {
                    // "全部" goes in at index 0 so it is listed first. Its code 0 makes
                    // AddressLayoutManager's province listener stop without loading cities.
                    if (supportAll) {
                        AddressVO address = new AddressVO();
                        address.setAreaName("全部");
                        address.setAreaCode(0);//全国
                        // 全部的总Id 是0.
                        addresses.add(0, address);//插入
                    }
                    // 即使没有更新数据，也要更新payload.
                    adapter.setPayload(selectedAddress);
                    adapter.setData(addresses);
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            });
        }

    }

    @Override
    public int getLayoutResId() {
        return R.layout.base_fragment_selectaddress;
    }

    public void clearSelection() {
        // Empties the adapter's list and drops both the selection and the payload, then shows the
        // empty view. AddressLayoutManager calls this when a higher level changes.
        adapter.getData().clear();
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        selectedAddress = null;
        adapter.setPayload(null);
    }

    public final void initViews() {
        recyclerView = (RecyclerView) getView().findViewById(R.id.prv_cities);
        emptyView = (TextView) getView().findViewById(R.id.emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new OneTypeAdapter<>();
        FreeTypeListenerViewItem<AddressVO> viewItem = new AddressViewItem();
        viewItem.setOnItemClickListener(new OnItemClickListener<AddressVO>() {
            @Override
            public void onItemClick(View itemView, int position, AddressVO data) {
                // Taps are ignored completely when no listener is set. notifyDataSetChanged
                // rebinds every row, so the old highlight turns black and the tapped row turns
                // blue.
                if (listener != null) {
                    selectedAddress = data;
                    adapter.setPayload(selectedAddress);
                    adapter.notifyDataSetChanged();

                    listener.onAddressSelected(data);
                }
            }
        });
        adapter.setViewItem(viewItem);
        recyclerView.setAdapter(adapter);
    }

    public void setListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 新的地址样式的 国家显示
     */
    @Override
    public void showAddressList(RegisterAddressVo vo) {
        //即使没有更新数据，也要更新payload.
        adapter.setPayload(selectedAddress);
        // A null result, a null list or an empty list all show the empty view and leave the
        // adapter's data as it was.
        if(vo != null && vo.getCountryInfoList() != null &&  vo.getCountryInfoList().size() > 0 ) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.setData(vo.getCountryInfoList());
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAreaAddress(RegisterAddressVo vo) {
        //即使没有更新数据，也要更新payload.
        adapter.setPayload(selectedAddress);
        if(vo != null && vo.getAreaInfoList() != null &&  vo.getAreaInfoList().size() > 0 ) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.setData(vo.getAreaInfoList());
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    public interface OnAddressSelectedListener {
        void onAddressSelected(AddressVO address);
    }
}
