/*
 * Hands the account activity to ToastUtils.showDialog and does nothing else.
 */
package app.account.actions

import com.xqhy.gamesdk.ui.account.AccountActivity
import app.base.ui.util.ToastUtils

class AccountDialogClick(private val activity: AccountActivity) : () -> Unit {
    override fun invoke() {
        ToastUtils.showDialog(activity)
    }
}
