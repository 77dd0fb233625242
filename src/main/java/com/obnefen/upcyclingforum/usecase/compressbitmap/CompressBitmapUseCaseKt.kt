@file:JvmName("CompressBitmapUseCaseKt")

package com.obnefen.upcyclingforum.usecase.compressbitmap

/**
 * A value of 0 means maximum compression which
 * results in most information lost and the smallest file size.
 *
 * 100 means maximum quality.
 */
const val COMPRESSION_QUALITY = 80
