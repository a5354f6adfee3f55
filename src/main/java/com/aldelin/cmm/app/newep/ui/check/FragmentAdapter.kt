/*
 * Pages a ViewPager with one CheckFragment per CaseType in datas, titling each tab with its
 * modelName.
 */
package com.aldelin.cmm.app.newep.ui.check

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.aldelin.cmm.app.newep.logic.model.CaseType

class FragmentAdapter constructor(
    private val context: Context,
    fm: FragmentManager,
    val datas: ArrayList<CaseType>
) : FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        // Each page fragment is built from its position alone.
        return CheckFragment.newInstance(position)
    }

    override fun getCount(): Int {
        return datas.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return datas[position].modelName
    }


}
