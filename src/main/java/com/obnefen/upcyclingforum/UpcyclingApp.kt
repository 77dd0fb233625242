/*
 * Sets up the app when Android creates the Application: onCreate first runs initTPA with the app,
 * then starts Koin dependency injection with the eight modules held in appModules. Those
 * definitions are registered before any later code asks Koin for them.
 */
package com.obnefen.upcyclingforum

import android.app.Application
import android.content.Context
import com.obnefen.upcyclingforum.android.androidModule
import com.obnefen.upcyclingforum.tpa.initTPA
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import com.obnefen.upcyclingforum.config.configModule
import com.obnefen.upcyclingforum.authentication.sessionManager
import com.obnefen.upcyclingforum.database.databaseModule
import com.obnefen.upcyclingforum.datasource.repositoryModule
import com.obnefen.upcyclingforum.apollo.apolloModule
import com.obnefen.upcyclingforum.usecase.useCasesModule
import com.obnefen.upcyclingforum.viewmodel.viewModelsModule

class UpcyclingApp : Application() {

    /**
     * Handed whole to Koin in setupDI, so adding a module to this list is what makes its
     * definitions resolvable.
     */
    private val appModules: List<Module> = listOf(
        androidModule,
        configModule,
        sessionManager,
        databaseModule,
        repositoryModule,
        apolloModule,
        useCasesModule,
        viewModelsModule
    )

    override fun onCreate() {
        super.onCreate()
        initTPA(this)
        setupDI(this)
    }

    /**
     * Enables Koin's Android logger and binds the given Application as the Context that
     * definitions can ask Koin for.
     */
    private fun setupDI(context: Context): KoinApplication = startKoin {
        androidLogger()
        androidContext(context)
        loadKoinModules(appModules)
    }
}
