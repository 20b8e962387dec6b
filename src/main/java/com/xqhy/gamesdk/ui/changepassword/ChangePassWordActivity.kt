/*
 * Collects the old, new and repeated passwords. The submit button runs a ChangePasswordSubmitClick
 * built on this activity, while submitChangePassword posts the old and new passwords through
 * ChangePasswordRequest, which toasts and finishes on success.
 */
package com.xqhy.gamesdk.ui.changepassword

import android.app.Activity
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import app.game.sdk.feature.account.ChangePasswordRequest
import app.password.actions.ChangePasswordSubmitClick
import com.xqhy.gamesdk.R

/**
 * Changes the password, given the old one.
 */
class ChangePassWordActivity : Activity() {
    lateinit var editOldPwd: EditText
    lateinit var editNewPwd: EditText
    lateinit var editAgainPwd: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xqhy_activity_change_password)
        editOldPwd = requireViewById(R.id.edit_old_pwd)
        editNewPwd = requireViewById(R.id.edit_new_pwd)
        editAgainPwd = requireViewById(R.id.edit_again_pwd)
        // Built once in onCreate and invoked on every click.
        val submit = ChangePasswordSubmitClick(this)
        requireViewById<TextView>(R.id.btn_submit).setOnClickListener { submit() }
    }

    fun submitChangePassword() {
        // The repeated entry is not part of the form; only old_password and new_password are
        // posted.
        val params = mapOf(
            "old_password" to editOldPwd.text.toString(),
            "new_password" to editNewPwd.text.toString()
        )
        ChangePasswordRequest().submit(this, params)
    }
}
