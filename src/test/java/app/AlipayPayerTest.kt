/*
 * Checks AlipayPayer through PayTask's side effects: billed orders come from PayTask's log, the
 * trade token comes from PrefsUtil's prefs, and the clock is moved by hand. It covers the pay rate
 * limit, the stripping of a gateway URL prefix from orders, the storing of the trade token from a
 * 9000 result, and the round trip of the result form.
 */
package app

import android.app.Activity
import android.os.SystemClock
import app.pay.alipay.AlipayPayer
import app.thirdparty.alipay.config.PayConfig
import app.thirdparty.alipay.pay.PayTask
import app.thirdparty.alipay.util.PrefsUtil
import app.thirdparty.common.util.ToastUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AlipayPayerTest {
    private fun activity() = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** The orders that reached billing, newest last. */
    private fun billed() = ShadowLog.getLogsForTag("PayTask").map { it.msg.removePrefix("payInWeb ") }

    private fun tradeToken() = RuntimeEnvironment.getApplication()
        .getSharedPreferences(PrefsUtil.PREFS_NAME, 0).getString("pref_trade_token", null)

    @Before
    fun waitOutTheRateLimit() {
        // Each test starts with no last payment, directPay off and the clock 5 seconds on, so a
        // pay from an earlier test cannot trip the limit.
        PayTask.lastPayTime = 0
        PayConfig.directPay = false
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
    }

    @Test
    fun unpaidOrderFinishesAndSecondPayWithinThreeSecondsIsRejected() {
        val first = activity()
        AlipayPayer.pay(first, "out_trade_no=1")
        assertTrue(first.isFinishing)
        assertEquals(listOf("out_trade_no=1"), billed())
        // An unpaid first order closes without leaving a dialog up and stores no trade token.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertNull(tradeToken())
        val paidAt = PayTask.lastPayTime

        // This is 2 seconds after the first pay, inside the 3-second window named by the test, so
        // the second order never reaches billing and lastPayTime stays unchanged.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        val second = activity()
        AlipayPayer.pay(second, "out_trade_no=2")
        assertTrue(second.isFinishing)
        assertEquals(listOf("out_trade_no=1"), billed())
        assertEquals(paidAt, PayTask.lastPayTime)
    }

    @Test
    fun directPayOrdersLoseTheGatewayPrefix() {
        val order = "service=alipay.acquire.mr.ord.createandpay&out_trade_no=3"
        for (gateway in listOf("https://wappaygw.alipay.com/home/exterfaceAssign.htm?", "https://mclient.alipay.com/home/exterfaceAssign.htm?")) {
            AlipayPayer.pay(activity(), gateway + order)
            assertEquals(order, billed().last())
            // Moves the clock 5 seconds so the next gateway's order clears the rate limit.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        }
    }

    @Test
    fun paidResultStoresTheTradeToken() {
        for (token in listOf("trade_token=\"ab\"", "trade_token=cd")) {
            PayTask.answerNextForTest(ToastUtils.buildResult(9000, "ok", "success=true&$token"))
            AlipayPayer.pay(activity(), "out_trade_no=4")
            // The quoted value ("ab") and the bare value (cd) are both stored with the quotes
            // removed.
            assertEquals(token.substringAfter('=').trim('"'), tradeToken())
            ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        }
    }

    @Test
    fun resultFormRoundTrips() {
        // None of the values holds ';', which parseResult splits on; each segment "key={value}"
        // then yields its key and its value.
        val parsed = ToastUtils.parseResult(ToastUtils.buildResult(9000, "done", "a=1&b=\"2\""))
        assertEquals(mapOf("resultStatus" to "9000", "memo" to "done", "result" to "a=1&b=\"2\""), parsed)
        assertEquals("6001", ToastUtils.parseResult(ToastUtils.defaultResult())["resultStatus"])
    }
}
