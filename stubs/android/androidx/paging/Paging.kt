/*
 * Stand-in for androidx.paging:paging-common/paging-runtime 3 (PagingSource, Pager, PagingConfig,
 * PagingData, cachedIn, LoadState, CombinedLoadStates, PagingDataAdapter, LoadStateAdapter), which
 * no registry here serves. It pages through its source as paging 3 does: the first page on submit,
 * the next page when a row within prefetchDistance of the end is bound, retry and refresh, with the
 * load states sent to the listeners and the footer/header adapters.
 */
package androidx.paging

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

sealed class LoadState(val endOfPaginationReached: Boolean) {
    class NotLoading(endOfPaginationReached: Boolean) : LoadState(endOfPaginationReached) {
        override fun equals(other: Any?) =
            other is NotLoading && endOfPaginationReached == other.endOfPaginationReached

        override fun hashCode() = endOfPaginationReached.hashCode()
        override fun toString() = "NotLoading(endOfPaginationReached=$endOfPaginationReached)"
    }

    object Loading : LoadState(false) {
        override fun toString() = "Loading(endOfPaginationReached=false)"
    }

    class Error(val error: Throwable) : LoadState(false) {
        override fun equals(other: Any?) = other is Error && error == other.error
        override fun hashCode() = error.hashCode()
        override fun toString() = "Error(error=$error)"
    }
}

class CombinedLoadStates(val refresh: LoadState, val prepend: LoadState, val append: LoadState) {
    override fun toString() = "CombinedLoadStates(refresh=$refresh, prepend=$prepend, append=$append)"
}

class PagingConfig @JvmOverloads constructor(
    @JvmField val pageSize: Int,
    @JvmField val prefetchDistance: Int = pageSize,
    @JvmField val enablePlaceholders: Boolean = true,
    @JvmField val initialLoadSize: Int = pageSize * 3,
    @JvmField val maxSize: Int = Int.MAX_VALUE
)

abstract class PagingSource<Key : Any, Value : Any> {

    sealed class LoadParams<Key : Any>(val loadSize: Int, val placeholdersEnabled: Boolean) {
        abstract val key: Key?

        class Refresh<Key : Any>(override val key: Key?, loadSize: Int, placeholdersEnabled: Boolean) :
            LoadParams<Key>(loadSize, placeholdersEnabled)

        class Append<Key : Any>(override val key: Key, loadSize: Int, placeholdersEnabled: Boolean) :
            LoadParams<Key>(loadSize, placeholdersEnabled)
    }

    sealed class LoadResult<Key : Any, Value : Any> {
        data class Error<Key : Any, Value : Any>(val throwable: Throwable) : LoadResult<Key, Value>()

        data class Page<Key : Any, Value : Any>(
            val data: List<Value>,
            val prevKey: Key?,
            val nextKey: Key?
        ) : LoadResult<Key, Value>()
    }

    abstract suspend fun load(params: LoadParams<Key>): LoadResult<Key, Value>
}

/** The pages loaded so far from one source, and its load states. */
internal class PageFetcher<Key : Any, Value : Any>(
    private val config: PagingConfig,
    private val initialKey: Key?,
    private val factory: (() -> PagingSource<Key, Value>)?,
    staticData: List<Value>?
) {
    val items = CopyOnWriteArrayList<Value>()
    var refresh: LoadState = LoadState.NotLoading(false)
    var append: LoadState = LoadState.NotLoading(false)
    val prepend: LoadState = LoadState.NotLoading(true)
    private var nextKey: Key? = null
    private var started = false
    private var job: Job? = null
    private var scope: CoroutineScope? = null
    private val listeners = CopyOnWriteArrayList<() -> Unit>()

    init {
        if (staticData != null) {
            items.addAll(staticData)
            refresh = LoadState.NotLoading(true)
            append = LoadState.NotLoading(true)
            started = true
        }
    }

    val prefetchDistance get() = config.prefetchDistance

    fun addListener(listener: () -> Unit) = listeners.add(listener)
    fun removeListener(listener: () -> Unit) = listeners.remove(listener)
    private fun changed() = listeners.forEach { it() }

    fun start(scope: CoroutineScope) {
        this.scope = scope
        if (!started) {
            started = true
            load(refresh = true)
        }
    }

    fun refresh() {
        if (factory == null) return
        load(refresh = true)
    }

    /** A row near the end was shown: the next page, if there is one and none is loading. */
    fun loadMore() {
        if (refresh is LoadState.NotLoading && append is LoadState.NotLoading && nextKey != null) {
            load(refresh = false)
        }
    }

    fun retry() {
        when {
            refresh is LoadState.Error -> load(refresh = true)
            append is LoadState.Error -> load(refresh = false)
        }
    }

    private fun load(refresh: Boolean) {
        val factory = factory ?: return
        val scope = scope ?: return
        if (refresh) job?.cancel()
        // marked before the launch, so that a second call before it runs loads no page twice
        val key = if (refresh) initialKey else nextKey
        if (refresh) {
            this.refresh = LoadState.Loading
            append = LoadState.NotLoading(false)
        } else {
            append = LoadState.Loading
        }
        changed()
        job = scope.launch {
            val source = factory()
            val params: PagingSource.LoadParams<Key> = if (refresh || key == null) {
                PagingSource.LoadParams.Refresh(key, config.initialLoadSize, config.enablePlaceholders)
            } else {
                PagingSource.LoadParams.Append(key, config.pageSize, config.enablePlaceholders)
            }
            when (val result = source.load(params)) {
                is PagingSource.LoadResult.Page -> {
                    if (refresh) items.clear()
                    items.addAll(result.data)
                    nextKey = result.nextKey
                    val state = LoadState.NotLoading(result.nextKey == null)
                    if (refresh) {
                        this@PageFetcher.refresh = state
                        append = state
                    } else {
                        append = state
                    }
                }
                is PagingSource.LoadResult.Error -> {
                    if (refresh) this@PageFetcher.refresh = LoadState.Error(result.throwable)
                    else append = LoadState.Error(result.throwable)
                }
            }
            changed()
        }
    }
}

class PagingData<T : Any> internal constructor(internal val fetcher: PageFetcher<*, T>) {
    companion object {
        @JvmStatic
        fun <T : Any> from(data: List<T>): PagingData<T> =
            PagingData(PageFetcher<Int, T>(PagingConfig(data.size.coerceAtLeast(1)), null, null, data))

        @JvmStatic
        fun <T : Any> empty(): PagingData<T> = from(emptyList())
    }
}

class Pager<Key : Any, Value : Any> @JvmOverloads constructor(
    config: PagingConfig,
    initialKey: Key? = null,
    pagingSourceFactory: () -> PagingSource<Key, Value>
) {
    /** Each collector gets its own PagingData, loading from a new source. */
    val flow: Flow<PagingData<Value>> = flow {
        emit(PagingData(PageFetcher(config, initialKey, pagingSourceFactory, null)))
    }
}

/** Keeps the PagingData (and the pages it has loaded) for new collectors, while the scope lives. */
fun <T : Any> Flow<PagingData<T>>.cachedIn(scope: CoroutineScope): Flow<PagingData<T>> =
    shareIn(scope, SharingStarted.Lazily, 1)

abstract class PagingDataAdapter<T : Any, VH : RecyclerView.ViewHolder> @JvmOverloads constructor(
    private val diffCallback: DiffUtil.ItemCallback<T>,
    @Suppress("UNUSED_PARAMETER") mainDispatcher: Any? = null
) : RecyclerView.Adapter<VH>() {

    private val scope = MainScope()
    private var fetcher: PageFetcher<*, T>? = null
    private var shown: List<T> = emptyList()
    private val loadStateListeners = CopyOnWriteArrayList<(CombinedLoadStates) -> Unit>()
    private var states = CombinedLoadStates(
        LoadState.NotLoading(false), LoadState.NotLoading(false), LoadState.NotLoading(false)
    )
    private val onChange: () -> Unit = { scope.launch { present() } }

    suspend fun submitData(pagingData: PagingData<T>) {
        attach(pagingData)
    }

    fun submitData(lifecycle: Lifecycle, pagingData: PagingData<T>) {
        attach(pagingData)
    }

    private fun attach(pagingData: PagingData<T>) {
        fetcher?.removeListener(onChange)
        fetcher = pagingData.fetcher
        pagingData.fetcher.addListener(onChange)
        pagingData.fetcher.start(scope)
        scope.launch { present() }
    }

    private fun present() {
        val f = fetcher ?: return
        val old = shown
        val new = f.items.toList()
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = new.size
            override fun areItemsTheSame(o: Int, n: Int) = diffCallback.areItemsTheSame(old[o], new[n])
            override fun areContentsTheSame(o: Int, n: Int) = diffCallback.areContentsTheSame(old[o], new[n])
        })
        shown = new
        diff.dispatchUpdatesTo(this)
        val next = CombinedLoadStates(f.refresh, f.prepend, f.append)
        states = next
        loadStateListeners.forEach { it(next) }
    }

    /** The item at this position; showing a row near the end asks for the next page. */
    protected fun getItem(position: Int): T? {
        fetcher?.let { if (position >= shown.size - it.prefetchDistance) it.loadMore() }
        return shown.getOrNull(position)
    }

    fun peek(index: Int): T? = shown.getOrNull(index)

    fun snapshot(): List<T?> = ArrayList(shown)

    override fun getItemCount() = shown.size

    fun retry() {
        fetcher?.retry()
    }

    fun refresh() {
        fetcher?.refresh()
    }

    fun addLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        loadStateListeners.add(listener)
        listener(states)
    }

    fun removeLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        loadStateListeners.remove(listener)
    }

    fun withLoadStateHeader(header: LoadStateAdapter<*>): ConcatAdapter {
        addLoadStateListener { header.loadState = it.prepend }
        return ConcatAdapter(header, this)
    }

    fun withLoadStateFooter(footer: LoadStateAdapter<*>): ConcatAdapter {
        addLoadStateListener { footer.loadState = it.append }
        return ConcatAdapter(this, footer)
    }

    fun withLoadStateHeaderAndFooter(header: LoadStateAdapter<*>, footer: LoadStateAdapter<*>): ConcatAdapter {
        addLoadStateListener {
            header.loadState = it.prepend
            footer.loadState = it.append
        }
        return ConcatAdapter(header, this, footer)
    }
}

abstract class LoadStateAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    var loadState: LoadState = LoadState.NotLoading(endOfPaginationReached = false)
        set(loadState) {
            if (field != loadState) {
                val oldItem = displayLoadStateAsItem(field)
                val newItem = displayLoadStateAsItem(loadState)
                if (oldItem && !newItem) {
                    notifyItemRemoved(0)
                } else if (newItem && !oldItem) {
                    notifyItemInserted(0)
                } else if (oldItem && newItem) {
                    notifyItemChanged(0)
                }
                field = loadState
            }
        }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        onCreateViewHolder(parent, loadState)

    final override fun onBindViewHolder(holder: VH, position: Int) = onBindViewHolder(holder, loadState)

    final override fun getItemViewType(position: Int): Int = getStateViewType(loadState)

    final override fun getItemCount(): Int = if (displayLoadStateAsItem(loadState)) 1 else 0

    abstract fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): VH

    abstract fun onBindViewHolder(holder: VH, loadState: LoadState)

    open fun getStateViewType(loadState: LoadState): Int = 0

    open fun displayLoadStateAsItem(loadState: LoadState): Boolean =
        loadState is LoadState.Loading || loadState is LoadState.Error
}
