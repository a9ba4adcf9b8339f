/*
 * Key and text pair; keyFlag is stored in column key_flag.
 */
package app.words.entity

import androidx.room.ColumnInfo

data class Word(
    @ColumnInfo(name = "key_flag") @JvmField val keyFlag: String,
    @JvmField val word: String
)
