// Stand-in for the Alipay mobile payment SDK's AliPay: no payment is made; pay() answers "cancelled" (6001) unless a test sets another answer.
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {

    /** The SDK's answer when the user leaves the payment: resultStatus 6001. */
    public static final String UNPAID_RESULT = "resultStatus={6001};memo={用户中途取消};result={}";

    private static volatile String resultForTest;

    private final Activity activity;
    private final Handler handler;

    public AliPay(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /** Blocks in the SDK; here it answers at once. Never null. */
    public String pay(String orderInfo) {
        String answer = resultForTest;
        return answer != null ? answer : UNPAID_RESULT;
    }

    /** Test hook: the raw result string every later pay() returns (e.g. "resultStatus={9000};memo={};result={...}"); null restores the unpaid answer. */
    public static void setResultForTest(String result) {
        resultForTest = result;
    }
}
