package com.obnefen.upcyclingforum.authentication

/**
 * These keys are already on disk, so renaming either one makes existing sessions unreadable and
 * logs users out.
 */
const val EMAIL_KEY = "EMAIL"

const val ACCESS_TOKEN_KEY = "ACCESS_TOKEN"
