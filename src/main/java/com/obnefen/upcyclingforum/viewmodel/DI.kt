/*
 * Registers Koin factories, so each request builds a fresh view model whose dependencies resolve
 * through get().
 */
package com.obnefen.upcyclingforum.viewmodel

import org.koin.dsl.module

val viewModelsModule = module {
    factory { LoginViewModel(get(), get(), get()) }
    factory { HomeViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
    // The caller supplies two parameters, read by position, and the container supplies the rest.
    factory { parameters -> MaterialFlowViewModel(parameters[0], parameters[1], get(), get(), get(), get()) }
    factory { parameters -> PendingMaterialsViewModel(parameters[0], get(), get(), get(), get(), get()) }
    factory { MaterialLocationViewModel(get(), get(), get(), get(), get(), get()) }
    factory { MaterialPicturePreviewViewModel(get(), get(), get(), get(), get()) }
}
