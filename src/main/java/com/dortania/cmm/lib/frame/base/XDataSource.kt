/*
 * Turns a suspend page-fetching function into a forward-only paging source keyed by page number,
 * starting at 1.
 */
package com.dortania.cmm.lib.frame.base

import androidx.paging.PagingSource
import com.dortania.cmm.lib.frame.model.PageInfo

class XDataSource<D : Any>(private val block: suspend (page: Int) -> PageInfo<D>) : PagingSource<Int, D>() {
  override suspend fun load(params: LoadParams<Int>): LoadResult<Int, D> {
    return try {
      // -69905 is the sentinel key marking that there are no more pages
      if (params.key == -69905) throw Exception("没有更多了")
      val currentPage = params.key ?: 1
      val body = block(currentPage)

      // With current page 2 of 3 the next key is 3; at page 3 of 3 the sentinel becomes the next
      // key, so the following load throws and returns an Error result.
      val nextPage = if (currentPage < body.totalPage) {
        currentPage + 1
      } else {
        -69905
      }
      // A null previous key means pages are only appended forward.
      LoadResult.Page(body.rows, null, nextPage)
    } catch (t: Throwable) {
      LoadResult.Error(t)
    }
  }
}
