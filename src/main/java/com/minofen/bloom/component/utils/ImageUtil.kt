/*
 * Turns image files into Base64 JPEG strings in three ways: a plain re-encode at a given quality,
 * a re-encode that halves the quality until the output fits a byte limit, or a decode at a reduced
 * sample size before encoding. Each method decodes with BitmapFactory, compresses to JPEG in
 * memory and encodes with NO_WRAP, so the result has no line breaks. Failures are caught and
 * printed; the first two methods then return null and imageToBase64 returns "". imageCompressWH
 * supplies a width and height read from localized text, with fixed fallbacks.
 */
package com.minofen.bloom.component.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.minofen.bloom.component.i18n.i18n
import java.io.ByteArrayOutputStream

object ImageUtil {

    /**
     * Built fresh on each read: starts at 1080 by 1920, then takes the two numbers around "*" in
     * the "common_18" string, so "720*1280" gives 720 and 1280; if the height part fails to parse,
     * the new width stays and the height remains 1920.
     */
    val imageCompressWH: ImageCompressWH
        get() {
            val units = ImageCompressWH(
                1080,
                1920,
            )
            try {
                val innerSizeStr = i18n("common_18").split("*")
                units.widthRatio = innerSizeStr[0].toInt()
                units.heightRatio = innerSizeStr[1].toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return units
        }

    /**
     * maxLimit is a byte count; zero or less skips the shrinking loop.
     */
    fun imageCompressToBase64(filePath: String, maxLimit: Long = -1): String? {
        val outputStream = ByteArrayOutputStream()

        try {
            val bitmap: Bitmap = BitmapFactory.decodeFile(filePath)
            var options = 100
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, outputStream)

            if (maxLimit > 0) {
                // Quality steps through 100, 50, 25, 12, 6, 3, 1 and 0; the loop also ends after 0
                // is tried, so the result can still exceed the limit.
                while (outputStream.toByteArray().size > maxLimit && options > 0) {
                    // compress appends to the stream, so the previous attempt must be cleared
                    // first.
                    outputStream.reset()

                    options /= 2
                    bitmap.compress(Bitmap.CompressFormat.JPEG, options, outputStream)
                }
            }

            return Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP)
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            try {
                outputStream.close()
            } catch (e: Exception) {
            }
        }

        return null
    }

    fun imageSampleToBase64(
        filePath: String,
        widthRatio: Int = 480,
        heightRatio: Int = 800
    ): String? {
        val outputStream = ByteArrayOutputStream()

        try {
            val options = BitmapFactory.Options()
            // This first pass fills only outWidth and outHeight, without allocating pixels.
            options.inJustDecodeBounds = true

            BitmapFactory.decodeFile(filePath, options)

            options.inJustDecodeBounds = false
            val outWidth = options.outWidth
            val outHeight = options.outHeight
            var sampleSize = 1

            // Only the longer side is checked, and a square image keeps sampleSize 1. For example,
            // 4000x3000 with widthRatio 480 gives 8, and 3000x4000 with heightRatio 800 gives 5,
            // which the decoder rounds down to 4.
            if (outWidth > outHeight && outWidth > widthRatio) {
                sampleSize = (outWidth / widthRatio)
            } else if (outWidth < outHeight && outHeight > heightRatio) {
                sampleSize = (outHeight / heightRatio)
            }

            // Catches negative results, which come from negative ratio arguments.
            if (sampleSize < 1) {
                sampleSize = 1
            }

            options.inSampleSize = sampleSize
            val bitmap = BitmapFactory.decodeFile(filePath, options)

            // Quality is fixed at 100; the size reduction comes only from sampling.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)

            return Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP)
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            try {
                outputStream.close()
            } catch (e: Exception) {
            }
        }

        return null
    }

    /**
     * On failure, returns an empty string instead of null.
     */
    fun imageToBase64(filePath: String, quality: Int = 100): String {
        var outputStream: ByteArrayOutputStream? = null

        try {
            val bitmap = BitmapFactory.decodeFile(filePath)
            outputStream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)

            return Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP)
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            try {
                outputStream?.close()
            } catch (e: Exception) {
            }
        }

        return ""
    }
}
