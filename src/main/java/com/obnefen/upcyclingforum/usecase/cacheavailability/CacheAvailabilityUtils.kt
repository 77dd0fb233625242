/*
 * Preference keys shared by the availability cache writer and reader.
 */
package com.obnefen.upcyclingforum.usecase.cacheavailability

const val AVAILABILITY_KEY = "availability"
const val AVAILABILITY_STORED_AT_KEY = "availability_stored_at"
