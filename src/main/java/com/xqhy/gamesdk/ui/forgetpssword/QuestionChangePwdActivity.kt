/*
 * Resets a password by question: the username, question, answer and new password are posted
 * through QuestionResetPasswordRequest. The button runs a QuestionPasswordValidator built on this
 * activity. A success toasts and finishes; an error toasts the server's message and leaves the
 * fields as typed.
 */
package com.xqhy.gamesdk.ui.forgetpssword

import android.app.Activity
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import app.game.sdk.feature.account.QuestionResetPasswordRequest
import com.xqhy.gamesdk.R
import forgetpassword.handlers.QuestionPasswordValidator

/**
 * Resets a forgotten password by answering the security question.
 */
class QuestionChangePwdActivity : Activity() {
    lateinit var editUsername: EditText
    /**
     * The question is typed in, not fetched, and is posted under the question key.
     */
    lateinit var editQuestion: EditText
    lateinit var editAnswer: EditText
    lateinit var editNewPwd: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xqhy_activity_question_change_pwd)
        editUsername = requireViewById(R.id.edit_username)
        editQuestion = requireViewById(R.id.edit_question)
        editAnswer = requireViewById(R.id.edit_answer)
        editNewPwd = requireViewById(R.id.edit_new_pwd)
        val submit = QuestionPasswordValidator(this)
        requireViewById<TextView>(R.id.btn_submit).setOnClickListener { submit() }
    }

    fun submit() {
        // Posts the four fields as typed; empty ones go as empty strings.
        val params = mapOf(
            "username" to editUsername.text.toString(),
            "question" to editQuestion.text.toString(),
            "answer" to editAnswer.text.toString(),
            "password" to editNewPwd.text.toString()
        )
        QuestionResetPasswordRequest().submit(this, params)
    }
}
