package com.obderex.mobile.stubs

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanResult
import android.os.Handler
import android.os.Looper
import com.obderex.mobile.obderex_android_app.ui.activities.myDevices.UartService
import java.io.ByteArrayOutputStream
import java.nio.charset.StandardCharsets
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Signature
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Cipher
import org.robolectric.Shadows.shadowOf

/**
 * Plain stand-in for a BLE door device (the real ones aren't here), played over Robolectric's
 * Bluetooth shadows: it advertises [name] to the LE scanner, takes the GATT link to the Nordic UART
 * service UartService expects and answers the frames BleUartManager writes (19, command, length,
 * payload, 21) as the app checks them (19, command, status, length, payload, 21, in 20-byte
 * notifications): EXCH_CERTS with its certificate, the TEST_* commands signed with its key and
 * encrypted with the app's, OPEN_DOOR. [log] keeps what it did, for a test to read.
 * [wrongSignature]: its answers are signed with another key than its certificate's.
 */
class DoorDevice(
    val name: String = "UPD_DOOR_1",
    val address: String = "AA:BB:CC:DD:EE:01",
    private val wrongSignature: Boolean = false
) {
    val log = CopyOnWriteArrayList<String>()
    var bioAppId: String? = null
        private set
    private var appKey: PublicKey? = null
    private var challenge = ByteArray(0)
    private val frame = ByteArrayOutputStream()
    private val doorKey: PrivateKey = KeyFactory.getInstance("RSA")
        .generatePrivate(PKCS8EncodedKeySpec(Base64.getDecoder().decode(KEY)))
    private val signingKey: PrivateKey =
        if (wrongSignature) KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair().private
        else doorKey

    /** Switches the adapter on, advertises the door and waits for the app's GATT link. */
    fun install(rssi: Int = -50): DoorDevice {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        val device = adapter.getRemoteDevice(address)
        shadowOf(device).setName(name)
        shadowOf(device).setGattConnectionInterceptor { gatt -> attach(gatt) }
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(device, null, rssi, 0L))
        return this
    }

    /** A door that has already had EXCH_CERTS with the app whose BLE public key is [appKey]. */
    fun pairedWith(appKey: ByteArray): DoorDevice = apply { answer(80, appKey); log.clear() }

    private fun attach(gatt: BluetoothGatt) {
        val shadow = shadowOf(gatt)
        val app = shadow.gattCallback
        val uart = BluetoothGattService(UartService.UART_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val rx = BluetoothGattCharacteristic(UartService.RX_CHAR_UUID,
            BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE)
        val tx = BluetoothGattCharacteristic(UartService.TX_CHAR_UUID,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ)
        tx.addDescriptor(BluetoothGattDescriptor(UartService.CCCD_UUID, BluetoothGattDescriptor.PERMISSION_WRITE))
        uart.addCharacteristic(rx)
        uart.addCharacteristic(tx)
        shadow.addDiscoverableService(uart)
        // The app's callback still gets every event; written chunks are also read here.
        shadow.setGattCallback(object : BluetoothGattCallback() {
            override fun onConnectionStateChange(g: BluetoothGatt, status: Int, state: Int) =
                app.onConnectionStateChange(g, status, state)
            override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = app.onServicesDiscovered(g, status)
            override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) =
                app.onDescriptorWrite(g, d, status)
            override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
                app.onCharacteristicWrite(g, c, status)
                received(c.value)?.chunked(20)?.forEach { packet ->
                    tx.value = packet.toByteArray()
                    @Suppress("DEPRECATION") app.onCharacteristicChanged(g, tx)
                }
            }
        })
        Handler(Looper.getMainLooper()).post { shadow.notifyConnection(address) }
    }

    /** A whole frame gives the reply's bytes; a chunk of one not yet whole gives null. */
    private fun received(chunk: ByteArray): List<Byte>? {
        frame.write(chunk)
        val bytes = frame.toByteArray()
        if (bytes.size < 4) return null
        val length = ((bytes[2].toInt() and 0xff) shl 8) or (bytes[3].toInt() and 0xff)
        if (bytes.size < 4 + length + 1) return null
        frame.reset()
        val command = bytes[1]
        val (status, payload) = answer(command.toInt(), bytes.copyOfRange(4, 4 + length))
        val size = byteArrayOf((payload.size shr 8).toByte(), payload.size.toByte())
        return (byteArrayOf(19, command, status) + size + payload + byteArrayOf(21)).toList()
    }

    private fun answer(command: Int, payload: ByteArray): Pair<Byte, ByteArray> {
        val ok: Byte = 0
        val refused = 1.toByte() to ByteArray(0)
        return when (command) {
            80 -> { // EXCH_CERTS: the app's key (Base64 of its X.509 encoding) for the door's certificate
                appKey = KeyFactory.getInstance("RSA").generatePublic(
                    X509EncodedKeySpec(Base64.getMimeDecoder().decode(String(payload, StandardCharsets.UTF_8))))
                log += "EXCH_CERTS"
                ok to CERTIFICATE.toByteArray(StandardCharsets.UTF_8)
            }
            86 -> { // TEST_SECURE_REQUEST: the bioAppId, encrypted for the door; a signed challenge back
                bioAppId = String(decrypt(payload), StandardCharsets.UTF_8)
                log += "TEST_SECURE_REQUEST"
                ok to signedChallenge()
            }
            96 -> { // TEST_SECURE_IDEAL2_REQUEST: the bioAppId and the app's signature of it, encrypted
                val plain = decrypt(payload)
                val id = plain.copyOfRange(0, plain.size - 256)
                if (!verify(id, plain.copyOfRange(plain.size - 256, plain.size))) refused
                else { bioAppId = String(id, StandardCharsets.UTF_8); log += "TEST_SECURE_IDEAL2_REQUEST"; ok to signedChallenge() }
            }
            87, 97 -> { // the challenge signed by the app (97: also encrypted for the door)
                val plain = if (command == 97) decrypt(payload) else payload
                if (!plain.copyOfRange(0, 4).contentEquals(challenge) || !verify(challenge, plain.copyOfRange(4, plain.size))) refused
                else { log += if (command == 87) "TEST_SECURE_OPEN verified" else "TEST_SECURE_IDEAL2_OPEN verified"; ok to "OPEN".toByteArray() }
            }
            83 -> { // TEST_SHA256: a timestamp and the app's signature; the door's own back
                val value = payload.copyOfRange(0, 8)
                if (!verify(value, payload.copyOfRange(8, payload.size))) refused
                else { log += "TEST_SHA256 verified"; ok to value + sign(value) }
            }
            84 -> { // TEST_RSA: a value and the same encrypted for the door; the value encrypted for the app
                val value = payload.copyOfRange(0, 4)
                if (!decrypt(payload.copyOfRange(4, payload.size)).contentEquals(value)) refused
                else { log += "TEST_RSA verified"; ok to value + encryptForApp(value) }
            }
            23 -> { log += "OPEN_DOOR"; ok to "OPEN".toByteArray() }
            else -> refused
        }
    }

    private fun signedChallenge(): ByteArray {
        challenge = ByteArray(4).also { SecureRandom().nextBytes(it) }
        return encryptForApp(challenge + sign(challenge))
    }

    private fun sign(data: ByteArray): ByteArray =
        Signature.getInstance("SHA256withRSA").run { initSign(signingKey); update(data); sign() }

    private fun verify(data: ByteArray, signature: ByteArray): Boolean =
        Signature.getInstance("SHA256withRSA").run { initVerify(appKey); update(data); verify(signature) }

    // RSA PKCS#1 blocks as BleSecurityManager makes and reads them: 245 bytes in, 256 out.
    private fun encryptForApp(data: ByteArray): ByteArray = data.toList().chunked(245).fold(ByteArray(0)) { out, part ->
        out + Cipher.getInstance("RSA/ECB/PKCS1Padding").run { init(Cipher.ENCRYPT_MODE, appKey); doFinal(part.toByteArray()) }
    }

    private fun decrypt(data: ByteArray): ByteArray = data.toList().chunked(256).fold(ByteArray(0)) { out, part ->
        out + Cipher.getInstance("RSA/ECB/PKCS1Padding").run { init(Cipher.DECRYPT_MODE, doorKey); doFinal(part.toByteArray()) }
    }

    companion object {
        /** The door's self-signed certificate (PEM), what the app keeps as the device's pKey. */
        val CERTIFICATE = """
-----BEGIN CERTIFICATE-----
MIIDGzCCAgOgAwIBAgIUSymh7olrGI4Vt4JXM0hJn4cKX2gwDQYJKoZIhvcNAQEL
BQAwHDEaMBgGA1UEAwwRVVBEX0RPT1Igc3RhbmQtaW4wIBcNMjYxMjE3MTcxMjE1
WhgPMjEyNjExMjMxNzEyMTVaMBwxGjAYBgNVBAMMEVVQRF9ET09SIHN0YW5kLWlu
MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAyzd+J+SwBUYkx27dXsIT
gbhtRZt0hXVcCrIyou0GCF41fSuZzJcPdu3l9U6ctic1Cajz0c/crJ2YkTWwCNrs
wIuQj5XW+ugRirE5BFhCEOTCDJ5KSQmmF4Gg9vqXLNSQ0G3+b8UgFPfs4aJZUxSN
N6dtTjtATxSF4UmQXDihLZRrgIlP4biskS0/XVaMfA9VPBBpklvuNDpNnDgJ5xls
lKSua5U8fDYfnkIW1H+20Gy1LMlkrviSYnKo+sV2pFHQS0GkDY6ADnJeXeN/p0RJ
dtuAQb6SzSH7jlWDmSmNHhjF1VVz9IitL9AHxFJjMw4+TqKm0PLoaxHkoXw/CZEG
EQIDAQABo1MwUTAdBgNVHQ4EFgQU1u360D5eJxkGaGNig/JifdcX7LgwHwYDVR0j
BBgwFoAU1u360D5eJxkGaGNig/JifdcX7LgwDwYDVR0TAQH/BAUwAwEB/zANBgkq
hkiG9w0BAQsFAAOCAQEAdShQwH9jBY+L/2yz+C8g7QyKq4BMgFvln+eT70knW7NY
vnutMRO6pn8nP/boWRVuh2ZH4zzgHdlGz8pEmHNjWBINDJ3xoLxD23TxQZsOPWVQ
C3BW2yV1BehIriBsXGiTcZ8iU0h/mpS555o94746CLhQupO2SINyTKwi15iPOjyP
O/TRnVM+n9Y92U9w+gyRm0hk+Gzn6iuYGN9e8FGL0OPd5ZzfJ7f/vekOTjAmQVYH
wZCzZK43lzfW+9OttWYRjg8dcHFh2PqhSscCbExlqeD2PfBZZKFHG1cBk8j4z/Ir
pzUrS1UHc2Q2pzQkf5PEIMpMokI75gF/B8foow7MBA==
-----END CERTIFICATE-----
""".trimIndent()

        private const val KEY =
            "MIIEvAIBADANBgkqhkiG9w0BAQEFAASCBKYwggSiAgEAAoIBAQDLN34n5LAFRiTHbt1ewhOBuG1F" +
            "m3SFdVwKsjKi7QYIXjV9K5nMlw927eX1Tpy2JzUJqPPRz9ysnZiRNbAI2uzAi5CPldb66BGKsTkE" +
            "WEIQ5MIMnkpJCaYXgaD2+pcs1JDQbf5vxSAU9+zhollTFI03p21OO0BPFIXhSZBcOKEtlGuAiU/h" +
            "uKyRLT9dVox8D1U8EGmSW+40Ok2cOAnnGWyUpK5rlTx8Nh+eQhbUf7bQbLUsyWSu+JJicqj6xXak" +
            "UdBLQaQNjoAOcl5d43+nREl224BBvpLNIfuOVYOZKY0eGMXVVXP0iK0v0AfEUmMzDj5OoqbQ8uhr" +
            "EeShfD8JkQYRAgMBAAECggEABId7blQwgCLswEJ+TesGwvC4rsEk5bHp7UBvfyYdPk6AjrD2v+fr" +
            "VlE9u4FBs5BIJFZO/jF4ek3A5WuhksZJBI7tF+YqYR6PADJW/PvNQnx2vrqVw+73yV+q62ubtvS9" +
            "4tywu7j/BWNJNPYzW3YCd70UOJbQJh26UNJyPzvxNlzQRR19u9/dzHnyhlnZmhi2bMcF9EANAz+v" +
            "9unr1rMw4k2bTwbAbLy8aLJXLVKNW9Nl0ns9iUXJOAGxhsxm4JhmstBa/7E/UkS/GIs5Y4nyznUM" +
            "7JbicGlW8Dbk0uKGgn2safK3tpfTmPGzlCqxIDf0RlnJyggwGBYfQ5N5zHP+CQKBgQD6Xn7QU9Rs" +
            "/oeue2qxmY8RGqtPDt+NTqUJ5J9YBqeFHcHC28WTsjRviEFeNijrNms4KtkfYvWTthvZFSANpSeS" +
            "whaKLGf0/8BipsTB7PQitjlMX/MGICbA43tSzN2UNGCgPSfGr1PTa3zKY54dgeEh61idBxt3zNpw" +
            "MQgu8IWYywKBgQDPyYRVBKw4vGdY+twW82NQmuPdiGRwNX8z1pRbThh59KOLDnT4NtD/Z21KB09u" +
            "h4dzVLW63dT9bJ4M60RfH8X/R6tPJqDQx6TGU4PSKH56GzX/t4gvcVBnYQmuF05qTg3d64WZ4OuO" +
            "vIC3Yiz6DYaGbTWu6st//jj4hfB98QEtEwKBgFFQgXVd1J81p5GGqedWjT2r4LmDhh2ZzkZBR3NK" +
            "bfvw5y5HPIs0lI0ovro/cti5yubqG6xy8nlv6ul9T/S+j/S9Lp7fvz+2FKC1sy+cqsnfTwq8Gu0B" +
            "YjTBbRs+SDTLMhq44gNIjDwdK+F7qy3AMgNXMWeGmGg3Uzae5h6ApZMzAoGAJ4oqU19TQmyfofAC" +
            "p59i+7itub81laCodv3TN1iyEar64AA9Q+pydNeClX60n8zMeqbY+hkyaZMctEqktRE/xScnMyWf" +
            "nnsPIOpNgFVSU/wPl3yePqDqcvGlPOqUcmgt/VfPEYwaZwv51mupMWAXhEcN2x404UNIJgqey+hr" +
            "l98CgYAVvG9HlWZjOngRnjMLzc443i8nK454c7FxcpY8g24Hc6QEmNO5Ef82UCpaNTWss3L6BoXB" +
            "KZ0et04udf8wvb14w/WB9C/7af0qOqLkmYVOnB0qQlAHW93OovYdVDtdH0WTbVbdZO2c5mNjI8K9" +
            "F9pwepYkzBqBVYyuyzyVL7EBWg=="
    }
}
