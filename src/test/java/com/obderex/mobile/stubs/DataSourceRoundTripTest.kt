package com.obderex.mobile.stubs

import android.app.Application
import android.os.Looper
import com.obderex.mobile.data.repository.SecureStorageRepository
import com.obderex.mobile.data.repository.UserRepository
import com.obderex.mobile.data.source.*
import com.obderex.mobile.domain.models.*
import com.obderex.mobile.obderex_android_app.application.*
import com.obderex.mobile.usecases.*
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Request
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.*
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Issue 7: the app's data sources, as its Koin graph builds them, sign a user up against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataSourceRoundTripTest {
    private val server = StubServer().start().pointAppHere() // before Koin builds the data sources
    private val koin = koinApplication {
        androidContext(RuntimeEnvironment.getApplication())
        modules(module(moduleDeclaration = AppModule), module(moduleDeclaration = DbModule), module(moduleDeclaration = BleModule), module {
            // RemoteDataSourcesModule's lines and factories, until that module joins the build (it waits for the
            // remote config manager, which is not on this path).
            factory<LegalsRemoteDataSource>(definition = LegalsRemoteDataSourceFactory)
            factory<UserRemoteDataSource>(definition = UserRemoteDataSourceFactory)
            factory<SharedPreferencesLocalDataSource>(definition = SharedPreferencesLocalDataSourceFactory)
            factory<ISRemoteDataSource>(definition = ISRemoteDataSourceFactory)
            factory<KeyLocalDataSource>(definition = KeyLocalDataSourceFactory)
            factory<SecureStorageLocalDataSource>(definition = SecureStorageLocalDataSourceFactory)
            factory<AppManagerRemoteDataSource>(definition = AppManagerRemoteDataSourceFactory)
            factory<DomainRemoteDataSource>(definition = DomainRemoteDataSourceFactory)
        })
    }.koin

    @After fun stop() = server.stop()

    /** The verification as the app's one-shot status call (SplashPresenter's) reports it; callbacks come on the main looper. */
    private fun status(users: UserRepository): PinVerification {
        var result: Any? = null
        runBlocking { VerificationStatus(users)("", false, object : PollingListener<PinVerification> {
            override fun onSuccess(value: PinVerification) { result = value }
            override fun onError(throwable: Throwable) { result = throwable }
        }) }
        val until = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < until) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        return result as? PinVerification ?: throw AssertionError("verification status: $result")
    }

    @Test
    fun createUserVerifyAndSearchThroughTheAppsDataSources() = runBlocking {
        val (email, phone) = "ana@example.com" to "+34600000001"
        val storage = koin.get<SecureStorageRepository>()
        val users = koin.get<UserRepository>()
        // EnterEmailPhonePresenter: contact details, the last terms (legal service) accepted, then create.
        SetSignUpData(storage)(SignUpData(email = email, name = "Ana", lastName = "Ruiz", locale = "en").apply { setMobilePhone("+34", "600 00-00-01") })
        val legals = GetLastTermsText(koin.get())("en")
        assertFalse(legals.hasError())
        assertTrue(TermsAcceptedDataUseCase(storage)(TermsAcceptedData(legals.id, "en")).isSuccessful())
        assertTrue(IsActivatedUser(users)().isFailure()) // search 404: not activated, no error, so the presenter creates
        val created = CreateOrRecoverUser(users)(true, "")
        assertTrue("create: ${created.error}", created.isSuccessful())
        assertTrue(storage.existBioappId()) // the terminal registered with the app's generated key
        val uuid = storage.getVerificationId()
        assertEquals(uuid, server.lastMessage(email)!!.verificationId)
        OkHttpClient().newCall(Request.Builder().url(server.lastMessage(email)!!.link).build()).execute().use { assertEquals(200, it.code) } // the link, followed
        assertTrue(users.verificationEmailFinished(uuid).isSuccessful()) // the app asks for the SMS once the email is verified
        val pin = """{"pin":"${server.lastMessage(phone)!!.pin}"}""".toRequestBody("application/json".toMediaType())
        OkHttpClient().newCall(Request.Builder().url("${server.url}/user/v1/public/verifications/$uuid/confirm").post(pin).build()).execute().use { assertEquals(200, it.code) }
        assertTrue(status(users).isFinished)
        assertTrue(IsActivatedUser(users)().isSuccessful())
        val held = server.users.userByEmail(email)!!
        assertTrue(held.bool("activated"))
        assertEquals(phone, server.users.defaultPhone(held))
        assertEquals(listOf(storage.getBioAppId()), held.getAsJsonArray("bioAppIds").map { it.asString })
    }
}
