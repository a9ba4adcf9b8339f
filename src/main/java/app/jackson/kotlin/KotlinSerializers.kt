package app.jackson.kotlin

import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.SerializationConfig
import com.fasterxml.jackson.module.kotlin.SequenceSerializer
import u2d1u2d1.u2cau2ca.u1d35u1d35.u2bdu2bd.u2bbu2bb
import u2d1u2d1.u2cau2ca.u1d35u1d35.u2bdu2bd.u2c9u2c9
import u2d1u2d1.u2cau2ca.u1d35u1d35.u2bdu2bd.u2bbu2be.u2cau2ca_2

class KotlinSerializers : u2cau2ca_2.u1d35u1d35() {

    override fun findSerializer(config: SerializationConfig?,
                                type: JavaType,
                                params: u2bbu2bb?):
            u2c9u2c9<*>? {
        val rawClass = type.rawClass
        // Returning null leaves every other type unhandled here.
        return when {
            // isAssignableFrom matches the type and all its subtypes, unlike the exact-interface
            // check in KotlinDeserializers.
            u674u674.u2bbu2bc.u2c9u2c9::class.java.isAssignableFrom(rawClass) -> SequenceSerializer
            else -> null
        }
    }
}
