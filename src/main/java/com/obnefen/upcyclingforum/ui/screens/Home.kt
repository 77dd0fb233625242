/*
 * Builds the home screen from a HomeViewModel by collecting its error, selected company, email,
 * company list and pending material count as Compose state, then laying them out in a scrolling
 * column. The company list controls the middle area: a loading indicator shows while the list is
 * empty, and a drop-down takes its place once the list has entries. The drop-down's selection goes
 * back to the model through CompanySelection, and any non-null selection fades in the material
 * buttons. A local boolean controls the help dialog, logout goes through LogoutAction, and a model
 * error opens an ErrorDialog whose retry is handled by HomeAuthCheck.
 */
package com.obnefen.upcyclingforum.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import coil.request.ImageRequest
import com.google.accompanist.insets.statusBarsHeight
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.obnefen.upcyclingforum.R
import com.obnefen.upcyclingforum.ui.asLocalizedString
import com.obnefen.upcyclingforum.ui.components.DropDown
import com.obnefen.upcyclingforum.ui.components.ErrorDialog
import com.obnefen.upcyclingforum.ui.components.MenuDialog
import com.obnefen.upcyclingforum.ui.theme.Spacing
import com.obnefen.upcyclingforum.ui.theme.UpcyclingForumMaterialUploaderTheme
import com.obnefen.upcyclingforum.ui.theme.Body1
import com.obnefen.upcyclingforum.ui.theme.Label
import com.obnefen.upcyclingforum.utils.Version
import com.obnefen.upcyclingforum.utils.errorMessage
import com.obnefen.upcyclingforum.utils.errorTitle
import com.obnefen.upcyclingforum.viewmodel.HomeViewModel
import org.koin.androidx.compose.getViewModel

const val HOME_SCREEN = "home"


/**
 * With the default arguments, Home can be composed with no parameters: getViewModel resolves the
 * model through Koin, and rememberNavController creates a controller that is kept for this
 * composition.
 */
@ExperimentalAnimationApi
@Composable
fun Home(
    model: HomeViewModel = getViewModel<HomeViewModel>(),
    controller: NavController = rememberNavController()
) {
    val systemUiController = rememberSystemUiController()

    // SideEffect runs after every successful composition, so the bar colors are set again whenever
    // Home recomposes. The status bar gets light icons, while the navigation bar gets dark icons
    // and has its contrast scrim turned off, so the transparent color really shows.
    SideEffect {
        systemUiController.setStatusBarColor(color = Color.Transparent, darkIcons = false)

        systemUiController.setNavigationBarColor(
            color = Color.Transparent,
            darkIcons = true,
            navigationBarContrastEnforced = false
        )
    }

    val scrollState = rememberScrollState()

    // remember(model) keeps the same flow across recompositions, so collectAsState keeps its
    // collection running instead of restarting it. Keying on model swaps to the new flows if a
    // different model is passed, and a null error means no dialog.
    val error by remember(model) { model.error }.collectAsState()

    val selectedCompany by remember(model) { model.currentlySelectedCompany }.collectAsState()
    // Reading selectedCompany inside derivedStateOf subscribes to the collected state, so readers
    // recompose only when the boolean flips, not on every change of company.
    val showMaterialButtons by remember { derivedStateOf { selectedCompany != null } }


    // The initial values used here and below (empty string, empty list, zero) are shown until each
    // flow emits.
    val currentUserEmail by remember(model) { model.currentEmail }.collectAsState("")

    // An empty list also serves as the loading signal for the indicator further down.
    val companyList by remember(model) { model.companies }.collectAsState(emptyList())

    // This value is passed on as a State rather than unwrapped, so the count is read inside
    // HomeAnimatedContent instead of here.
    val materialCount = remember(model) { model.pendingMaterialCount }.collectAsState(0)
    // Falls back to the bundled ic_favicon drawable when no company is selected or when the
    // selected company has no small logo. For example, a null selectedCompany loads
    // R.drawable.ic_favicon.
    val companySmallLogo = (selectedCompany?.companyLogoSmall ?: R.drawable.ic_favicon).let {
        rememberImagePainter(
            ImageRequest.Builder(LocalContext.current)
                .data(
                    it
                )
                .apply {
                    crossfade(true)
                }.build(),
            imageLoader = LocalImageLoader.current
        )
    }

    val helpMenuState = remember { mutableStateOf(false) }
    // MenuDialog and HelpMenuOpener both receive this setter, so the dialog state is changed in
    // only one way.
    val setHelpMenuState = { state: Boolean -> helpMenuState.value = state }



    BaseScaffold(topBar = HomeSlots.toolbar) {


        // The dialog is composed only while error is non-null. Its retry callback is
        // HomeAuthCheck's invoke, bound to this error's type, the model and the controller.
        error?.let {
            ErrorDialog(
                title = it.errorTitle.asLocalizedString(),
                message = it.errorMessage.asLocalizedString(),
                positiveText = R.string.retry.asLocalizedString(),
                onPositiveClick = HomeAuthCheck(
                    errorType = it.errorType,
                    homeViewModel = model,
                    navController = controller
                )::invoke
            )
        }

        MenuDialog(state = helpMenuState, setState = setHelpMenuState) {
            HomeContactButtons(model)
        }

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
                    .padding(top = Spacing.lg),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                Image(
                    painter = companySmallLogo,
                    contentDescription = "Logo",
                    modifier = Modifier.size(160.dp)
                )


                Spacer(modifier = Modifier.height(Spacing.lg))
                Label(currentUserEmail, color = MaterialTheme.colors.onBackground)
                Spacer(modifier = Modifier.height(Spacing.md))


                // The fixed 52dp height keeps the space the same size whether it holds the loading
                // indicator or the drop-down.
                Box(modifier = Modifier.height(52.dp), contentAlignment = Alignment.Center) {

                    // The name is fully qualified so the call reaches the top-level
                    // AnimatedVisibility. Otherwise the enclosing Column's receiver would select
                    // ColumnScope.AnimatedVisibility.
                    androidx.compose.animation.AnimatedVisibility(
                        visible = companyList.isEmpty(),
                        enter = fadeIn(),
                        exit = fadeOut()
                    ) {
                        HomeSlots.loadingIndicator(this)
                    }

                    // The drop-down appears as soon as the list has entries, while the indicator
                    // in the same Box fades out.
                    if (companyList.isNotEmpty())
                        DropDown(
                            color = MaterialTheme.colors.onBackground,
                            value = selectedCompany,
                            items = companyList,
                            labelOf = CompanyName,
                            onClick = CompanySelection(model),
                        )
                }
                // This unqualified call resolves to ColumnScope.AnimatedVisibility, which uses its
                // default vertical expand and fade animations.
                AnimatedVisibility(visible = showMaterialButtons) {
                    HomeAnimatedContent(model, controller, materialCount)
                }

                Spacer(modifier = Modifier.height(Spacing.md))
                Spacer(modifier = Modifier.weight(1f))

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = Spacing.lg),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The opener is remembered against the setter, so it is rebuilt only when the
                    // setter instance changes.
                    OutlinedButton(
                        onClick = remember(setHelpMenuState) { HelpMenuOpener(setHelpMenuState) },
                        modifier = Modifier
                            .padding(Spacing.sm)
                            .fillMaxWidth(0.7f)
                    )
                    {
                        HomeSlots.needHelpButtonText(this)
                    }

                    OutlinedButton(
                        onClick = LogoutAction(model, controller),
                        modifier = Modifier
                            .padding(Spacing.sm)
                            .fillMaxWidth(0.7f)
                    )
                    {
                        HomeSlots.logoutButtonText(this)
                    }

                    Spacer(modifier = Modifier.height(Spacing.lg))
                    Spacer(modifier = Modifier.statusBarsHeight())
                }
            }

            // The version label sits outside the scrolling column and is aligned to the Box's
            // bottom start, so it stays fixed while the content scrolls.
            // NavigationBarPaddingModifier returns a function, which is applied to the modifier
            // through let.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .let { NavigationBarPaddingModifier(start = true, end = true, bottom = true)(it) },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Body1(
                    text = Version(),
                    modifier = Modifier.padding(Spacing.sm)
                )
            }

        }
    }
}

/**
 * The preview renders HomeSlots.preview inside the app theme instead of Home itself, so it needs
 * no view model or Koin setup.
 */
@ExperimentalAnimationApi
@Preview()
@Composable
fun HomePreview() {
    UpcyclingForumMaterialUploaderTheme {
        HomeSlots.preview()

    }
}
