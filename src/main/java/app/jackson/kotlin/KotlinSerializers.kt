/*
 * Hands serialization of any Kotlin Sequence to SequenceSerializer and leaves every other type to
 * Jackson's other serializers by returning null.
 */
package app.jackson.kotlin

import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.SerializationConfig
import com.fasterxml.jackson.module.kotlin.SequenceSerializer
import com.fasterxml.jackson.databind.BeanDescription
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.ser.Serializers

class KotlinSerializers : Serializers.Base() {

    override fun findSerializer(config: SerializationConfig?,
                                type: JavaType,
                                params: BeanDescription?):
            JsonSerializer<*>? {
        val rawClass = type.rawClass
        return when {
            // isAssignableFrom also matches concrete implementations, such as what asSequence
            // returns, so this check is wider than the deserializer's interface-only test.
            Sequence::class.java.isAssignableFrom(rawClass) -> SequenceSerializer
            else -> null
        }
    }
}
