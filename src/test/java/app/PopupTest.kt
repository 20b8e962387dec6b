/*
 * Drives the floating popup that PopupHost.show attaches to a game activity. One test clicks each
 * icon and checks that the popup closes and whether an activity was started. The other test shows
 * the popup at the top-right and the top-left, lays it out by hand, and checks the bounds and
 * order of the icons.
 */
package app

import android.app.Activity
import android.view.Gravity
import android.view.View.MeasureSpec
import app.account.ui.PopupHost
import com.xqhy.gamesdk.ui.account.AccountActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class PopupTest : SdkTest() {
    @Test
    fun accountIconOpensAccountScreenAndExitIconDismisses() {
        val game = start(Activity::class.java)
        var host = PopupHost.show(game)
        host.popup.accountIcon.performClick()
        assertFalse(host.popup.isShowing)
        assertEquals(AccountActivity::class.java.name, startedFrom(game))

        // The first click dismissed the popup, so a new one is shown before the exit icon is
        // tested.
        host = PopupHost.show(game)
        host.popup.exitIcon.performClick()
        assertFalse(host.popup.isShowing)
        assertNull(startedFrom(game))
    }

    @Test
    fun bothIconsFitAndSwapSidesOnTheRight() {
        val game = start(Activity::class.java)
        val popup = PopupHost.show(game).popup
        for (gravity in listOf(Gravity.RIGHT or Gravity.TOP, Gravity.LEFT or Gravity.TOP)) {
            popup.showAtLocation(game.window.decorView, gravity, 0, 0)
            val content = popup.contentView
            // The content is measured and laid out at the popup's own width so that each icon's
            // left and right hold real positions to compare.
            content.measure(MeasureSpec.makeMeasureSpec(popup.width, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED)
            content.layout(0, 0, popup.width, content.measuredHeight)
            for (icon in listOf(popup.accountIcon, popup.exitIcon)) {
                assertTrue(icon.left >= 0 && icon.right <= popup.width)
                assertEquals(popup.iconSize, icon.width)
            }
            // Shown at the left, the account icon sits left of the exit icon; shown at the right,
            // the order flips.
            assertEquals(gravity == Gravity.LEFT or Gravity.TOP, popup.accountIcon.left < popup.exitIcon.left)
        }
    }
}
