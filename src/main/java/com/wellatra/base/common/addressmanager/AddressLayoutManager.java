/*
 * Builds a tabbed, cascading address picker inside a container. Each level is an
 * AddressListFragment. Picking an entry stores it in a selected* field, reports it to the outer
 * listener, loads the next level with the picked area code and switches to that level's tab. The
 * mode sets the levels: 1 gives province, city and district; 2 adds street; 3 stops at city; 4
 * puts a country level in front. All fragments and tabs are built inside the constructor, so the
 * outer listener, set afterwards, is only read when a selection fires.
 */
package com.wellatra.base.common.addressmanager;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.widget.helper.TabViewHelper;

public class AddressLayoutManager {

    /**
     * Each selected* field holds the latest pick for its level. Picking a higher level does not
     * reset the lower fields.
     */
    public AddressVO selectedCountry;
    public AddressVO selectedProvince;
    public AddressVO selectedCity;
    public AddressVO selectedDistrict;
    public AddressVO selectedStreet;

    public Object host;
    public ViewGroup container;

    public OnAddressSelectedListener listener;
    public AddressListFragment countryFragment;
    public AddressListFragment provinceFragment;
    public AddressListFragment cityFragment;
    public AddressListFragment districtFragment;
    public AddressListFragment streetFragment;
    /**
     * Assigned at the end of setupTabs, after every fragment listener exists. The listeners still
     * null-check it, but they only run on user picks.
     */
    public TabViewHelper tabHelper;

    /**
     * 1, 2, 3 or 4 as listed in setupTabs. Any other value builds no tabs.
     */
    public int mode;
    /**
     * Passed to the province fragment, or to the country fragment in mode 4. AddressListFragment
     * only adds the "全部" entry (area code 0) on its plain AddressHelper path, so this has no
     * effect in mode 4.
     */
    public boolean supportAll;

    public static AddressLayoutManager create(Object host, int mode/*选择地址到几级*/, ViewGroup container) {
        return createWithSupportAll(host, mode, container, false);
    }

    public static AddressLayoutManager createWithSupportAll(Object host, int mode/*选择地址到几级*/, ViewGroup container, boolean supportAll) {
        // 支持全部就是多出一个全部选项，结果中的areaCode 是0.
        return new AddressLayoutManager(mode, host, container, supportAll);
    }


    /**
     * The fields must be set before setupTabs, because createFragments reads mode and supportAll,
     * and setupTabs reads host and container.
     */
    public AddressLayoutManager(int mode, Object host, ViewGroup container, boolean supportAll) {
        this.mode = mode;
        this.host = host;
        this.container = container;
        this.supportAll = supportAll;
        setupTabs();
    }

    /**
     * The listeners read the fragment fields at pick time, not at creation. This lets a listener
     * reach fragments created later in this method, and a null field means that level does not
     * exist in the current mode.
     */
    public final void createFragments() {
        // In mode 4 the country fragment loads as soon as its view exists. registerType 0 makes it
        // fetch the country list through AddressPresenter.
        if (isFourLevel()) {
            countryFragment = new AddressListFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("defaultLoad", true);
            bundle.putBoolean("supportAll", supportAll);
            bundle.putBoolean("registerStyle", true);
            bundle.putInt("registerType", 0);
            countryFragment.setArguments(bundle);
            countryFragment.setListener(new AddressListFragment.OnAddressSelectedListener() {
                @Override
                public void onAddressSelected(AddressVO address) {
                    selectedCountry = address;
                    if (listener != null) {
                        listener.onAddressChanged(selectedCountry);
                    }
                    // 选择国家后 --> load 中国的省份
                    if (provinceFragment != null) {
                        // Provinces are requested with code 0 when the picked country is "CHN",
                        // and with -1 for any other country. In mode 4, tab 1 is the province tab.
                        provinceFragment.loadAddresses("CHN".equals(address.getCountry()) ? 0 : -1);
                        if (tabHelper != null) {
                            tabHelper.selectTab(1);
                        }
                    }
                    // 清空城市，区县选择
                    if (cityFragment != null) {
                        cityFragment.clearSelection();
                    }
                    if (districtFragment != null) {
                        districtFragment.clearSelection();
                    }
                }
            });
        }

        // Outside mode 4 only the province fragment gets arguments, so it alone loads on view
        // creation (code 1, via AddressHelper) and the lower levels wait for a parent pick. In
        // mode 4 every level gets defaultLoad with registerType 1, so province, city and district
        // each request code 1 through AddressPresenter when their views are created.
        provinceFragment = new AddressListFragment();
        if(!isFourLevel()){
            Bundle bundle = new Bundle();
            bundle.putBoolean("defaultLoad", true);
            bundle.putBoolean("supportAll", supportAll);
            provinceFragment.setArguments(bundle);
        } else {
            //四级地址
            Bundle bundle = new Bundle();
            bundle.putBoolean("defaultLoad", true);
            bundle.putInt("registerType", 1);
            bundle.putBoolean("registerStyle", true);
            provinceFragment.setArguments(bundle);
        }

        provinceFragment.setListener(new AddressListFragment.OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(AddressVO address) {
                selectedProvince = address;
                if (listener != null) {
                    listener.onProvinceSelected(selectedProvince);
                }
                //break  if select the 全部.
                if(address.getAreaCode().intValue() == 0) {
                    return;
                }

                // 选择了省份后load 城市
                if (cityFragment != null) {
                    cityFragment.loadAddresses(address.getAreaCode());
                    if (tabHelper != null) {
                        // The city tab sits at index 2 in mode 4, after country, and at index 1
                        // otherwise.
                        tabHelper.selectTab(isFourLevel() ? 2 : 1);
                    }
                }
                //四级地址中 ，需要清选中了。
                if(isFourLevel()) {
                    // 选择了省份后，清除城市、区县已选数据
                    if (cityFragment != null) {
                        cityFragment.clearSelection();
                    }
                    if (districtFragment != null) {
                        districtFragment.clearSelection();
                    }
                }
            }
        });

        cityFragment = new AddressListFragment();
        if(isFourLevel()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("defaultLoad", true);
            bundle.putInt("registerType", 1);
            bundle.putBoolean("registerStyle", true);
            cityFragment.setArguments(bundle);
        }
        cityFragment.setListener(new AddressListFragment.OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(AddressVO address) {
                selectedCity = address;
                if (listener != null) {
                    listener.onCitySelected(selectedCity);
                }

                // 选择了城后市load 区县
                if (districtFragment != null) {
                    districtFragment.loadAddresses(address.getAreaCode());
                    if (tabHelper != null) {
                        // The district tab sits at index 3 in mode 4 and at index 2 otherwise.
                        tabHelper.selectTab(isFourLevel() ? 3 : 2);
                    }
                    //四级地址时，清区县选择
                    if(isFourLevel()) {
                        districtFragment.clearSelection();
                    }
                }

            }
        });

        // Mode 3 stops here. districtFragment and streetFragment stay null, so a city pick is only
        // reported, with no load and no tab switch.
        if (mode == 3) {
            // 省份，城市即可
            return;
        }

        districtFragment = new AddressListFragment();
        if(isFourLevel()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("defaultLoad", true);
            bundle.putInt("registerType", 1);
            bundle.putBoolean("registerStyle", true);
            districtFragment.setArguments(bundle);
        }
        districtFragment.setListener(new AddressListFragment.OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(AddressVO address) {
                selectedDistrict = address;
                if (listener != null) {
                    listener.onAreaSelected(selectedDistrict);
                }
                // Mode 4 also creates a street fragment but gives it no tab. There a district pick
                // is only reported: streets are not loaded and the tab does not move.
                if (streetFragment != null) {
                    if(!isFourLevel()) {
                        // 四级地址 ，不支持load街道.
                        streetFragment.loadAddresses(address.getAreaCode());
                    }
                    if (tabHelper != null && !isFourLevel()) {
                        // Index 3 is the street tab in mode 2.
                        tabHelper.selectTab(3);
                    }
                }

            }
        });

        // Mode 1 stops here. streetFragment stays null, so a district pick only reports the area.
        if (mode == 1) {
            return;
        }

        //四级地址不支持选择街道
        streetFragment = new AddressListFragment();
        streetFragment.setListener(new AddressListFragment.OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(AddressVO address) {
                selectedStreet = address;
                if (listener != null) {
                    listener.onStreetSelected(selectedStreet);
                }
            }
        });
    }

    public final void setupTabs() {
        // The fragments must exist before the arrays below refer to them. Case 4 has no break, but
        // it falls into default, which only breaks.
        createFragments();
        String[] titles = new String[]{};
        Fragment[] fragments = new Fragment[]{};
        switch (mode) {
            case 1: {
                titles = new String[]{"选择省", "选择市", "选择区"};
                fragments = new Fragment[]{provinceFragment, cityFragment, districtFragment};
                break;
            }
            case 2: {
                titles = new String[]{"选择省", "选择市", "选择区", "选择街道"};
                fragments = new Fragment[]{provinceFragment, cityFragment, districtFragment, streetFragment};
                break;
            }
            case 3:{
                titles = new String[]{"选择省", "选择市"};
                fragments = new Fragment[]{provinceFragment, cityFragment};
                break;
            }
            case 4: {
                titles = new String[]{"选择国家", "选择省", "选择市", "选择区"};
                fragments = new Fragment[]{countryFragment, provinceFragment, cityFragment, districtFragment};
            }

            default:
                break;
        }

        // Each tab gets an equal share of the container's layout width; for example, a width of
        // 1080 with four titles gives 270 per tab. For an unlisted mode the titles are empty, and
        // null is passed instead.
        Integer averageWidth = null;
        if (!ObjectUtils.isEmpty(titles)) {
            averageWidth = container.getLayoutParams().width / titles.length;
        }
        tabHelper = TabViewHelper.createTabsForHost(host, container, fragments, titles, averageWidth);
    }

    public final boolean isFourLevel() {
        return  mode == 4;
    }

    public void setListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }
}
