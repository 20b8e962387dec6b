package app.login

import android.content.Context
import com.xqhy.gamesdk.callback.ILoginCallback
import com.xqhy.gamesdk.callback.ILogoutCallback
import com.xqhy.gamesdk.callback.RefreshTokenCallback
import com.xqhy.gamesdk.login.bean.LoginBean

object GameSDkConstant {

    fun getTokenHeaders() : Map<String, String> {
        val spLogin = getContext().getSharedPreferences("sp_login", Context.MODE_PRIVATE)
        // A missing token yields an empty header value, never null.
        return mutableMapOf("X-Token" to spLogin.getString("X-Token", "")!!)
    }

    val loginCallbacks: MutableList<ILoginCallback> = mutableListOf()
    var logoutCallback: ILogoutCallback? = null
    var refreshTokenCallback: RefreshTokenCallback? = null
    /**
     * Must be set before getContext or getTokenHeaders, or they throw.
     */
    lateinit var mContext: Context

    @JvmStatic
    fun getContext(): Context = mContext

    fun dispatchLoginFailure(code: Int, msg: String) {
        loginCallbacks.forEach {
            it.loginDefeat(code, msg)
        }
    }

    fun dispatchLoginSuccess(data: LoginBean) {
        loginCallbacks.forEach {
            it.loginSuccess(data)
        }
        // Login listeners are one-shot: success empties the list, failure keeps it, so the same
        // callbacks hear later attempts.
        loginCallbacks.clear()
    }
}
