/*
 * Drives the SKU picker for one goods entry. prepareSkuData indexes every attribute value by its
 * key, links values that share a SKU, records each value's parent attribute, applies any
 * combination-buy limits and preselects the SKU in chooseSkuId. After that, each tap on a value
 * goes through updateCheckState, which keeps at most one checked value per attribute in
 * checkedValues and recomputes every value's isCheck and isDisable flags. findSelectedSku then
 * maps the checked values back to a concrete SKU. No Flowable chain here has a scheduler, so each
 * runs synchronously on the calling thread, and the state in skuValueMap, checkedValues and the
 * value objects is ready when each method returns. setOpenBillGoodsInfo must come first, since
 * checkChosenSku, applyCombinationLimit and refreshCombinationState read openBillGoodsInfo without
 * a null check.
 */
package com.wellatra.cashier.billing.presenter;

import com.wellatra.base.vo.keyvalue.WrapKeyValue;
import com.wellatra.cashier.billing.contract.SelectGoodsSkuContract;
import com.wellatra.cashier.billing.model.SelectGoodsSkuModel;
import com.wellatra.cashier.billing.vo.sku.GoodsCombinationBuyInfoVO;
import com.wellatra.cashier.billing.vo.sku.GoodsSkuInfoVO;
import com.wellatra.cashier.billing.vo.sku.GoodsSkuKeyValueVO;
import com.wellatra.cashier.billing.vo.sku.GoodsSkuValueVO;
import com.wellatra.cashier.billing.vo.sku.GoodsVirtualCouponVO;
import com.wellatra.cashier.billing.vo.sku.OpenBillGoodsInfoVO;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.ObjectUtils;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Desc: 商品sku选择
 */
public class SelectGoodsSkuPresenter extends SelectGoodsSkuContract.Presenter {

    /**
     * 存放所有的skuValue，skuValueMap 的key为属性值的key
     */
    public HashMap<Long, GoodsSkuKeyValueVO> skuValueMap = new HashMap<>();
    /**
     * 存放已选中的skuvalue，
     */
    public HashSet<GoodsSkuKeyValueVO> checkedValues = new HashSet<>();
    /**
     * 传入的商品信息
     */
    public OpenBillGoodsInfoVO openBillGoodsInfo;
    public final String logTag = SelectGoodsSkuPresenter.class.getSimpleName();

    public SelectGoodsSkuPresenter() {
        model = new SelectGoodsSkuModel();
    }

    /**
     * 根据当前用户所选择的sku属性值，查找对应的sku
     */
    public GoodsSkuValueVO findSelectedSku() {
        // Returns null when nothing is checked, no goods info is set or the goods has no SKUs, so
        // null means no SKU matches the current selection.
        if (checkedValues == null || checkedValues.size() == 0 || openBillGoodsInfo == null || ObjectUtils.isEmpty(openBillGoodsInfo.skuList)) {
            return null;
        }

        // Returns the first SKU whose attribute map matches checkedValues exactly; as a side
        // effect, matchSkuWithChecked writes that SKU's skuName.
        for (GoodsSkuValueVO goodsSkuValue : openBillGoodsInfo.skuList) {
            if (matchSkuWithChecked(goodsSkuValue)) {
                return goodsSkuValue;
            }
        }
        return null;
    }

    /**
     * Preselects the values of the SKU whose id is in chooseSkuId by marking each one checked and
     * passing it through updateCheckState, so the normal tap logic builds checkedValues and the
     * disabled flags. Does nothing if there are no SKUs or no attribute lists.
     */
    public final void checkChosenSku() {
        if (ObjectUtils.isEmpty(openBillGoodsInfo.skuList) || ObjectUtils.isEmpty(openBillGoodsInfo.selectedGoodsAttrInfoList)) {
            return;
        }

        // Under a combination-buy limit only listed SKUs may be preselected; if chooseSkuId is not
        // among them, it is reset to 0 and nothing is checked.
        if (openBillGoodsInfo.goodsCombinationBuyInfo != null && !ObjectUtils.isEmpty(openBillGoodsInfo.goodsCombinationBuyInfo.skuLimitInfoList)) {
            boolean isExistForCombinationBuy = false;
            for (GoodsCombinationBuyInfoVO.CombinationBuySkuLimitInfoVO skuLimitInfo : openBillGoodsInfo.goodsCombinationBuyInfo.skuLimitInfoList) {
                if (openBillGoodsInfo.chooseSkuId == skuLimitInfo.skuId) {
                    isExistForCombinationBuy = true;
                    break;
                }
            }
            if (!isExistForCombinationBuy) {
                openBillGoodsInfo.chooseSkuId = 0;
                return;
            }
        }
        Flowable.fromIterable(openBillGoodsInfo.skuList)
                .filter(new Predicate<GoodsSkuValueVO>() {
                    @Override public boolean test(GoodsSkuValueVO item) throws Exception {
                        return openBillGoodsInfo.chooseSkuId == item.skuId;
                    }
                })
                .concatMap(new Function<GoodsSkuValueVO, Publisher<Map.Entry<String, Long>>>() {
                    @Override public Publisher<Map.Entry<String, Long>> apply(GoodsSkuValueVO goodsSkuInfo) throws Exception {
                        // Each skuInfoMap entry pairs an attribute id, held as a string, with the
                        // key of that attribute's value in this SKU.
                        return Flowable.fromIterable(goodsSkuInfo.skuInfoMap.entrySet());
                    }
                })
                .subscribe(new Consumer<Map.Entry<String, Long>>() {
                    @Override public void accept(Map.Entry<String, Long> stringLongEntry) throws Exception {
                        final String key = stringLongEntry.getKey();
                        final Long value = stringLongEntry.getValue();
                        if (key != null && value != null) {
                            Flowable.fromIterable(openBillGoodsInfo.selectedGoodsAttrInfoList)
                                    .filter(new Predicate<GoodsSkuInfoVO>() {
                                        @Override
                                        public boolean test(GoodsSkuInfoVO goodsSkuInfoVO) throws Exception {
                                            // attributeId is turned into a string to compare with
                                            // the map key, e.g. attribute 12 matches key "12".
                                            return key.equals(goodsSkuInfoVO.attributeId + "");
                                        }
                                    })
                                    .concatMap(new Function<GoodsSkuInfoVO, Publisher<GoodsSkuKeyValueVO>>() {
                                        @Override public Publisher<GoodsSkuKeyValueVO> apply(GoodsSkuInfoVO goodsSkuInfoVO) throws Exception {
                                            return Flowable.fromIterable(goodsSkuInfoVO.attrValueList);
                                        }
                                    })
                                    .filter(new Predicate<GoodsSkuKeyValueVO>() {
                                        @Override
                                        public boolean test(GoodsSkuKeyValueVO goodsSkuKeyValueVO) throws Exception {
                                            return value.equals(goodsSkuKeyValueVO.key);
                                        }
                                    })
                                    .subscribe(new Consumer<GoodsSkuKeyValueVO>() {
                                        @Override public void accept(GoodsSkuKeyValueVO goodsSkuKeyValueVO) throws Exception {
                                            // isCheck is set before the call because
                                            // updateCheckState adds the value to checkedValues
                                            // only when isCheck is true; that call also drops any
                                            // earlier checked value with the same parent.
                                            goodsSkuKeyValueVO.isCheck = true;
                                            updateCheckState(goodsSkuKeyValueVO);
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * 当用户点击sku属性值时，更新相关属性值状态，更新选中列表
     *
     * @param goodsSkuValue
     */
    public void updateCheckState(final GoodsSkuKeyValueVO goodsSkuValue) {
        // Expects the caller to have already set goodsSkuValue.isCheck to the wanted state; this
        // method then brings checkedValues and every value's flags in line with it.
        if (openBillGoodsInfo == null || goodsSkuValue == null) {
            return;
        }

        //更新被点击的goodsSkuValue 的check状态
        if (goodsSkuValue.isCheck) {
            // Removing every checked value with the same parentAttrId before adding keeps one
            // checked value per attribute, so checking M while L is checked replaces L.
            Iterator<GoodsSkuKeyValueVO> iterator = checkedValues.iterator();
            while (iterator.hasNext()) {
                GoodsSkuKeyValueVO next = iterator.next();
                if (next.parentAttrId == goodsSkuValue.parentAttrId) {
                    iterator.remove();
                }
            }
            checkedValues.add(goodsSkuValue);
        } else {
            //存在则删除，不存反之
            checkedValues.remove(goodsSkuValue);
        }

        //遍历sku属性值，更新相关属性值状态
        Flowable.fromIterable(openBillGoodsInfo.selectedGoodsAttrInfoList)
                .flatMap(new Function<GoodsSkuInfoVO, Publisher<GoodsSkuKeyValueVO>>() {
                    // Flattens every attribute's value list into one stream, so the flags of all
                    // values are recomputed, not just those of the tapped attribute.
                    @Override public Publisher<GoodsSkuKeyValueVO> apply(GoodsSkuInfoVO goodsSkuInfoVO) throws Exception {
                        return Flowable.fromIterable(goodsSkuInfoVO.attrValueList);
                    }
                })
                .subscribe(new Subscriber<GoodsSkuKeyValueVO>() {
                    @Override public void onSubscribe(Subscription s) {
                        // Requesting Long.MAX_VALUE asks for everything at once, so every value
                        // reaches onNext.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override public void onNext(GoodsSkuKeyValueVO skuItem) {

                        // With nothing checked, a value is selectable only if it was linked to
                        // some SKU in prepareSkuData; unlinked values stay disabled.
                        if (checkedValues == null || checkedValues.isEmpty()) {
                            if (skuItem.attrValueShow == null || skuItem.attrValueShow.isEmpty()) {
                                skuItem.isDisable = true;
                            } else {
                                skuItem.isCheck = false;
                                skuItem.isDisable = false;
                            }
                        } else {
                            // A checked value stays enabled; any other value is disabled if it
                            // cannot coexist with the checked values of the other attributes.
                            if (checkedValues.contains(skuItem)) {
                                skuItem.isCheck = true;
                                skuItem.isDisable = false;
                            } else if (!isValueSelectable(skuItem)) {
                                skuItem.isDisable = true;
                                skuItem.isCheck = false;
                            } else {
                                skuItem.isCheck = false;
                                skuItem.isDisable = false;
                            }
                        }
                    }

                    @Override public void onError(Throwable t) {
                    }

                    @Override public void onComplete() {
                    }

                    /**
                     * 判断属性值是否可选：除同一父属性下的选中值外，其余每个选中的属性值都必须与它有联动关系
                     */
                    public final boolean isValueSelectable(GoodsSkuKeyValueVO skuItem) {

                        if (skuItem == null) {
                            return false;
                        }

                        //拷贝一份checkedValues 防止修改数据源，从拷贝出来结果中去除与skuItem自身属性相同父节点的选中值
                        HashSet<GoodsSkuKeyValueVO> valuesTemp = new HashSet<GoodsSkuKeyValueVO>();
                        // Works on a copy so checkedValues itself stays whole for the values still
                        // to be processed in this pass.
                        valuesTemp.addAll(checkedValues);
                        //删除与skuItem相同父节点的属性值
                        Iterator<GoodsSkuKeyValueVO> it = valuesTemp.iterator();
                        while (it.hasNext()) {
                            GoodsSkuKeyValueVO val = it.next();
                            if (val.parentAttrId == skuItem.parentAttrId) {
                                it.remove();
                            }
                        }

                        // A value with no links is kept disabled in this branch. Otherwise it
                        // must be linked to every checked value of the other
                        // parents. For example, with Red and L checked, M (same parent as L) is
                        // judged against Red only.
                        if (skuItem.attrValueShow != null && !skuItem.attrValueShow.isEmpty()) {
                            for (GoodsSkuKeyValueVO skuKeyValueVO : valuesTemp) {
                                if (!skuKeyValueVO.attrValueShow.contains(skuItem)) {
                                    return false;
                                }
                            }
                            return true;
                        } else {
                            return false;
                        }
                    }
                });

        // Runs last so the combination-buy rules can override the link-based isDisable flags set
        // above; it returns at once when no limit applies.
        refreshCombinationState();
    }

    /**
     * 初始化sku数据
     */
    public void prepareSkuData() {
        // Exits without touching any state if the goods info is missing or either list is empty,
        // so no value is linked, disabled or preselected.
        if (openBillGoodsInfo == null || ObjectUtils.isEmpty(openBillGoodsInfo.skuList) || ObjectUtils.isEmpty(openBillGoodsInfo.selectedGoodsAttrInfoList)) {
            return;
        }

        //1. 建立skuValueMap，快速索引；
        Flowable.fromIterable(openBillGoodsInfo.selectedGoodsAttrInfoList)
                .flatMap(new Function<GoodsSkuInfoVO, Publisher<GoodsSkuKeyValueVO>>() {
                    @Override public Publisher<GoodsSkuKeyValueVO> apply(GoodsSkuInfoVO goodsSkuInfoVO) throws Exception {
                        return Flowable.fromIterable(goodsSkuInfoVO.attrValueList);
                    }
                }).subscribe(new Subscriber<GoodsSkuKeyValueVO>() {
            @Override public void onSubscribe(Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override public void onNext(GoodsSkuKeyValueVO goodsSkuValueVO) {
                // Values are indexed by key across all attributes; if two values share a key, the
                // later one replaces the earlier.
                skuValueMap.put(goodsSkuValueVO.key, goodsSkuValueVO);
            }

            @Override public void onError(Throwable t) {
            }

            @Override public void onComplete() {
            }
        });

        //2. 初始化sku属性值联动关系
        Flowable.fromIterable(openBillGoodsInfo.skuList).subscribe(new Subscriber<GoodsSkuValueVO>() {
            @Override public void onSubscribe(Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override public void onNext(GoodsSkuValueVO goodsSkuValueVO) {

                // SKUs without an attribute map are skipped and add no links.
                if (goodsSkuValueVO == null || goodsSkuValueVO.skuInfoMap == null) {
                    return;
                }
                List<GoodsSkuKeyValueVO> linkValues = new ArrayList<>();
                for (Map.Entry<String, Long> item : goodsSkuValueVO.skuInfoMap.entrySet()) {
                    // The lookup returns the same value objects held in the attribute lists, so
                    // the links are made on the objects the other methods read.
                    GoodsSkuKeyValueVO skuKeyValueVO = skuValueMap.get(item.getValue());

                    //如果此sku只有一个属性，那么它的属性值应该包含自身
                    if (goodsSkuValueVO.skuInfoMap.size() == 1) {
                        if (skuKeyValueVO.attrValueShow == null) {
                            skuKeyValueVO.attrValueShow = new HashSet<>();
                        }
                        skuKeyValueVO.attrValueShow.add(skuKeyValueVO);
                        // This return ends onNext for this SKU only; with a single entry, nothing
                        // is left in the loop anyway.
                        return;
                    }

                    // Each value is linked both ways with every earlier value of the same SKU, so
                    // a SKU of Red, L and Cotton yields the pairs Red-L, Red-Cotton and L-Cotton.
                    for (GoodsSkuKeyValueVO kv : linkValues) {
                        linkAttrValues(kv, skuKeyValueVO);
                    }

                    linkValues.add(skuKeyValueVO);
                }
            }

            @Override public void onError(Throwable t) {
            }

            @Override public void onComplete() {
            }

            // Creates either link set on first use, then adds each value to the other's set; being
            // sets, they ignore links repeated by other SKUs.
            public void linkAttrValues(GoodsSkuKeyValueVO kv1, GoodsSkuKeyValueVO kv2) {
                if (kv1.attrValueShow == null) {
                    kv1.attrValueShow = new HashSet<>();
                }
                if (kv2.attrValueShow == null) {
                    kv2.attrValueShow = new HashSet<>();
                }
                kv1.attrValueShow.add(kv2);
                kv2.attrValueShow.add(kv1);
            }
        });

        //3. 将没有关联任何sku的属性值置为不可选状态
        Flowable.fromIterable(openBillGoodsInfo.selectedGoodsAttrInfoList)
                .flatMap(new Function<GoodsSkuInfoVO, Publisher<GoodsSkuKeyValueVO>>() {
                    @Override public Publisher<GoodsSkuKeyValueVO> apply(GoodsSkuInfoVO goodsSkuInfoVO) throws Exception {
                        return Flowable.fromIterable(goodsSkuInfoVO.attrValueList);
                    }
                }).subscribe(new Subscriber<GoodsSkuKeyValueVO>() {
            @Override public void onSubscribe(Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override public void onNext(GoodsSkuKeyValueVO goodsSkuValueVO) {
                // A value that appears in no SKU has no links and is disabled from the start.
                if (goodsSkuValueVO.attrValueShow == null || goodsSkuValueVO.attrValueShow.isEmpty()) {
                    goodsSkuValueVO.isDisable = true;
                }
            }

            @Override public void onError(Throwable t) {
            }

            @Override public void onComplete() {
            }
        });

        //4. 记录属性值所属的父属性id
        Flowable.fromIterable(openBillGoodsInfo.selectedGoodsAttrInfoList)
                .subscribe(new Subscriber<GoodsSkuInfoVO>() {
                    @Override public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override public void onNext(GoodsSkuInfoVO goodsSkuInfoVO) {
                        if (goodsSkuInfoVO.attrValueList == null) {
                            return;
                        }
                        for (GoodsSkuKeyValueVO keyValueVO : goodsSkuInfoVO.attrValueList) {
                            // parentAttrId is filled in only here, after linking; the refresh and
                            // check logic run by the calls below groups values by it.
                            keyValueVO.parentAttrId = goodsSkuInfoVO.attributeId;
                        }
                    }

                    @Override public void onError(Throwable t) {
                    }

                    @Override public void onComplete() {
                    }
                });

        // Applied before checkChosenSku so that the refresh triggered by preselection already sees
        // the SKUs enabled by the limits.
        applyCombinationLimit();

        checkChosenSku();
    }


    /**
     * 根据活动，限制不可购买的sku
     */
    public final void applyCombinationLimit() {
        // Only with a non-empty combination-buy list: the displayed price range switches to the
        // activity range, and each listed SKU is enabled, priced at its activity price and given
        // the stock that getRemainingCount returns for its current stock.
        if (openBillGoodsInfo.goodsCombinationBuyInfo != null && !ObjectUtils.isEmpty(openBillGoodsInfo.goodsCombinationBuyInfo.skuLimitInfoList)) {
            //将活动价设为前台价格
            openBillGoodsInfo.minFrontPrice = openBillGoodsInfo.minActivityPrice;
            openBillGoodsInfo.maxFrontPrice = openBillGoodsInfo.maxActivityPrice;
            Flowable.fromIterable(openBillGoodsInfo.goodsCombinationBuyInfo.skuLimitInfoList)
                    .filter(new Predicate<GoodsCombinationBuyInfoVO.CombinationBuySkuLimitInfoVO>() {
                        @Override
                        public boolean test(GoodsCombinationBuyInfoVO.CombinationBuySkuLimitInfoVO item) throws Throwable {
                            // Null entries in the limit list are skipped.
                            return item != null;
                        }
                    })
                    .subscribe(new Consumer<GoodsCombinationBuyInfoVO.CombinationBuySkuLimitInfoVO>() {
                        @Override public void accept(GoodsCombinationBuyInfoVO.CombinationBuySkuLimitInfoVO item) throws Throwable {
                            for (GoodsSkuValueVO skuValueVO : openBillGoodsInfo.skuList) {
                                if (skuValueVO.skuId == item.skuId) {
                                    //限制sku的剩余最大购买量，并可购买
                                    skuValueVO.isEnable = true;
                                    skuValueVO.availableStockNum = item.getRemainingCount(skuValueVO.availableStockNum);
                                    skuValueVO.frontPrice = skuValueVO.activityPrice;
                                    break;
                                }
                            }
                        }
                    });
            // The SKUs' isEnable flags are now set, so the value flags are recomputed from them.
            refreshCombinationState();
        }
    }

    /**
     * Recomputes isDisable from the SKUs' isEnable flags, only while a combination-buy limit
     * exists. Each later refreshDisabledValues call overwrites the flags of the values it covers.
     * With nothing checked, only rule 3 runs, with an empty set, which has the same effect as rule
     * 1. With one checked value, rules 1 and 2 run; with two or more, all three run.
     */
    public final void refreshCombinationState() {
        //无多买活动 直接返回
        if (openBillGoodsInfo.goodsCombinationBuyInfo == null || ObjectUtils.isEmpty(openBillGoodsInfo.goodsCombinationBuyInfo.skuLimitInfoList)) {
            return;
        }
        //规则1: 不考虑选中状态, 所有属性值按全部可购买sku判断可选性.
        if (!checkedValues.isEmpty()) {
            refreshDisabledValues(new HashSet<>());
        }
        //规则2: 对每个选中的属性值, 所有与选中状态属性(父节点)互斥的可见属性值不可选.
        for (GoodsSkuKeyValueVO checkedSku : checkedValues) {
            HashSet<GoodsSkuKeyValueVO> set = new HashSet<>();
            set.add(checkedSku);
            refreshDisabledValues(set);
        }
        //规则3: 选中数量不为1时, 按全部选中属性值判断可选性.
        if (checkedValues.size() != 1) {
            refreshDisabledValues(checkedValues);
        }
    }

    /**
     * Treats exclusiveSet as conditions. Each value whose attribute has no member in the set is
     * re-evaluated: it is enabled only if an enabled SKU that holds all the set's values also
     * holds it, and disabled otherwise. Values in the set's own attributes keep their flags.
     * Example: with set {Red}, size L is enabled only if an enabled SKU has both Red and L, while
     * Blue keeps the flag an earlier call gave it.
     */
    public final void refreshDisabledValues(HashSet<GoodsSkuKeyValueVO> exclusiveSet) {
        //冲突属性, 控制可选性
        List<GoodsSkuKeyValueVO> disabledValues = new ArrayList<>();
        //符合条件的sku, 控制可选性
        List<GoodsSkuValueVO> matchedSkus = new ArrayList<>();
        //汇总冲突属性
        for (Map.Entry<Long, GoodsSkuKeyValueVO> entry : skuValueMap.entrySet()) {
            boolean isIncompatible = true;
            for (GoodsSkuKeyValueVO checkedSku : exclusiveSet) {
                // isIncompatible stays true only when no set member shares this value's parent;
                // with an empty set, every value becomes a candidate.
                if (checkedSku.parentAttrId == entry.getValue().parentAttrId) {
                    isIncompatible = false;
                }
            }
            if (isIncompatible) {
                disabledValues.add(entry.getValue());
            }
        }
        //汇总满足exclusiveSet条件的SKU
        for (GoodsSkuValueVO goodsSkuValueVO : openBillGoodsInfo.skuList) {
            if (exclusiveSet.isEmpty()) {
                //无限定条件, 全部sku都满足
                matchedSkus.add(goodsSkuValueVO);
                continue;
            }
            // compatibleCount counts the SKU's entries whose value key is in the set; reaching the
            // set size means the SKU holds every condition, e.g. set {Red, L} needs two hits.
            int compatibleCount = 0;
            //判断sku是否满足exclusiveSet的所有条件.
            for (Map.Entry<String, Long> entry : goodsSkuValueVO.skuInfoMap.entrySet()) {
                //命中一个即跳出
                for (GoodsSkuKeyValueVO checkedSku : exclusiveSet) {
                    if (checkedSku.key.equals(entry.getValue())) {
                        compatibleCount++;
                        break;
                    }
                }
                if (compatibleCount >= exclusiveSet.size()) {
                    break;
                }
            }
            if (compatibleCount >= exclusiveSet.size()) {
                matchedSkus.add(goodsSkuValueVO);
            }
        }
        //冲突属性控制可选性
        Flowable.fromIterable(disabledValues).subscribe(new Consumer<GoodsSkuKeyValueVO>() {
            @Override public void accept(GoodsSkuKeyValueVO skuValue) throws Throwable {
                for (GoodsSkuValueVO goodsSkuValueVO : matchedSkus) {
                    for (Map.Entry<String, Long> skuEntry : goodsSkuValueVO.skuInfoMap.entrySet()) {
                        if (skuValue.key.equals(skuEntry.getValue())) {
                            // A value is enabled by the first matched SKU that contains it and is
                            // enabled; matched SKUs that are not enabled do not count.
                            if (goodsSkuValueVO.isEnable) {//符合条件的sku, 控制可选性;
                                skuValue.isDisable = false;
                                return;
                            }
                        }
                    }
                }
                // Reached only when no matched, enabled SKU contains this value.
                skuValue.isDisable = true;
            }
        });
    }

    /**
     * A SKU matches only when it has exactly as many attributes as there are checked values and
     * each checked value's key equals the SKU's entry for that value's parent attribute.
     */
    public final boolean matchSkuWithChecked(GoodsSkuValueVO goodsSkuValue) {
        if (checkedValues.size() != goodsSkuValue.skuInfoMap.size()) {
            return false;
        }

        StringBuffer sb = new StringBuffer();
        for (GoodsSkuKeyValueVO checkedSku : checkedValues) {
            if (checkedSku.key == null) {
                return false;
            }
            // skuInfoMap is keyed by attribute id as a string, so parentAttrId is converted before
            // the lookup; an attribute the SKU lacks yields null and fails the match.
            if (!checkedSku.key.equals(goodsSkuValue.skuInfoMap.get(checkedSku.parentAttrId + ""))) {
                return false;
            }
            sb.append(checkedSku.value).append("/");
        }
        // On a match, skuName becomes the checked values joined by "/" in HashSet iteration order,
        // e.g. Red and L give "Red/L" or "L/Red". When called from findSelectedSku there is at
        // least one value, so dropping the last character removes just the trailing "/".
        goodsSkuValue.skuName = sb.substring(0, sb.length() - 1);
        return true;
    }

    /**
     * 虚拟商品优惠券信息设置
     */
    public void showVirtualCouponInfo() {
        // Uses only the first SKU and its first coupon, so the same details are shown whichever
        // SKU is selected; the rows mix goods-level fields from openBillGoodsInfo with the
        // coupon's own receive and discount text.
        if (openBillGoodsInfo != null && !ObjectUtils.isEmpty(openBillGoodsInfo.skuList)) {

            GoodsSkuValueVO goodsSkuInfoVO = openBillGoodsInfo.skuList.get(0);
            if (goodsSkuInfoVO != null && goodsSkuInfoVO.bizSkuVo != null && goodsSkuInfoVO.bizSkuVo.virtualSkuVo != null && !ObjectUtils.isEmpty(goodsSkuInfoVO.bizSkuVo.virtualSkuVo.couponVoList)) {
                GoodsVirtualCouponVO virtualCouponVO = goodsSkuInfoVO.bizSkuVo.virtualSkuVo.couponVoList.get(0);
                List<WrapKeyValue> itemVOS = new ArrayList<>();
                itemVOS.add(new WrapKeyValue("适用门店", openBillGoodsInfo.selectStoreTypeName));
                itemVOS.add(new WrapKeyValue("适用商品", openBillGoodsInfo.selectGoodsTypeName));
                itemVOS.add(new WrapKeyValue("单件张数", openBillGoodsInfo.singleCouponNumber));
                itemVOS.add(new WrapKeyValue("购买说明", virtualCouponVO.receiveDesc));
                itemVOS.add(new WrapKeyValue("优惠说明", virtualCouponVO.discountDetail));
                itemVOS.add(new WrapKeyValue("有效时间", openBillGoodsInfo.validTime));
                itemVOS.add(new WrapKeyValue("售后说明", openBillGoodsInfo.goodsRightConfigName));
                // Returns after showing, so the error log below runs only when the first SKU has
                // no coupon data.
                view.showSkuList(itemVOS);
                return;
            }
            // Nothing is shown in this case; if the goods info is null or has no SKUs, the method
            // returns without logging.
            LogUtils.error(logTag, "the coupon details of virtual goods is empty");
        }
    }

    /**
     * Must be set before prepareSkuData; the object is kept by reference, and this presenter
     * changes its SKU and value objects in place.
     */
    public void setOpenBillGoodsInfo(OpenBillGoodsInfoVO mOpenBillGoodsInfoVO) {
        this.openBillGoodsInfo = mOpenBillGoodsInfoVO;
    }
}
