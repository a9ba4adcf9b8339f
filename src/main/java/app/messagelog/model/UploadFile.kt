/*
 * Describes a file by its URI string, name, size and MIME type.
 */
package app.messagelog.model

data class UploadFile(
    val uri: String,
    val name: String,
    val size: Long,
    val mimeType: String
)
