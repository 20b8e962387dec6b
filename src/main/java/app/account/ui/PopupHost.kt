package app.account.ui

import android.app.Activity
import android.view.Gravity

/**
 * Holds the floating account popup on the game's activity.
 */
class PopupHost(activity: Activity) : AccountPopupWindow.ActionListener {
    /**
     * The popup lives as long as this host; dismissPopup reaches it through the host, and a null
     * host is a no-op.
     */
    val popup = AccountPopupWindow(activity)

    init {
        popup.listener = this
    }

    override fun getPopupHost(): PopupHost = this

    companion object {
        /** The game's activity that the popup floats on; the account screen starts from it. */
        lateinit var activity: Activity

        fun dismissPopup(host: PopupHost?) {
            host?.popup?.dismiss()
        }

        @JvmStatic
        fun show(activity: Activity): PopupHost {
            // Set before the popup shows, so the account screen opened from the popup has an
            // activity to start from.
            this.activity = activity
            val host = PopupHost(activity)
            // Placed at the window's top-left corner with no offset, anchored to the decor view.
            host.popup.showAtLocation(activity.window.decorView, Gravity.LEFT or Gravity.TOP, 0, 0)
            return host
        }
    }
}
