/*
 * Base class for the tests. Before each test it starts a MockWebServer, points LoginManager at it
 * with fixed ids and SECRET, and drops callbacks left over from earlier tests; after each test it
 * shuts the server down. Helpers queue replies, read back the posted forms and pump the main
 * looper until a condition holds. They also read the toast and started-activity records that
 * Robolectric keeps.
 */
package app

import android.app.Activity
import android.content.Context
import android.os.Looper
import app.login.LoginManager
import app.net.api.SignedRequest
import com.xqhy.gamesdk.network.bean.ResponseBean
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.URLDecoder
import java.util.concurrent.TimeUnit

/** Starts the library as a game does, against a MockWebServer standing for the account server. */
@RunWith(RobolectricTestRunner::class)
abstract class SdkTest {
    val server = MockWebServer()
    val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun startSdk() {
        server.start()
        // The three ids come back as appid, game_id and promote_id in every signed form, as
        // SignedRequestTest checks.
        LoginManager.init(context, server.url("/").toString(), "1", "2", "3", SECRET)
        // LoginManager is reached statically, so without this reset its callbacks would carry over
        // from the previous test.
        LoginManager.logoutCallback = null
        LoginManager.refreshTokenCallback = null
        LoginManager.loginCallbacks.clear()
    }

    @After
    fun stopServer() = server.shutdown()

    fun reply(json: String, status: Int = 200) = server.enqueue(MockResponse().setResponseCode(status).setBody(json))

    fun replyOk() = reply("""{"code":200,"msg":"ok"}""")

    /** The next request's form fields. */
    fun posted(): Pair<String, Map<String, String>> {
        // Waits at most five seconds; if nothing arrives, !! throws and the test fails.
        val request: RecordedRequest = server.takeRequest(5, TimeUnit.SECONDS)!!
        return request.path to form(request.body.readUtf8())
    }

    /** Replies arrive on OkHttp's threads and are posted to the main looper: run it until cond holds. */
    fun until(cond: () -> Boolean) {
        // Five-second deadline. Each pass sleeps 5 ms so OkHttp threads can make progress, then
        // runs whatever they posted to the main looper.
        val end = System.currentTimeMillis() + 5000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    fun <A : Activity> start(type: Class<A>): A = Robolectric.buildActivity(type).setup().get()

    fun click(activity: Activity, id: Int) = activity.requireViewById<android.view.View>(id).performClick()

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    fun startedFrom(activity: Activity): String? = shadowOf(activity).nextStartedActivity?.component?.className

    /**
     * Both fields stay null until the matching callback fires, so tests poll them with until.
     */
    class Recorder : SignedRequest.ResponseCallback<Any>() {
        var success: ResponseBean<*>? = null
        var error: ResponseBean<*>? = null

        override fun onSuccess(result: Any) {
            success = result as ResponseBean<*>
        }

        override fun onError(error: ResponseBean<*>?) {
            this.error = error
        }
    }

    companion object {
        const val SECRET = "test-secret"

        /**
         * Drops empty pieces, so an empty body gives an empty map. Splitting at the first "=" only
         * means "a=1&b=x%3Dy" becomes a=1 and b=x=y. With duplicate keys, associate keeps the last
         * value.
         */
        fun form(body: String): Map<String, String> = body.split("&").filter { it.isNotEmpty() }.associate {
            val (key, value) = it.split("=", limit = 2)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }
    }
}
