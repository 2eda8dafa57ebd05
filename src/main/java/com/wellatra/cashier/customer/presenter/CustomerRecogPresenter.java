/*
 * Runs a recognition session between this device and the server. startWakeup creates a random
 * session id and sends a wake-up request that names this device. fetchRecogCmd then asks for a
 * command message under that same session id. handleRecogCmd accepts a received message only if it
 * matches the current session, then opens the customer by numeric id or through
 * queryCustomerByPhone. sessionId is the shared state, so startWakeup must run first: otherwise
 * fetchRecogCmd sends a null id and handleRecogCmd throws a NullPointerException.
 */
package com.wellatra.cashier.customer.presenter;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.customer.contract.CustomerRecogContract;
import com.wellatra.cashier.customer.fragment.CustomerFragment;
import com.wellatra.cashier.customer.model.CustomerRecogModel;
import com.wellatra.cashier.customer.vo.CustomerRecogCmdMsgVO;
import com.wellatra.cashier.customer.vo.WakeupEquipmentVO;
import com.wellatra.cashier.utils.MachineUtil;
import com.wellatra.common.utils.CommonUtils;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.StringUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CustomerRecogPresenter extends CustomerRecogContract.Presenter {
    public final String tag = CustomerRecogPresenter.class.getSimpleName();

    /**
     * Set only by startWakeup, which replaces it with a new UUID string on each call. From then
     * on, handleRecogCmd ignores messages that carry an earlier session id.
     */
    public String sessionId;

    public CustomerRecogPresenter() {
        model = new CustomerRecogModel();
    }

    public void startWakeup() {
        Map<String, Object> reqMap = new HashMap<>();
        // The assignment inside put stores the new id in the field and in the request in one step.
        // This keeps the wake-up request and later fetchRecogCmd calls on the same value.
        reqMap.put("sessionid", sessionId = UUID.randomUUID().toString());
        // On the cashier channel the device is named in equipmentSN by its device id, otherwise by
        // its serial number. fetchRecogCmd chooses the same way, so both requests identify the
        // same device.
        if (MachineUtil.isCashierChannel()) {
            reqMap.put("equipmentSN", CommonUtils.getDeviceId(view.getContext2()));
        } else {
            reqMap.put("equipmentSN", CommonUtils.getSerialNumber(view.getContext2()));
        }
        reqMap.put("scene", 1);

        model.queryWakeupEquipment(reqMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<WakeupEquipmentVO>(view) {

                    @Override
                    public void onRequestError(Throwable err) {
                        view.showRecogStartError(err.getMessage());
                    }

                    @Override
                    public void onRequestSuccess(WakeupEquipmentVO model) {
                        view.showWakeupEquipment(model);
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                }.toSubscriber());
    }

    public void fetchRecogCmd() {
        Map<String, Object> reqMap = new HashMap<>();
        // Sends the id from the latest startWakeup; if startWakeup has not run yet, this is null.
        reqMap.put("sessionid", sessionId);
        if (MachineUtil.isCashierChannel()) {
            reqMap.put("equipmentSN", CommonUtils.getDeviceId(view.getContext2()));
        } else {
            reqMap.put("equipmentSN", CommonUtils.getSerialNumber(view.getContext2()));
        }
        reqMap.put("scene", 1);

        model.queryRecogCmdMsg(reqMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<CustomerRecogCmdMsgVO>(view) {

                    @Override
                    public void onRequestError(Throwable err) {
                        view.showRecogMessage(err.getMessage());
                    }

                    @Override
                    public void onRequestSuccess(CustomerRecogCmdMsgVO model) {
                        view.showRecogCmdMsg(model);
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                }.toSubscriber());
    }

    /**
     * Returns the parsed Long when a numeric customer id was opened, or null if that id failed to
     * parse. Returns the customerSno string when a phone lookup was started. Returns null when the
     * message belongs to another session, has an unsupported type, or carries an empty
     * customerSno.
     */
    public Object handleRecogCmd(CustomerRecogCmdMsgVO model) {
        Object retObj = null;
        // Only messages of the current session with a supported type are handled
        boolean isEquipment = (sessionId.equalsIgnoreCase(model.sessionid))
                && (model.isSupportTypes());
        if (isEquipment) {
            if (model.isCustomerWid()) {
                Long cusWid = null;
                try {
                    // For example, customerSno "1024" opens customer 1024. A non-numeric value is
                    // only logged, and no customer is opened.
                    cusWid = Long.parseLong(model.customerSno);
                } catch (NumberFormatException e) {
                    LogUtils.log(tag, e.getMessage());
                }
                if (cusWid != null) {
                    // The view's context is cast to CashierBaseActivity, so the attached view's
                    // context must be of that type or a ClassCastException follows.
                    CustomerFragment.queryCustomerByWid((CashierBaseActivity) view.getContext2(), cusWid, null);
                }
                retObj = cusWid;
            } else if (StringUtils.isNotEmpty(model.customerSno)) {
                CustomerFragment.queryCustomerByPhone((CashierBaseActivity) view.getContext2(), model.customerSno);
                retObj = model.customerSno;
            }
        }
        return retObj;
    }
}
