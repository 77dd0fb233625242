package com.obnefen.upcyclingforum.android

import android.net.Uri

const val PICTURE_DIRECTORY = "upcycling_pictures"
const val DATE_PATTERN = "yyyy-MM-dd-HH-mm-ss-SSS"
const val PHOTO_EXTENSION = "jpg"

/**
 * A substring match on the path: any path containing the directory name counts, and a URI without
 * a path never does.
 */
fun Uri.isStoredInInternalStorage(): Boolean = this.path?.contains(PICTURE_DIRECTORY) ?: false
