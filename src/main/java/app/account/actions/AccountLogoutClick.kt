/*
 * Logs out by wiping stored login data, notifying any registered logout callback, and then closing
 * the account screen.
 */
package app.account.actions

import app.login.LoginManager
import app.login.storage.LoginPrefs
import com.xqhy.gamesdk.ui.account.AccountActivity

class AccountLogoutClick(private val activity: AccountActivity) : () -> Unit {
    override fun invoke() {
        // 清理持久化登录信息
        LoginPrefs.clear()
        // 通知全局登出回调
        LoginManager.logoutCallback?.logout()
        activity.finish()
    }
}
