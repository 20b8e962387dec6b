/*
 * Stand-in for the Alipay SDK (not available here): only the members AlipayPayer calls.
 */
package app.thirdparty.alipay.config;

public class PayConfig {
    public static boolean directPay;
}
