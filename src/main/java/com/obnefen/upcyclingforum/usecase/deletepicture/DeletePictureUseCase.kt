/*
 * Contract for deleting one picture by its URI, as a suspending call.
 */
package com.obnefen.upcyclingforum.usecase.deletepicture

import android.net.Uri

interface DeletePictureUseCase {

    suspend operator fun invoke(pictureUri: Uri)
}
