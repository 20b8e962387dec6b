/*
 * Stand-in for the Alipay SDK (not available here): only the members AlipayPayer calls.
 */
package app.thirdparty.alipay.pay;

import android.app.Activity;
import android.util.Log;

import app.thirdparty.alipay.widget.LoadingView;
import app.thirdparty.common.util.ToastUtils;

/**
 * Billing is not reachable here: every payment answers unpaid (6001, cancelled), unless a test has
 * set the next answer with answerNextForTest.
 */
public class PayTask {
    public static long lastPayTime;
    private static String nextAnswer;

    public final Activity activity;
    public final LoadingView loadingView;

    public PayTask(Activity activity) {
        this.activity = activity;
        this.loadingView = new LoadingView(activity);
    }

    /** For tests only: the next payment answers with result. */
    public static void answerNextForTest(String result) {
        nextAnswer = result;
    }

    public String payInWeb(String orderInfo) {
        Log.i("PayTask", "payInWeb " + orderInfo);
        String answer = nextAnswer;
        nextAnswer = null;
        if (answer != null) {
            return answer;
        }
        ResultStatus status = ResultStatus.fromCode(6001);
        return ToastUtils.buildResult(status.code, status.memo, "");
    }

    public void dismissLoading() {
        loadingView.dismiss();
    }
}
