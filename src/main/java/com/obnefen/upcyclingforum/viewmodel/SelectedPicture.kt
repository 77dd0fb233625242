/*
 * Pairs a picked image's URI with an optional position, null by default.
 */
package com.obnefen.upcyclingforum.viewmodel

import android.net.Uri

data class SelectedPicture(val pictureRef: Uri, val position: Int? = null)
