package app.data.device.room

import android.app.Application
import app.device.model.Device
import com.obderex.mobile.obderex_android_app.managers.db.DevicesDatabaseManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The saved door devices: Room database built as the app builds it, DAO written by hand. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // this layer alone, without BioApp's Koin graph
class DeviceDaoImplTest {

    @Test
    fun saveFindUpdateDelete() {
        val dao = DevicesDatabaseManager(RuntimeEnvironment.getApplication()).getDeviceDao()
        dao.save(Device(alias = "front", name = "Front door", address = "AA:BB", type = null))
        dao.save(Device(alias = "back", name = "Back door", address = "CC:DD"))

        // findByAlias matches the name column.
        assertEquals("AA:BB", dao.findByAlias("Front door")?.address)
        assertNull(dao.findByAlias("front"))

        dao.update(Device(alias = "front", name = "Main door", address = "AA:BB", pKey = "k"))
        assertEquals("k", dao.findByAlias("Main door")?.pKey)

        // Delete matches the address only.
        dao.delete(Device(address = "CC:DD"))
        assertEquals(listOf("AA:BB"), dao.getAll().map { it.address })
    }
}
