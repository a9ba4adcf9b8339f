package app.keystore

import io.flutter.plugin.common.MethodChannel

import fingerprint.auth.FingerprintCallback

/**
 * Only failures reach Flutter, as an error; supported and unsupported results send nothing back.
 */
class ChannelResultCallback(val result: MethodChannel.Result): FingerprintCallback {
    override fun onSupported(value: String?) {
        // do noting
    }

    override fun onUnsupported(value: String?) {
        // do noting
    }

    override fun onFailed(code: String?, message: String?) {
        result.error(code, message, null)
    }
}
