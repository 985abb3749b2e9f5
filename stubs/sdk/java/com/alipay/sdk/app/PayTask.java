package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Billing stand-in for Alipay's payment call (com.alipay.sdk.app.PayTask); no payment is made.
 * pay answers unpaid, in Alipay's result shape: resultStatus={6001};memo={...};result={}. Only a
 * test's own call to setNextResultForTest can make the next pay answer another status.
 */
public class PayTask {

    private static String nextStatus;

    /**
     * The activity is not kept, and no payment screen is ever shown, unlike Alipay's PayTask,
     * which opens one.
     */
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        String status;
        synchronized (PayTask.class) {
            status = nextStatus;
            nextStatus = null;
        }
        if ("9000".equals(status)) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        if (status != null) {
            return "resultStatus={" + status + "};memo={};result={}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }

    /** Test-only: the resultStatus (e.g. "9000" paid, "8000" pending) of the next pay call, once. */
    public static synchronized void setNextResultForTest(String resultStatus) {
        nextStatus = resultStatus;
    }
}
