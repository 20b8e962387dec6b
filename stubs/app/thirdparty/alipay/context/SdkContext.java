/*
 * Stand-in for the Alipay SDK (not available here): only the members AlipayPayer calls.
 */
package app.thirdparty.alipay.context;

import android.content.Context;

public class SdkContext {
    private static final SdkContext INSTANCE = new SdkContext();
    private Context context;

    public static SdkContext getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }
}
