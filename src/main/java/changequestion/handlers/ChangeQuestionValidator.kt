package changequestion.handlers

import app.base.ui.util.ToastUtils
import com.xqhy.gamesdk.R
import com.xqhy.gamesdk.ui.changequestion.ChangeQuestionActivity

/**
 * 更换密保问题验证器
 *
 * 职责说明：
 * 1. 验证用户输入是否完整
 * 2. 检查各个字段是否为空
 * 3. 通过验证后调用提交方法
 *
 * 更换密保问题需要验证的字段：
 * - 密码
 * - 原密保问题
 * - 原密保答案
 * - 新密保问题
 * - 新密保答案
 *
 * 验证规则：
 * - 所有字段都不能为空
 * - 如果有任何字段为空，显示对应的错误提示
 * - 通过所有验证后，调用 submit 方法
 *
 * @param activity ChangeQuestionActivity 实例，用于获取输入框和调用提交方法
 */
class ChangeQuestionValidator(
    private val activity: ChangeQuestionActivity
) : () -> Unit {

    /**
     * 执行验证逻辑
     *
     * 验证流程：
     * 1. 检查密码是否为空
     * 2. 检查原密保问题是否为空
     * 3. 检查原密保答案是否为空
     * 4. 检查新密保问题是否为空
     * 5. 检查新密保答案是否为空
     * 6. 验证通过后调用提交方法
     */
    override fun invoke() {
        // 1. 检查密码
        if (activity.editPassword.text.toString().isEmpty()) {
            // Only the first empty field gets a toast, because the else-if chain stops at the
            // first failure. The check order sets which prompt the user sees first.
            ToastUtils.show(activity, activity.getString(R.string.please_input_password))
        }
        // 2. 检查原密保问题
        else if (activity.editOldIssue.text.toString().isEmpty()) {
            ToastUtils.show(activity, activity.getString(R.string.please_input_old_question))
        }
        // 3. 检查原密保答案
        else if (activity.editOldAnswer.text.toString().isEmpty()) {
            ToastUtils.show(activity, activity.getString(R.string.please_input_old_answer))
        }
        // 4. 检查新密保问题
        else if (activity.editNewIssue.text.toString().isEmpty()) {
            ToastUtils.show(activity, activity.getString(R.string.please_input_new_question))
        }
        // 5. 检查新密保答案
        else if (activity.editNewAnswer.text.toString().isEmpty()) {
            ToastUtils.show(activity, activity.getString(R.string.please_input_new_answer))
        }
        // 6. 所有验证通过，执行提交
        else {
            // This is reached only when all five fields are non-empty. The check is for emptiness
            // alone, so a field holding only spaces still passes and is submitted.
            activity.submit()
        }
    }
}
