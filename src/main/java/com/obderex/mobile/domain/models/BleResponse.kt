/*
 * Holds one BLE command response framed as a 5-byte header, payload and one trailing byte, with
 * helpers that split payloads, map the status byte to a message and compute the frame size.
 */
package com.obderex.mobile.domain.models

data class BleResponse(
        var commandName: BLECommand,
        var commandByteType: Byte = 0,
        var commandByteStatus: Byte = 1,
        var payloadSize: Int = 0,
        var payload: ByteArray = byteArrayOf(),
        var totalResponse: ByteArray= byteArrayOf()
) {
    companion object {
        /**
         * Splits the payload at CHALLENGE_SIZE, so 20 bytes become 8 and 12; a payload shorter
         * than CHALLENGE_SIZE makes copyOfRange throw.
         */
        fun extractInfoFromPayload(payload: ByteArray, CHALLENGE_SIZE: Int = 8): Pair<ByteArray, ByteArray> {
            val firstPart = payload.copyOfRange(0, CHALLENGE_SIZE)
            val secondPart = payload.copyOfRange(CHALLENGE_SIZE, payload.size)
            return Pair(firstPart, secondPart)
        }

        fun extractInfoFromResponseRSA(
            payload: ByteArray,
            COMMANDS_HEADER_SIZE: Int = 4
        ): Pair<ByteArray, ByteArray> {
            val firstPart = payload.copyOfRange(0, COMMANDS_HEADER_SIZE)
            val secondPart = payload.copyOfRange(COMMANDS_HEADER_SIZE, payload.size)
            return Pair(firstPart, secondPart)
        }
    }

    fun errorString(): String {
        // Only 0x01 and 0x02 count as errors, so the default status of 1 reads as an error until
        // it is set.
        return when (this.commandByteStatus) {
            0x02.toByte() -> "Error de ejecución interna."
            0x01.toByte() -> "Error al ejecutar el comando"
            else -> "El comando se ejecutó correctamente."
        }
    }

    // Payload sits between the 5-byte header and the trailing byte of the response
    fun payloadByteArray(): ByteArray {
        // More than 6 bytes guarantees at least one payload byte, so a 7-byte response yields only
        // index 5; the else branch leaves payload unchanged.
        return if (this.totalResponse.size > 6) {
            this.payload = this.totalResponse.copyOfRange(5, this.totalResponse.size - 1)
            this.payload
        } else {
            "Without payload".toByteArray()
        }
    }

    /**
     * Restores the constructor defaults but keeps commandName.
     */
    fun reset() {
        commandByteType = 0
        commandByteStatus = 1
        payloadSize = 0
        payload = byteArrayOf()
        totalResponse = byteArrayOf()
    }

    /**
     * The result is 5 + payloadSize + 1, so a payloadSize of 3 gives 9.
     */
    fun responseSize(): Int = (ByteArray(5) + ByteArray(payloadSize) + ByteArray(1)).size
}
