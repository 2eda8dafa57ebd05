/*
 * Fetches receipt data for a print type through a PrintPresenter and turns it into an ordered list
 * of print beans. The parts are header, body, order barcode, merged QR image and footer. The list
 * goes to the PrintManager's helper in the configured number of copies. A call goes doPrint, then
 * PrintPresenter.print, then PrintView.onPrintDataLoaded, then printWithTicketSettings, which
 * builds and dispatches the list once the QR bitmaps have loaded. Failures are reported to the
 * PrintCallback only when it is ready. The singleton shares lastPrintTime across all callers, so
 * the debounce is global.
 */
package com.wellatra.cashier.print;

import android.content.Context;

import com.wellatra.base.activity.BaseActivity;
import com.wellatra.base.bluetooth.Command;
import com.wellatra.base.mvp.MvpBaseActivity;
import com.wellatra.base.print.PrintTemplateHelper;
import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.print.base.PrintBean;
import com.wellatra.cashier.print.base.PrintCallback;
import com.wellatra.cashier.print.base.PrintHelper;
import com.wellatra.cashier.print.base.PrintStatus;
import com.wellatra.cashier.print.contrat.PrintContract;
import com.wellatra.cashier.print.presenter.PrintPresenter;
import com.wellatra.cashier.settings.utils.TicketSettingManager;
import com.wellatra.cashier.settings.vo.TicketSettingVO;
import com.wellatra.cashier.utils.ByteUtils;
import com.wellatra.cashier.utils.QRMergeContentHelper;
import com.wellatra.common.utils.ExecutorsUtils;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.utils.StringUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description:收银台打印封装帮助类
 */
public class CashierPrintHelper {
    public static String getTag(){
        return TAG;
    }
    public static final String  TAG = CashierPrintHelper.class.getSimpleName();

    /**
     * Bridges the presenter to the activity and callback: UI calls go to the activity, and loaded
     * data is turned into print jobs.
     */
    public static class PrintView implements PrintContract.View {

        public MvpBaseActivity     activity;
        public PrintCallback       callback;

        public PrintView(MvpBaseActivity activity, PrintCallback callback) {
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void showToast2(CharSequence message) {
            activity.showToast2(message);
        }

        @Override
        public void showLoading() {
            activity.showLoading();
        }

        @Override
        public void hideLoading() {
            activity.hideLoading();
        }

        /**
         * A failed load is counted as a manual print error in the ticket settings, shown on the
         * activity, and reported as failed to a ready callback.
         */
        @Override
        public void showMessage(CharSequence message) {
            // 记录手动打印失败
            TicketSettingManager.getInstance().getTicketSetting().manualPrintErr();
            activity.showMessage(message);
            if (callback != null && callback.isReady()) {
                callback.notifyResult(false, String.valueOf(message));
            }
        }

        @Override
        public void onPrintDataLoaded(PrintVO data) {
            printWithTicketSettings(data, activity, callback);
        }

        @Override
        public Context getContext2() {
            return activity;
        }

        /**
         * 使用票据设置打印小票
         * @param print
         */
        public final void printWithTicketSettings(final PrintVO print, final BaseActivity activity, final PrintCallback callback) {
            // 加载二维码后组装打印数据
            TicketSettingManager.getInstance().loadQrCodeBitmaps(activity, print, qrCodeBitmaps -> {
                // Runs once the QR bitmaps have loaded. Beans are added in print order, and empty
                // parts are skipped. A part whose encoding fails is left out while the rest still
                // prints.
                TicketSettingVO ticketSettingVO = TicketSettingManager.getInstance().getTicketSetting();
                final List<PrintBean> data = new ArrayList<>();
                // 打印订单头
                if (StringUtils.isNotEmpty(print.getReceiptPrintHead())) {
                    try {
                        // Text parts are GBK bytes in a bean made with 4; the QR image below uses
                        // a bean made with 1 and printBitmap instead.
                        PrintBean printBean = new PrintBean(4);
                        printBean.byteData = print.getReceiptPrintHead().getBytes("GBK");
                        data.add(printBean);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                // 打印订单体
                if (StringUtils.isNotEmpty(print.getReceiptPrintBody())) {
                    try {
                        PrintBean printBean = new PrintBean(4);
                        printBean.byteData = print.getReceiptPrintBody().getBytes("GBK");
                        data.add(printBean);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                // 打印条形码
                if (StringUtils.isNotEmpty(print.getOrderNo())) {
                    try {
                        PrintBean orderNumberBarCode = new PrintBean(4);
                        // The barcode is built for the ticket model from the ticket settings and
                        // is followed by two line feeds.
                        PrintTemplateHelper helper = new PrintTemplateHelper(ticketSettingVO.getTicketModel());
                        String s = encodeOrderNo(print.getOrderNo());
                        helper.initPrinter();
                        helper.printBarCode(s);// 条码
                        helper.printText("\n\n");
                        orderNumberBarCode.byteData = helper.toByteArray();
                        data.add(orderNumberBarCode);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // 打印二维码
                if (!ObjectUtils.isEmpty(qrCodeBitmaps)) {
                    // All QR bitmaps are merged into one image, so they print as a single bitmap
                    // bean.
                    PrintBean qrcodeBitmap = new PrintBean(1);
                    // 二维码 合并内容
                    QRMergeContentHelper.QRCreateVO mergeContent = new QRMergeContentHelper.QRCreateVO();
                    mergeContent.addItems(qrCodeBitmaps);
                    QRMergeContentHelper mergeHelper = QRMergeContentHelper.create();
                    mergeHelper.setData(mergeContent);
                    qrcodeBitmap.printBitmap = mergeHelper.createMergedBitmap(activity);
                    data.add(qrcodeBitmap);
                }
                // 打印 订单脚
                if (StringUtils.isNotEmpty(print.getReceiptPrintFooter())) {
                    try {
                        PrintBean printBean = new PrintBean(4);
                        printBean.byteData = print.getReceiptPrintFooter().getBytes("GBK");
                        // FOOTER_58_SUFFIX is appended after the footer bytes only for ticket
                        // model 58.
                        if (58 == ticketSettingVO.getTicketModel()) {
                            // 58mm 纸宽在表尾后拼接命令
                            printBean.byteData = ByteUtils.concat(printBean.byteData, Command.FOOTER_58_SUFFIX);
                        }
                        data.add(printBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }


                // 查询当前USB和蓝牙是否已连接
                PrintHelper printHelper = PrintManager.getInstance().getPrintHelper();
                // Without a helper nothing prints and the callback is told so.
                if (printHelper == null) {
                    LogUtils.log(CashierPrintHelper.getTag(), "print helper is null!");
                    if (callback != null && callback.isReady()) {
                        callback.notifyResult(false, "print helper is null");
                    }
                    return;
                }

                PrintStatus bluetoothStatus = printHelper.checkBluetoothStatus(activity);
                PrintStatus usbStatus = printHelper.checkUsbStatus(activity);
                boolean isManualPrint = ticketSettingVO.isManualPrint();
                // Manual printing always gives one copy; otherwise printNum copies, so a printNum
                // of 2 sends the list twice.
                final int printCopies = isManualPrint ? 1 : ticketSettingVO.printNum;
                // The Rx path is taken when no ready Sunmi printer is present and Bluetooth or USB
                // is connected. Every other case goes to the executor, including a ready Sunmi
                // printer or no connection at all.
                if (!(printHelper.hasSunmiPrint() && printHelper.checkSunmiStatus(activity).status)
                        && ((bluetoothStatus != null && bluetoothStatus.status) //	蓝牙连接了
                        || (usbStatus != null && usbStatus.status)) // usb连接了
                ) {
                    // range(1, n) emits n values on the io scheduler, and each one prints the same
                    // list.
                    Observable.range(1, printCopies)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe(integer -> printHelper.print(activity, data, callback));
                } else {
                    ExecutorsUtils.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Copies run one after another on one task. Each copy gets a new list
                            // holding the same beans, so changes a print makes to its list don't
                            // reach later copies.
                            for (int i = 0; i < printCopies; i++) {
                                // 每次打印使用列表副本
                                List<PrintBean> dataCopy = new ArrayList<>();
                                dataCopy.addAll(data);
                                printHelper.print(activity, dataCopy, callback);
                            }

                        }
                    });
                }
            });
        }

        /**
         *  将订单编号转化为条形码编码字符串
         * @param orderNo
         * @return
         */
        public final String encodeOrderNo(String orderNo) {
            // Short numbers (under 15 chars) become "{B" plus the number. Longer ones are scanned
            // for digit runs. A run of 10 or more digits, ended by a non-digit or by the last
            // char, becomes "{C" followed by one char per digit pair, with value 10*tens+units,
            // and then "{B" resumes.
            String s = "";
            if (orderNo.length() < 15) {
                // 直接转条形码
                s += "{B";
                s+=orderNo;
            } else {
                s+="{B";
                int last = 0;   // 上一次截取的下标
                for (int i = 0; i < orderNo.length(); i++) {
                    char c = orderNo.charAt(i);
                    //  找到非数字字符或者到达字符串末尾转条码处理
                    if (c < '0' || c > '9' || i == orderNo.length() - 1) {
                        // 统计数字长度大于等于10
                        if (i - last >= 10) {
                            // A run starting at index 0 replaces the leading "{B". For example,
                            // "123456789012345" gives "{C", seven pair chars for digits 0 to 13,
                            // then "{B5".
                            if (last == 0) {
                                s = "";
                            }
                            s += "{C";
                            boolean b = true;    // 奇偶数标记
                            int asc = 0;
                            for (int j = last; j < i; j++) {
                                if (b) {
                                    // 十位
                                    asc = 10 * (orderNo.charAt(j) - '0');
                                    b = false;
                                } else {
                                    asc += (orderNo.charAt(j) - '0');
                                    s += (char) asc;
                                    b = true;
                                }
                            }
                            s += "{B";
                            // With an odd digit count the last digit was stored only as tens and
                            // never appended, so last = i-1 puts it back into the text. For
                            // example, 11 digits then "X" gives five pairs, then "{B" with the
                            // 11th digit and "X".
                            if (!b) {
                                last = i - 1;   // 包含前一字符
                            } else {
                                last = i;
                            }
                        }
                        // 携带不满足条件数字全部放进去
                        for (int j = last; j <= i; j++) {
                            s += orderNo.charAt(j);
                        }
                        last = i + 1;
                    }
                }
            }
            return s;
        }

    }


    /**
     * No callback here, so failures are only shown on the activity.
     */
    public <T extends BaseVO> void print(final MvpBaseActivity activity, final int printType, T printVO) {
    	doPrint(activity, printType, printVO, null);
    }

    /**
     * Starts at 0, so the first call always passes the debounce.
     */
    public long lastPrintTime;

    public <T extends BaseVO> void doPrint(final MvpBaseActivity activity, final int printType,
                                            T printVO, PrintCallback callback){
        long currentTimeMillis = System.currentTimeMillis();
        long subTime = currentTimeMillis - lastPrintTime;
        //防抖，防止多次调用
        if(subTime < 6*1000){
            LogUtils.error(TAG, "less than the debounce threshold!");
            if (callback != null && callback.isReady()) {
                callback.notifyResult(false, "debounced");
            }
            return;
        }
        // Set before the data request, so a failed fetch still blocks new calls for 6 s.
        lastPrintTime = currentTimeMillis;
        // 打印类型+打印数据
        final PrintReqVO printReqVO = new PrintReqVO(printType, printVO);
        // 获取打印数据
        PrintPresenter printPresenter = new PrintPresenter();
        PrintView printView = new PrintView(activity, callback);
        printPresenter.attachView(printView);
        // 执行打印
        printPresenter.print(printReqVO);
    }


    /**
     * Sends no print data, only the type.
     */
    public void printWithCallback(final MvpBaseActivity activity, final int printType, PrintCallback callback){
        doPrint(activity, printType, null, callback);
    }


    /**
     * The holder class creates INSTANCE the first time it is used.
     */
    public static CashierPrintHelper getInstance() {
        return Singleton.INSTANCE;
    }
    public static final class Singleton {
        public static final CashierPrintHelper INSTANCE = new CashierPrintHelper();
    }

    private CashierPrintHelper() {
    }

}
