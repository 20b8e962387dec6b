package app.base.ui.util

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.widget.TextView
import android.widget.Toast
import app.game.sdk.feature.account.SmsCodeRequest
import app.login.LoginManager
import app.login.SmsCodeCallback
import com.xqhy.gamesdk.R
import com.xqhy.gamesdk.ui.changepassword.ChangePassWordActivity
import com.xqhy.gamesdk.ui.changequestion.ChangeQuestionActivity
import com.xqhy.gamesdk.ui.forgetpssword.PhoneChangePwdActivity
import com.xqhy.gamesdk.ui.forgetpssword.QuestionChangePwdActivity

/**
 * The screens' shared UI helpers: toasts, dp sizes, the SMS code request and the security dialog.
 */
object ToastUtils {
    fun show(context: Context, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    fun showToast(resId: Int) {
        // Resolved through the application context, so LoginManager.init must have run first.
        showToast(LoginManager.getContext().getString(resId))
    }

    fun showToast(msg: String) {
        show(LoginManager.getContext(), msg)
    }

    fun dpToPx(dp: Int): Int {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 + 0.5, giving 28 px.
        return (dp * LoginManager.getContext().resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * Asks the server to text a code to phone; once sent, textView counts down to the next try.
     */
    fun requestVerifyCode(textView: TextView, phone: String) {
        val request = SmsCodeRequest()
        // The callback keeps textView so the resend countdown can run on it once the code is sent.
        request.callback = SmsCodeCallback(textView)
        request.execute(hashMapOf<String, Any>("phone" to phone))
    }

    /**
     * The security dialog: each item opens its screen.
     */
    fun showDialog(activity: Activity) {
        // The order must match R.array.security_items, since the tapped index picks the screen.
        val screens = arrayOf(
            ChangePassWordActivity::class.java, ChangeQuestionActivity::class.java,
            PhoneChangePwdActivity::class.java, QuestionChangePwdActivity::class.java
        )
        AlertDialog.Builder(activity)
            .setTitle(R.string.account_security)
            .setItems(R.array.security_items) { _, which ->
                activity.startActivity(Intent(activity, screens[which]))
            }
            .show()
    }
}
