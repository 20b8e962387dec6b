/*
 * Handles the reply to an SMS code request: success shows a confirmation toast and starts a
 * SendCodeTimer, and an error shows the server message.
 */
package app.login

import android.widget.TextView
import app.net.api.SignedRequest
import com.xqhy.gamesdk.R
import com.xqhy.gamesdk.network.bean.ResponseBean
import app.base.ui.util.ToastUtils

class SmsCodeCallback(
    val textView: TextView?
) : SignedRequest.ResponseCallback<Any>() {
    override fun onSuccess(data: Any) {
        ToastUtils.showToast(R.string.code_send_success)
        // 60 s countdown, ticking once per second
        SendCodeTimer(this, 60000, 1000).start()
    }

    override fun onError(bean: ResponseBean<*>?) {
        // The error toast appears only when a text view with a context was passed in.
        if (textView != null && textView.context != null) {
            ToastUtils.showToast(bean?.msg ?: "")
        }
    }


}
