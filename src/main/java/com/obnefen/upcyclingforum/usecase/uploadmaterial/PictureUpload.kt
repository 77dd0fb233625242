/*
 * Adapts a file Uri into an Apollo Upload sent as JPEG, reading the file's name, length and bytes.
 */
package com.obnefen.upcyclingforum.usecase.uploadmaterial

import android.net.Uri
import androidx.core.net.toFile
import com.apollographql.apollo3.api.Upload
import okio.BufferedSink

class PictureUpload(
    private val uri: Uri
) : Upload {

    /**
     * toFile fails unless the Uri uses the file scheme.
     */
    val file by lazy { uri.toFile() }

    override val contentType: String = "image/jpeg"
    override val fileName: String get() = file.name
    override val contentLength: Long get() = file.length()

    override fun writeTo(sink: BufferedSink) {
        sink.write(file.readBytes())
    }
}
