/*
 * Supplies Jackson deserializers for two Kotlin types that plain bean handling cannot build:
 * Sequence and Regex. Jackson asks each registered Deserializers in turn for a bean deserializer.
 * Returning null means this provider does not handle the type, so the lookup falls through to
 * other providers or the default bean handling.
 */
package app.jackson.kotlin

import com.fasterxml.jackson.databind.DeserializationConfig
import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.module.kotlin.RegexDeserializer
import com.fasterxml.jackson.module.kotlin.SequenceDeserializer
import com.fasterxml.jackson.databind.BeanDescription
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.deser.Deserializers

class KotlinDeserializers : Deserializers.Base() {
    override fun findBeanDeserializer(type: JavaType,
                                      config: DeserializationConfig?,
                                      params: BeanDescription?): JsonDeserializer<*>? {
        return when {
            // Matches only a value declared as the Sequence interface itself, since such a type
            // has no constructor Jackson could call.
            type.isInterface && type.rawClass == Sequence::class.java -> SequenceDeserializer
            // An exact class match is enough because Regex is final.
            type.rawClass == kotlin.text.Regex::class.java -> RegexDeserializer
            else -> null
        }
    }
}
