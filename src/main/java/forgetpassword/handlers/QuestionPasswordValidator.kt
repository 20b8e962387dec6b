/*
 * Checks the question-based reset form for four filled fields in order. It shows a toast only for
 * the first empty one and calls the activity's submit once all are filled. Because it is a () ->
 * Unit, a caller runs it by invoking the instance.
 */
package forgetpassword.handlers

import app.base.ui.util.ToastUtils
import com.xqhy.gamesdk.R
import com.xqhy.gamesdk.ui.forgetpssword.QuestionChangePwdActivity

/**
 * 通过密保问题重置密码验证器
 *
 * 职责说明：
 * 1. 验证用户输入是否完整
 * 2. 检查账号、密保问题、密保答案、新密码是否为空
 * 3. 通过验证后调用重置方法
 *
 * 验证规则：
 * - 账号不能为空
 * - 密保问题不能为空
 * - 密保答案不能为空
 * - 新密码不能为空
 *
 * @param activity QuestionChangePwdActivity 实例，用于获取输入框内容和显示提示
 */
class QuestionPasswordValidator(
    private val activity: QuestionChangePwdActivity
) : () -> Unit {

    /**
     * 执行验证逻辑
     *
     * 验证流程：
     * 1. 检查账号是否为空
     * 2. 检查密保问题是否为空
     * 3. 检查密保答案是否为空
     * 4. 检查新密码是否为空
     * 5. 验证通过后调用重置方法
     */
    override fun invoke() {
        // 1. 检查账号
        if (activity.editUsername.text.toString().isEmpty()) {
            ToastUtils.show(activity, activity.getString(R.string.please_input_account))
        }

        // 2. 检查密保问题
        else if (activity.editQuestion.text.toString().isEmpty()) {
            ToastUtils.show(activity, activity.getString(R.string.please_input_question))
        }

        // 3. 检查密保答案
        else if (activity.editAnswer.text.toString().isEmpty()) {
            ToastUtils.show(activity, activity.getString(R.string.please_input_answer))
        }

        // 4. 检查新密码
        else if (activity.editNewPwd.text.toString().isEmpty()) {
            // Unlike the phone form, this form has no minimum length or confirmation for the new
            // password, so any non-empty value such as "a" reaches submit.
            ToastUtils.show(activity, activity.getString(R.string.please_input_new_password))
        }

        // 5. 所有验证通过，执行重置密码
        else {
            // This branch is the only path to submit, so any one empty field above blocks it.
            activity.submit()
        }
    }
}
