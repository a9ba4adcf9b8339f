/*
 * Subclasses AndroidX FileProvider with no changes, relying entirely on inherited behaviour.
 */
package com.minofen.share

import androidx.core.content.FileProvider

class ShareFileProvider : FileProvider() {

}
