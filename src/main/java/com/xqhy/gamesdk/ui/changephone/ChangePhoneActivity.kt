/*
 * Moves the bound phone. One get-code view serves the stored phone and one serves the new phone,
 * each through its own click object, and submit posts the old phone's code with the new phone and
 * its code. After a success the new phone replaces the stored one in the login prefs, so later
 * screens see it; an error leaves the old one.
 */
package com.xqhy.gamesdk.ui.changephone

import android.app.Activity
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import app.game.sdk.feature.account.ChangePhoneRequest
import app.login.storage.LoginPrefs
import app.phone.actions.ChangePhoneNewCodeClick
import app.phone.actions.ChangePhoneOldCodeClick
import app.phone.actions.ChangePhoneSubmitClick
import com.xqhy.gamesdk.R

/**
 * Moves the account from the stored phone to a new one; each phone proves itself with a code.
 */
class ChangePhoneActivity : Activity() {
    /**
     * The code texted to the currently bound phone; that phone itself is not posted.
     */
    lateinit var editCode: EditText
    lateinit var editNewPhone: EditText
    lateinit var editNewCode: EditText
    lateinit var tvOldPhoneGetcode: TextView
    lateinit var tvNewPhoneGetcode: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xqhy_activity_change_phone)
        editCode = requireViewById(R.id.edit_code)
        editNewPhone = requireViewById(R.id.edit_new_phone)
        editNewCode = requireViewById(R.id.edit_new_code)
        tvOldPhoneGetcode = requireViewById(R.id.tv_old_phone_getcode)
        tvNewPhoneGetcode = requireViewById(R.id.tv_new_phone_getcode)
        val oldCode = ChangePhoneOldCodeClick(this)
        val newCode = ChangePhoneNewCodeClick(this)
        val submit = ChangePhoneSubmitClick(this)
        tvOldPhoneGetcode.setOnClickListener { oldCode() }
        tvNewPhoneGetcode.setOnClickListener { newCode() }
        requireViewById<TextView>(R.id.btn_submit).setOnClickListener { submit() }
    }

    fun submit() {
        // Captured before the request so the phone stored on success is exactly the one sent.
        val newPhone = editNewPhone.text.toString()
        val params = mapOf(
            "code" to editCode.text.toString(),
            "new_phone" to newPhone,
            "new_code" to editNewCode.text.toString()
        )
        ChangePhoneRequest().submit(this, params) {
            LoginPrefs.getEditor().putString("phone", newPhone).commit()
        }
    }
}
