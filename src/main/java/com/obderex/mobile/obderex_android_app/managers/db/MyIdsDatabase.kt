/*
 * Room database type that declares no DAOs and no members.
 */
package com.obderex.mobile.obderex_android_app.managers.db

import androidx.room.RoomDatabase

abstract class MyIdsDatabase : RoomDatabase() {

}
