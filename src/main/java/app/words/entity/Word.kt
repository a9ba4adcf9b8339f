package app.words.entity

/**
 * key_flag becomes the map key and word the value in loadWords.
 */
data class Word(
    val key_flag: String,
    val word: String
)
