/*
 * Extension helpers that write to Android's log, using the receiver's reified class simple name as
 * the tag and picking the priority from Level.
 */
package com.obnefen.upcyclingforum.logging

import android.util.Log

/**
 * Because T is reified at the call site, the tag is the caller's static type; for anonymous
 * classes simpleName is null.
 */
inline fun <reified T> T.log(message: String, level: Level = Level.DEBUG) {
    when (level) {
        Level.DEBUG -> Log.d(T::class.simpleName, message)
        Level.ERROR -> Log.e(T::class.simpleName, message)
        Level.INFO -> Log.i(T::class.simpleName, message)
    }
}

inline fun <reified T> T.logDebug(message: String) =
    log(message = message, level = Level.DEBUG)

inline fun <reified T> T.logInfo(message: String) =
    log(message = message, level = Level.INFO)

inline fun <reified T> T.logError(message: String) =
    log(message = message, level = Level.ERROR)

/**
 * Object overloads log obj.toString(), so a null obj logs the text null.
 */
inline fun <reified T, O> T.logDebug(obj: O) =
    log(obj.toString(), level = Level.DEBUG)

inline fun <reified T, O> T.logInfo(obj: O) =
    log(obj.toString(), level = Level.INFO)

inline fun <reified T, O> T.logError(obj: O) =
    log(obj.toString(), level = Level.ERROR)
