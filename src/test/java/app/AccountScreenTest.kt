/*
 * Drives AccountActivity through SdkTest's helpers: clicking views, reading which activity was
 * started and reading the last toast. It checks that the bind and change phone entries flip on
 * whether a phone is stored, that the security dialog's four items open their screens in order,
 * and that logout clears the login before telling the game and then finishes.
 */
package app

import android.app.AlertDialog
import app.login.LoginManager
import app.login.storage.LoginPrefs
import com.xqhy.gamesdk.R
import com.xqhy.gamesdk.callback.ILogoutCallback
import com.xqhy.gamesdk.login.view.BindPhoneActivity
import com.xqhy.gamesdk.ui.account.AccountActivity
import com.xqhy.gamesdk.ui.changepassword.ChangePassWordActivity
import com.xqhy.gamesdk.ui.changephone.ChangePhoneActivity
import com.xqhy.gamesdk.ui.changequestion.ChangeQuestionActivity
import com.xqhy.gamesdk.ui.forgetpssword.PhoneChangePwdActivity
import com.xqhy.gamesdk.ui.forgetpssword.QuestionChangePwdActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class AccountScreenTest : SdkTest() {
    @Test
    fun phoneEntriesFollowTheStoredPhone() {
        val account = start(AccountActivity::class.java)
        click(account, R.id.tv_bind_phone)
        assertEquals(BindPhoneActivity::class.java.name, startedFrom(account))
        click(account, R.id.tv_change_phone)
        assertNull(startedFrom(account))
        // With no phone stored, change phone starts nothing and shows this fixed toast text.
        assertEquals("您还未绑定手机号，请先绑定手机号", toast())

        // Storing a phone flips both entries: bind now toasts binded_phone, and change phone opens
        // its screen.
        LoginPrefs.getEditor().putString("phone", "138").commit()
        click(account, R.id.tv_bind_phone)
        assertNull(startedFrom(account))
        assertEquals(account.getString(R.string.binded_phone), toast())
        click(account, R.id.tv_change_phone)
        assertEquals(ChangePhoneActivity::class.java.name, startedFrom(account))
    }

    @Test
    fun securityDialogOpensItsFourScreens() {
        val account = start(AccountActivity::class.java)
        val screens = listOf(
            ChangePassWordActivity::class.java, ChangeQuestionActivity::class.java,
            PhoneChangePwdActivity::class.java, QuestionChangePwdActivity::class.java
        )
        for ((item, screen) in screens.withIndex()) {
            // The dialog is reopened each round, because picking an item of a list AlertDialog
            // dismisses it.
            click(account, R.id.tv_security)
            // Item indexes 0 to 3 must follow the order of the screens array in
            // ToastUtils.showDialog.
            shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).clickOnItem(item)
            assertEquals(screen.name, startedFrom(account))
        }
    }

    @Test
    fun logoutClearsLoginTellsTheGameAndCloses() {
        LoginPrefs.saveLogin("7", "tok", "user", "138")
        var loggedOut = false
        LoginManager.logoutCallback = object : ILogoutCallback {
            override fun logout() {
                // Recorded inside the callback, so it proves the prefs were already empty when the
                // game was told.
                loggedOut = LoginPrefs.getPrefs().all.isEmpty()
            }
        }
        val account = start(AccountActivity::class.java)
        click(account, R.id.tv_logout)
        assertTrue(loggedOut)
        assertTrue(account.isFinishing)
    }
}
