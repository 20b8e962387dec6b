/*
 * Stand-in for the Alipay SDK (not available here): only the members AlipayPayer calls.
 */
package app.thirdparty.alipay.widget;

import android.app.Activity;
import android.app.ProgressDialog;

/** A plain progress dialog on the paying activity. */
public class LoadingView {
    public final Activity activity;
    private ProgressDialog dialog;

    public LoadingView(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        dialog = ProgressDialog.show(activity, null, "Loading");
    }

    public void dismiss() {
        activity.runOnUiThread(() -> {
            if (dialog != null) {
                dialog.dismiss();
            }
        });
    }
}
