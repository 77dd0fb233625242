/*
 * Contract for turning a picked gallery image Uri into a Result-wrapped Uri.
 */
package com.obnefen.upcyclingforum.usecase.getimagefromgallery

import android.net.Uri
import com.obnefen.upcyclingforum.utils.Result

interface GetImageFromGalleryUseCase {
    suspend operator fun invoke(uri: Uri): Result<Uri>
}
