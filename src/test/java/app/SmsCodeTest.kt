/*
 * Covers the get-code buttons on the phone reset and change-phone screens. It checks which number
 * each button posts, the 60-second countdown after a success, the error toast, and the prompts for
 * an empty number. The countdown is advanced by idling Robolectric's main looper for set durations
 * instead of by real waiting.
 */
package app

import android.os.Looper
import android.widget.TextView
import app.login.storage.LoginPrefs
import com.xqhy.gamesdk.R
import com.xqhy.gamesdk.ui.changephone.ChangePhoneActivity
import com.xqhy.gamesdk.ui.forgetpssword.PhoneChangePwdActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class SmsCodeTest : SdkTest() {
    @Test
    fun sentCodeCountsDownSixtySecondsThenRestoresTheView() {
        val screen = start(PhoneChangePwdActivity::class.java)
        val getCode = screen.requireViewById<TextView>(R.id.tv_get_code)
        val firstText = getCode.text.toString()
        screen.editPhone.setText("138")
        replyOk()
        getCode.performClick()
        val (path, form) = posted()
        assertEquals("/user/sendCode" to "138", path to form["phone"])

        // The countdown only begins once the success reply is handled, so the test waits for its
        // toast before checking the button.
        until { toast() == screen.getString(R.string.code_send_success) }
        assertFalse(getCode.isEnabled)
        assertEquals("60s", getCode.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals("30s", getCode.text.toString())
        // After 30 more seconds plus one, the 60-second mark has passed, so the button must be
        // enabled again with its first label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertTrue(getCode.isEnabled)
        assertEquals(firstText, getCode.text.toString())
    }

    @Test
    fun errorToastsTheServersMsg() {
        val screen = start(PhoneChangePwdActivity::class.java)
        screen.editPhone.setText("138")
        reply("""{"code":40003,"msg":"too often"}""")
        click(screen, R.id.tv_get_code)
        until { toast() == "too often" }
        // On an error reply no countdown starts and the button stays enabled.
        assertTrue(screen.requireViewById<TextView>(R.id.tv_get_code).isEnabled)
    }

    @Test
    fun emptyPhoneIsPromptedAndOldPhoneIsTheStoredOne() {
        val reset = start(PhoneChangePwdActivity::class.java)
        click(reset, R.id.tv_get_code)
        assertEquals(reset.getString(R.string.please_input_phone), toast())
        val change = start(ChangePhoneActivity::class.java)
        change.tvNewPhoneGetcode.performClick()
        assertEquals(change.getString(R.string.please_input_new_phone), toast())
        // Neither click on an empty number sent a request.
        assertEquals(0, server.requestCount)

        // The old-phone button posts the number stored under "phone" in LoginPrefs. The new-phone
        // button posts the typed field.
        LoginPrefs.getEditor().putString("phone", "137").commit()
        replyOk()
        change.tvOldPhoneGetcode.performClick()
        assertEquals("137", posted().second["phone"])
        replyOk()
        change.editNewPhone.setText("139")
        change.tvNewPhoneGetcode.performClick()
        assertEquals("139", posted().second["phone"])
    }
}
