package app.keystore

import io.flutter.plugin.common.MethodChannel

import fingerprint.auth.FingerprintCallback

/**
 * Only failures reach Flutter, as an error; supported and unsupported results send nothing back.
 * A check can report several failures; the first one answers.
 */
class ChannelResultCallback(val result: MethodChannel.Result): FingerprintCallback {
    private var answered = false

    override fun onSupported(value: String?) {
        // do noting
    }

    override fun onUnsupported(value: String?) {
        // do noting
    }

    override fun onFailed(code: String?, message: String?) {
        if (!answered) {
            answered = true
            result.error(code, message, null)
        }
    }
}
