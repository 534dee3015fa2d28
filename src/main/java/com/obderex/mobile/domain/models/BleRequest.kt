package com.obderex.mobile.domain.models

/**
 * Mutable holder for one Bluetooth LE command: its type byte, its payload and size, and request
 * byte buffers. All of these default to zero or empty.
 */
data class BleRequest(
    var commandName: BLECommand,
    var commandByteType: Byte = 0,
    var payloadSize: Int = 0,
    var payload: ByteArray = byteArrayOf(),
    var tempRequest: ByteArray = byteArrayOf(),
    var totalRequest: ByteArray = byteArrayOf()
)
