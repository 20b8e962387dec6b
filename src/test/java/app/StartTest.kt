/*
 * Checks that init loads a token stored in "sp_login" into the request interceptor, and that
 * PopupHost.show leaves its popup showing on a plain activity.
 */
package app

import android.app.Activity
import app.account.ui.PopupHost
import app.login.LoginManager
import app.net.http.RetrofitManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : SdkTest() {
    @Test
    fun initSeedsStoredTokenAndPopupShowsOnGameActivity() {
        // The token is stored before init is called again, because the init in @Before ran without
        // it.
        context.getSharedPreferences("sp_login", 0).edit().putString("X-Token", "tok").commit()
        LoginManager.init(context, server.url("/").toString(), "1", "2", "3", SECRET)
        assertEquals("tok", RetrofitManager.interceptor.headers["X-Token"])

        val game = start(Activity::class.java)
        assertTrue(PopupHost.show(game).popup.isShowing)
    }
}
