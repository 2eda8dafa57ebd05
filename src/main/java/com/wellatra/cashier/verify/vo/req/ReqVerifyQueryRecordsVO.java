/*
 * Request body for querying verification records, with paging, store and scene fields and a nested
 * query-parameter object. The nested object's constructor seeds fixed order-status and
 * delivery-type filters. reset clears the store, keyword and date filter between searches, while
 * paging and the seeded lists stay as they are.
 */
package com.wellatra.cashier.verify.vo.req;

import com.wellatra.base.vo.BaseVO;

import java.util.ArrayList;
import java.util.List;

public class ReqVerifyQueryRecordsVO extends BaseVO {
    /**
     * Shared default for both sceneType and bizSceneType.
     */
    public static final int VERIFY_SCENE = 2;
    /**
     * 核销类型 1订单核销 2优惠券核销
     */
    public Integer verifyType = 1;

    public Long ecBizStoreId;

    public long pageNum;

    public long pageIndex;

    /**
     * Defaults to 30 rows per page, while pageNum and pageIndex start at 0.
     */
    public long pageSize = 30;

    public Integer sceneType = VERIFY_SCENE;

    public Integer bizSceneType = VERIFY_SCENE;

    public QueryParameterVO queryParameter = new QueryParameterVO();

    public Integer getSceneType() {
        return sceneType;
    }

    public Integer getBizSceneType() {
        return bizSceneType;
    }

    public Long getEcBizStoreId() {
        return ecBizStoreId;
    }

    public void setEcBizStoreId(Long ecBizStoreId) {
        this.ecBizStoreId = ecBizStoreId;
    }

    public QueryParameterVO getQueryParameter() {
        return queryParameter;
    }

    public static class QueryParameterVO extends BaseVO {
        /**
         * An instance field rather than a static one, used only as the default timeType.
         */
        public final int DELIVERY_TIME = 2;

        public Integer searchType = 15;
        public String keyword;
        public Integer timeType = DELIVERY_TIME;
        public Integer dateType = 0;
        public Boolean isFilterStore = true;
        public Integer useScene = 3;
        public List<Integer> orderStatuses = new ArrayList<>();
        public List<Integer> deliveryTypes = new ArrayList<>();

        public Integer getDateType() {
            return dateType;
        }

        public List<Integer> getDeliveryTypes() {
            return deliveryTypes;
        }

        public Boolean getFilterStore() {
            return isFilterStore;
        }

        public String getKeyword() {
            return keyword;
        }

        public List<Integer> getOrderStatuses() {
            return orderStatuses;
        }

        public Integer getSearchType() {
            return searchType;
        }

        public Integer getTimeType() {
            return timeType;
        }

        public Integer getUseScene() {
            return useScene;
        }

        /**
         * Field initializers run before this body, so both lists already exist here. Each new
         * QueryParameterVO therefore starts with status 3 and delivery type 3.
         */
        public QueryParameterVO() {
            orderStatuses.add(3);
            deliveryTypes.add(3);
        }

        public void setDateType(Integer dateType) {
            this.dateType = dateType;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }
    }

    /**
     * Only the store id, keyword and dateType are cleared. verifyType, paging, searchType,
     * timeType and the seeded lists keep their current values, and dateType returns to its initial
     * value of 0.
     */
    public void reset() {
        setEcBizStoreId(null);
        queryParameter.setKeyword(null);
        queryParameter.setDateType(0);
    }

}
