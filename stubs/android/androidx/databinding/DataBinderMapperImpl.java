/*
 * Written in the form the data-binding compiler generates for the app module
 * (androidx.databinding.DataBinderMapperImpl): the mappers of the modules that have data-bound
 * layouts. module.home's is named by class, as the compiler names a feature module's mapper.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.dortania.cmm.lib.frame.DataBinderMapperImpl());
        addMapper(new com.dortania.cmm.lib.common.DataBinderMapperImpl());
        addMapper(new com.dortania.cmm.lib.xview.DataBinderMapperImpl());
        addMapper("com.aldelin.cmm.module.home.DataBinderMapperImpl");
        addMapper(new com.aldelin.cmm.module.web.DataBinderMapperImpl());
    }
}
