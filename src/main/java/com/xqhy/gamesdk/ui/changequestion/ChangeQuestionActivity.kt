/*
 * Five fields feed one request: the password, the old question and answer, and the new pair. The
 * button runs a ChangeQuestionValidator built on this activity. submit posts the fields through
 * ChangeQuestionRequest, which on success toasts and finishes, and on error toasts the server's
 * message and stays open.
 */
package com.xqhy.gamesdk.ui.changequestion

import android.app.Activity
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import app.game.sdk.feature.account.ChangeQuestionRequest
import changequestion.handlers.ChangeQuestionValidator
import com.xqhy.gamesdk.R

/**
 * Replaces the security question and answer, given the password and the old pair.
 */
class ChangeQuestionActivity : Activity() {
    lateinit var editPassword: EditText
    /**
     * The "issue" fields hold the questions and are posted under the old_question and new_question
     * keys.
     */
    lateinit var editOldIssue: EditText
    lateinit var editOldAnswer: EditText
    lateinit var editNewIssue: EditText
    lateinit var editNewAnswer: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xqhy_activity_change_question)
        editPassword = requireViewById(R.id.edit_password)
        editOldIssue = requireViewById(R.id.edit_old_issue)
        editOldAnswer = requireViewById(R.id.edit_old_answer)
        editNewIssue = requireViewById(R.id.edit_new_issue)
        editNewAnswer = requireViewById(R.id.edit_new_answer)
        val submit = ChangeQuestionValidator(this)
        requireViewById<TextView>(R.id.btn_submit).setOnClickListener { submit() }
    }

    fun submit() {
        // Values go as typed, with no trimming; an empty field posts an empty string.
        val params = mapOf(
            "password" to editPassword.text.toString(),
            "old_question" to editOldIssue.text.toString(),
            "old_answer" to editOldAnswer.text.toString(),
            "new_question" to editNewIssue.text.toString(),
            "new_answer" to editNewAnswer.text.toString()
        )
        ChangeQuestionRequest().submit(this, params)
    }
}
