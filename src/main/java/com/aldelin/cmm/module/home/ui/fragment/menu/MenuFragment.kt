/*
 * Shows the menu list held by the home view model and opens the tapped entry's route in a web
 * screen. The toolbar's back icon pops the navigation stack.
 */
package com.aldelin.cmm.module.home.ui.fragment.menu

import androidx.navigation.fragment.findNavController
import com.dortania.cmm.lib.frame.base.BaseFragment
import com.aldelin.cmm.module.home.R
import com.aldelin.cmm.module.home.databinding.ModuleFragmentMenuBinding
import com.aldelin.cmm.module.home.logic.tools.toWebActivity
import com.aldelin.cmm.module.home.ui.activity.home.HomeViewModel
import com.aldelin.cmm.module.home.ui.adapter.MenuAdapter
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class MenuFragment : BaseFragment<ModuleFragmentMenuBinding>() {

    /**
     * Scoped to the hosting activity, so menu data loaded there reaches this fragment without a
     * fetch of its own.
     */
    private val mVM by sharedViewModel<HomeViewModel>()
    /**
     * Each row's click opens that item's route address.
     */
    private val menuAdapter = MenuAdapter { itemDb, item, position ->
        itemDb.root.setOnClickListener {
            toWebActivity(item.routeAddr)
        }
    }

    override fun layoutRes() = R.layout.module_fragment_menu

    override fun initView() {
        super.initView()
        mDb.tb.navigationImg.setOnClickListener { findNavController().navigateUp() }
        mDb.recycler.adapter = menuAdapter
        // The fragment is the observer's lifecycle owner, and every emitted list replaces the
        // adapter's data.
        mVM.menuDatas.observe(this) {
            menuAdapter.resetDatas(it)
        }
    }
}
