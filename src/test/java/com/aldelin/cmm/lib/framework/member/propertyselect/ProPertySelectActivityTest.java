package com.aldelin.cmm.lib.framework.member.propertyselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.aldelin.cmm.lib.framework.FrameworkTestSupport;
import com.aldelin.cmm.lib.framework.R;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.server.StubServer;

/**
 * Dictionary select: the first opening downloads the dictionary into the cache and shows its rows
 * when it lands; the ticked entries go back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class ProPertySelectActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = FrameworkTestSupport.server();
        FrameworkTestSupport.signIn(1L, "四川省");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void downloadCacheAndMultiSelect() throws Exception {
        String domain = "性别";
        List<PropertyDict> confirmed = new ArrayList<>();
        ProPertySelectActivity activity = Robolectric.buildActivity(ProPertySelectActivity.class, ProPertySelectActivity.getIntent(
                ApplicationProvider.getApplicationContext(), domain, confirmed::addAll)).setup().get();
        FrameworkTestSupport.await(() -> !DataDictionaryCache.getInstance().getDicChildArray(domain).isEmpty());
        assertTrue(server.calls.contains("POST /mobile/propertyManage/findPropertyDictByDomainNames.action"));

        List<PropertyDict> cached = DataDictionaryCache.getInstance().getDataDictionary(domain).getData();
        assertEquals(2, cached.size());
        assertEquals("男", cached.get(0).getDisplayName());
        assertTrue(DataDictionaryCache.getInstance().getDicChildArray("账号类型").isEmpty());

        // the first opening shows the rows once the download lands
        ListView list = activity.findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 0, 0);
        activity.findViewById(R.id.btn_save_info).performClick();

        assertEquals(1, confirmed.size());
        assertEquals("女", confirmed.get(0).getDisplayName());
        assertEquals(Long.valueOf(4), confirmed.get(0).getId());
        assertTrue(activity.isFinishing());
    }

    /** A row checked off screen shows unchecked once a single-choice pick is made and undone. */
    @Test
    public void noRowShowsCheckedAfterASingleChoiceIsUndone() {
        List<PropertyDict> data = new ArrayList<>();
        for (long i = 0; i < 40; i++) data.add(new PropertyDict("项" + i, i));
        ProPertySelectActivity activity = Robolectric.buildActivity(ProPertySelectActivity.class, ProPertySelectActivity.getIntent(
                ApplicationProvider.getApplicationContext(), "项目", true, Collections.singletonList("项39"),
                Collections.singletonList("项0"), picked -> true, data)).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 0, 0);

        CheckBox last = list.getAdapter().getView(39, null, list).findViewById(R.id.checkBox);
        assertFalse(last.isChecked());
    }
}
