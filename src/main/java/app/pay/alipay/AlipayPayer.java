/*
 * Runs an Alipay payment for an order string and then closes the calling activity. payAsync runs
 * pay on a new thread. pay rejects a call made within 3 seconds of the last accepted one.
 * Otherwise it shows a loading view, strips a gateway prefix from the order, tries in-app payment
 * and falls back to web payment, and saves any trade_token found in the result. A lock on the
 * class makes pay calls run one at a time, and it guards the static PayTask.lastPayTime and
 * PayConfig.directPay.
 */
package app.pay.alipay;

import app.thirdparty.alipay.config.PayConfig;
import app.thirdparty.alipay.context.SdkContext;
import app.thirdparty.alipay.order.OrderInfoProcessor;
import app.thirdparty.alipay.pay.PayHelperCallback;
import app.thirdparty.alipay.pay.PayTask;
import app.thirdparty.alipay.pay.ResultStatus;
import app.thirdparty.alipay.pay.stat.StatLogger;
import app.thirdparty.alipay.util.AppEnvUtil;
import app.thirdparty.alipay.util.AppPayHelper;
import app.thirdparty.alipay.util.PrefsUtil;
import app.thirdparty.alipay.widget.LoadingView;
import app.thirdparty.alipay.widget.ShowLoadingTask;
import app.thirdparty.common.util.ToastUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;

public class AlipayPayer {
    /**
     * The message what value that the constructor's handler switches on.
     */
    private static final int SDK_PAY_FLAG = 1;

    public AlipayPayer() {
        // new Handler() binds to the calling thread's Looper, so the constructor must run on a
        // thread that has one, such as the main thread.
        new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        String resultInfo = (String) msg.obj;

                        break;
                    }
                    default:
                        break;
                }
            }
        };
    }

    public void payAsync(final Activity activity, final String orderInfo) {
        // pay blocks while the payment runs, so it is kept off the calling thread.
        final Runnable payRunnable = () -> pay(activity, orderInfo);

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public static void pay(Activity activity, String orderInfo) {
        // Created before the lock is taken. Its activity supplies the contexts for the order
        // processor, the helper and the stats below.
        PayTask payTask = new PayTask(activity);
        // The lock is shared by all pay calls, so concurrent calls are checked against
        // lastPayTime one at a time.
        synchronized (AlipayPayer.class) {
            String result;
            synchronized (payTask) {
                // a payment started within 3 s of the previous one is rejected
                long now = SystemClock.elapsedRealtime();
                boolean tooFrequent;
                // Example: with lastPayTime at 10000 ms, a call at 12500 ms gives 2500 < 3000 and
                // is rejected without updating lastPayTime. A call at 13000 ms is accepted and
                // becomes the new lastPayTime.
                if (now - PayTask.lastPayTime >= 3000L) {
                    PayTask.lastPayTime = now;
                    tooFrequent = false;
                } else {
                    tooFrequent = true;
                }
                if (tooFrequent) {
                    // A rejected call builds its result from status 5000 and never touches the
                    // loading view or the order.
                    ResultStatus status = ResultStatus.fromCode(5000);
                    result = ToastUtils.buildResult(status.code, status.memo, "");
                } else {
                    LoadingView loadingView = payTask.loadingView;
                    if (loadingView != null) {
                        Activity loadingActivity = loadingView.activity;
                        if (loadingActivity != null) {
                            // The loading view is shown on the UI thread because pay may be
                            // running on a worker thread.
                            loadingActivity.runOnUiThread(new ShowLoadingTask(loadingView));
                        }
                    }
                    if (orderInfo.contains("service=alipay.acquire.mr.ord.createandpay")) {
                        // directPay is static and is never reset here, so once any order carries
                        // this service it stays on for every later call.
                        PayConfig.directPay = true;
                    }
                    if (PayConfig.directPay) {
                        // strip the gateway URL prefix from the order string
                        int start;
                        if (orderInfo.startsWith("https://wappaygw.alipay.com/home/exterfaceAssign.htm?")) {
                            // 53 and 52 are the lengths of the two prefixes, and indexOf returns 0
                            // after startsWith, so substring keeps only the text after the '?'.
                            start = orderInfo.indexOf("https://wappaygw.alipay.com/home/exterfaceAssign.htm?") + 53;
                            orderInfo = orderInfo.substring(start);
                        } else if (orderInfo.startsWith("https://mclient.alipay.com/home/exterfaceAssign.htm?")) {
                            start = orderInfo.indexOf("https://mclient.alipay.com/home/exterfaceAssign.htm?") + 52;
                            orderInfo = orderInfo.substring(start);
                        }
                    }
                    try {
                        String processedOrder = new OrderInfoProcessor(payTask.activity).process(orderInfo);
                        boolean expressGateway = processedOrder.contains("paymethod=\"expressGateway\"");
                        String tradeToken = null;
                        // In-app payment is tried only when the processed order is not an
                        // expressGateway order and app payment is available on the device.
                        if (!expressGateway && AppEnvUtil.isAppPayAvailable(payTask.activity)) {
                            AppPayHelper helper = new AppPayHelper(payTask.activity, new PayHelperCallback(payTask));
                            result = helper.pay(processedOrder);
                            // The helper's activity reference is dropped as soon as it returns.
                            helper.activity = null;
                            // A result of exactly "failed" falls back to payInWeb. An empty result
                            // becomes ToastUtils.defaultResult().
                            if (!TextUtils.equals(result, "failed")) {
                                if (TextUtils.isEmpty(result)) {
                                    result = ToastUtils.defaultResult();
                                }
                            } else {
                                result = payTask.payInWeb(processedOrder);
                            }
                        } else {
                            result = payTask.payInWeb(processedOrder);
                        }
                        Context appContext = payTask.activity.getApplicationContext();
                        try {
                            // pick trade_token out of the result={...} segment
                            if (!TextUtils.isEmpty(result)) {
                                // Example: for result={a=1&trade_token="abc"}, the text inside the
                                // braces splits into a=1 and trade_token="abc". The quoted form
                                // drops 13 leading characters and the closing quote to give abc,
                                // and an unquoted trade_token=abc gives abc through substring(12).
                                String[] segments = result.split(";");
                                for (int i = 0; i < segments.length; i++) {
                                    if (segments[i].startsWith("result={") && segments[i].endsWith("}")) {
                                        String[] pairs = segments[i].substring(8, segments[i].length() - 1).split("&");
                                        for (int j = 0; j < pairs.length; j++) {
                                            if (pairs[j].startsWith("trade_token=\"") && pairs[j].endsWith("\"")) {
                                                tradeToken = pairs[j].substring(13, pairs[j].length() - 1);
                                                // break ends only the loop over pairs, so a token in
                                                // a later result={...} segment replaces this one.
                                                break;
                                            }
                                            if (pairs[j].startsWith("trade_token=")) {
                                                tradeToken = pairs[j].substring(12);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            if (!TextUtils.isEmpty(tradeToken)) {
                                PrefsUtil.putString(appContext, "pref_trade_token", tradeToken);
                            }
                        } catch (Throwable e) {
                            StatLogger.logError("biz", "SaveTradeTokenError", e);
                        }
                    } catch (Throwable e) {
                        // Any failure while processing the order or paying gives the default
                        // result.
                        result = ToastUtils.defaultResult();
                    } finally {
                        // These steps run whether the payment returned or threw. The stats submit
                        // the order string after any prefix was stripped.
                        SdkContext.getInstance().init(payTask.activity.getApplicationContext());
                        payTask.dismissLoading();
                        StatLogger.submit(payTask.activity.getApplicationContext(), orderInfo);
                    }
                }
            }
            ResultStatus canceled = ResultStatus.fromCode(6001);
            HashMap<String, String> resultMap = new HashMap<>();
            resultMap.put("resultStatus", Integer.toString(canceled.code));
            resultMap.put("memo", canceled.memo);
            resultMap.put("result", "");
            try {
                ToastUtils.parseResult(result);
            } catch (Throwable e) {
                StatLogger.logError("biz", "FormatResultEx", e);
            }
        }
        // The activity is finished after the class lock is released, both for rejected calls and
        // for completed payments.
        activity.finish();
    }

}
