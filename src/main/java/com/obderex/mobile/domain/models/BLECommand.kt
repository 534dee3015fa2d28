package com.obderex.mobile.domain.models

/**
 * Closed set of singleton command names for Bluetooth LE requests, so a when over BLECommand can
 * be exhaustive without an else branch.
 */
sealed class BLECommand {
    object EXCH_CERTS : BLECommand()
    object TEST_SHA256 : BLECommand()
    object TEST_RSA : BLECommand()
    object TEST_RSA_SHA : BLECommand()
    object OPEN_DOOR : BLECommand()
    object TEST_SECURE_REQUEST : BLECommand()
    object TEST_SECURE_OPEN : BLECommand()
    object TEST_SECURE_IDEAL2_REQUEST : BLECommand()
    object TEST_SECURE_IDEAL2_OPEN : BLECommand()
}
