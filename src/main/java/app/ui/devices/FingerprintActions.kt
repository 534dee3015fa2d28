/*
 * One action, finish, which takes nothing and returns nothing.
 */
package app.ui.devices

interface FingerprintActions {
    fun finish()
}
