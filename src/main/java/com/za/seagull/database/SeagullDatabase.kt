/*
 * Declares a Room database at schema version 1 with schema export off, holding three word tables
 * and a language version table, and exposes one abstract accessor per DAO type for Room to
 * generate.
 */
package com.za.seagull.database

import androidx.room.Database
import androidx.room.RoomDatabase
import app.data.dao.ModuleDao
import app.data.dao.PageDao
import app.data.dao.SettingsDao
import app.data.dao.WordDao
import app.words.entity.CaWords
import app.words.entity.EnWords
import app.words.entity.LanguageVersion
import app.words.entity.ZhWords

@Database(
    entities = [ZhWords::class, CaWords::class, EnWords::class, LanguageVersion::class],
    version = 1, exportSchema = false
)
internal abstract class SeagullDatabase : RoomDatabase()
{
    abstract fun sessionDao(): PageDao
    abstract fun pageDao(): WordDao
    abstract fun userDao(): ModuleDao
    abstract fun settingsDao(): SettingsDao
}
