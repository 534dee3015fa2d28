package com.obderex.mobile.data.repository

import android.app.Application
import com.obderex.mobile.obderex_android_sdk.clean.SecureStorageDataSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The ids the sign-in and verification jobs keep, written and read back through the app's preferences. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // this layer alone, without BioApp's Koin graph
class SecureStorageRepositoryTest {

    private fun repository() = SecureStorageRepository(SecureStorageDataSource(RuntimeEnvironment.getApplication()))

    @Test
    fun idsSurviveANewInstanceAndClearRemovesThem() {
        val repository = repository()
        assertFalse(repository.existBioappId())
        assertEquals("", repository.getBioAppId())

        repository.setBioAppId("bio-1")
        repository.setVerificationId("ver-1")
        val reread = repository()
        assertTrue(reread.existBioappId())
        assertEquals("bio-1", reread.getBioAppId())
        assertTrue(reread.existVerificationId())
        assertEquals("ver-1", reread.getVerificationId())

        reread.clearVerificationId()
        assertFalse(reread.existVerificationId())
        assertTrue(reread.existBioappId())

        reread.setVerificationId("ver-2")
        reread.clearPreferences()
        assertFalse(reread.existBioappId())
        assertFalse(reread.existVerificationId())
    }
}
