/*
 * Prints an order receipt. A presenter loads print data for either the default case or a given
 * order number, and the attached view callback downloads the ticket's QR codes, builds a list of
 * print beans and sends it to the printer. The beans go in a fixed order: header text, order
 * number line, optional merged QR bitmap, then footer text. The number of copies comes from the
 * ticket setting's printNum; printer state decides whether they print back to back on a worker
 * thread or 4.2 seconds apart. The progress callbacks block interaction on the activity while data
 * loads.
 */
package com.wellatra.cashier.print;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.wellatra.base.print.PrintTemplateHelper;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.print.base.PrintBean;
import com.wellatra.cashier.print.base.PrintCallback;
import com.wellatra.cashier.print.contrat.PrintContract;
import com.wellatra.cashier.print.presenter.PrintPresenter;
import com.wellatra.cashier.settings.utils.TicketSettingManager;
import com.wellatra.cashier.settings.vo.TicketSettingVO;
import com.wellatra.cashier.utils.QRMergeContentHelper;
import com.wellatra.common.utils.ExecutorsUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class CashierOrderPrintHelper {

	private final String logTag = CashierOrderPrintHelper.class.getSimpleName();

	/**
	 * @param needDefault 是否使用默认打印(未传入订单号),传false需要传订单号
	 */
	public void printOrder(boolean needDefault, final long orderNo, final CashierBaseActivity activity, final PrintCallback printCallback) {


		// A new presenter is made for each call, and the view is attached before loadPrintData at
		// the end, because the data callback is what drives downloading and printing.
		PrintPresenter presenter = new PrintPresenter();
		presenter.attachView(new PrintContract.View() {
			@Override
			public void showPrintData(PrintVO printVO) {

				TicketSettingManager.getInstance().downloadQrCodes(activity, printVO.onlineMallQRCode, printVO.memberQRCode, printVO.followQRCode, new TicketSettingManager.QrCodeDownloadCallback() {
					@Override
					public void onQrCodesDownloaded(List<QRMergeContentHelper.QRCreateItemVO> itemVOList) {
						final TicketSettingVO settingVO = TicketSettingManager.getInstance().getTicketSetting();
						// Without a ticket setting nothing is printed, and the user gets a long
						// toast instead.
						if (settingVO == null) {
							Toast.makeText(activity, "未设置小票,请至收银设置设置收银小票", Toast.LENGTH_LONG).show();
							return;
						}

						//打印文字
						final List<PrintBean> printBeans = new ArrayList<>();
						PrintBean printHeaderBean = new PrintBean(4);

						// Text beans (type 4) carry GBK bytes. If encoding fails, the bean is left
						// out and printing goes on without it.
						try {
							printHeaderBean.byteData = printVO.context.getBytes("GBK");
							printBeans.add(printHeaderBean);
						} catch (UnsupportedEncodingException e1) {
							e1.printStackTrace();
						}

						PrintBean orderNoBean = new PrintBean(4);
						// Prints the orderNo argument as given, whatever needDefault is, styled by
						// the ticket model and followed by two line breaks. An IOException drops
						// only this line.
						try {
							PrintTemplateHelper templateHelper = new PrintTemplateHelper(settingVO.getTicketModel());
							templateHelper.begin().appendStyledText(String.valueOf(orderNo)).appendText("\n\n");
							orderNoBean.byteData = templateHelper.toBytes();
							printBeans.add(orderNoBean);

						} catch (IOException e) {
							e.printStackTrace();
						}

						// The merged QR bitmap (a type 1 bean) is added only when at least one
						// code was downloaded; otherwise the footer follows the order number
						// directly.
						if (itemVOList != null && itemVOList.size() > 0) {
							//打印二维码

							PrintBean printPictureBean = new PrintBean(1);

							QRMergeContentHelper.QRCreateVO vo = new QRMergeContentHelper.QRCreateVO();
							vo.setItems(itemVOList);

							Bitmap bitmap = QRMergeContentHelper.getInstance().setCreateVO(vo).createBitmap(activity);

							printPictureBean.printBitmap = bitmap;

							printBeans.add(printPictureBean);
						}


						//打印文字
						PrintBean printFooterBean = new PrintBean(4);

						try {
							printFooterBean.byteData = printVO.endContext.getBytes("GBK");
							printBeans.add(printFooterBean);
						} catch (IOException e) {
							e.printStackTrace();
						}

						// Copies print back to back when the primary printer is enabled and ready,
						// or when the secondary state is missing or not ready. Only when the
						// primary is off or not ready and the secondary is present and ready are
						// copies spaced out.
						if ((PrintManager.getInstance().getPrinter().isPrimaryEnabled() && PrintManager.getInstance().getPrinter().getPrimaryState(activity).status) || PrintManager.getInstance().getPrinter().getSecondaryState(activity) == null || !PrintManager.getInstance().getPrinter().getSecondaryState(activity).status) {

							ExecutorsUtils.execute(new Runnable() {
								@Override
								public void run() {
									// Each copy is handed a fresh list holding the same beans.
									// With printNum 0, nothing is printed.
									for (int i = 0; i < settingVO.printNum; i++) {
										List<PrintBean> b = new ArrayList<>();
										b.addAll(printBeans);
										PrintManager.getInstance().getPrinter().print(activity, b, printCallback);
									}
								}
							});
						} else {
							// Emits printNum ticks, the first at once and then one every 4200 ms,
							// so printNum 3 prints at 0, 4.2 and 8.4 seconds. The same bean list
							// instance is passed every time.
							Observable.intervalRange(1, settingVO.printNum, 0, 4200, TimeUnit.MILLISECONDS)
									.subscribe(new Consumer<Long>() {
										@Override
										public void accept(Long aLong) throws Exception {
											PrintManager.getInstance().getPrinter().print(activity, printBeans, printCallback);
										}
									});
						}
					}
				});
			}

			@Override
			public void showErrorMessage(CharSequence info) {
				activity.showErrorMessage(info);
			}

			@Override
			public void showTipMessage(CharSequence msg) {
				activity.showTipMessage(msg);
			}

			@Override
			public void showProgress() {
				// Interaction is disabled before the progress shows and enabled again in
				// hideProgress.
				activity.setInteractionEnabled(false);
				activity.showProgress();
			}

			@Override
			public void hideProgress() {
				activity.setInteractionEnabled(true);
				activity.hideProgress();
			}

			@Override
			public Context getViewContext() {
				return activity;
			}
		});

		Map<String, Object> params = new HashMap<>();
		params.put("needDefault", needDefault);
		// orderNo is sent only when default data is not wanted.
		if (needDefault == false) {
			params.put("orderNo", orderNo);
		}

		presenter.loadPrintData(params);
	}
}
