/*
 * Shows the user's pending materials as a list plus a modal bottom sheet for one chosen material.
 * PendingMaterials collects the view model's error, upload flags and material list as Compose
 * state, and derives an "any upload running" flag and an "upload all allowed" flag from them. It
 * passes these to PendingMaterialsScaffold and MaterialSheetContent. Both share the same sheet
 * state, coroutine scope and selected-material holder. closeSheetAndRun is how a sheet action
 * finishes: it hides the sheet, runs the action, then clears the selection.
 */
package com.obnefen.upcyclingforum.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Surface
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.obnefen.upcyclingforum.R
import com.obnefen.upcyclingforum.database.model.MaterialEntity
import com.obnefen.upcyclingforum.database.model.MaterialLocation
import com.obnefen.upcyclingforum.ui.components.PreviewImage
import com.obnefen.upcyclingforum.ui.theme.H4
import com.obnefen.upcyclingforum.ui.theme.Label
import com.obnefen.upcyclingforum.ui.theme.Spacing
import com.obnefen.upcyclingforum.ui.theme.UpcyclingForumMaterialUploaderTheme
import com.obnefen.upcyclingforum.viewmodel.PendingMaterialsViewModel
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Day.month.year with 24-hour time, used by getFormatedDate for both the created and the modified
 * labels.
 */
const val DATE_FORMAT_PATTERN = "dd.MM.yyyy HH:mm"

/**
 * Sample entity for the preview; its ids are new random UUIDs each time the app runs, and fields
 * not passed here, such as imageUris, createdAt and updatedAt, rely on MaterialEntity's own
 * values.
 */
val fakeMaterial = MaterialEntity(
    id = UUID.randomUUID(),
    name = "Sample name",
    notes = "Sample notes",
    dimensions = "Sample dimensions",
    materialAvailability = "Availability",
    location = MaterialLocation(
        address = "Example Street",
        city = "Example Town",
        zipCode = "00000",
        country = "Spain"
    ),
    uploaded = false,
    ownerEmail = "sample.user@mail.example",
    forCompanyId =  UUID.randomUUID().toString()
)
/**
 * One list row: a square image on the left, then the name and two date labels. The whole surface
 * is clickable and hands the same entity back to onClick; with enabled false, taps are ignored but
 * the row still draws.
 */
@Composable
fun MaterialItem(
    materialEntity : MaterialEntity,
    enabled : Boolean = true,
    onClick: (MaterialEntity) -> Unit = { _ -> }
) {
    // Set navigation bar to transparent overriding any default color in order
    // to disable contrast colors
    val systemUiController = rememberSystemUiController()
    // SideEffect runs after every successful composition, so each row applies the transparent bars
    // again every time it recomposes.
    SideEffect {
        systemUiController.setSystemBarsColor(
            color = Color.Transparent,
            darkIcons = false,
            isNavigationBarContrastEnforced = false
        )
    }
    // firstOrNull yields null for an empty image list, so PreviewImage is handed null when the
    // material has no images.
    val imgUri = materialEntity.imageUris.firstOrNull()
    val formatedCreatedAt = materialEntity.createdAt.getFormatedDate(DATE_FORMAT_PATTERN)
    val formatedUpdatedAt = materialEntity.updatedAt.getFormatedDate(DATE_FORMAT_PATTERN)
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable(enabled = enabled) { onClick(materialEntity) },
        color = Color.Transparent
    )
    {

        // One size drives both the row height and the image's width and height, so the image stays
        // square and the text column matches its height.
        val cellSize = 96.dp
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(cellSize)
            ,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            PreviewImage(imgUri,
                Modifier
                .size(cellSize)
            )
            Spacer(modifier = Modifier.size(Spacing.md))
            // weight(1f) gives this column all the width left after the 96 dp image and the
            // spacer.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(
                        weight = 1f
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                H4(text = materialEntity.name, modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = Spacing.sm))
                // Fills the height left under the title, and SpaceEvenly spreads the two date
                // labels across it.
                Column(
                    modifier = Modifier
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.SpaceEvenly,
                    horizontalAlignment = Alignment.Start
                ) {
                    Label(text = stringResource(R.string.browseMaterialsCellCreatedDateLabel, formatedCreatedAt))
                    Label(text = stringResource(R.string.browseMaterialsCellModifiedDateLabel, formatedUpdatedAt))
                }
            }
        }
    }
}

@Composable
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
fun MaterialItemPreview()
{
    UpcyclingForumMaterialUploaderTheme {
        MaterialItem(
            materialEntity = fakeMaterial
        )
    }
}


@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PendingMaterials(
    pendingMaterialsVM: PendingMaterialsViewModel,
    navController: NavController
) {
    // Keyed on the view model, so the flow is looked up again only if a different view model is
    // passed. collectAsState() with no initial value takes the flow's current value, which a
    // StateFlow supplies.
    val localError by remember(pendingMaterialsVM) {
        pendingMaterialsVM.error
    }.collectAsState()
    val hasError by derivedStateOf { localError != null }

    val uploadAllOngoing by remember(pendingMaterialsVM) {
        pendingMaterialsVM.uploadAllOngoing
    }.collectAsState()

    val uploadingOneOngoing by remember(pendingMaterialsVM) {
        pendingMaterialsVM.uploadingOneOngoing
    }.collectAsState()

    val uploadingAny by derivedStateOf {
        uploadAllOngoing || uploadingOneOngoing
    }

    // Given an explicit empty initial list, so the screen renders with no materials until the flow
    // first emits.
    val pendingMaterials by remember(pendingMaterialsVM) {
        pendingMaterialsVM.pendingMaterials
    }.collectAsState(emptyList())

    // Upload-all is allowed only when no upload of either kind is running and the list is
    // non-empty. For example, three materials with a single upload running gives false.
    val uploadAllEnabled by derivedStateOf {
        !uploadingAny && pendingMaterials.isNotEmpty()
    }

    // Holds the material the sheet works on; null means none is chosen. The same holder is written
    // by the scaffold and the sheet and cleared by closeSheetAndRun.
    val selectedMaterial = remember { mutableStateOf<MaterialEntity?>(null) }

    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden
    )

    val scope = rememberCoroutineScope()

    UpcyclingForumMaterialUploaderTheme {
        // MaterialSheetContent returns a function, which is invoked here with the sheet's column
        // scope as its receiver.
        ModalBottomSheetLayout(
            sheetContent = {
                MaterialSheetContent(
                    selectedMaterialState = selectedMaterial,
                    pendingMaterialsVM = pendingMaterialsVM,
                    scope = scope,
                    modalBottomSheetState = sheetState,
                    navController = navController
                )(this)
            },
            sheetState = sheetState,
        ) {
            // rememberUpdatedState wraps each current value as State, so the scaffold reads the
            // newest value on each recomposition.
            PendingMaterialsScaffold(
                navController = navController,
                error = rememberUpdatedState(localError),
                pendingMaterialsVM = pendingMaterialsVM,
                materials = rememberUpdatedState(pendingMaterials),
                uploadingAny = rememberUpdatedState(uploadingAny),
                scope = scope,
                selectedMaterial = selectedMaterial,
                modalBottomSheetState = sheetState,
                uploadingAll = rememberUpdatedState(uploadAllOngoing),
                uploadAllEnabled = rememberUpdatedState(uploadAllEnabled)
            ).Content()
        }
    }
}

/**
 * Order matters: hide() suspends until the sheet has finished hiding, then the optional action
 * runs, and only then is the selection cleared. This way the sheet content still has its material
 * while it slides away. If the coroutine is cancelled during hide(), the action and the clearing
 * do not run.
 */
internal fun closeSheetAndRun(
    scope: CoroutineScope,
    state: ModalBottomSheetState,
    selectedMaterial: MutableState<MaterialEntity?>,
    action: (() -> Unit)? = null
) {
    scope.launch {
        state.hide()
        action?.invoke()
        selectedMaterial.value = null
    }
}
