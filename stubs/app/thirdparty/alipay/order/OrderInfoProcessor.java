/*
 * Stand-in for the Alipay SDK (not available here): only the members AlipayPayer calls.
 */
package app.thirdparty.alipay.order;

import android.app.Activity;

public class OrderInfoProcessor {
    private final Activity activity;

    public OrderInfoProcessor(Activity activity) {
        this.activity = activity;
    }

    /** The order as the payment side takes it: this stand-in adds nothing. */
    public String process(String orderInfo) {
        return orderInfo;
    }
}
