/*
 * Describes one account row: its title, optional switch state and input callback.
 */
package com.obderex.mobile.obderex_android_app.ui.activities.dashboard.ui.account

data class AccountItem(val title : String, val enableSwitch: Boolean? = null, val click: (Boolean?)->Unit)
