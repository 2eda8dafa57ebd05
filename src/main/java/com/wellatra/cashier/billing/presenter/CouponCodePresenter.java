/*
 * Manages the coupon rows of a BaseCouponCodeFragment by editing that fragment's couponDataList in
 * place. Header rows have viewType 1 and a contentType of 1 for the added coupon, 2 above the
 * valid coupons and 3 above the invalid ones. A scanned coupon sits at index 1 under the added
 * header. queryCoupon looks up a code and inserts the result through addCouponToList.
 * updateDiscountInfo rebuilds the list from a discount reply while keeping the added header and
 * coupon pair at the top.
 */
package com.wellatra.cashier.billing.presenter;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.billing.contract.CouponCodeContract;
import com.wellatra.cashier.billing.fragment.couponcode.BaseCouponCodeFragment;
import com.wellatra.cashier.billing.model.CouponCodeModel;
import com.wellatra.cashier.billing.vo.CouponCodeVO;
import com.wellatra.cashier.billing.vo.comfirm.DiscountCombinationInfo;
import com.wellatra.common.utils.ObjectUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponCodePresenter extends CouponCodeContract.Presenter {
    public CouponCodePresenter() {
        model = new CouponCodeModel();
    }

    public void queryCoupon(final int activityType, String code) {

        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        Flowable<CouponCodeVO> flowable = model.queryCouponCode(activityType, params);
        MvpSubscriber<CouponCodeVO> subscriber = new MvpSubscriber<CouponCodeVO>(view, true) {
            @Override
            public void onRequestError(Throwable t) {
                CouponCodePresenter.this.view.showMessage(t.getMessage());
            }

            @Override
            public void onRequestSuccess(CouponCodeVO data) {
                // The reply is tagged with contentType 1 and the requested activity type before it
                // goes into the list; this runs on the main thread, where the list is edited.
                data.contentType = 1;
                data.setActivityType(activityType);
                CouponCodePresenter.this.addCouponToList(data);
            }

            @Override
            public void onRequestFinished() {
            }
        };
        subscriber.setShowLoading(true);
        flowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber.toSubscriber());
    }

    /**
     * 更新多活动 接口下来后不能直接赋值 要把之前选择的保存下来
     */
    public void updateDiscountInfo(DiscountCombinationInfo discountCombinationInfo) {
        // The pair must be read before the clear below, because it is taken from the current list;
        // it comes back reset to unselected and valid.
        List<CouponCodeVO> list = getSelectedCouponPair();
        //先全删除
        getCouponData().clear();
        if (ObjectUtils.isNotEmpty(discountCombinationInfo.getInputCouponCodeList())) {
            // With no saved pair, the input codes go straight into the list. Otherwise they only
            // copy their selected and valid flags onto the matching saved entries and are not
            // added.
            mergeCouponSelection(discountCombinationInfo.getInputCouponCodeList(), list);
        }
        if (ObjectUtils.isNotEmpty(discountCombinationInfo.getValidCouponList())) {
            getCouponData().addAll(discountCombinationInfo.getValidCouponList());
        }
        // The valid header is inserted at index 0 whenever any row is present, so it also sits
        // above input codes added in the no-pair case.
        if (ObjectUtils.isNotEmpty(getCouponData())) {
            CouponCodeVO codeVO = new CouponCodeVO();
            codeVO.viewType = 1;
            codeVO.contentType = 2;
            getCouponData().add(0, codeVO);
        }
        if (ObjectUtils.isNotEmpty(discountCombinationInfo.getInvalidCouponList())) {
            CouponCodeVO codeVO = new CouponCodeVO();
            codeVO.viewType = 1;
            codeVO.contentType = 3;
            getCouponData().add(codeVO);
            for (CouponCodeVO couponCodeVO : discountCombinationInfo.getInvalidCouponList()) {
                couponCodeVO.isValid = false; //默认为无效券
            }
            getCouponData().addAll(discountCombinationInfo.getInvalidCouponList());
        }
        // Deduplication runs before the saved pair is put back at index 0, so the pair is not
        // compared with the rest of the list.
        removeDuplicateCoupons(getCouponData());
        if (ObjectUtils.isNotEmpty(list)) {
            getCouponData().addAll(0, list);
        }
    }

    /**
     * 移除重复的优惠券
     *
     * @param data 集合数据
     */
    public final void removeDuplicateCoupons(List<Object> data) {
        // For each non-header row i, the inner loop scans from the end back to i+1 and removes
        // later rows that are equal to it, so the first occurrence stays. Going backwards keeps
        // indexes valid during removal. For example, [header, A, B, A'] with A equal to A' becomes
        // [header, A, B].
        for (int i = 0; i < data.size() - 1; i++) {
            if (1 == ((CouponCodeVO) data.get(i)).viewType) {
                continue;
            }
            for (int j = data.size() - 1; j > i; j--) {
                if (1 == ((CouponCodeVO) data.get(j)).viewType) {
                    continue;
                }
                if (data.get(i).equals(data.get(j))) {
                    data.remove(j);
                }
            }
        }
    }

    /**
     * dst为空时直接加入src，否则把src中的选中和有效状态同步到dst中相同的券
     */
    public final void mergeCouponSelection(List<CouponCodeVO> src, List<CouponCodeVO> dst) {
        if (ObjectUtils.isEmpty(dst)) {
            getCouponData().addAll(src);
            return;
        }
        for (CouponCodeVO couponCodeVO : src) {
            for (CouponCodeVO codeVO : dst) {
                if (couponCodeVO.equals(codeVO)) {
                    codeVO.isSelected = couponCodeVO.isSelected;
                    codeVO.isValid = couponCodeVO.isValid;
                }
            }
        }
    }

    /**
     * @return 第一条为已添加标题时 返回标题和已添加的券（重置为未选中、有效），否则返回null
     */
    public final List<CouponCodeVO> getSelectedCouponPair() {
        if (ObjectUtils.isEmpty(getCouponData())) {
            return null;
        }
        List<CouponCodeVO> list = null;
        try {
            CouponCodeVO vo = (CouponCodeVO) getCouponData().get(0);
            // Applies only when the first row is the added header, in which case rows 0 and 1 are
            // taken. If row 1 is missing, the exception is caught after the header was already
            // added, so a one-item list holding the header, not reset, is returned.
            if (1 == vo.contentType) {
                list = new ArrayList<>();
                list.add(vo);
                list.add((CouponCodeVO) getCouponData().get(1));
                for (CouponCodeVO couponCodeVO : list) {
                    couponCodeVO.isSelected = false;
                    couponCodeVO.isValid = true;
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<CouponCodeVO> getSelectedCoupons() {
        List<CouponCodeVO> list = new ArrayList<>();
        // Every row is treated as a CouponCodeVO, and header rows are included too if their
        // isSelected flag is set.
        for (CouponCodeVO vo : (List<CouponCodeVO>) (List) getCouponData()) {
            if (vo.isSelected) {
                list.add(vo);
            }
        }
        return list;
    }

    /**
     * 插入或替换已添加的券 没有已添加标题时先插入标题
     */
    public final void addCouponToList(CouponCodeVO data) {
        if (data == null) {
            return;
        }
        int titleFlag = 0;
        // titleFlag is 1 when a header exists anywhere, but replacement also needs the first row
        // to be the added header. For example, [valid header, X] becomes [added header, data,
        // valid header, X], while [added header, old, ...] just swaps old for data.
        for (Object o : getCouponData()) {
            if (1 == ((CouponCodeVO) o).viewType) {
                titleFlag = 1;
                break;
            }
        }
        if (isCouponHeaderPresent(titleFlag)) {
            getCouponData().remove(1);
            getCouponData().add(1, data);
        } else {
            CouponCodeVO codeVO = new CouponCodeVO();
            codeVO.viewType = 1;
            codeVO.contentType = 1;
            getCouponData().add(0, codeVO);
            getCouponData().add(1, data);
        }
        view.showScanReset();
    }

    public final boolean isCouponHeaderPresent(int titleFlag) {
        if (getCouponData().isEmpty()) {
            return false;
        }
        //列表中有标题且第一条为已添加标题
        return titleFlag == 1 && 1 == ((CouponCodeVO) getCouponData().get(0)).contentType;
    }

    //获取Fragment中的列表数据
    public final List<Object> getCouponData() {
        // The view must be a BaseCouponCodeFragment, or this cast throws; the list returned is the
        // one held by the fragment.
        return ((BaseCouponCodeFragment) view).couponDataList;
    }
}
