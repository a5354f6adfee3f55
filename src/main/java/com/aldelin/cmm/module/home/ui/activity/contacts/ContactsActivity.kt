/*
 * Shows a contacts screen with three fixed shortcut rows and an organisation browser backed by
 * ContactsViewModel. The view model's tabs list is a breadcrumb path: initData loads its root,
 * tapping a group appends to it, and picking a tab cuts it back. Each change to tabs rebuilds the
 * TabLayout, makes the last entry the queried organisation and reloads results into the second
 * list.
 */
package com.aldelin.cmm.module.home.ui.activity.contacts

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.Observer
import com.google.android.material.tabs.TabLayout
import com.dortania.cmm.lib.common.logic.tools.Tools
import com.dortania.cmm.lib.frame.base.BaseActivity
import com.dortania.cmm.lib.frame.base.BaseAdapter
import com.aldelin.cmm.module.home.R
import com.aldelin.cmm.module.home.databinding.ModuleActivityContactsBinding
import com.aldelin.cmm.module.home.databinding.ModuleItemContactsPeoplwLayoutBinding
import com.aldelin.cmm.module.home.logic.pojo.MenuItem
import com.aldelin.cmm.module.home.logic.tools.toWebActivity
import com.aldelin.cmm.module.home.ui.adapter.ContactsAdapter
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ContactsActivity : BaseActivity<ModuleActivityContactsBinding, ContactsViewModel>() {
    override val mVM: ContactsViewModel by lazy { getViewModel() }
    /**
     * Stays false until the first rebuild finishes, so selections fired while the observer
     * removes, adds or selects tabs never reach selectTab.
     */
    var canLoading: Boolean = false
    override fun layoutRes(): Int {
        return R.layout.module_activity_contacts
    }

    /**
     * Each shortcut row opens a web page filtered by that row's type value.
     */
    private val peopleAdapter = BaseAdapter<MenuItem, ModuleItemContactsPeoplwLayoutBinding>(
        R.layout.module_item_contacts_peoplw_layout, { db, item ->
            db.item = item
            db.root.setOnClickListener {
                toWebActivity("/hooks/event/message/list?type=${item.type}")
            }
        })

    /**
     * The first callback binds organisation rows, where a tap drills in by appending that
     * organisation to the tab path. The second binds people rows, where a tap dials the mobile
     * number.
     */
    private val contactsAdapter = ContactsAdapter({ db, item, pos ->
        db.tvGroup.setOnClickListener {
            mVM.pushTab(item)
        }
    }, { db, item, pos ->
        db.clPerson.setOnClickListener {
            Tools.call(item.mobile, "1")
        }
    })

    override fun initView() {
        super.initView()
        mDb.vm = mVM
        mDb.tb.setTitleBarClickBackListener {
            finish()
        }
        mDb.recycler.adapter = peopleAdapter
        mDb.recycler1.adapter = contactsAdapter
        mDb.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // For example, with tabs [A, B, C], tapping A calls selectTab(0), the path
                    // shrinks to [A], and the observer reloads A's address book.
                    if(canLoading) {
                        position = it.position
                        mVM.selectTab(position)
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

        })
        mDb.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each text change schedules its own query 500 ms later, with showDialog false.
                mDb.etSearch.postDelayed({ mVM.queryAddressBook(false) }, 500)
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        mVM.tabs.observe(this, Observer {
            mDb.tabs.run {
                removeAllTabs()
                // Cleared first because TabLayout selects the first added tab by itself, and the
                // select below also fires; either would otherwise call selectTab, reassign tabs
                // and re-enter this observer.
                canLoading = false
                it.map {
                    addTab(newTab().apply {
                        text = it.orgName
                    })
                }
                getTabAt(tabCount - 1)?.run {
                    select()
                }
                // The last tab is the deepest organisation in the path, so it becomes the one
                // queried, and loading is re-enabled only after that.
                it.last()?.let { tree ->
                    mVM.selectTree = tree
                    mVM.queryAddressBook()
                    canLoading = true
                }
            }
        })
        mVM.results.observe(this, Observer {
            contactsAdapter.resetDatas(it.toMutableList())
        })
    }

    var position: Int = 0

    fun updateTabs(selectPos: Int) {

    }

    override fun initData() {
        super.initData()
        peopleAdapter.resetDatas(listOf(
            MenuItem(
                "", "基层党员", 0, "人员", "icon_party_member", R.drawable.icon_party_member,
                "", 2, 0, "", "", "", "", 0, "", "", 0
            ),
            MenuItem(
                "", "社区民警", 0, "人员", "icon_police", R.drawable.icon_police,
                "", 1, 0, "", "", "", "", 0, "", "", 0
            ),
            MenuItem(
                "", "楼栋长", 0, "人员", "icon_leader", R.drawable.icon_leader,
                "", 3, 0, "", "", "", "", 0, "", "", 0
            )
        ).toMutableList())
        // Loads the root of the tab path, and the tabs observer then runs the first address book
        // query.
        mVM.queryParentOrgByLevel()
    }
}
