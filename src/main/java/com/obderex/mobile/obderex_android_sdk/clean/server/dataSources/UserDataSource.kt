/*
 * Implements the remote user data source over HTTP. Each override maps domain models to server
 * models with the mapper extensions, calls a Retrofit interface, and either returns the mapped
 * response body or throws. Two Retrofit services are built from the same OkHttp client and Gson
 * instance. userService has only the coroutine call adapter, while userServicePolling also has the
 * RxJava2 adapter and serves the email-finished check and the PIN verification status. Failed
 * responses become RestRepositoryException carrying the HTTP result, except the SMS and email
 * resend calls, which throw ValidationException with the status code.
 */
package com.obderex.mobile.obderex_android_sdk.clean.server.dataSources

import android.text.TextUtils
import com.obderex.mobile.obderex_android_sdk.clean.mappers.toDomainEmail
import com.obderex.mobile.obderex_android_sdk.clean.mappers.toDomainUser
import com.obderex.mobile.obderex_android_sdk.clean.mappers.toServerEmail
import com.obderex.mobile.obderex_android_sdk.clean.mappers.toServerTermsAcceptedData
import com.obderex.mobile.obderex_android_sdk.clean.mappers.toServerUser
import com.obderex.mobile.obderex_android_sdk.clean.server.ObderexRemoteDb
import com.obderex.mobile.obderex_android_sdk.clean.server.gson
import com.obderex.mobile.obderex_android_sdk.clean.server.generateHttpResult
import com.obderex.mobile.obderex_android_sdk.clean.server.results.user.ServerAddEmail
import com.obderex.mobile.obderex_android_sdk.clean.server.results.user.User
import com.obderex.mobile.obderex_android_sdk.clean.server.results.user.UserSearch
import com.obderex.mobile.obderex_android_sdk.clean.server.retrofit.IUserRepositoryRetrofit
import com.obderex.mobile.data.source.UserRemoteDataSource
import com.obderex.mobile.domain.exceptions.BioException
import com.obderex.mobile.domain.exceptions.RestRepositoryException
import com.obderex.mobile.domain.exceptions.ValidationException
import com.obderex.mobile.domain.models.AddEmail
import com.obderex.mobile.domain.models.Email
import com.obderex.mobile.domain.models.PinVerification
import com.obderex.mobile.domain.models.PollingListener
import com.obderex.mobile.domain.models.TermsAcceptedData
import com.obderex.mobile.domain.models.UserInfoBack
import com.obderex.mobile.domain.utils.verifyWithParameter
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The ObderexRemoteDb is used only for its okHttpClient. Both services are created once, when the
 * instance is constructed, and every call reuses them.
 */
class UserDataSource(private val obderexRemoteDb: ObderexRemoteDb): UserRemoteDataSource {

    /**
     * Both services get the same base URL through serverUrl, so they differ only in the call
     * adapters they register.
     */
    val userService: IUserRepositoryRetrofit = Retrofit.Builder().baseUrl(com.obderex.mobile.obderex_android_sdk.utils.network.serverUrl("https://api.example/user/v1/"))
        .client(obderexRemoteDb.okHttpClient)
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build().create(IUserRepositoryRetrofit::class.java)

    /**
     * The extra RxJava2CallAdapterFactory lets interface methods that return RxJava types, such as
     * the Observable consumed by verificationStatus, be adapted. Retrofit tries the factories in
     * the order they were added.
     */
    val userServicePolling: IUserRepositoryRetrofit = Retrofit.Builder().baseUrl(com.obderex.mobile.obderex_android_sdk.utils.network.serverUrl("https://api.example/user/v1/"))
        .client(obderexRemoteDb.okHttpClient)
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(IUserRepositoryRetrofit::class.java)

    override suspend fun addEmail(bioAppIdParam: String?, email: AddEmail, userId: Long?) {
        // Only the email string from AddEmail is sent. The call returns nothing and reports
        // failure only by throwing.
        val serverEmail = ServerAddEmail(email.email)
        val request = this.userService.addEmail(bioAppIdParam, userId, serverEmail)
        if (!request.isSuccessful) {
            throw RestRepositoryException("ADD EMAIL request error", null, request.generateHttpResult())
        }
    }

    override suspend fun cancelTemporalUser(userBack: UserInfoBack) {
        // The server user is built only to read its id, default phone and default email, which are
        // passed as separate arguments.
        val userServer = userBack.toServerUser()
        val request = userService.cancelTemporalUser(userServer.id, userServer.defaultPhone, userServer.defaultEmail)
        if (!request.isSuccessful) {
            throw RestRepositoryException("CANCEL USER request error", null, request.generateHttpResult())
        }
    }

    override suspend fun createUser(userBack: UserInfoBack): UserInfoBack {
        val userServer = userBack.toServerUser()
        val request = this.userService.createUser(userServer)
        if (!request.isSuccessful) {
            throw RestRepositoryException("CREATE USER request error", null, request.generateHttpResult())
        }
        // A successful response is expected to carry a body. The !! here, and in the other methods
        // that return a body, throws a NullPointerException if it is missing.
        return request.body()!!.toDomainUser()
    }

    override suspend fun getUserByBioAppId(bioAppIdParam: String?) {
        // This call only checks that the request succeeds. The response body is neither read nor
        // returned.
        val request = this.userService.getUserByBioAppId(bioAppIdParam)
        if (!request.isSuccessful) {
            throw RestRepositoryException("GET USER BY BIOAPPID request error", null, request.generateHttpResult())
        }
    }

    override suspend fun getUserEmails(bioAppIdParam: String?, userId: Long?): List<Email> {
        val request = this.userService.getUserEmails(bioAppIdParam, userId)
        if (!request.isSuccessful) {
            throw RestRepositoryException("UPDATE USER EMAILS request error", null, request.generateHttpResult())
        }
        // Each server email is mapped to a domain Email in the same order, so an empty list stays
        // empty.
        return request.body()!!.map { it.toDomainEmail() }
    }

    override suspend fun getUserInfo(bioAppIdParam: String?, userId: Long?): UserInfoBack {
        val request = this.userService.getUserInfoBack(bioAppIdParam, userId)
        if (!request.isSuccessful) {
            throw RestRepositoryException("GET USER INFO request error", null, request.generateHttpResult())
        }
        return request.body()!!.toDomainUser()
    }

    override suspend fun hasReachedLimitToAddEmail(bioAppIdParam: String?): Boolean {
        val request = this.userService.hasReachedLimitToAddEmail(bioAppIdParam)
        if (!request.isSuccessful) {
            throw RestRepositoryException("HAS RIGHT TO ADD EMAIL request error", null, request.generateHttpResult())
        }
        return request.body()!!
    }

    override suspend fun isSuspended(bioAppIdParam: String?): Boolean {
        val response = this.userService.isSuspended(bioAppIdParam)
        if (!response.isSuccessful) {
            // This uses the two-argument RestRepositoryException constructor, without the null
            // middle argument that most other calls pass.
            throw RestRepositoryException("isSuspended request error", response.generateHttpResult())
        }
        return response.body()!!
    }

    override suspend fun recoverUser(userInfoBack: UserInfoBack): UserInfoBack {
        val userServer: User = userInfoBack.toServerUser()
        // The search sends the default email and phone picked from the user's lists plus the first
        // bioAppId. bioAppIds must therefore be non-null and non-empty, or this line throws before
        // any request is made.
        val request = this.userService.recoverUser(
            UserSearch(
                User.getDefaultEmailFromList(userServer.emails),
                User.getDefaultPhoneFromList(userServer.phones),
                userServer.bioAppIds!![0]
            )
        )
        if (!request.isSuccessful) {
            throw RestRepositoryException("END SMS AND EMAIL request error", request.generateHttpResult())
        }
        return request.body()!!.toDomainUser()
    }

    override suspend fun retryEmail(bioAppIdParam: String?): Boolean {
        // A null or empty bioAppIdParam is replaced by the string "1", so the service never
        // receives a null or empty value here.
        val response = this.userService.retryEmail(
            if (TextUtils.isEmpty(bioAppIdParam)) "1" else bioAppIdParam
        )
        if (!response.isSuccessful) {
            throw ValidationException("${response.code()}")  // the status: the resend limit is a 403
        }
        return response.body()!!
    }

    override suspend fun retrySMS(bioAppIdParam: String?): Boolean {
        // Same substitution of "1" for a null or empty id as in retryEmail.
        val response = this.userService.retrySMS(
            if (TextUtils.isEmpty(bioAppIdParam)) "1" else bioAppIdParam
        )
        if (!response.isSuccessful()) {
            throw ValidationException("${response.code()}")  // the status: the resend limit is a 403
        }
        return response.body()!!
    }

    override suspend fun searchUser(userInfoBack: UserInfoBack): UserInfoBack {
        val userServer = userInfoBack.toServerUser()
        // Unlike recoverUser, this search carries only the default email and phone, with no
        // bioAppId.
        val request = this.userService.searchUser(
            UserSearch(
                userServer.defaultEmail,
                userServer.defaultPhone
            )
        )
        if (!request.isSuccessful) {
            throw RestRepositoryException("SEARCH USER request error", null, request.generateHttpResult())
        }
        return request.body()!!.toDomainUser()
    }

    override suspend fun suspendUser(bioAppIdParam: String?, userInfoBack: UserInfoBack): UserInfoBack? {
        val userServer = userInfoBack.toServerUser()
        val request = this.userService.suspendUser(bioAppIdParam, userServer)
        if (!request.isSuccessful) {
            throw RestRepositoryException("suspendUserCall request error", request.generateHttpResult())
        }
        // A null body is accepted here and yields null instead of throwing.
        val suspendedUser = request.body()
        return suspendedUser?.toDomainUser()
    }

    override suspend fun updateTermsUser(bioAppIdParam: String?, userId: Long?, data: TermsAcceptedData) {
        val serverData = data.toServerTermsAcceptedData()
        val request = this.userService.updateTermsUser(bioAppIdParam, userId, serverData)
        if (!request.isSuccessful) {
            throw RestRepositoryException("UPDATE USER TERMS request error", null, request.generateHttpResult())
        }
    }

    override suspend fun updateUser(bioAppIdParam: String?, userBack: UserInfoBack, updateImage: Boolean) {
        val userServer = userBack.toServerUser()
        // When the image is not being updated, its Base64 field is blanked so the main update does
        // not carry it.
        if (!updateImage) {
            userServer.imageB64 = ""
        }
        val request = this.userService.updateUser(bioAppIdParam, userServer)
        if (!request.isSuccessful) {
            throw RestRepositoryException("UPDATE USER request error", null, request.generateHttpResult())
        }
        else  if (updateImage) {
            // The image call runs only after the main update succeeds. It sends the whole server
            // user, image included, and needs a non-null id, since id!! throws otherwise.
            val request2 = this.userService.updateUserImage(bioAppIdParam, userServer.id!!.toString(), userServer)
            if (!request2.isSuccessful) {
                throw RestRepositoryException("UPDATE USER IMAGE request error", null, request2.generateHttpResult())
            }
        }
    }

    override suspend fun updateUserEmails(bioAppIdParam: String?, emails: List<Email>, userId: Long?) {
        // Emails are mapped one by one and sent as a single list, so the server receives the full
        // set in one request.
        val serverEmails = emails.map { it.toServerEmail() }
        val request = this.userService.updateUserEmails(bioAppIdParam, userId, serverEmails)
        if (!request.isSuccessful) {
            throw RestRepositoryException("UPDATE USER EMAILS request error", null, request.generateHttpResult())
        }
    }

    override suspend fun verificationEmailFinished(bioAppIdParam: String?): Boolean {
        // This goes through the polling service but is a single suspend call and does not repeat
        // by itself. Callers must call it again to poll.
        val response = this.userServicePolling.verificationEmailFinished(bioAppIdParam)
        if (!response.isSuccessful) {
            throw RestRepositoryException("isEmailVerificationFinished request error", response.generateHttpResult())
        }
        return response.body()!!
    }

    /**
     * Fetches the PIN verification status and, when polling is true, keeps asking until a result
     * matches parameterToVerify. polling must be non-null because of the !! below. The returned
     * observer is already subscribed, so disposing it is how the caller stops the requests.
     */
    override suspend fun verificationStatus(
        parameterToVerify: String?,
        polling: Boolean?,
        listener: PollingListener<in PinVerification>?,
        pollingIdParam: String?
    ): DisposableObserver<PinVerification> {
        // The same substitution of "1" for a null or empty id applies to pollingIdParam.
        var observable = this.userServicePolling.verificationStatus(
            if (TextUtils.isEmpty(pollingIdParam)) "1" else pollingIdParam
        )
        // Without polling, the stream is used exactly as returned, with no delay, filter or stop
        // condition, so every emission reaches the listener.
        if (polling!!) {
            // repeatWhen resubscribes 5 seconds after each completion. filter drops results that
            // do not verify against parameterToVerify, and takeUntil completes the stream right
            // after the first result that does, so the listener sees only that matching result.
            // Example: if the requests return A, A, then B, and only B matches, the listener gets
            // one onSuccess(B) about 10 seconds after the first request, and the stream then
            // completes.
            observable =
                observable.repeatWhen { obs ->
                    obs.delay(5, TimeUnit.SECONDS) }.retryWhen { obs ->
                    obs.flatMap { throwable ->
                        val e = throwable as HttpException
                        // 404 and 410 end polling with a BioException carrying that code. Any
                        // other HTTP error resubscribes after the same 5 second delay.
                        if (e.code() == 404 || e.code() == 410) {
                            Observable.error<Any>(BioException(e.code(), e.message()))
                        } else {
                            Observable.just<Any>("").delay(5, TimeUnit.SECONDS)
                        }
                    }
                }.filter { result ->
                    result.verifyWithParameter(parameterToVerify)
                }.takeUntil { result ->
                    result.verifyWithParameter(parameterToVerify)
                }
        }
        // The network work runs on the io scheduler, and every listener callback arrives on the
        // Android main thread.
        val observable1 =
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        val observer = object : DisposableObserver<PinVerification>() {
            // Every error reaches the listener as a BioException. An existing BioException passes
            // through unchanged, an HttpException keeps its status code and message, and anything
            // else becomes code 408 with its message or an empty string.
            override fun onError(e: Throwable) {
                listener?.onError(
                    if (e is BioException) e else if (e is HttpException) BioException(
                        e.code(),
                        e.message()
                    ) else BioException(408, e.message ?: "")
                )
            }

            override fun onNext(pinVerificationDTO: PinVerification) {
                // Each PinVerification that passes the polling filter, or every emission when not
                // polling, is forwarded unchanged.
                listener?.onSuccess(pinVerificationDTO)
            }

            // Completion, including the stop after a matching result, is not reported to the
            // listener.
            override fun onComplete() {
            }
        }
        // subscribeWith starts the request immediately. Returning the same observer gives the
        // caller the Disposable it needs to cancel the requests and stop polling.
        observable1.subscribeWith(observer)
        return observer
    }
}
