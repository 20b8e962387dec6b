/*
 * Resets a password without logging in: the account name, phone, texted code and new password are
 * posted together through PhoneResetPasswordRequest. The code view uses PhoneCodeClickListener and
 * the button uses PhonePasswordValidator, each built on this activity.
 */
package com.xqhy.gamesdk.ui.forgetpssword

import android.app.Activity
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import app.game.sdk.feature.account.PhoneResetPasswordRequest
import com.xqhy.gamesdk.R
import forgetpassword.handlers.PhoneCodeClickListener
import forgetpassword.handlers.PhonePasswordValidator

/**
 * Resets a forgotten password with a code texted to the account's phone.
 */
class PhoneChangePwdActivity : Activity() {
    lateinit var editAccount: EditText
    lateinit var editPhone: EditText
    lateinit var editCode: EditText
    lateinit var editPassword: EditText
    /**
     * The repeated password stays on the screen; submit posts only editPassword, under the
     * password key.
     */
    lateinit var editAgainPwd: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xqhy_activity_phone_change_pwd)
        editAccount = requireViewById(R.id.edit_account)
        editPhone = requireViewById(R.id.edit_phone)
        editCode = requireViewById(R.id.edit_code)
        editPassword = requireViewById(R.id.edit_password)
        editAgainPwd = requireViewById(R.id.edit_again_pwd)
        requireViewById<TextView>(R.id.tv_get_code).setOnClickListener(PhoneCodeClickListener(this))
        val submit = PhonePasswordValidator(this)
        requireViewById<TextView>(R.id.btn_submit).setOnClickListener { submit() }
    }

    fun submit() {
        // The username key carries editAccount's text. A success toasts and finishes the screen
        // through AccountRequest.submit; an error keeps the fields as typed.
        val params = mapOf(
            "username" to editAccount.text.toString(),
            "phone" to editPhone.text.toString(),
            "code" to editCode.text.toString(),
            "password" to editPassword.text.toString()
        )
        PhoneResetPasswordRequest().submit(this, params)
    }
}
