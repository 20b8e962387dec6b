/*
 * A phone-binding form: get-code asks the server to text a code to the typed phone, and submit
 * posts the phone and the code. Only a success stores the phone, just before the screen finishes.
 */
package com.xqhy.gamesdk.login.view

import android.app.Activity
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import app.base.ui.util.ToastUtils
import app.game.sdk.feature.account.BindPhoneRequest
import app.login.storage.LoginPrefs
import com.xqhy.gamesdk.R

/**
 * Binds a phone to the account with a texted code; the bound phone is stored in "sp_login".
 */
class BindPhoneActivity : Activity() {
    lateinit var editPhone: EditText
    lateinit var editCode: EditText
    lateinit var tvGetCode: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xqhy_activity_bind_phone)
        editPhone = requireViewById(R.id.edit_phone)
        editCode = requireViewById(R.id.edit_code)
        tvGetCode = requireViewById(R.id.tv_get_code)
        // The phone is read at click time, and tvGetCode carries the resend countdown.
        tvGetCode.setOnClickListener { ToastUtils.requestVerifyCode(tvGetCode, editPhone.text.toString()) }
        requireViewById<TextView>(R.id.btn_submit).setOnClickListener { submit() }
    }

    fun submit() {
        // Read once, so the stored phone is the one posted even if the field changes before the
        // reply.
        val phone = editPhone.text.toString()
        BindPhoneRequest().submit(this, mapOf("phone" to phone, "code" to editCode.text.toString())) {
            LoginPrefs.getEditor().putString("phone", phone).commit()
        }
    }
}
