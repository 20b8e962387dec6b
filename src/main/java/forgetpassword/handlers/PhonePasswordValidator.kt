/*
 * Checks the phone reset form in a fixed order and stops at the first failing field, showing one
 * toast for it. It calls the activity's submit only when every check passes. Because the class is
 * a () -> Unit, a caller runs it by invoking the instance.
 */
package forgetpassword.handlers

import app.base.ui.util.ToastUtils
import com.xqhy.gamesdk.R
import com.xqhy.gamesdk.ui.forgetpssword.PhoneChangePwdActivity

/**
 * 通过手机重置密码验证器
 *
 * 职责说明：
 * 1. 验证用户输入是否完整有效
 * 2. 检查账号、手机号、验证码是否为空
 * 3. 检查新密码长度是否符合要求（≥6位）
 * 4. 检查两次输入的密码是否一致
 * 5. 通过验证后调用重置方法
 *
 * 验证规则：
 * - 账号不能为空
 * - 手机号不能为空
 * - 验证码不能为空
 * - 新密码至少6位
 * - 确认密码不能为空
 * - 两次密码必须一致
 *
 * @param activity PhoneChangePwdActivity 实例，用于获取输入框内容和显示提示
 */
class PhonePasswordValidator(
    private val activity: PhoneChangePwdActivity
) : () -> Unit {

    /**
     * 执行验证逻辑
     *
     * 验证流程：
     * 1. 检查账号是否为空
     * 2. 检查手机号是否为空
     * 3. 检查验证码是否为空
     * 4. 检查新密码是否为空
     * 5. 检查新密码长度是否 ≥6 位
     * 6. 检查确认密码是否为空
     * 7. 检查两次密码是否一致
     * 8. 验证通过后调用重置方法
     */
    override fun invoke() {
        // 1. 检查账号
        if (activity.editAccount.text.isEmpty()) {
            // Text is tested as entered, without trimming, so a field that holds only spaces
            // counts as filled.
            ToastUtils.show(activity, activity.getString(R.string.please_input_account))
        }
        // 2. 检查手机号
        else if (activity.editPhone.text.isEmpty()) {
            ToastUtils.show(activity, activity.getString(R.string.please_input_phone))
        }
        // 3. 检查验证码
        else if (activity.editCode.text.isEmpty()) {
            ToastUtils.show(activity, activity.getString(R.string.input_code))
        }
        // 4. 检查新密码是否为空
        else if (activity.editPassword.text.isEmpty()) {
            // This empty check comes before the length check, so an empty field gets the
            // missing-password message and not the too-short one.
            ToastUtils.show(activity, activity.getString(R.string.please_input_new_password))
        }
        // 5. 检查密码长度
        else if (activity.editPassword.text.length < 6) {
            // Length counts raw characters: "12345" (5) stops here, while "123456" (6) passes on.
            ToastUtils.show(activity, activity.getString(R.string.password_min_size))
        }
        // 6. 检查确认密码是否为空
        else if (activity.editAgainPwd.text.isEmpty()) {
            ToastUtils.show(activity, activity.getString(R.string.again_input_new_pwd))
        }
        // 7. 检查两次密码是否一致
        else if (activity.editPassword.text.toString() != activity.editAgainPwd.text.toString()) {
            // Contents are compared as strings, so "abc123" against "abc124" lands here. Any two
            // equal values pass, whatever they contain.
            ToastUtils.show(activity, activity.getString(R.string.password_different))
        }
        // 8. 所有验证通过，执行重置密码
        else {
            activity.submit()
        }
    }
}
