package com.obnefen.upcyclingforum.viewmodel

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.content.ContextCompat

fun dialPhone(context: Context, telephone: String, options: Bundle? = null) {
    val number = telephone.trim()
    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
    // NEW_TASK lets a non-Activity context, such as the application context, start the dialer
    // without throwing.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    ContextCompat.startActivity(context, intent, options)
}

fun writeEmail(context: Context, email: String, options: Bundle? = null) {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    ContextCompat.startActivity(context, intent, options)
}
