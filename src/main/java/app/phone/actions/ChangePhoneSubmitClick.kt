/*
 * Checks editCode, then editNewPhone, then editNewCode, and shows a toast for the first empty one.
 * submit runs only when all three are filled.
 */
package app.phone.actions

import com.xqhy.gamesdk.R
import com.xqhy.gamesdk.ui.changephone.ChangePhoneActivity
import app.base.ui.util.ToastUtils

class ChangePhoneSubmitClick(private val activity: ChangePhoneActivity) : () -> Unit {
    override fun invoke() {
        // 校验输入并提交
        if (activity.editCode.text.toString().isEmpty()) {
            ToastUtils.show(activity, activity.getString(R.string.please_phone_code))
            return
        }
        if (activity.editNewPhone.text.toString().isEmpty()) {
            ToastUtils.show(activity, activity.getString(R.string.please_input_new_phone))
            return
        }
        if (activity.editNewCode.text.toString().isEmpty()) {
            ToastUtils.show(activity, activity.getString(R.string.please_input_new_code))
            return
        }
        // Only emptiness is tested, so input made of whitespace alone reaches this call.
        activity.submit()
    }
}
