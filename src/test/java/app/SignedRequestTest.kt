/*
 * Checks the signed form request end to end against the mock server. It covers the posted path,
 * the token header, the exact set of fields and the HMAC sign, and how each kind of reply reaches
 * Recorder. send posts an SmsCodeRequest for phone 138 and returns the Recorder for the test to
 * poll.
 */
package app

import app.game.sdk.feature.account.SmsCodeRequest
import app.login.LoginManager
import app.net.http.RetrofitManager
import com.xqhy.gamesdk.R
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class SignedRequestTest : SdkTest() {
    private fun send(): Recorder {
        val recorder = Recorder()
        val request = SmsCodeRequest()
        request.callback = recorder
        request.execute(hashMapOf<String, Any>("phone" to "138"))
        return recorder
    }

    @Test
    fun postsSignedFormWithTokenAndBusiness200ReachesOnSuccess() {
        // Putting the token into the interceptor's header map is enough for it to go out as
        // X-Token.
        RetrofitManager.interceptor.headers["X-Token"] = "tok"
        replyOk()
        val recorder = send()

        val request = server.takeRequest()
        assertEquals("/user/sendCode", request.path)
        assertEquals("tok", request.getHeader("X-Token"))
        val form = form(request.body.readUtf8())
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(SECRET.toByteArray(), "HmacSHA256")) }
        // The expected sign is an HMAC-SHA256 keyed with SECRET, written as lowercase hex. It
        // covers every other field, sorted by key and joined as key=value with "&", so phone falls
        // between game_id and promote_id.
        val sign = mac.doFinal("appid=1&game_id=2&phone=138&promote_id=3".toByteArray()).joinToString("") { "%02x".format(it) }
        assertEquals(mapOf("appid" to "1", "game_id" to "2", "promote_id" to "3", "phone" to "138", "sign" to sign), form)

        until { recorder.success != null }
        assertEquals("ok", recorder.success!!.msg)
        assertNull(recorder.error)
    }

    @Test
    fun otherRepliesReachOnError() {
        // A JSON body with a non-200 code reaches onError with that code and msg, even under HTTP
        // 500. A body that is not JSON gives -2 and data_error, whatever the status.
        val cases = listOf(
            MockResponse().setBody("""{"code":40001,"msg":"sign error"}""") to (40001 to "sign error"),
            MockResponse().setBody("<html>") to (-2 to context.getString(R.string.data_error)),
            MockResponse().setResponseCode(500).setBody("""{"code":500,"msg":"down"}""") to (500 to "down"),
            MockResponse().setResponseCode(502).setBody("<html>") to (-2 to context.getString(R.string.data_error)),
        )
        for ((response, expected) in cases) {
            server.enqueue(response)
            val recorder = send()
            until { recorder.error != null }
            assertEquals(expected, recorder.error!!.code to recorder.error!!.msg)
        }

        // Points the library at port 1 on loopback, where no server is expected to listen. The
        // failure happens before any reply, which is reported as -1 with request_defeat.
        LoginManager.init(context, "http://127.0.0.1:1/", "1", "2", "3", SECRET)
        val recorder = send()
        until { recorder.error != null }
        assertEquals(-1 to context.getString(R.string.request_defeat), recorder.error!!.code to recorder.error!!.msg)
    }
}
