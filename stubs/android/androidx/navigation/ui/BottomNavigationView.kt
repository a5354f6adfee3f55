/*
 * Stand-in for androidx.navigation:navigation-ui-ktx 2.3.5 (not served here): its Kotlin extension
 * over NavigationUI, which navigation-ui provides.
 */
@file:JvmName("BottomNavigationViewKt")

package androidx.navigation.ui

import androidx.navigation.NavController
import com.google.android.material.bottomnavigation.BottomNavigationView

fun BottomNavigationView.setupWithNavController(navController: NavController) {
    NavigationUI.setupWithNavController(this, navController)
}
