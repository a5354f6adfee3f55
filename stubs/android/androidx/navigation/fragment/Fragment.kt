/*
 * Stand-in for androidx.navigation:navigation-fragment-ktx 2.3.5 (not served here): its Kotlin
 * extension over NavHostFragment, which navigation-fragment provides.
 */
@file:JvmName("FragmentKt")

package androidx.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.navigation.NavController

fun Fragment.findNavController(): NavController = NavHostFragment.findNavController(this)
