package com.obnefen.upcyclingforum.android

/**
 * Only the first address is used, so asking for more would be wasted.
 */
const val MAX_ADDRESSES = 1
