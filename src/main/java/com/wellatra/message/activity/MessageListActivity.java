/*
 * Lists message channels with their unread summary and opens a channel's messages on tap. The
 * presenter's loadList fills the screen through showList or showEmptyState. The list reloads on
 * create, on every resume and when the channel screen returns RESULT_OK. When the "source" extra
 * equals 1, this app's notifications are also cleared.
 */
package com.wellatra.message.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.base.mvp.MvpBaseActivity;
import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.common.widget.ListDividerItemDecoration;
import com.wellatra.message.R;
import com.wellatra.message.adapter.MessageListAdapter;
import com.wellatra.message.contract.MessageListContract;
import com.wellatra.message.presenter.MessageListPresenter;
import com.wellatra.message.vo.MsgListVo;
import com.wellatra.routerannotation.Router;

@PresenterInject(MessageListPresenter.class)
@Router
public class MessageListActivity extends MvpBaseActivity<MessageListContract.Presenter> implements MessageListContract.View , MessageListAdapter.OnItemClickListener {

    public RecyclerView recyclerView;
    public TextView emptyView;

    public MessageListAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_activity_msg_list);

        mNaviBarHelper.setTitle(getString(R.string.msg_msg_list));

        recyclerView = (RecyclerView)findViewById(R.id.rv_msg_list);
        emptyView = (TextView) findViewById(R.id.tv_no_data);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ListDividerItemDecoration(Color.parseColor("#eaeaea"), 2, 35, 35, 0));

        adapter = new MessageListAdapter();
        adapter.setOnItemClickListener(this);

        recyclerView.setAdapter(adapter);

        presenter.loadList();

        handleSourceIntent(getIntent());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002 is the request code used when onItemClick opens ClassifiedMsgListActivity.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            presenter.loadList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the screen returns, so unread counts reflect channels marked read on
        // the channel screen; on first start this follows the load in onCreate.
        presenter.loadList();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A running instance handles a newly delivered intent the same way as the launching one.
        handleSourceIntent(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNaviLeftClick(View view) {
        super.onNaviLeftClick(view);
    }

    public final void handleSourceIntent(Intent intent) {
        if (intent.getIntExtra("source", -1) == 1) {
            // Resetting the extra to -1 makes a second pass over the same Intent object do
            // nothing.
            intent.putExtra("source", -1);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                try {
                    // cancelAll removes every notification this app has posted, not only message
                    // ones, and any failure is ignored.
                    notificationManager.cancelAll();
                } catch (Exception ignored) {}//如果出现异常，选择忽略
            }
        }
    }

    @Override
    public void showList(MsgListVo msgListVo) {
        adapter.clearItems();
        adapter.setItems(msgListVo.getChannelList());

        // A null or empty channel list shows the empty-state text instead.
        if (msgListVo.getChannelList() != null && msgListVo.getChannelList().size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showEmptyState() {
        // The adapter is not cleared here, so rows from an earlier load stay behind the empty
        // text.
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(View view, MsgListVo.MsgListItemVo itemVo) {
        if (itemVo != null) {
            // These extras use the keys ClassifiedMsgListActivity reads in onCreate, and its
            // result comes back to onActivityResult.
            Intent intent = new Intent(this, ClassifiedMsgListActivity.class);
            intent.putExtra("title", itemVo.getChannelName());
            intent.putExtra("msg_type", itemVo.getChannelValue());
            intent.putExtra("unread_count", itemVo.getUnReadCount());
            intent.putExtra("auth_code", itemVo.getAuthCode());
            startActivityForResult(intent, 1002);
        }
    }
}
