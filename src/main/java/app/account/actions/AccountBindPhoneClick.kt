/*
 * Opens the phone-binding screen only when the "phone" entry in the private "sp_login" preferences
 * is empty. Otherwise it shows the binded_phone string as a toast.
 */
package app.account.actions

import android.content.Context
import android.content.Intent
import app.login.LoginManager
import com.xqhy.gamesdk.R
import com.xqhy.gamesdk.login.view.BindPhoneActivity
import com.xqhy.gamesdk.ui.account.AccountActivity
import app.base.ui.util.ToastUtils

class AccountBindPhoneClick(private val activity: AccountActivity) : () -> Unit {
    override fun invoke() {
        // 检查是否已绑定手机号
        val prefs = LoginManager.getContext().getSharedPreferences("sp_login", Context.MODE_PRIVATE)
        // A missing key returns the "" default, so an account with nothing stored is treated as
        // unbound.
        val phone = prefs.getString("phone", "")!!
        if (phone.isEmpty()) {
            val intent = Intent(activity, BindPhoneActivity::class.java)
            activity.startActivity(intent)
        } else {
            val str = activity.getString(R.string.binded_phone)
            ToastUtils.show(activity, str)
        }
    }
}
