/*
 * Holds the contacts screen's state: an organisation path shown as tabs, the organisation being
 * queried, a search keyword and the merged results for it.
 */
package com.aldelin.cmm.module.home.ui.activity.contacts

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.dortania.cmm.lib.frame.base.XViewModel
import com.dortania.cmm.lib.frame.ext.mmkvString
import com.aldelin.cmm.module.home.logic.network.HomeRepository
import com.aldelin.cmm.module.home.logic.pojo.Tree

class ContactsViewModel(private val repository: HomeRepository) : XViewModel() {
    /**
     * Set by pushTab and by the activity's tabs observer. queryAddressBook does nothing while it
     * is null.
     */
    var selectTree: Tree? = null
    val keyword = ObservableField<String>()
    val tabs = MutableLiveData<MutableList<Tree>>()
    val results = MutableLiveData<List<Tree>>(listOf())

    fun pushTab(tree: Tree) {
        // Changes the list in place, then reassigns it so observers see the new path.
        tabs.value = tabs.value?.apply { add(tree) }.also {
            selectTree = tree
        }
    }

    // Keeps only the tabs up to and including the selected one
    fun selectTab(pos: Int) {
        tabs.value?.let {
            // An out-of-range position leaves the path unchanged.
            if (pos >= 0 && pos < it.size) {
                tabs.value = it.filterIndexed { index, tree -> index <= pos }.toMutableList()
            }
        }
    }

    fun queryParentOrgByLevel() {
        launch {
            val id = mmkvString("orgId")
            val tree = repository.queryParentOrgByLevel(id, "90170003")
            tabs.value = listOf(tree).toMutableList()
        }
    }

    fun queryAddressBook(showDialog: Boolean = true) {
        val tree = this.selectTree
        if (tree != null) {
            launch(showDialog) {
                val bo = repository.queryAddressBook(tree.id, keyword.get())
                // Sub-organisations come first, tagged type 0, then people, tagged type 1. For
                // example, 2 child orgs and 3 users give 5 entries typed [0, 0, 1, 1, 1].
                results.value = bo.childOrgList.map { it.apply { type = 0 } }.toMutableList().apply {
                    addAll(bo.userResults.map { it.apply { type = 1 } })
                }
            }
        }
    }
}
