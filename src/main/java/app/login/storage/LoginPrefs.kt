/*
 * Holds the login session in the private "sp_login" preferences and keeps the interceptor's
 * "X-Token" header in step with it. Saving writes the four fields and adds the header; clearing
 * wipes the file and drops the header.
 */
package app.login.storage

import android.content.Context
import android.content.SharedPreferences
import app.login.LoginManager
import app.net.http.RetrofitManager

object LoginPrefs {
    fun saveLogin(uid: String, token: String, username: String, phone: String) {
        val editor = getEditor()
        editor.putString("uid", uid)
        editor.putString("X-Token", token)
        editor.putString("username", username)
        editor.putString("phone", phone)
        // commit() writes synchronously, so a read right after saving sees the new values.
        editor.commit()
        // 同步注入到现有拦截器 headers
        RetrofitManager.interceptor.headers.putAll(mutableMapOf(Pair("X-Token", token)))
    }

    fun clear() {
        val editor = getEditor()
        // Removes every key in sp_login, not only the four that saveLogin writes.
        editor.clear()
        editor.commit()
        // 清理拦截器中的令牌头
        RetrofitManager.interceptor.headers.remove("X-Token")
    }

    fun getEditor(): SharedPreferences.Editor {
        return getPrefs().edit()
    }

    fun getPrefs(): SharedPreferences {
        return LoginManager.getContext().getSharedPreferences("sp_login", Context.MODE_PRIVATE)
    }

    fun getUsername(): String {
        // A missing key returns "", so callers get an empty string rather than null.
        return getPrefs().getString("username", "")!!
    }

    fun getPhone(): String {
        return getPrefs().getString("phone", "")!!
    }
}
