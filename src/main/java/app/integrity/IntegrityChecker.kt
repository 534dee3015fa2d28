/*
 * Requests a Play Integrity token and decides on the device whether Google Play recognizes the
 * app, reporting the answer through a Boolean callback. requestVerdict builds a base64 nonce and
 * asks the integrity manager for a token. On success it decrypts the token as a JWE with an AES
 * key, reads the inner JWS with an EC public key, and passes the JWS payload to
 * isRecognizedVerdict. Any exception or error in that success path yields false. If the token
 * request fails, only a log line is written and the listener is not called.
 */
package app.integrity

import android.content.Context
import android.util.Base64
import com.obderex.mobile.obderex_android_sdk.utils.myLog
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.IntegrityTokenRequest
import com.google.android.play.core.integrity.IntegrityTokenResponse
import org.jose4j.jwe.JsonWebEncryption
import org.jose4j.jwx.JsonWebStructure
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.spec.SecretKeySpec

class IntegrityChecker(
    private val appContext: Context
) {
    /**
     * Returns true only when appIntegrity.appRecognitionVerdict equals PLAY_RECOGNIZED, ignoring
     * case. Because the logging step reads accountDetails.appLicensingVerdict first, a missing
     * accountDetails also throws JSONException and gives false, as does a missing appIntegrity
     * field.
     */
    private fun isRecognizedVerdict(verdict: String): Boolean {
        return try {
            val deviceIntegrity = JSONObject(verdict)
            myLog(
                "INTEGRITY_MANAGER",
                "appLicensingVerdict = ${deviceIntegrity
                    .getJSONObject("accountDetails")
                    .getString("appLicensingVerdict")}"
            )
            val jsonObj = JSONObject(verdict)
            val appRecognition = jsonObj
                .getJSONObject("appIntegrity")
                .getString("appRecognitionVerdict")

            appRecognition.equals("PLAY_RECOGNIZED", ignoreCase = true)
        } catch (e: JSONException) {
            myLog("INTEGRITY_MANAGER", "Error: ${e.message}")
            false
        }
    }

    fun requestVerdict(listener: (Boolean) -> Unit) {
        val nonceString = "this_is_my_nonce"
        // URL_SAFE | NO_WRAP | NO_PADDING
        val nonce= Base64.encodeToString(nonceString.toByteArray(Charsets.UTF_8),  8 or 3)

        val integrityManager = IntegrityManagerFactory.create(appContext)
        val integrityTokenRequest = IntegrityTokenRequest.builder().setNonce(nonce).build()
        val integrityTokenResponse: Task<IntegrityTokenResponse> =
            integrityManager.requestIntegrityToken(integrityTokenRequest)

        integrityTokenResponse.addOnFailureListener(object : OnFailureListener {
            override fun onFailure(it: Exception) {
                myLog("IntegrityTokenResponse-Failure", it.message)
            }
        })

        integrityTokenResponse.addOnSuccessListener(object : OnSuccessListener<IntegrityTokenResponse> {
            override fun onSuccess(it: IntegrityTokenResponse) {
                try {
                    // The task is already complete here because this runs in its success listener,
                    // so reading result does not block.
                    val token = integrityTokenResponse.result.token()
                    myLog("token", token)
                    val keyBase64StringHMAC = "BASE64_DECRYPTION_KEY_PLACEHOLDER"
                    val secretKeyData = Base64.decode(keyBase64StringHMAC,  0)

                    // The whole decoded byte array becomes the AES key that decrypts the outer
                    // JWE.
                    val keySpec = SecretKeySpec(secretKeyData, 0, secretKeyData.size, "AES")

                    val publickeyEC = "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEFUR03i9zKmIq6j8w6YTngQKCvdWDGKcw6G55ci3QmRjHpFi96JGqskTd585+70IJDKzX4976NxK+zJichrNwvw=="
                    val encFile64byte= Base64.decode(publickeyEC, 0)

                    // The decoded bytes are parsed as an X.509-encoded EC public key and are set
                    // as the key of the inner JWS.
                    val publicKey: PublicKey = KeyFactory.getInstance("EC")
                        .generatePublic(X509EncodedKeySpec(encFile64byte))

                    // The token is a JWE whose payload is a signed JWS holding the verdict
                    val jwe = JsonWebStructure.fromCompactSerialization(token) as JsonWebEncryption
                    jwe.key = keySpec

                    // Reading payload is the step that decrypts the JWE with keySpec; its
                    // plaintext is the compact-serialized JWS.
                    val play_jwe_decoded_data = jwe.payload
                    val jws = JsonWebStructure.fromCompactSerialization(play_jwe_decoded_data)!!
                    jws.key = publicKey
                    myLog("INTEGRITY_MANAGER", "PLAY Verdict:" + jws.toString()+".payload")


                    // This payload is the verdict JSON that isRecognizedVerdict checks; a parse or
                    // key problem before this point goes to the catch blocks instead.
                    val success = jws.payload


                    listener(isRecognizedVerdict(success))
                }catch (e: Error) {
                    // Errors, IO failures and all other exceptions each end the same way, by
                    // logging and calling listener(false).
                    e.printStackTrace()
                    myLog("INTEGRITY_MANAGER", "LICENSE error" + Unit.toString())

                    listener(false)
                }

                catch (e: IOException) {
                    e.printStackTrace()
                    myLog("INTEGRITY_MANAGER", "LICENSE error" + Unit.toString())
                    listener(false)
                }
                catch (e: Exception) {
                    e.printStackTrace()
                    myLog("INTEGRITY_MANAGER", "LICENSE error:" + Unit.toString())
                    listener(false)
                }


            }
        })
    }
}
