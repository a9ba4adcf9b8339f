package stubs.nativelib

import com.base.lib.common.utils.encrypt.key.ZAJNI
import java.security.SecureRandom
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for the native library libza-lib.so behind ZAJNI, which Robolectric can't load: no library
 * load, genKey gives 16 random bytes and revertSecureKey a fixed 16 bytes. Set for every test in
 * robolectric.properties.
 */
@Implements(ZAJNI::class)
class ShadowZAJNI {
    companion object {
        @JvmStatic @Implementation
        fun __staticInitializer__() {
        }

        @JvmStatic @Implementation
        fun genKey(): ByteArray = ByteArray(16).also { SecureRandom().nextBytes(it) }

        @JvmStatic @Implementation
        fun revertSecureKey(): ByteArray = ByteArray(16) { it.toByte() }
    }
}
