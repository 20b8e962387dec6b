package app.phone.actions

import android.content.Context
import app.login.LoginManager
import com.xqhy.gamesdk.ui.changephone.ChangePhoneActivity
import app.base.ui.util.ToastUtils

/**
 * Requests a code for the stored old phone; it is not checked here, so an empty stored
 * phone passes "".
 */
class ChangePhoneOldCodeClick(private val activity: ChangePhoneActivity) : () -> Unit {
    override fun invoke() {
        val sp = LoginManager.getContext().getSharedPreferences("sp_login", Context.MODE_PRIVATE)
        ToastUtils.requestVerifyCode(activity.tvOldPhoneGetcode, sp.getString("phone", "")!!)
    }
}
