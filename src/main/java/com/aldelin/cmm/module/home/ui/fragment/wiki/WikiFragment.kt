/*
 * Lists wiki columns and opens a web page for the tapped column or for search. initData asks the
 * fragment's own view model for page 1. The result comes back through the wikis live data, which
 * initView observes and passes to the adapter.
 */
package com.aldelin.cmm.module.home.ui.fragment.wiki

import android.net.Uri
import com.dortania.cmm.lib.frame.base.BaseAdapter
import com.dortania.cmm.lib.frame.base.BaseFragment
import com.aldelin.cmm.module.home.R
import com.aldelin.cmm.module.home.databinding.ModuleFragmentWikiBinding
import com.aldelin.cmm.module.home.databinding.ModuleItemWikiLayoutBinding
import com.aldelin.cmm.module.home.logic.pojo.Wiki
import com.aldelin.cmm.module.home.logic.tools.toWebActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class WikiFragment : BaseFragment<ModuleFragmentWikiBinding>() {

    private val mVM: WikiViewModel by viewModel()
    private val wikiAdapter = BaseAdapter<Wiki, ModuleItemWikiLayoutBinding>(R.layout.module_item_wiki_layout) { itemDb, item ->
        itemDb.item = item
        itemDb.root.setOnClickListener {
            // The title is URL-encoded so spaces, ampersands or other reserved characters cannot
            // break the query string. The id goes in unencoded.
            toWebActivity("/hooks/wiki/list?id=${item.id}&title=${Uri.encode(item.title)}")
        }
    }

    override fun layoutRes() = R.layout.module_fragment_wiki

    override fun initView() {
        super.initView()
        mDb.recycler.adapter = wikiAdapter
        // Search opens the same list route with no id or title.
        mDb.tvSearch.setOnClickListener { toWebActivity("/hooks/wiki/list") }

        mVM.wikis.observe(this) {
            wikiAdapter.resetDatas(it.toMutableList())
        }
    }

    override fun initData() {
        super.initData()
        // Only the first page is ever requested here.
        mVM.queryWikiColumns(1)
    }

}
