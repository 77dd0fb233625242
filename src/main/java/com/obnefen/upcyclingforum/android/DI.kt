/*
 * Registers Android platform services with Koin so other code can request them by type.
 * AccountManager is created once and shared, while every other binding is rebuilt on each request.
 * All bindings depend on a Context already known to Koin.
 */
package com.obnefen.upcyclingforum.android

import android.accounts.AccountManager
import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.location.Geocoder
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import org.koin.dsl.module

val androidModule = module {
    single<AccountManager> {
        AccountManager.get(get())
    }

    factory<SharedPreferences> { getSharedPreferences(get()) }

    factory<FusedLocationProviderClient> {
        LocationServices.getFusedLocationProviderClient(get<Context>())
    }
    factory<Geocoder> {
        Geocoder(get())
    }
    factory<LocationService> {
        LocationServiceImpl(get(), get())
    }

    factory<InternalStorage> { InternalStorageImpl(get(), get(), get()) }

    factory<ContentResolver> { get<Context>().contentResolver }
}

/**
 * Opens a private preferences file named "appPreferences" unless another key is passed. The module
 * always uses this default.
 */
fun getSharedPreferences(
    ctx: Context,
    preferencesKey: String = "appPreferences"
) = ctx.getSharedPreferences(preferencesKey, Context.MODE_PRIVATE)
