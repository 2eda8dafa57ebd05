package com.wellatra.cashier.shift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.wellatra.base.BaseApplication;
import com.wellatra.base.common.BasicCommonParams;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.print.PrintReqVO;
import com.wellatra.cashier.print.PrintVO;
import com.wellatra.cashier.print.contrat.PrintContract;
import com.wellatra.cashier.print.presenter.PrintPresenter;
import com.wellatra.cashier.settings.vo.TicketTypeEnum;
import com.wellatra.cashier.shift.contract.ShiftMainContract;
import com.wellatra.cashier.shift.contract.ShiftMainRightContract;
import com.wellatra.cashier.shift.presenter.ShiftMainPresenter;
import com.wellatra.cashier.shift.presenter.ShiftMainRightPresenter;
import com.wellatra.cashier.shift.vo.BoolResultVO;
import com.wellatra.cashier.shift.vo.ShiftDetailsVO;
import com.wellatra.cashier.shift.vo.ShiftSuccVO;
import com.wellatra.cashier.shift.vo.req.PrintTicketShiftReqVO;
import com.wellatra.stubs.backend.Backend;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The shift handover's data path, presenter to stand-in backend and back, as ShiftMainActivity and
 * ShiftMainRightFragment drive it: the shift's figures from the day's orders, hand over with a
 * remark, the shift ticket's print data for the new record.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ShiftHandoverFlowTest {
    static Backend backend;
    final Object[] got = new Object[3];

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.fromSeed().start(0);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void signedIn() {
        Constant.ApiConst.apiBaseUrl = backend.url();
        JsonObject session = new JsonObject();
        session.addProperty("wid", 20001);
        session.addProperty("pid", 10001);
        session.addProperty("storeId", 30001);
        backend.store.sessions.add("t-shift", session);
        BasicCommonParams.getInstance().setToken("t-shift");
        BasicCommonParams.getInstance().setLoggedIn(true);
        BasicCommonParams.getInstance().setStoreId(30001);
        // the cashier clocked in a minute ago (store choice) and took one cash payment since
        JsonObject shift = new JsonObject();
        shift.addProperty("wid", 20001);
        shift.addProperty("storeId", "30001");
        shift.addProperty("workStart", System.currentTimeMillis() - 60000);
        backend.store.map("workShifts").add("20001", shift);
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", 990001);
        order.addProperty("storeId", "30001");
        order.addProperty("tradeStatus", 1);
        order.addProperty("productCode", 888);
        order.addProperty("paymentName", "现金");
        order.addProperty("paymentAmount", 25.5);
        order.addProperty("paymentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        backend.store.list("orders").add(order);
    }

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

    abstract static class View {
        public void showToast2(CharSequence m) {
        }

        public Context getContext2() {
            return RuntimeEnvironment.getApplication();
        }

        public void hideLoading() {
        }

        public void showLoading() {
        }

        public void showMessage(CharSequence m) {
            throw new AssertionError(String.valueOf(m));
        }
    }

    @Test
    public void figuresFromTheDaysOrdersThenHandOverAndTheShiftTicket() {
        ShiftMainPresenter main = new ShiftMainPresenter();
        class MainView extends View implements ShiftMainContract.View {
            @Override
            public void onDetailsLoaded(ShiftDetailsVO data) {
                got[0] = data;
            }
        }
        main.attachView(new MainView());
        main.loadShiftDetails();
        await(() -> got[0] != null);
        ShiftDetailsVO details = (ShiftDetailsVO) got[0];
        assertEquals("25.50", details.getCashAmount().toPlainString());
        assertEquals(1, details.getOrderNum());
        assertEquals("现金", details.getCollectionChannelList().get(0).getChannelName());

        ShiftMainRightPresenter right = new ShiftMainRightPresenter();
        class RightView extends View implements ShiftMainRightContract.View {
            @Override
            public void onCheckResult(BoolResultVO data) {
            }

            @Override
            public void onSaveSuccess(ShiftSuccVO data) {
                got[1] = data;
            }
        }
        right.attachView(new RightView());
        details.setRemark("零钱已清点");
        right.saveShift(details);
        await(() -> got[1] != null);
        ShiftSuccVO saved = (ShiftSuccVO) got[1];
        assertTrue(saved.isSuccess());

        PrintPresenter print = new PrintPresenter();
        class PrintView extends View implements PrintContract.View {
            @Override
            public void onPrintDataLoaded(PrintVO data) {
                got[2] = data;
            }
        }
        print.attachView(new PrintView());
        print.print(new PrintReqVO<>(TicketTypeEnum.SHIFT.getValue(), new PrintTicketShiftReqVO(saved.getRecordId())));
        await(() -> got[2] != null);
        PrintVO ticket = (PrintVO) got[2];
        assertTrue(ticket.getReceiptPrintHead(), ticket.getReceiptPrintHead().contains("交班小票"));
        assertTrue(ticket.getReceiptPrintBody(), ticket.getReceiptPrintBody().contains("25.5")
                && ticket.getReceiptPrintBody().contains("零钱已清点"));
    }
}
