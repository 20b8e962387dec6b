/*
 * Holds the login library's shared state: the application context, the Retrofit client built in
 * init, and the callbacks waiting on login results. init must run before anything calls getContext
 * or getTokenHeaders, since both read the lateinit mContext. Login results fan out to every
 * registered ILoginCallback; success clears the list, while failure leaves it in place.
 */
package app.login

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.net.api.AppConfig
import app.net.http.RequestInterceptor
import app.net.http.RetrofitManager
import com.xqhy.gamesdk.callback.ILoginCallback
import com.xqhy.gamesdk.callback.ILogoutCallback
import com.xqhy.gamesdk.callback.RefreshTokenCallback
import com.xqhy.gamesdk.login.bean.LoginBean
import okhttp3.OkHttpClient
import retrofit2.Retrofit

object LoginManager {

    fun getTokenHeaders() : Map<String, String> {
        val spLogin = getContext().getSharedPreferences("sp_login", Context.MODE_PRIVATE)
        // Each call reads sp_login afresh and returns a new map; init calls it once, so the
        // interceptor is given the token stored at that moment.
        return mutableMapOf("X-Token" to spLogin.getString("X-Token", "")!!)
    }

    val loginCallbacks: MutableList<ILoginCallback> = mutableListOf()
    @JvmField
    var logoutCallback: ILogoutCallback? = null
    @JvmField
    var refreshTokenCallback: RefreshTokenCallback? = null
    lateinit var mContext: Context

    @JvmStatic
    fun getContext(): Context = mContext

    /**
     * Start of the library: the host game calls this once before any screen or request. Replies
     * are handed to the main thread, as on Android, so callbacks may touch views.
     */
    @JvmStatic
    fun init(context: Context, baseUrl: String, appId: String, gameId: String, promoteId: String, secret: String) {
        // The application context is kept rather than the caller's, so an Activity passed here is
        // not held by this singleton.
        mContext = context.applicationContext
        AppConfig.appId = appId
        AppConfig.gameId = gameId
        AppConfig.promoteId = promoteId
        AppConfig.secret = secret
        RetrofitManager.interceptor = RequestInterceptor(getTokenHeaders())
        RetrofitManager.httpClient = OkHttpClient.Builder().addInterceptor(RetrofitManager.interceptor).build()
        val mainHandler = Handler(Looper.getMainLooper())
        RetrofitManager.retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(RetrofitManager.httpClient)
            .callbackExecutor { mainHandler.post(it) }
            .build()
    }

    fun dispatchLoginFailure(code: Int, msg: String) {
        loginCallbacks.forEach {
            it.loginDefeat(code, msg)
        }
    }

    fun dispatchLoginSuccess(data: LoginBean) {
        loginCallbacks.forEach {
            it.loginSuccess(data)
        }
        loginCallbacks.clear()
    }
}
