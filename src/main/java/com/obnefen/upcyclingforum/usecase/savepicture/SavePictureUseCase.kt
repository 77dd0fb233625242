/*
 * Stores a bitmap and returns its Uri wrapped in a Result.
 */
package com.obnefen.upcyclingforum.usecase.savepicture

import android.graphics.Bitmap
import android.net.Uri
import com.obnefen.upcyclingforum.utils.Result

interface SavePictureUseCase {
    suspend operator fun invoke(picture: Bitmap): Result<Uri>
}
