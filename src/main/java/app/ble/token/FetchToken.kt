package app.ble.token

import app.ble.commandmap.LoginWebActivity

/**
 * Starts the identity server's login in the screen's web view; [onToken] gets the authorisation
 * code its redirect carries.
 */
fun LoginWebActivity<*>.fetchToken(onToken: (String) -> Unit) = startWebview(null, onToken)
