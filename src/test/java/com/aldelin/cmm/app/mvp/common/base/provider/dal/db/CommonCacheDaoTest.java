package com.aldelin.cmm.app.mvp.common.base.provider.dal.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Drafts: a form saved as a draft is read back (as the form object) and deleted; saving again
 * under the same type updates that draft instead of adding one.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonCacheDaoTest {

    static class Form {
        String name;
        String address;
    }

    private static CommonCacheBean draft(int type, String json) {
        CommonCacheBean bean = new CommonCacheBean();
        bean.setCacheType(type);
        bean.setCacheContent(json);
        return bean;
    }

    @Test
    public void draftIsSavedReadBackAndDeleted() {
        CommonCacheDaoImpl dao = CommonCacheDaoImpl.getInstance();
        dao.clearTableData();
        dao.insertCache(draft(2, "{\"name\":\"消防栓\",\"address\":\"春熙路1号\"}"));
        dao.insertCache(draft(3, "{\"name\":\"other\"}"));

        List<CommonCacheBean> drafts = dao.queryCache(2);
        assertEquals(1, drafts.size());
        Form form = dao.queryCacheToObj(2, Form.class).get(0);
        assertEquals("消防栓", form.name);
        assertEquals("春熙路1号", form.address);

        CommonCacheBean saved = drafts.get(0);
        saved.setCacheContent("{\"name\":\"消防栓\",\"address\":\"春熙路2号\"}");
        dao.insertOrUpdate(saved);
        assertEquals(1, dao.queryCache(2).size());
        assertEquals("春熙路2号", dao.queryCacheToObj(2, Form.class).get(0).address);

        dao.deleteCache(saved.getId());
        assertNull(dao.queryCacheToObj(2, Form.class));
        assertEquals(1, dao.queryCache(3).size());
    }

    @Test
    public void aNewDraftSavedUnderAStoredTypeReplacesItsContent() {
        CommonCacheDaoImpl dao = CommonCacheDaoImpl.getInstance();
        dao.clearTableData();
        dao.insertOrUpdate(draft(2, "{\"name\":\"消防栓\",\"address\":\"春熙路1号\"}"));
        dao.insertOrUpdate(draft(2, "{\"name\":\"消防栓\",\"address\":\"春熙路2号\"}"));
        assertEquals(1, dao.queryCache(2).size());
        assertEquals("春熙路2号", dao.queryCacheToObj(2, Form.class).get(0).address);
    }
}
