/*
 * Handles a click on the phone reset screen's code button. It reads the phone field from the
 * activity and, if that field is filled, passes the clicked view (cast to TextView) and the text
 * to ToastUtils.requestVerifyCode; otherwise it shows a prompt toast.
 */
package forgetpassword.handlers

import app.base.ui.util.ToastUtils
import android.view.View
import android.widget.TextView
import com.xqhy.gamesdk.R
import com.xqhy.gamesdk.ui.forgetpssword.PhoneChangePwdActivity

/**
 * 手机重置密码验证码点击监听器
 *
 * 功能说明：
 * 1. 验证输入的手机号是否为空
 * 2. 手机号不为空时，将被点击的视图和手机号交给验证码请求处理
 * 3. 手机号为空时提示用户输入
 *
 * @param activity PhoneChangePwdActivity 实例，用于获取输入框内容和显示提示
 */
class PhoneCodeClickListener(
    private val activity: PhoneChangePwdActivity
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // 获取手机号输入框的内容
        val phone = activity.editPhone.text.toString()
        // Only emptiness is checked, so a number with spaces or the wrong length still goes on to
        // the request.
        if (phone.isNotEmpty()) {
            // 手机号不为空，请求验证码
            ToastUtils.requestVerifyCode(view as TextView, activity.editPhone.text.toString())
        } else {
            // 手机号为空，提示用户输入
            ToastUtils.show(activity, activity.getString(R.string.please_input_phone))
        }
    }
}
