/*
 * Opens the change-phone screen only when "sp_login" holds a non-empty phone. Otherwise it shows a
 * toast asking the user to bind a phone first, which is the reverse of the bind check.
 */
package app.account.actions

import android.content.Context
import android.content.Intent
import app.login.LoginManager
import com.xqhy.gamesdk.ui.account.AccountActivity
import com.xqhy.gamesdk.ui.changephone.ChangePhoneActivity
import app.base.ui.util.ToastUtils

class AccountChangePhoneClick(private val activity: AccountActivity) : () -> Unit {
    override fun invoke() {
        // 检查是否已绑定手机号
        val prefs = LoginManager.getContext().getSharedPreferences("sp_login", Context.MODE_PRIVATE)
        val phone = prefs.getString("phone", "")!!
        // Any non-empty value passes and its format is not checked; a missing key reads as "" and
        // leads to the toast.
        if (phone.length > 0) {
            val intent = Intent(activity, ChangePhoneActivity::class.java)
            activity.startActivity(intent)
        } else {
            ToastUtils.show(activity, "您还未绑定手机号，请先绑定手机号")
        }
    }
}
