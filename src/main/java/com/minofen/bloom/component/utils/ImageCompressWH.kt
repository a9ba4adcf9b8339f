/*
 * Mutable pair of width and height values, filled by ImageUtil.imageCompressWH.
 */
package com.minofen.bloom.component.utils

data class ImageCompressWH(var widthRatio: Int, var heightRatio: Int)
