/*
 * Shows the order a game follows: start the server, init LoginManager with its URL, the ids and
 * the server's secret, then show the popup.
 */
package app

import accountserver.AccountServer
import android.app.Activity
import app.account.ui.PopupHost
import app.login.LoginManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** README's start: the game's part, against the account-server stand-in. Left out of `mvn test`. */
@RunWith(RobolectricTestRunner::class)
class ExampleRun {
    @Test
    fun start() {
        val server = AccountServer("game-secret")
        val baseUrl = server.start()
        val game = Robolectric.buildActivity(Activity::class.java).setup().get()
        LoginManager.init(game, baseUrl, "1001", "2001", "0", "game-secret")
        // show also records the activity in PopupHost.activity before the popup appears at the
        // top-left.
        val host = PopupHost.show(game)
        println("account popup showing: ${host.popup.isShowing}")
        server.stop()
    }
}
