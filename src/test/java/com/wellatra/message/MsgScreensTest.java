/*
 * Drives the message screens under Robolectric against a seeded Backend. Each test points
 * Constant.ApiConst.baseUrl at that backend and fills the BasicCommonParams singleton with a
 * signed-in user, a store and a permission string. It then opens screens by route and turns each
 * started Intent into a real activity through started. Asynchronous loads are waited on with
 * await, and rows are clicked with clickRow after a forced layout. The MsgNoticeManager
 * singleton's callbacks outlive a test, so tests install their own and tearDown clears them.
 */
package com.wellatra.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.base.BaseApplication;
import com.wellatra.base.common.BasicCommonParams;
import com.wellatra.base.msg.MsgNoticeManager;
import com.wellatra.cashier.billing.activity.CashierMainActivity;
import com.wellatra.cashier.notes.activity.CashierNotesActivity;
import com.wellatra.cashier.settings.CashierSignIn;
import com.wellatra.message.activity.AnnouncementDetailActivity;
import com.wellatra.message.activity.ClassifiedMsgListActivity;
import com.wellatra.message.activity.MessageListActivity;
import com.wellatra.message.common.Constant;
import com.wellatra.message.vo.MsgListVo;
import com.wellatra.router.ActivityRouters;
import com.wellatra.saas.AppApplication;
import com.wellatra.routerstub.RouterMapping_msg;
import com.wellatra.stubs.backend.Backend;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Message centre job 3 against the stand-in backend (seed store 30001, cashier 20001): the channel
 * list opened by its route, a channel's messages (read on opening, an order handed on through
 * MsgNoticeManager.dispatchMessage), and an announcement's details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MsgScreensTest {
    /**
     * Built from the seed in every setUp and stopped in tearDown, so each test opens its screens
     * against data it has not yet changed.
     */
    Backend backend;
    /**
     * Plain activity used only as the context that opens route URLs; the Intent it starts is read
     * back from its shadow by started.
     */
    Activity host;

    @Before
    public void setUp() throws Exception {
        backend = Backend.fromSeed().start(0);
        // Set before any screen is built, so the screens' requests go to this test's backend.
        Constant.ApiConst.baseUrl = backend.url();
        BasicCommonParams.getInstance().setUserId(20001L);
        BasicCommonParams.getInstance().setLoggedIn(true);
        BasicCommonParams.getInstance().setToken("t-msg");
        BasicCommonParams.getInstance().setStoreId(30001L);
        // Grants the work.record permission; the permission test replaces it with another before
        // opening the list.
        BasicCommonParams.getInstance().setBusinessPermission("[\"cashierApp#work.record#all\"]");
        // The router table is initialised first and the module's mapping registered on top of it,
        // so openUrl can resolve the list route.
        ActivityRouters.initRouters();
        // The module's routes, as RouterInit registers them.
        RouterMapping_msg.registerRoutes();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
        // The singleton outlives the test, so callbacks left here would also receive the orders
        // clicked in later tests.
        MsgNoticeManager.getInstance().keyedConsumerCallbacks.clear();
        MsgNoticeManager.getInstance().setConsumerCallback(null);
    }

    /**
     * Checks the condition first, fails with "timed out" once ten seconds have passed, and
     * otherwise idles the main looper and sleeps 10 ms, so posted work and delivered network
     * results run between checks.
     */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lays the list out and clicks the first row whose holder matches. */
    static void clickRow(RecyclerView rv, Predicate<RecyclerView.ViewHolder> which) {
        // Forcing measure and layout makes the list create and bind its visible rows, which the
        // loop reads through getChildCount; without it the list has no children to search.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        for (int i = 0; i < rv.getChildCount(); i++) {
            RecyclerView.ViewHolder h = rv.getChildViewHolder(rv.getChildAt(i));
            if (which.test(h)) {
                // Fails instead of clicking a row that is bound but not shown.
                assertTrue(h.itemView.isShown());
                h.itemView.performClick();
                return;
            }
        }
        // Only bound children are searched, so a row outside the laid-out 1920 px also ends here.
        throw new AssertionError("no such row");
    }

    <T extends Activity> T started(Activity from, Class<T> type) {
        // Consumes the next Intent the source activity started, checks its target class and builds
        // that activity from it, so the new screen gets the extras the app put in; each call uses
        // up one started Intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    MessageListActivity openList() {
        // Opens the list by its route as a link would, then waits until the adapter holds the
        // three seeded channel items.
        assertTrue(ActivityRouters.openUrl(host, "wellatra://MsgMessageListActivity"));
        MessageListActivity list = started(host, MessageListActivity.class);
        await(() -> list.adapter.getItemCount() == 3);
        return list;
    }

    MsgListVo.MsgListItemVo channel(MessageListActivity list, String value) {
        // Searches the loaded items by channel value and fails with that value as the message when
        // none matches.
        for (MsgListVo.MsgListItemVo item : list.adapter.items) {
            if (value.equals(item.getChannelValue())) {
                return item;
            }
        }
        throw new AssertionError(value);
    }

    @Test
    public void channelListOpensAChannelWhoseMessagesAreMarkedReadAndHandOnTheirOrder() {
        // Order starts with two unread messages and announcement with one; the order messages are
        // opened and one is clicked, and on reload only the order count has dropped to zero.
        MessageListActivity list = openList();
        assertEquals(2, channel(list, "order").getUnReadCount());
        assertEquals(1, channel(list, "announcement").getUnReadCount());

        // The cast treats every row of the channel list as an MLViewHolder; the predicate picks
        // the row bound to the order channel.
        clickRow(list.recyclerView, h -> ((com.wellatra.message.adapter.MessageListAdapter.MLViewHolder) h).item
                .getChannelValue().equals("order"));
        ClassifiedMsgListActivity orders = started(list, ClassifiedMsgListActivity.class);
        await(() -> orders.adapter.getItemCount() == 2);
        assertEquals("O202406030002", orders.adapter.items.get(0).getMsgBody().getOrderNum());

        // Registered only after the messages have loaded, under the key work.record, the same part
        // named in the permission granted in setUp; each entry joins subscribeId, custom and
        // business with slashes.
        List<String> handed = new ArrayList<>();
        MsgNoticeManager.getInstance().keyedConsumerCallbacks.put("work.record",
                (subscribeId, custom, business) -> handed.add(subscribeId + "/" + custom + "/" + business));
        // Matches by identity against the adapter's second item, so the click lands on that exact
        // message whatever holder subclass it uses.
        clickRow(orders.recyclerView, h -> h instanceof com.wellatra.message.adapter.ClassifiedMsgListAdapter.AbsCMLViewHolder
                && ((com.wellatra.message.adapter.ClassifiedMsgListAdapter.AbsCMLViewHolder) h).item == orders.adapter.items.get(1));
        // The single entry reads subscription id order, the clicked message's order number and
        // business value 1.
        assertEquals("[order/O202406020001/1]", handed.toString());

        // Back on the list, the channel's messages count as read.
        list.presenter.loadList();
        // Only a fresh load through the presenter refetches the counts, so the read state is seen
        // after this await.
        await(() -> channel(list, "order").getUnReadCount() == 0);
        assertEquals(1, channel(list, "announcement").getUnReadCount());
    }

    /** Signed in, the cashier opens the list from a message's notification; an order message opens the sales records. */
    @Test
    @Config(application = AppApplication.class)
    public void anOrderMessageOpensTheSalesRecords() throws Exception {
        // Signs in through CashierSignIn under the app's own application, then points the message
        // base URL at CashierSignIn's backend rather than the one setUp started.
        CashierSignIn.signIn("13800000002", "cashier123");
        Constant.ApiConst.baseUrl = CashierSignIn.backend().url();
        CashierMainActivity main = CashierSignIn.open(CashierMainActivity.class, null);
        // Opened by an explicit Intent carrying the source extra 1 instead of by route.
        MessageListActivity list = CashierSignIn.open(MessageListActivity.class, new Intent(main, MessageListActivity.class).putExtra("source", 1));
        await(() -> list.adapter.getItemCount() == 3);
        clickRow(list.recyclerView, h -> ((com.wellatra.message.adapter.MessageListAdapter.MLViewHolder) h).item
                .getChannelValue().equals("order"));
        ClassifiedMsgListActivity orders = started(list, ClassifiedMsgListActivity.class);
        await(() -> orders.adapter.getItemCount() == 2);
        // Clicks the first message row of any holder subclass; only the screen it starts is
        // checked.
        clickRow(orders.recyclerView, h -> h instanceof com.wellatra.message.adapter.ClassifiedMsgListAdapter.AbsCMLViewHolder);
        started(orders, CashierNotesActivity.class);
        CashierSignIn.putBack();
    }

    @Test
    public void withoutTheChannelsPermissionTheOrderIsNotHandedOn() {
        // Only the granted permission differs from the first test; the callback below is keyed
        // work and must receive nothing.
        BasicCommonParams.getInstance().setBusinessPermission("[\"cashierApp#work.refund#all\"]");
        MessageListActivity list = openList();
        clickRow(list.recyclerView, h -> ((com.wellatra.message.adapter.MessageListAdapter.MLViewHolder) h).item
                .getChannelValue().equals("order"));
        ClassifiedMsgListActivity orders = started(list, ClassifiedMsgListActivity.class);
        await(() -> orders.adapter.getItemCount() == 2);
        List<String> handed = new ArrayList<>();
        MsgNoticeManager.getInstance().keyedConsumerCallbacks.put("work", (s, c, b) -> handed.add(s));
        clickRow(orders.recyclerView, h -> h instanceof com.wellatra.message.adapter.ClassifiedMsgListAdapter.AbsCMLViewHolder);
        // In the first test the entry is present right after the click, so checking at once is
        // enough here as well.
        assertTrue(handed.isEmpty());
    }

    @Test
    public void announcementOpensItsDetailsAsHtml() {
        // The announcement channel holds one message, shown as a text row; the detail screen loads
        // its body into a WebView through loadDataWithBaseURL.
        MessageListActivity list = openList();
        clickRow(list.recyclerView, h -> ((com.wellatra.message.adapter.MessageListAdapter.MLViewHolder) h).item
                .getChannelValue().equals("announcement"));
        ClassifiedMsgListActivity notices = started(list, ClassifiedMsgListActivity.class);
        await(() -> notices.adapter.getItemCount() == 1);
        clickRow(notices.recyclerView, h -> h instanceof com.wellatra.message.adapter.ClassifiedMsgListAdapter.CMLTextViewHolder);

        AnnouncementDetailActivity detail = started(notices, AnnouncementDetailActivity.class);
        WebView web = detail.webView;
        // The WebView is loaded after the screen is built, so the test waits until the shadow
        // records a load.
        await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // The expected text contains <br/> between its sentences, so the check covers the HTML as
        // loaded rather than only the plain text.
        assertTrue(html, html.contains("端午节期间（6月10日）营业时间调整为 10:00-20:00。<br/>请各门店"));
    }
}
