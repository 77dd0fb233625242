/*
 * Builds the app's navigation graph by mapping each route pattern from Routes to a screen
 * composable and the view model Koin supplies for it. For the two company routes, ids are read
 * from the back stack entry's arguments and handed to Koin as constructor parameters. The start
 * destination is the login route unless the caller passes another.
 */
package com.obnefen.upcyclingforum

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.obnefen.upcyclingforum.ui.screens.Home
import com.obnefen.upcyclingforum.ui.screens.Login
import com.obnefen.upcyclingforum.ui.screens.materialflow.MaterialFlow
import com.obnefen.upcyclingforum.ui.screens.PendingMaterials
import com.obnefen.upcyclingforum.viewmodel.HomeViewModel
import com.obnefen.upcyclingforum.viewmodel.LoginViewModel
import com.obnefen.upcyclingforum.viewmodel.MaterialFlowViewModel
import com.obnefen.upcyclingforum.viewmodel.PendingMaterialsViewModel
import java.util.UUID
import org.koin.androidx.compose.getViewModel
import org.koin.core.parameter.parametersOf

@ExperimentalComposeUiApi
@ExperimentalMaterialApi
@ExperimentalAnimationApi
@Composable
fun UpcyclingAppNavigation(
    navController: NavHostController,
    startDestination: String = Routes.Login
) {
    NavHost(
        navController = navController,
        startDestination = startDestination
    ) {
        composable(
            Routes.Login
        ) {
            val model = getViewModel<LoginViewModel>()
            Login(model = model, navController = navController)
        }
        composable(
            Routes.Home
        ) {
            val model = getViewModel<HomeViewModel>()
            Home(model = model, controller = navController)
        }
        composable(
            route = Routes.MaterialFlow,
        ) {
            // Routes.materialFlow writes a null materialId as the text "null", so that text maps
            // back to null here; any other value must parse as a UUID or UUID.fromString throws.
            val materialId = it.arguments?.getString(Routes.materialIdArg)
                ?.let { material -> if (material == "null") null else UUID.fromString(material) }
            // companyId is a path segment in both company routes, so a missing value means the
            // route did not match its pattern and the screen cannot be built.
            val companyId = it.arguments?.getString(Routes.companyIdArg)
                ?: throw IllegalStateException("Company Id not found inside nav args")
            val materialViewModel = getViewModel<MaterialFlowViewModel>(
                parameters = {
                    // Param as we want to emit [null] for nullable argument instead of skipping it to bind it as null
                    parametersOf(materialId, companyId)
                }
            )

            MaterialFlow(materialFVM = materialViewModel, navController = navController)
        }

        composable(
            route = Routes.Materials
        ) {
            val companyId = it.arguments?.getString(Routes.companyIdArg)
                ?: throw IllegalStateException("Company Id not found inside nav args")
            // remember keyed on companyId keeps the same parameters lambda across recompositions
            // and replaces it only when the id changes.
            val pendingMaterialsViewModel = getViewModel<PendingMaterialsViewModel>(
                parameters = remember(companyId) {
                    { parametersOf(companyId) }
                }
            )

            PendingMaterials(pendingMaterialsVM = pendingMaterialsViewModel, navController = navController)
        }
    }
}
