package com.obnefen.upcyclingforum.database

import android.content.Context
import com.obnefen.upcyclingforum.database.dao.MaterialDao
import org.koin.dsl.module

// This is still specific to Material, as the module only exposes the MaterialDao.
val databaseModule = module {
    // One database for the whole app; every DAO binding resolves this instance.
    single {
        UpcyclingDb.makeInstance(get<Context>())
    }
    single<MaterialDao> {
        get<UpcyclingDb>().materialDao()
    }
}
