package com.obderex.mobile.obderex_android_sdk.clean.mappers

import com.obderex.mobile.domain.models.UserInfoBack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.Date

/**
 * The profile job sends the user to the server and reads it back: gender and birth date must
 * survive that round trip, and an unknown gender must not.
 */
class UserDataMappersTest {

    @Test
    fun genderAndBirthDateSurviveTheRoundTrip() {
        // Whole seconds: the domain keeps the date as text in the server format.
        val birth = Date(631_152_000_000L)
        val user = UserInfoBack(id = 7L).apply {
            genderIndex = 2
            dateOfBirth = birth
        }

        val server = user.toServerUser()
        assertEquals(UserInfoBack.GENDER_F, server.sex)
        assertEquals(birth, server.birthDate)

        val back = server.toDomainUser()
        assertEquals(2, back.genderIndex)
        assertEquals(birth, back.dateOfBirth)
    }

    @Test
    fun unknownGenderIsSentAsNull() {
        val server = UserInfoBack().apply { genderIndex = 9 }.toServerUser()
        assertNull(server.sex)
        assertEquals(0, server.toDomainUser().genderIndex)
    }
}
