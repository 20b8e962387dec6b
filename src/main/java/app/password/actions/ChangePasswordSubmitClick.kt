/*
 * Checks the change-password form in order and shows a toast for the first failure only.
 * submitChangePassword runs only when every check passes.
 */
package app.password.actions

import com.xqhy.gamesdk.R
import com.xqhy.gamesdk.ui.changepassword.ChangePassWordActivity
import app.base.ui.util.ToastUtils

class ChangePasswordSubmitClick(private val activity: ChangePassWordActivity) : () -> Unit {
    override fun invoke() {
        // 校验并触发修改密码
        if (activity.editOldPwd.text.toString().isEmpty()) {
            ToastUtils.show(activity, activity.getString(R.string.please_input_password))
            return
        }
        if (activity.editNewPwd.text.toString().isEmpty()) {
            ToastUtils.show(activity, activity.getString(R.string.please_input_new_password))
            return
        }
        // Length counts UTF-16 chars, so "12345" fails and "123456" passes; there is no upper
        // bound.
        if (activity.editNewPwd.text.toString().length < 6) {
            ToastUtils.show(activity, activity.getString(R.string.password_min_size))
            return
        }
        // The comparison is exact and case-sensitive, so "Abc123" and "abc123" count as a
        // mismatch.
        if (!activity.editAgainPwd.text.toString().equals(activity.editNewPwd.text.toString())) {
            ToastUtils.show(activity, activity.getString(R.string.input_new_pwd_error))
            return
        }
        activity.submitChangePassword()
    }
}
