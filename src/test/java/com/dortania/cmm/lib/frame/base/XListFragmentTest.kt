package com.dortania.cmm.lib.frame.base

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.dortania.cmm.lib.frame.R
import com.dortania.cmm.lib.frame.databinding.PagingHeaderLayoutBinding
import com.dortania.cmm.lib.frame.model.PageInfo
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import stubs.server.StubServer

/**
 * A list over paging: XListFragment shows the first page from the server, loads the next pages
 * as their rows come into view until the server has no more, and loads again from page one on
 * refresh.
 */
@RunWith(RobolectricTestRunner::class)
class XListFragmentTest {

    data class Item(val id: Int, val name: String)

    interface Api {
        @GET("/bases/pagedItems")
        suspend fun page(@Query("page") page: Int, @Query("rows") rows: Int): PageInfo<Item>
    }

    class ItemsViewModel(api: Api) : XViewModel() {
        val items = flowData { page -> api.page(page, 10) }
    }

    /** A list screen as the app writes them: its adapter binds a row, its data collects the VM's pages. */
    class ItemsFragment(private val vm: ItemsViewModel) : XListFragment<Item, PagingHeaderLayoutBinding>() {
        override fun createAdapter() = BasePagingAdapter<Item, PagingHeaderLayoutBinding>(R.layout.paging_header_layout) { row, item ->
            row.tvFooter.text = item.name
            row.tvFooter.visibility = View.VISIBLE
        }

        override fun initData() {
            lifecycleScope.launch { vm.items.collectLatest { mAdapter.submitData(it) } }
        }
    }

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer.start()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!done() && System.currentTimeMillis() < end) {
            // advances the clock too, so the frames that lay the list out run
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun listLoadsPageByPageAndRefreshes() {
        val api = Retrofit.Builder().baseUrl(server.url() + "/")
            .addConverterFactory(GsonConverterFactory.create()).build().create(Api::class.java)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = ItemsFragment(ItemsViewModel(api))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.recycler)!!

        // 25 rows in pages of 10: the first page shows; scrolling to its end loads the next, three
        // pages in all, then the source says there are no more
        await { fragment.mAdapter.itemCount == 10 }
        assertEquals(1, server.calls.count { it == "GET /bases/pagedItems" })
        // a quick scroll shows the last row twice before its next page is asked for: one load
        val last = fragment.mAdapter.createViewHolder(list, fragment.mAdapter.getItemViewType(9))
        repeat(2) { fragment.mAdapter.bindViewHolder(last, 9) }
        repeat(4) {
            val before = fragment.mAdapter.itemCount
            list.scrollToPosition(before - 1)
            await { fragment.mAdapter.itemCount > before || list.adapter!!.itemCount > 25 }
        }
        assertEquals(25, fragment.mAdapter.itemCount)
        assertEquals(3, server.calls.count { it == "GET /bases/pagedItems" })
        assertEquals(View.GONE, activity.findViewById<TextView>(R.id.tv_message)!!.visibility)
        list.scrollToPosition(25)
        await { list.findViewHolderForAdapterPosition(25) != null }
        val footer = list.findViewHolderForAdapterPosition(25)!!.itemView.findViewById<TextView>(R.id.tv_footer)!!
        assertEquals("没有更多了", footer.text.toString())

        fragment.mAdapter.refresh()
        await { server.calls.count { it == "GET /bases/pagedItems" } >= 4 && fragment.mAdapter.itemCount > 0 }
        assertTrue(server.calls.count { it == "GET /bases/pagedItems" } >= 4)
        assertEquals("条目1", fragment.mAdapter.snapshot()[0]!!.name)
    }
}
