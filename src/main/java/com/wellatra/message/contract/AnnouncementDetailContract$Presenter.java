package com.wellatra.message.contract;

import com.wellatra.base.mvp.AbsBasePresenter;

/**
 * Presenter tied to the announcement detail Model and View through the base generics.
 */
public abstract class AnnouncementDetailContract$Presenter extends AbsBasePresenter<AnnouncementDetailContract$Model, AnnouncementDetailContract$View> {
    /**
     * 获取文章详情
     */
    public abstract void fetchDetail(String annId);
}
