// A small stand-in for the Alipay SDK's PayTask, written from its callers. No payment service is
// reached: pay always answers that the user cancelled (6001, unpaid). Only a test's own code may answer otherwise.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
