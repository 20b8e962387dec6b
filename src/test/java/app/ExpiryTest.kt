/*
 * Covers the server's two expiry codes. 50003 logs out at once: the prefs and session headers are
 * emptied, the logout callback is told, and the caller's error callback never runs. 50007
 * refreshes the token using the old X-Token, keeps the username and phone, and fails the original
 * call with code -1; a failed refresh logs out like 50003.
 */
package app

import app.game.sdk.feature.account.SmsCodeRequest
import app.login.LoginManager
import app.login.storage.LoginPrefs
import app.net.http.RetrofitManager
import com.xqhy.gamesdk.callback.ILogoutCallback
import com.xqhy.gamesdk.callback.RefreshTokenCallback
import com.xqhy.gamesdk.login.bean.LoginBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class ExpiryTest : SdkTest() {
    private var loggedOut = false

    @Before
    fun login() {
        // Every test starts logged in as uid 7 with token "old", so the refresh request's header
        // can be checked.
        LoginPrefs.saveLogin("7", "old", "user", "138")
        LoginManager.logoutCallback = object : ILogoutCallback {
            override fun logout() {
                loggedOut = true
            }
        }
    }

    private fun send(): Recorder {
        val recorder = Recorder()
        // Sets the Recorder as the callback and calls send(), bypassing submit's toast-and-finish
        // handling.
        SmsCodeRequest().apply { callback = recorder }.send()
        return recorder
    }

    private fun assertLoggedOut() {
        until { loggedOut }
        assertTrue(LoginPrefs.getPrefs().all.isEmpty())
        assertTrue(RetrofitManager.interceptor.headers.isEmpty())
    }

    @Test
    fun sessionExpiryClearsLoginAndTellsLogoutCallback() {
        reply("""{"code":50003,"msg":"expired"}""")
        val recorder = send()
        assertLoggedOut()
        assertNull(recorder.error)
    }

    @Test
    fun tokenExpiryRefreshesTokenKeepsNameAndPhoneAndFailsTheCall() {
        var refreshed: LoginBean? = null
        LoginManager.refreshTokenCallback = object : RefreshTokenCallback {
            override fun refreshCallback(data: LoginBean) {
                refreshed = data
            }
        }
        reply("""{"code":50007,"msg":"token expired"}""")
        // The second reply answers the refresh request that the 50007 reply sets off.
        reply("""{"code":200,"msg":"ok","data":{"uid":"8","token":"new"}}""")
        val recorder = send()

        until { recorder.error != null && refreshed != null }
        assertEquals(-1, recorder.error!!.code)
        // Discards the original SmsCodeRequest so that the next recorded request is the refresh.
        server.takeRequest()
        val refresh = server.takeRequest()
        assertEquals("/user/refreshToken", refresh.path)
        assertEquals("old", refresh.getHeader("X-Token"))
        val prefs = LoginPrefs.getPrefs()
        // Only uid and X-Token change; the username and phone from the login survive the refresh.
        assertEquals(listOf("8", "new", "user", "138"), listOf("uid", "X-Token", "username", "phone").map { prefs.getString(it, null) })
        assertEquals("new", RetrofitManager.interceptor.headers["X-Token"])
    }

    @Test
    fun failedRefreshLogsOut() {
        reply("""{"code":50007,"msg":"token expired"}""")
        reply("""{"code":40001,"msg":"sign error"}""")
        send()
        assertLoggedOut()
    }
}
