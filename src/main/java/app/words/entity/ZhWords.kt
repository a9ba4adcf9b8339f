/*
 * Declares the zh_words table name with an index on key_flag.
 */
package app.words.entity

import androidx.room.Entity
import androidx.room.Index

@Entity(tableName = "zh_words", indices = [Index(value = ["key_flag"])])
class ZhWords
