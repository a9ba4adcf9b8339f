package app.jackson.kotlin

import com.fasterxml.jackson.databind.DeserializationConfig
import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.module.kotlin.RegexDeserializer
import com.fasterxml.jackson.module.kotlin.SequenceDeserializer
import u2d1u2d1.u2cau2ca.u1d35u1d35.u2bdu2bd.u2bbu2bb
import u2d1u2d1.u2cau2ca.u1d35u1d35.u2bdu2bd.u2bfu2bf

class KotlinDeserializers : u2d1u2d1.u2cau2ca.u1d35u1d35.u2bdu2bd.u1d4eu1d4e.u2c9u2c9.u1d35u1d35() {
    override fun findBeanDeserializer(type: JavaType,
                                      config: DeserializationConfig?,
                                      params: u2bbu2bb?): u2bfu2bf<*>? {
        // Returning null means this lookup does not handle the type.
        return when {
            // The isInterface check means only the exact interface type matches, not classes
            // implementing it.
            type.isInterface && type.rawClass == u674u674.u2bbu2bc.u2c9u2c9::class.java -> SequenceDeserializer
            // Matches the exact class only.
            type.rawClass == kotlin.text.Regex::class.java -> RegexDeserializer
            else -> null
        }
    }
}
