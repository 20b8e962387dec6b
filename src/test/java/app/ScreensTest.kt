/*
 * Exercises the submit checks of five account screens and what they post. Each test first empties
 * its fields through firstEmptyWins. It then triggers any length or confirmation checks through
 * stopsWith. Finally submits checks the form posted to the mock server, the success toast and that
 * the screen closes. Fields are filled in place, so each step relies on the values the previous
 * steps left.
 */
package app

import android.app.Activity
import android.widget.EditText
import com.xqhy.gamesdk.R
import com.xqhy.gamesdk.ui.changepassword.ChangePassWordActivity
import com.xqhy.gamesdk.ui.changephone.ChangePhoneActivity
import com.xqhy.gamesdk.ui.changequestion.ChangeQuestionActivity
import com.xqhy.gamesdk.ui.forgetpssword.PhoneChangePwdActivity
import com.xqhy.gamesdk.ui.forgetpssword.QuestionChangePwdActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class ScreensTest : SdkTest() {
    /** Submit stops at the first empty field with its prompt, for each field in turn. */
    private fun firstEmptyWins(screen: Activity, fields: List<Triple<EditText, Int, String>>) {
        // Each round submits with this field still empty and expects its prompt, then fills the
        // field. The next round's first empty field is therefore the next one in the list. The
        // last value stays set for the steps that follow.
        for ((field, prompt, value) in fields) {
            click(screen, R.id.btn_submit)
            assertEquals(screen.getString(prompt), toast())
            field.setText(value)
        }
    }

    /**
     * A single submit that must be refused with the given prompt shown as the latest toast.
     */
    private fun stopsWith(screen: Activity, prompt: Int) {
        click(screen, R.id.btn_submit)
        assertEquals(screen.getString(prompt), toast())
    }

    /** Nothing was posted by the failed checks; now submit posts the typed values, toasts and closes. */
    private fun submits(screen: Activity, path: String, expected: Map<String, String>) {
        // A count of zero proves that none of the refused submits reached the server.
        assertEquals(0, server.requestCount)
        // The reply is queued before the click so that the post gets an answer.
        replyOk()
        click(screen, R.id.btn_submit)
        val (posted, form) = posted()
        assertEquals(path, posted)
        // Removes the fields every signed request carries, as SignedRequestTest checks, leaving
        // only the screen's own values to compare.
        assertEquals(expected, form - listOf("appid", "game_id", "promote_id", "sign"))
        // The screen closes only after the reply is handled on the main looper, so the test polls
        // for it.
        until { screen.isFinishing }
        assertEquals(screen.getString(R.string.submit_success), toast())
    }

    @Test
    fun changePhoneChecksItsFieldsAndStoresTheNewPhone() {
        val screen = start(ChangePhoneActivity::class.java)
        firstEmptyWins(screen, listOf(
            Triple(screen.editCode, R.string.please_phone_code, "1111"),
            Triple(screen.editNewPhone, R.string.please_input_new_phone, "139"),
            Triple(screen.editNewCode, R.string.please_input_new_code, "2222"),
        ))
        submits(screen, "/user/changePhone", mapOf("code" to "1111", "new_phone" to "139", "new_code" to "2222"))
        // A successful change writes the new number into the "sp_login" prefs under "phone".
        assertEquals("139", context.getSharedPreferences("sp_login", 0).getString("phone", null))
    }

    @Test
    fun changePasswordChecksLengthAndConfirmation() {
        val screen = start(ChangePassWordActivity::class.java)
        firstEmptyWins(screen, listOf(
            Triple(screen.editOldPwd, R.string.please_input_password, "old123"),
            Triple(screen.editNewPwd, R.string.please_input_new_password, "new12"),
        ))
        // The new password "new12" has five characters and is refused, while "new123" with six
        // passes. On this screen the length check comes before any check of the empty
        // confirmation.
        stopsWith(screen, R.string.password_min_size)
        screen.editNewPwd.setText("new123")
        // The trailing space makes the confirmation differ from "new123", so it is refused with
        // input_new_pwd_error.
        screen.editAgainPwd.setText("new123 ")
        stopsWith(screen, R.string.input_new_pwd_error)
        screen.editAgainPwd.setText("new123")
        // Only the old and new passwords are posted; the confirmation is not sent.
        submits(screen, "/user/changePassword", mapOf("old_password" to "old123", "new_password" to "new123"))
    }

    @Test
    fun changeQuestionChecksEveryField() {
        val screen = start(ChangeQuestionActivity::class.java)
        firstEmptyWins(screen, listOf(
            Triple(screen.editPassword, R.string.please_input_password, "pwd123"),
            Triple(screen.editOldIssue, R.string.please_input_old_question, "old q"),
            Triple(screen.editOldAnswer, R.string.please_input_old_answer, "old a"),
            Triple(screen.editNewIssue, R.string.please_input_new_question, "new q"),
            Triple(screen.editNewAnswer, R.string.please_input_new_answer, "new a"),
        ))
        submits(screen, "/user/changeQuestion", mapOf(
            "password" to "pwd123", "old_question" to "old q", "old_answer" to "old a",
            "new_question" to "new q", "new_answer" to "new a"
        ))
    }

    @Test
    fun phoneResetChecksFieldsLengthAndConfirmation() {
        val screen = start(PhoneChangePwdActivity::class.java)
        firstEmptyWins(screen, listOf(
            Triple(screen.editAccount, R.string.please_input_account, "user"),
            Triple(screen.editPhone, R.string.please_input_phone, "138"),
            Triple(screen.editCode, R.string.input_code, "1234"),
            Triple(screen.editPassword, R.string.please_input_new_password, "new12"),
        ))
        // With "new12" set as the new password, the length check fires before the empty
        // confirmation is looked at.
        stopsWith(screen, R.string.password_min_size)
        screen.editPassword.setText("new123")
        // Unlike the change-password screen, this screen gives an empty confirmation its own
        // prompt, separate from the mismatch prompt.
        stopsWith(screen, R.string.again_input_new_pwd)
        screen.editAgainPwd.setText("new124")
        stopsWith(screen, R.string.password_different)
        screen.editAgainPwd.setText("new123")
        submits(screen, "/user/resetPasswordByPhone", mapOf(
            "username" to "user", "phone" to "138", "code" to "1234", "password" to "new123"
        ))
    }

    @Test
    fun questionResetChecksEveryField() {
        val screen = start(QuestionChangePwdActivity::class.java)
        firstEmptyWins(screen, listOf(
            Triple(screen.editUsername, R.string.please_input_account, "user"),
            Triple(screen.editQuestion, R.string.please_input_question, "q"),
            Triple(screen.editAnswer, R.string.please_input_answer, "a"),
            Triple(screen.editNewPwd, R.string.please_input_new_password, "new"),
        ))
        // The three-character "new" is accepted here, so this screen posts without the length
        // check the other password screens apply.
        submits(screen, "/user/resetPasswordByQuestion", mapOf(
            "username" to "user", "question" to "q", "answer" to "a", "password" to "new"
        ))
    }
}
