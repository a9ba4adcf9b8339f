/*
 * Checks JsonUtils' helpers on good and bad input. Malformed or null text yields an empty object
 * or map, or null from fromJsonToMap, instead of an exception.
 */
package app.core.lib.common.ProcessState

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class JsonUtilsTest {
    @Test
    fun parsesGoodJsonAndGivesEmptyOrNullResultsOnBadInput() {
        // Counts only the two top-level keys; the nested object counts as one.
        assertEquals(2, JsonUtils.parseJsonObject("{\"a\":1,\"b\":{\"c\":\"x\"}}").length())
        assertEquals(0, JsonUtils.parseJsonObject("{not json").length())
        assertEquals(0, JsonUtils.parseJsonObject(null).length())
        assertTrue(JsonUtils.parseMap("[1,2").isEmpty())
        assertNull(JsonUtils.fromJsonToMap("oops", String::class.java))
        // The number 1 comes back as the string "1" because String is the requested value class.
        assertEquals(mapOf("k" to "1"), JsonUtils.fromJsonToMap("{\"k\":1}", String::class.java))
        assertEquals("{\"k\":\"v\"}", JsonUtils.toJson(mapOf("k" to "v")))
    }
}
