/*
 * Runs BindPhoneActivity against queued server replies: a code request followed by a bind that
 * stores the phone, and an error that keeps the screen open and stores nothing.
 */
package app

import app.login.storage.LoginPrefs
import com.xqhy.gamesdk.R
import com.xqhy.gamesdk.login.view.BindPhoneActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class BindPhoneTest : SdkTest() {
    @Test
    fun getsCodeThenBindsAndStoresThePhone() {
        val screen = start(BindPhoneActivity::class.java)
        screen.editPhone.setText("138")
        // A reply is queued before each click, one for each request sent.
        replyOk()
        screen.tvGetCode.performClick()
        assertEquals("/user/sendCode", posted().first)

        screen.editCode.setText("1234")
        replyOk()
        click(screen, R.id.btn_submit)
        val (path, form) = posted()
        assertEquals("/user/bindPhone", path)
        assertEquals("138" to "1234", form["phone"] to form["code"])
        // The done step runs before finish, so once the screen is finishing the phone is already
        // stored.
        until { screen.isFinishing }
        assertEquals("138", LoginPrefs.getPhone())
        assertEquals(screen.getString(R.string.submit_success), toast())
    }

    @Test
    fun errorToastsTheServersMsgAndStays() {
        val screen = start(BindPhoneActivity::class.java)
        reply("""{"code":40002,"msg":"wrong code"}""")
        click(screen, R.id.btn_submit)
        until { toast() == "wrong code" }
        assertFalse(screen.isFinishing)
        // getPhone gives an empty string when no phone was ever stored.
        assertEquals("", LoginPrefs.getPhone())
    }
}
