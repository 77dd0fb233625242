/*
 * Registers every use case with Koin as a factory, so each injection builds a new instance and
 * nothing is kept between requests except what the injected dependencies hold. Each get() is
 * resolved by the constructor parameter's type when the use case is requested, not when the module
 * loads, so declaration order inside the block does not matter. Several use cases are built from
 * other use cases in this module: log-in from token storage, bulk upload from single upload,
 * gallery import from compression, and compression from scaling. The two cache readers receive an
 * expiry chosen once from the build environment.
 */
package com.obnefen.upcyclingforum.usecase

import com.obnefen.upcyclingforum.BuildConfig
import com.obnefen.upcyclingforum.config.Env
import com.obnefen.upcyclingforum.usecase.cacheavailability.CacheAvailabilityUseCase
import com.obnefen.upcyclingforum.usecase.cacheavailability.CacheAvailabilityUseCaseImpl
import com.obnefen.upcyclingforum.usecase.cacheavailability.GetCachedAvailabilityUseCase
import com.obnefen.upcyclingforum.usecase.cacheavailability.GetCachedAvailabilityUseCaseImpl
import com.obnefen.upcyclingforum.usecase.cachemateriallocation.CacheMaterialLocationUseCase
import com.obnefen.upcyclingforum.usecase.cachemateriallocation.CacheMaterialLocationUseCaseImpl
import com.obnefen.upcyclingforum.usecase.cachemateriallocation.GetCachedMaterialLocationUseCase
import com.obnefen.upcyclingforum.usecase.cachemateriallocation.GetCachedMaterialLocationUseCaseImpl
import com.obnefen.upcyclingforum.usecase.compressbitmap.CompressBitmapUseCase
import com.obnefen.upcyclingforum.usecase.compressbitmap.CompressBitmapUseCaseImpl
import com.obnefen.upcyclingforum.usecase.decodelocation.DecodeLocationUseCase
import com.obnefen.upcyclingforum.usecase.decodelocation.DecodeLocationUseCaseImpl
import com.obnefen.upcyclingforum.usecase.deletematerial.DeleteMaterialUseCase
import com.obnefen.upcyclingforum.usecase.deletematerial.DeleteMaterialUseCaseImpl
import com.obnefen.upcyclingforum.usecase.deletepicture.DeletePictureUseCase
import com.obnefen.upcyclingforum.usecase.deletepicture.DeletePictureUseCaseImpl
import com.obnefen.upcyclingforum.usecase.getcompanies.GetCompaniesUseCase
import com.obnefen.upcyclingforum.usecase.getcompanies.GetCompaniesUseCaseImpl
import com.obnefen.upcyclingforum.usecase.getcurrentlocation.GetCurrentLocationUseCase
import com.obnefen.upcyclingforum.usecase.getcurrentlocation.GetCurrentLocationUseCaseImpl
import com.obnefen.upcyclingforum.usecase.getimagefromgallery.GetImageFromGalleryUseCase
import com.obnefen.upcyclingforum.usecase.getimagefromgallery.GetImageFromGalleryUseCaseImpl
import com.obnefen.upcyclingforum.usecase.getmaterialbyid.GetMaterialByIdUseCase
import com.obnefen.upcyclingforum.usecase.getmaterialbyid.GetMaterialByIdUseCaseImpl
import com.obnefen.upcyclingforum.usecase.getpendingmaterials.GetPendingMaterialsUseCase
import com.obnefen.upcyclingforum.usecase.getpendingmaterials.GetPendingMaterialsUseCaseImpl
import com.obnefen.upcyclingforum.usecase.isloggedin.IsLoggedInUseCase
import com.obnefen.upcyclingforum.usecase.isloggedin.IsLoggedInUseCaseImpl
import com.obnefen.upcyclingforum.usecase.login.LogInUseCase
import com.obnefen.upcyclingforum.usecase.login.LogInUseCaseImpl
import com.obnefen.upcyclingforum.usecase.logout.LogOutUseCase
import com.obnefen.upcyclingforum.usecase.logout.LogOutUseCaseImpl
import com.obnefen.upcyclingforum.usecase.savematerial.SaveMaterialUseCase
import com.obnefen.upcyclingforum.usecase.savematerial.SaveMaterialUseCaseImpl
import com.obnefen.upcyclingforum.usecase.savepicture.SavePictureUseCase
import com.obnefen.upcyclingforum.usecase.savepicture.SavePictureUseCaseImpl
import com.obnefen.upcyclingforum.usecase.scalebitmap.ScaleBitmapUseCase
import com.obnefen.upcyclingforum.usecase.scalebitmap.ScaleBitmapUseCaseImpl
import com.obnefen.upcyclingforum.usecase.selectedcompany.GetSelectedCompanyUseCase
import com.obnefen.upcyclingforum.usecase.selectedcompany.GetSelectedCompanyUseCaseImpl
import com.obnefen.upcyclingforum.usecase.selectedcompany.SelectCompanyUseCase
import com.obnefen.upcyclingforum.usecase.selectedcompany.SelectCompanyUseCaseImpl
import com.obnefen.upcyclingforum.usecase.storetoken.StoreTokenUseCase
import com.obnefen.upcyclingforum.usecase.storetoken.StoreTokenUseCaseImpl
import com.obnefen.upcyclingforum.usecase.uploadmaterial.UploadAllMaterialsUseCase
import com.obnefen.upcyclingforum.usecase.uploadmaterial.UploadAllMaterialsUseCaseImpl
import com.obnefen.upcyclingforum.usecase.uploadmaterial.UploadSingleMaterialUseCase
import com.obnefen.upcyclingforum.usecase.uploadmaterial.UploadSingleMaterialUseCaseImpl
import com.obnefen.upcyclingforum.utils.UnixTime
import org.koin.dsl.module

/**
 * Holds 300 seconds (60 * 5), the non-production cache lifetime.
 */
val fiveMinutes: UnixTime = UnixTime.fromSeconds(60 * 5)
/**
 * Holds 3600 seconds (60 * 60), the production cache lifetime.
 */
val oneHour: UnixTime = UnixTime.fromSeconds(60 * 60)

val useCasesModule = module {
    // Cached data expires after an hour in production, after five minutes elsewhere
    val expirationTime = when (BuildConfig.ENVIRONMENT) {
        // BuildConfig.ENVIRONMENT is fixed at build time, so this choice is made once when the
        // module block is evaluated. For example, a PROD build passes 3600 to both cache readers
        // and any other build passes 300.
        Env.PROD -> oneHour
        else -> fiveMinutes
    }

    factory<IsLoggedInUseCase> {
        IsLoggedInUseCaseImpl(
            sessionManager = get(),
        )
    }
    factory<StoreTokenUseCase> {
        StoreTokenUseCaseImpl(
            sessionManager = get(),
        )
    }
    // storeToken is satisfied by the StoreTokenUseCase factory above, so each log-in use case gets
    // its own token-storing instance on top of the shared sessionManager.
    factory<LogInUseCase> {
        LogInUseCaseImpl(
            storeToken = get(),
            authRepo = get(),
        )
    }
    factory<LogOutUseCase> {
        LogOutUseCaseImpl(
            sessionManager = get(),
        )
    }
    factory<GetCompaniesUseCase> {
        GetCompaniesUseCaseImpl(
            companyRepo = get(),
        )
    }
    factory<GetCurrentLocationUseCase> {
        GetCurrentLocationUseCaseImpl(
            locationService = get(),
        )
    }
    factory<DecodeLocationUseCase> {
        DecodeLocationUseCaseImpl(
            locationService = get(),
        )
    }
    // Only the reader receives the expiry, so freshness is judged when cached data is read. The
    // matching writer below takes just sharedPrefs.
    factory<GetCachedMaterialLocationUseCase> {
        GetCachedMaterialLocationUseCaseImpl(
            sharedPrefs = get(),
            expirationTimeSeconds = expirationTime.seconds,
        )
    }
    // Writes through the same sharedPrefs the reader above uses, so both must agree on how entries
    // are stored for cached locations to be found again.
    factory<CacheMaterialLocationUseCase> {
        CacheMaterialLocationUseCaseImpl(
            sharedPrefs = get(),
        )
    }
    factory<CacheAvailabilityUseCase> {
        CacheAvailabilityUseCaseImpl(
            sharedPrefs = get(),
        )
    }
    // Gets the same expirationTime.seconds as the location reader, so availability and location
    // entries age out at the same rate.
    factory<GetCachedAvailabilityUseCase> {
        GetCachedAvailabilityUseCaseImpl(
            sharedPrefs = get(),
            expirationTimeSeconds = expirationTime.seconds,
        )
    }
    factory<SaveMaterialUseCase> {
        SaveMaterialUseCaseImpl(
            materialDao = get(),
        )
    }
    factory<GetMaterialByIdUseCase> {
        GetMaterialByIdUseCaseImpl(
            materialDao = get(),
        )
    }
    factory<SavePictureUseCase> {
        SavePictureUseCaseImpl(
            internalStorage = get(),
        )
    }
    factory<DeleteMaterialUseCase> {
        // Takes both the DAO and internal storage, unlike the save and lookup use cases, which
        // take only one of them.
        DeleteMaterialUseCaseImpl(
            materialDao = get(),
            internalStorage = get(),
        )
    }
    factory<DeletePictureUseCase> {
        DeletePictureUseCaseImpl(
            internalStorage = get(),
        )
    }
    // Combines sessionManager with the DAO, so the pending list can depend on the current session
    // as well as on stored materials.
    factory<GetPendingMaterialsUseCase> {
        GetPendingMaterialsUseCaseImpl(
            sessionManager = get(),
            materialDao = get(),
        )
    }
    // Both collaborators are resolved by their parameter types at creation time, so this factory
    // fails only when it is requested and a matching definition cannot be found.
    factory<UploadSingleMaterialUseCase> {
        UploadSingleMaterialUseCaseImpl(
            uploadMaterial = get(),
            deleteMaterial = get(),
        )
    }
    // Each bulk-upload instance receives a fresh single-upload instance through the factory just
    // above.
    factory<UploadAllMaterialsUseCase> {
        UploadAllMaterialsUseCaseImpl(
            uploadSingleMaterial = get(),
        )
    }
    // scaleBitmap resolves to the ScaleBitmapUseCase factory further down. Resolution is lazy, so
    // it works even though that factory is declared later in the block.
    factory<CompressBitmapUseCase> {
        CompressBitmapUseCaseImpl(
            scaleBitmap = get(),
            internalStorage = get(),
        )
    }
    // Builds a whole chain on each request: a new compression use case, which in turn gets a new
    // scaling use case.
    factory<GetImageFromGalleryUseCase> {
        GetImageFromGalleryUseCaseImpl(
            internalStorage = get(),
            compressBitmap = get(),
        )
    }
    // Registered like the other internal-storage use cases, with internal storage as its only
    // dependency.
    factory<RotatePictureUseCase> {
        RotatePictureUseCaseImpl(
            internalStorage = get(),
        )
    }
    // Has no constructor dependencies, so each request simply creates a new object.
    factory<ScaleBitmapUseCase> {
        ScaleBitmapUseCaseImpl()
    }
    // Writes the selection to the same sharedPrefs that GetSelectedCompanyUseCase reads from,
    // which is how a selected company becomes visible to the reader.
    factory<SelectCompanyUseCase> {
        SelectCompanyUseCaseImpl(
            sharedPrefs = get(),
        )
    }
    factory<GetSelectedCompanyUseCase> {
        GetSelectedCompanyUseCaseImpl(
            sharedPrefs = get(),
        )
    }
}
