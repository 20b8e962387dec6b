/*
 * Stand-in for the Alipay SDK (not available here): only the members AlipayPayer calls.
 */
package app.thirdparty.alipay.pay.stat;

import android.content.Context;
import android.util.Log;

/** Writes to the log; no statistics are sent anywhere. */
public class StatLogger {
    public static void logError(String category, String name, Throwable e) {
        Log.e("StatLogger", category + " " + name, e);
    }

    public static void submit(Context context, String orderInfo) {
        Log.i("StatLogger", "payment ended: " + orderInfo);
    }
}
