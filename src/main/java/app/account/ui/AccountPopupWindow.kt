/*
 * Builds a popup of two 44 dp icons, account and exit, in a RelativeLayout on a transparent
 * background. Clicks go through the optional ActionListener, which supplies the PopupHost to
 * dismiss; the account icon then also opens AccountActivity from PopupHost.activity. Before each
 * showing, showAtLocation re-anchors the icons so the account icon sits on the side that a
 * top-left or top-right gravity names.
 */
package app.account.ui

import android.app.ActionBar
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import com.xqhy.gamesdk.R
import com.xqhy.gamesdk.ui.account.AccountActivity
import app.base.ui.util.ToastUtils

open class AccountPopupWindow(context: Context) : PopupWindow() {
    /**
     * accountIcon iconSize + 2 * margins, then exitIcon iconSize
     *  - - - - - -
     * |  |  |  |  |
     * |  |  |  |  |
     *  - - - - - -
     */
    val iconSize = ToastUtils.dpToPx(44)
    val iconMargin = ToastUtils.dpToPx(6)
    val accountIcon: ImageView
    val exitIcon: ImageView

    init {
        val view = RelativeLayout(context)
        view.gravity = Gravity.CENTER_VERTICAL

        accountIcon = ImageView(context).apply {
            // The id is generated so the exit icon's RIGHT_OF and LEFT_OF rules can point at this
            // view.
            id = View.generateViewId()
            setImageResource(R.drawable.xqhy_icon_gamesdk_account)
        }
        var rlp = RelativeLayout.LayoutParams(iconSize, iconSize).apply {
            addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            setMargins(iconMargin, 0, iconMargin, 0)
        }

        accountIcon.layoutParams = rlp
        view.addView(accountIcon)
        exitIcon = ImageView(context).apply {
            id = View.generateViewId()
            setImageResource(R.drawable.xqhy_icon_gamesdk_exit)
        }
        rlp = RelativeLayout.LayoutParams(iconSize, iconSize).apply {
            addRule(RelativeLayout.RIGHT_OF, accountIcon.id)
        }

        exitIcon.layoutParams = rlp
        view.addView(exitIcon)
        contentView = view
        // Width fits both icons and the account icon's two margins: 2 × 44 dp + 2 × 6 dp = 100 dp.
        width = (2 * iconSize) + (2 * iconMargin)
        height = ActionBar.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        accountIcon.setOnClickListener {
            // Nothing happens while no listener is set; otherwise the host's popup is dismissed
            // before the account screen starts.
            if (null != listener) {
                PopupHost.dismissPopup(listener?.getPopupHost())
                val intent = Intent(PopupHost.activity, AccountActivity::class.java)
                PopupHost.activity.startActivity(intent)
            }
        }
        exitIcon.setOnClickListener {
            listener?.apply {
                PopupHost.dismissPopup(this.getPopupHost())
            }
        }
    }

    /**
     * The click handlers read this only when tapped, so setting it after construction still takes
     * effect.
     */
    var listener: ActionListener? = null

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        // A popup that is already showing is dismissed first, so it reappears at the new position
        // with the new icon order.
        if (isShowing) {
            dismiss()
        }
        val accountIconLp: RelativeLayout.LayoutParams =
            accountIcon.layoutParams as RelativeLayout.LayoutParams
        val exitIconLp: RelativeLayout.LayoutParams =
            exitIcon.layoutParams as RelativeLayout.LayoutParams
        // Gravity must equal one of the two combinations exactly; any other value keeps the rules
        // from the last showing. Example: Gravity.RIGHT or Gravity.TOP puts the account icon
        // against the right edge and the exit icon to its left.
        if (gravity == Gravity.LEFT or Gravity.TOP) {
            accountIconLp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            accountIconLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            exitIconLp.removeRule(RelativeLayout.LEFT_OF)
            exitIconLp.addRule(RelativeLayout.RIGHT_OF, accountIcon.id)

        } else if (gravity == Gravity.RIGHT or Gravity.TOP) {
            accountIconLp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
            accountIconLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            exitIconLp.removeRule(RelativeLayout.RIGHT_OF)
            exitIconLp.addRule(RelativeLayout.LEFT_OF, accountIcon.id)
        }
        super.showAtLocation(parent, gravity, x, y)
    }

    interface ActionListener {
        fun getPopupHost(): PopupHost?
    }
}
