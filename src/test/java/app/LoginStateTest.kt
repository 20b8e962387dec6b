/*
 * Checks how LoginManager hands results to its login listeners and how LoginPrefs controls the
 * X-Token header, using the mock server that SdkTest sets up. The first test registers two
 * listeners that log every call in order. The second saves a login and then clears it, checking
 * the header on the SmsCodeRequest that follows each step.
 */
package app

import app.game.sdk.feature.account.SmsCodeRequest
import app.login.LoginManager
import app.login.storage.LoginPrefs
import com.xqhy.gamesdk.callback.ILoginCallback
import com.xqhy.gamesdk.login.bean.LoginBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class LoginStateTest : SdkTest() {
    @Test
    fun loginSuccessTellsEveryListenerOnceAndFailureKeepsThem() {
        val heard = mutableListOf<String>()
        for (name in listOf("a", "b")) {
            LoginManager.loginCallbacks.add(object : ILoginCallback {
                override fun loginSuccess(data: LoginBean) {
                    heard += "$name ok ${data.uid}"
                }

                override fun loginDefeat(code: Int, msg: String) {
                    heard += "$name failed $code"
                }
            })
        }
        // Failure is sent first to show that it leaves listeners registered: both listeners still
        // hear the later success.
        LoginManager.dispatchLoginFailure(1, "no")
        LoginManager.dispatchLoginSuccess(LoginBean().apply { uid = "7" })
        // The expected list has no "ok 8" entries, so no listener may hear the second success.
        LoginManager.dispatchLoginSuccess(LoginBean().apply { uid = "8" })
        // Within each dispatch, listeners are called in the order they were added, a before b.
        assertEquals(listOf("a failed 1", "b failed 1", "a ok 7", "b ok 7"), heard)
    }

    @Test
    fun saveLoginAndClearSetTheNextRequestsToken() {
        LoginPrefs.saveLogin("7", "tok", "user", "138")
        replyOk()
        SmsCodeRequest().send()
        assertEquals("tok", server.takeRequest().getHeader("X-Token"))

        LoginPrefs.clear()
        replyOk()
        SmsCodeRequest().send()
        assertNull(server.takeRequest().getHeader("X-Token"))
        // Clearing must also remove the stored X-Token, not just the header on the next request.
        assertNull(LoginPrefs.getPrefs().getString("X-Token", null))
    }
}
