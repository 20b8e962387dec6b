package app.game.sdk.feature.account

import android.app.Activity
import app.base.ui.util.ToastUtils
import app.net.api.ResponseTypeRef
import app.net.api.SignedRequest
import com.xqhy.gamesdk.R
import com.xqhy.gamesdk.network.bean.ResponseBean

/**
 * A screen's signed request; its reply data is left untyped. getBaseUrl() runs in ApiRequest's
 * constructor, before a subclass's fields exist, so each path is a constant.
 */
abstract class AccountRequest : SignedRequest<Any>() {
    /**
     * Every account reply is read as a ResponseBean with untyped data; none of these screens reads
     * the data.
     */
    override fun createTypeRef() = ResponseTypeRef(this)

    /**
     * Posts params for the activity: success runs done, toasts and finishes the screen; an error
     * toasts the server's msg and keeps it open.
     */
    fun submit(activity: Activity, params: Map<String, Any>, done: () -> Unit = {}) {
        // Set before execute so the reply finds it; one request object serves one submit.
        callback = object : ResponseCallback<Any>() {
            override fun onSuccess(result: Any) {
                // done runs before finish, so a screen can store what it sent while still open.
                done()
                ToastUtils.show(activity, activity.getString(R.string.submit_success))
                activity.finish()
            }

            override fun onError(error: ResponseBean<*>?) {
                // A missing error or a missing msg shows an empty toast.
                ToastUtils.show(activity, error?.msg ?: "")
            }
        }
        // The request gets its own mutable copy of params.
        execute(HashMap(params))
    }
}

class SmsCodeRequest : AccountRequest() {
    /**
     * The path is relative to the base URL and is a constant, as the class comment requires.
     */
    override fun getBaseUrl() = "user/sendCode"
}

class BindPhoneRequest : AccountRequest() {
    override fun getBaseUrl() = "user/bindPhone"
}

class ChangePhoneRequest : AccountRequest() {
    override fun getBaseUrl() = "user/changePhone"
}

class ChangePasswordRequest : AccountRequest() {
    override fun getBaseUrl() = "user/changePassword"
}

class ChangeQuestionRequest : AccountRequest() {
    override fun getBaseUrl() = "user/changeQuestion"
}

class PhoneResetPasswordRequest : AccountRequest() {
    override fun getBaseUrl() = "user/resetPasswordByPhone"
}

class QuestionResetPasswordRequest : AccountRequest() {
    override fun getBaseUrl() = "user/resetPasswordByQuestion"
}
