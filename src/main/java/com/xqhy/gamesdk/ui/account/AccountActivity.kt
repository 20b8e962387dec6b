/*
 * The account screen wires four views to click actions built once from this activity.
 * AccountScreenTest pins what each action does, such as opening bind phone only while no phone is
 * stored.
 */
package com.xqhy.gamesdk.ui.account

import android.app.Activity
import android.os.Bundle
import android.view.View
import app.account.actions.AccountBindPhoneClick
import app.account.actions.AccountChangePhoneClick
import app.account.actions.AccountDialogClick
import app.account.actions.AccountLogoutClick
import com.xqhy.gamesdk.R

/**
 * The account screen: bind phone, change phone, the security dialog and logout.
 */
class AccountActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xqhy_activity_account)
        onClick(R.id.tv_bind_phone, AccountBindPhoneClick(this))
        onClick(R.id.tv_change_phone, AccountChangePhoneClick(this))
        onClick(R.id.tv_security, AccountDialogClick(this))
        onClick(R.id.tv_logout, AccountLogoutClick(this))
    }

    /**
     * Wraps an action in a click listener; an id missing from the layout makes requireViewById
     * throw.
     */
    private fun onClick(id: Int, action: () -> Unit) {
        requireViewById<View>(id).setOnClickListener { action() }
    }
}
