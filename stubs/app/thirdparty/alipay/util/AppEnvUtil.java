/*
 * Stand-in for the Alipay SDK (not available here): only the members AlipayPayer calls.
 */
package app.thirdparty.alipay.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppEnvUtil {
    /** True when the Alipay app is installed to take the payment. */
    public static boolean isAppPayAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
