/*
 * Stand-in for the Alipay SDK (not available here): only the members AlipayPayer calls.
 */
package app.thirdparty.alipay.pay;

public class PayHelperCallback {
    public final PayTask payTask;

    public PayHelperCallback(PayTask payTask) {
        this.payTask = payTask;
    }
}
