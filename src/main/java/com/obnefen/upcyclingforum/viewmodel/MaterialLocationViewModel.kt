/*
 * Backs a material-location screen by exposing the last cached location as a state flow, turning
 * the device's current position into an address-based MaterialLocation, and saving a built
 * material. A save first caches the material's availability and location, then stores the
 * material, while a saving flag brackets the whole call. Location requests share one cancellation
 * token, which is cancelled when the view model is cleared.
 */
package com.obnefen.upcyclingforum.viewmodel

import android.location.Address
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.tasks.CancellationTokenSource
import com.obnefen.upcyclingforum.database.model.MaterialLocation
import com.obnefen.upcyclingforum.usecase.cacheavailability.CacheAvailabilityUseCase
import com.obnefen.upcyclingforum.usecase.cachemateriallocation.CacheMaterialLocationUseCase
import com.obnefen.upcyclingforum.usecase.cachemateriallocation.GetCachedMaterialLocationUseCase
import com.obnefen.upcyclingforum.usecase.decodelocation.DecodeLocationUseCase
import com.obnefen.upcyclingforum.usecase.getcurrentlocation.GetCurrentLocationUseCase
import com.obnefen.upcyclingforum.usecase.savematerial.SaveMaterialUseCase
import com.obnefen.upcyclingforum.utils.Result
import com.obnefen.upcyclingforum.utils.map
import com.obnefen.upcyclingforum.utils.runCatchingResult
import com.obnefen.upcyclingforum.viewmodel.builders.MaterialBuilder
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn

class MaterialLocationViewModel(
    private val getCachedLocation: GetCachedMaterialLocationUseCase,
    private val cacheLocation: CacheMaterialLocationUseCase,
    private val getCurrentLocation: GetCurrentLocationUseCase,
    private val geocodeLocation: DecodeLocationUseCase,
    private val cacheAvailability: CacheAvailabilityUseCase,
    private val saveMaterial: SaveMaterialUseCase
) : ViewModel() {

    /**
     * Set to true when a save starts and back to false after it ends, whether it succeeded or
     * failed.
     */
    private val _savingMaterial = MutableStateFlow(false)
    val savingMaterial: StateFlow<Boolean> get() = _savingMaterial

    /**
     * Reads the cache once, on first collection, and holds null until that read returns.
     */
    val cachedLocation = flow {
        emit(getCachedLocation())
    }.distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.Lazily, null)

    /**
     * Cancelled in onCleared, which cancels any location request still waiting on its token.
     */
    private val tokenSrc = CancellationTokenSource()

    suspend fun requestLocation() = runCatchingResult {
        val location = getCurrentLocation(tokenSrc.token)
        geocodeLocation(location)
    }.map(::mapAddressToLocationBuilder)

    /**
     * Any failure, including a build error raised by getOrThrow, makes the result false.
     */
    suspend fun saveMaterial(matBuilder: MaterialBuilder): Boolean = runCatching {
        _savingMaterial.value = true

        val mat = matBuilder.build().getOrThrow()
        cacheAvailability(mat.materialAvailability)
        cacheLocation(mat.location)
        saveMaterial(mat)
    }.also {
        // Keeps the saving flag true for at least 300 ms after the work finishes.
        delay(300L)
        _savingMaterial.value = false
    }.isSuccess

    /**
     * Null parts are dropped before joining, so a subLocality "Old Town" with locality
     * "Springfield" gives city "Old Town, Springfield", and a null subThoroughfare leaves only the
     * thoroughfare.
     */
    private fun mapAddressToLocationBuilder(address: Address) = MaterialLocation(
        address = listOfNotNull(address.thoroughfare, address.subThoroughfare).joinToString(", "),
        zipCode = address.postalCode,
        city = listOfNotNull(address.subLocality, address.locality).joinToString(),
        country = address.countryName
    )

    override fun onCleared() {
        super.onCleared()
        tokenSrc.cancel()
    }
}

/**
 * An address with no lines has maxAddressLineIndex of -1, so the range is empty and the result is
 * an empty string.
 */
private val Address.street: String
    get() = (0..maxAddressLineIndex).joinToString(" ") { index -> getAddressLine(index) }
