/*
 * Gson data record that reads its name from the JSON key "name".
 */
package email

import com.google.gson.annotations.SerializedName

data class EmailApp(
    @SerializedName("name")
    val name: String,
)
