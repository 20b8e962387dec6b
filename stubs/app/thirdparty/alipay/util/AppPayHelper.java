/*
 * Stand-in for the Alipay SDK (not available here): only the members AlipayPayer calls.
 */
package app.thirdparty.alipay.util;

import android.app.Activity;

import app.thirdparty.alipay.pay.PayHelperCallback;

public class AppPayHelper {
    public Activity activity;
    private final PayHelperCallback callback;

    public AppPayHelper(Activity activity, PayHelperCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** No app can be handed the order here: "failed" sends the caller to web payment. */
    public String pay(String orderInfo) {
        return "failed";
    }
}
