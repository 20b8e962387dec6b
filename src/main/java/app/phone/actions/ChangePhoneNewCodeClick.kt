/*
 * Requests a verification code for the typed new phone number, passing the get-code view along. An
 * empty field gets a toast prompt instead.
 */
package app.phone.actions

import com.xqhy.gamesdk.R
import com.xqhy.gamesdk.ui.changephone.ChangePhoneActivity
import app.base.ui.util.ToastUtils

class ChangePhoneNewCodeClick(private val activity: ChangePhoneActivity) : () -> Unit {
    override fun invoke() {
        if (activity.editNewPhone.text.toString().isEmpty()) {
            ToastUtils.show(activity, activity.getString(R.string.please_input_new_phone))
            return
        } else {
            // The number is sent exactly as typed, with no trimming or format check.
            ToastUtils.requestVerifyCode(
                activity.tvNewPhoneGetcode, activity.editNewPhone.text.toString()
            )
        }
    }
}
