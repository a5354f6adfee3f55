package com.aldelin.cmm.lib.framework.widget.autoloadrecyclerview;

import com.aldelin.cmm.lib.framework.widget.GridPage;

/**
 * Paged-loading contract: getNextPage fetches the page numbered pageNum, and loadNextPage starts
 * fetching the following one.
 */
public interface AutoLoadAdapterInf<T> {
    GridPage<T> getNextPage(int pageNum);

    void loadNextPage();
}
