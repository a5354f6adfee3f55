package com.aldelin.cmm.app.unitplace.common;

/**
 * The unit, place and important-place lists: their screens record here whether the shown
 * sub-module's records may be viewed, and a row opens its details only then.
 */
public abstract class BasePlaceListActivity extends BaseUnitPlaceListActivity {
    protected boolean isSiteView;
    protected boolean isUnitView;
    protected boolean isImportantView;

    @Override
    protected boolean canView() {
        return isSiteView || isUnitView || isImportantView;
    }
}
