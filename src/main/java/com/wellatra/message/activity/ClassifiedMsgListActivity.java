/*
 * Shows the paged messages of one channel and routes taps. Announcements open
 * AnnouncementDetailActivity, and other messages go to MsgNoticeManager after a permission check
 * against the channel's auth codes. Type, title, unread count and auth code come as extras from
 * MessageListActivity. The presenter answers page requests through showMsgList, and pageIndex
 * carries the next page number between calls.
 */
package com.wellatra.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.wellatra.base.common.BasicCommonParams;
import com.wellatra.base.msg.MsgNoticeManager;
import com.wellatra.base.mvp.MvpBaseActivity;
import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.base.vo.PagedResultVo;
import com.wellatra.common.widget.helper.PullListViewHelper;
import com.wellatra.common.widget.refresh.PullRecyclerView;
import com.wellatra.message.R;
import com.wellatra.message.adapter.ClassifiedMsgListAdapter;
import com.wellatra.message.contract.ClassifiedMsgListContract;
import com.wellatra.message.presenter.ClassifiedMsgListPresenter;
import com.wellatra.message.vo.MsgItemVo;

@PresenterInject(ClassifiedMsgListPresenter.class)
public class ClassifiedMsgListActivity extends MvpBaseActivity<ClassifiedMsgListContract.Presenter> implements ClassifiedMsgListContract.View, PullRecyclerView.LoadingListener, ClassifiedMsgListAdapter.OnItemClickListener {

    /**
     * Main-thread handler used only to end the refresh spinner after a fixed delay.
     */
    public Handler handler = new Handler();

    /**
     * 1-based number of the next page to request; showMsgList advances it and onRefresh resets it.
     */
    public int pageIndex = 1;
    public int pageSize = 10;

    public PullRecyclerView recyclerView;
    public ClassifiedMsgListAdapter adapter;

    public String msgType;
    public int unreadCount;
    public String authCode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_activity_classified_msg_list);

        recyclerView = (PullRecyclerView) findViewById(R.id.rv_classified_msg_list);

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        msgType = intent.getStringExtra("msg_type");
        unreadCount = intent.getIntExtra("unread_count", 0);
        authCode = intent.getStringExtra("auth_code");

        if (TextUtils.isEmpty(msgType)) {
            finish();
        }

        if (!TextUtils.isEmpty(title)) {
            mNaviBarHelper.setTitle(title);
        }

        adapter = new ClassifiedMsgListAdapter();
        adapter.setOnItemClickListener(this);

        PullListViewHelper helper = PullListViewHelper.create(this)
                .setupListWithDivider(recyclerView, true);
        helper.setAdapter(adapter);
        helper.setEmptyTip(R.string.msg_no_data);
        helper.setLoadingListener(this);

        // Loads page 1 and asks the presenter to mark this channel read.
        presenter.loadMsgList(pageIndex, pageSize, msgType);
        presenter.markRead(msgType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // Closes the spinner after one second, whether or not the request has finished.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.refreshComplete();
            }
        }, 1000);

        // Resetting to 1 makes showMsgList clear the old rows when this page arrives.
        pageIndex = 1;
        presenter.loadMsgList(pageIndex, pageSize, msgType);
    }

    @Override
    public void onLoadMore() {
        // Requests the page number that showMsgList stored after the previous page.
        presenter.loadMsgList(pageIndex, pageSize, msgType);
    }

    @Override
    public void showMsgList(PagedResultVo<MsgItemVo> resultPage) {
        // Page 1 replaces the list and repeats the read mark.
        if (pageIndex == 1) {
            adapter.clearItems();
            presenter.markRead(msgType);
        }

        adapter.addItems(resultPage.getPageList());

        if (unreadCount > 0 && resultPage.getPageList() != null) {
            resultPage.getPageList().size();
        }

        // Detects the end by count. With pageSize 10 and 25 in total, page 2 gives 20 < 25, so
        // pageIndex becomes 3 and more can load; page 3 gives 30 >= 25 and loading stops.
        if (pageIndex * pageSize >= resultPage.getTotalCount()) {
            recyclerView.loadMoreComplete(true);
        } else {
            pageIndex++;
            recyclerView.loadMoreComplete(false);
        }
    }

    @Override
    public void onItemClick(View view, MsgItemVo itemVo) {
        // Messages without a channel id are ignored.
        if(TextUtils.isEmpty(itemVo.getChannelId())){
            return;
        }

        // Any channel id containing "announcement" counts as an announcement, and the whole item
        // goes as JSON to the detail screen.
        if (itemVo.getChannelId().contains("announcement")) {
            //公告
            Intent intent = new Intent(this, AnnouncementDetailActivity.class);
            Gson gson = new Gson();
            intent.putExtra("msg", gson.toJson(itemVo));
            startActivity(intent);
        }
        else {
            // No stored business permissions denies, and a null authCode allows. Otherwise
            // authCode is split on ";" and only codes containing "App#" are checked, each by a
            // substring search in the permission JSON. One hit allows, and having no such code at
            // all also allows. For example, "App#a;Web#b" is allowed only if the JSON contains
            // "App#a".
            boolean hasAuth;
            String businessPermissonJson = BasicCommonParams.getInstance().getBusinessPermission();

            if(TextUtils.isEmpty(businessPermissonJson)){
                hasAuth = false;
            }else if(authCode == null){
                hasAuth = true;
            }else{
                //校验包含App#的权限码，没有此类权限码时视为有权限
                boolean hasAppCode = false;
                hasAuth = false;
                for (String code : authCode.split(";")) {
                    if (!code.contains("App#")) {
                        continue;
                    }
                    hasAppCode = true;
                    if (businessPermissonJson.contains(code)) {
                        hasAuth = true;
                        break;
                    }
                }
                if (!hasAppCode) {
                    hasAuth = true;
                }
            }

            if(hasAuth){
                // Hands the channel's auth code and type, with the tapped message's order number
                // and order type, to the manager.
                MsgNoticeManager.getInstance().dispatchMessage(authCode, msgType, itemVo.getMsgBody().getOrderNum(), itemVo.getMsgBody().getOrderType());
            }else{
                showToast2("您没有处理该消息的权限，请联系管理员");
            }
        }
    }
}
