package com.aldelin.cmm.app.main.fastentry.ui.adapter;

import static org.junit.Assert.assertEquals;

import com.aldelin.lib.module_list.moduleconfig.ModuleItem;
import com.aldelin.lib.module_list.moduleconfig.ModulesPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The quick "add" entries, page by page: each entry belongs to the page whose header is above it. */
@RunWith(RobolectricTestRunner.class)
public class NewAddFastEntryAdapterTest {

    @Test
    public void eachEntryGivesItsPagesTitleTheLastPagesToo() {
        NewAddFastEntryAdapter adapter = new NewAddFastEntryAdapter(Arrays.asList(
                new ModulesPage("人口", Arrays.asList(new ModuleItem("a", "户籍人口", "p/1"), new ModuleItem("b", "流动人口", "p/2"))),
                new ModulesPage("事件", Arrays.asList(new ModuleItem("c", "事件上报", "e/1"), new ModuleItem("d", "矛盾纠纷", "e/2")))));
        // headers at 0 and 3
        assertEquals("人口", adapter.getGroupTitle(0));
        assertEquals("人口", adapter.getGroupTitle(2));
        assertEquals("事件", adapter.getGroupTitle(3));
        assertEquals("事件", adapter.getGroupTitle(4));
        assertEquals("事件", adapter.getGroupTitle(5));
    }
}
