package com.aldelin.lib.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.aldelin.cmm.app.main.mine.usercenter.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TQRouterTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void routeDeclaredInTheManifestOpensItsActivityWithItsQuery() {
        Intent intent = TQRouter.getIntentOfUri("mine/navigator?from=pages/hooks/list?sourceName=SH", app);

        assertEquals(Navigator.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(Navigator.class, intent).create().get();
        assertEquals("pages/hooks/list?sourceName=SH", TQRouter.getUri(activity).getQueryParameter("from"));
        assertEquals(Navigator.class, TQRouter.createClass("mine/navigator"));
    }

    @Test
    public void unknownRouteGivesNoIntentAndOpensNothing() {
        assertNull(TQRouter.getIntentOfUri("nosuch/page", app));
        assertFalse(TQRouter.openUri("nosuch/page", app));
        assertNull(TQRouter.createFragmentV4("nosuch/page", app));
    }
}
