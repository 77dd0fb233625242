/*
 * Stores and reads JPEG pictures in the app's external-files picture directory for the signed-in
 * user. New file names come from the current session's email plus a formatted timestamp.
 * savePicture writes a bitmap into such a file, newCameraUri exposes one through a FileProvider
 * for a camera to fill, and the read methods decode bitmaps back. Methods that create a file throw
 * when no session is active or the directory is unavailable.
 */
package com.obnefen.upcyclingforum.android

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import androidx.core.net.toUri
import com.obnefen.upcyclingforum.authentication.SessionManager
import com.obnefen.upcyclingforum.utils.UnixTime
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InternalStorageImpl(
    private val context: Context,
    private val sessionManager: SessionManager,
    private val contentResolver: ContentResolver
) : InternalStorage {

    /**
     * Looked up again on each access, and throws IllegalStateException when external storage can't
     * be reached.
     */
    private val pictureDir: File
        get() = context.getExternalFilesDir(PICTURE_DIRECTORY)
            ?: error("Cannot get external files dir")

    private suspend fun currentUserEmail(): String = withContext(Dispatchers.IO) {
        // Takes the first value of the session pair as the email; with no session this throws
        // instead of returning null.
        sessionManager.getCurrentSession()?.first ?: error("No active session")
    }

    override suspend fun newFile(): File = withContext(Dispatchers.IO) {
        val userEmail = currentUserEmail()
        // Only builds a path; nothing exists on disk until a stream writes to it.
        val imageName = File(pictureDir, genImagePath(userEmail))
        return@withContext imageName
    }

    override suspend fun savePicture(bitmap: Bitmap): Uri = withContext(Dispatchers.IO) {
        val file = newFile()
        FileOutputStream(file).use { outputStream ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        }
        return@withContext file.toUri()
    }

    override suspend fun getPictureFromGallery(uri: Uri): Bitmap = withContext(Dispatchers.IO) {
        contentResolver.openInputStream(uri).run {
            if (this == null) error("Couldn't open input stream")
            use { BitmapFactory.decodeStream(it) }
        }
    }

    private fun genImagePath(userEmail: String): String {
        // Two calls whose timestamps format to the same text give the same name, so the later save
        // overwrites the earlier file.
        return "${userEmail}_${SimpleDateFormat(DATE_PATTERN, UnixTime.language).format(Date())}.$PHOTO_EXTENSION"
    }

    override suspend fun deletePicture(pictureUri: Uri): Unit = withContext(Dispatchers.IO) {
        // URIs that fail this check are ignored without error, and the result of delete is not
        // checked.
        if (pictureUri.isStoredInInternalStorage()) {
            val path = pictureUri.path ?: error("Uri doesn't have path")
            File(path).delete()
        }
    }

    override suspend fun getBitmap(pictureUri: Uri): Bitmap? = withContext(Dispatchers.IO) {
        // toFile accepts only file-scheme URIs and throws for any other scheme.
        val file = pictureUri.toFile()
        val inputStream = FileInputStream(file)
        // decodeStream yields null for data it can't decode, so the result is nullable.
        return@withContext inputStream.use { BitmapFactory.decodeStream(it) }
    }

    override suspend fun newCameraUri(): Uri {
        val file = newFile()
        // The authority must match a FileProvider declared for the app; the returned content URI
        // lets another app write to this file.
        return FileProvider.getUriForFile( //TODO: could an exception occur here?
            context,
            "com.obnefen.upcyclingforum.provider",
            file
        )
    }
}
