package com.dortania.app.kotlin.framework.widget.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dortania.app.kotlin.framework.R;
import com.dortania.app.kotlin.framework.widget.dialog.Picker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubs.server.StubServer;

/**
 * Server-driven form, as the event screen uses it: the fields the server gives for a tag are
 * rendered in order, a required field left empty is named, text is typed, an option is picked
 * from the picker, and the form returns its values by field id.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicLayoutTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void rendersTheServersFieldsTakesInputAndReturnsTheValues() throws Exception {
        List<ModelItem> items;
        Request request = new Request.Builder()
                .url(server.url() + "/tq-scgrid-issue-service/tagModelItem/findTagModelItemResultListForMulti?activeOrgId=2&tagIds=7&issueType=1")
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            items = new Gson().fromJson(response.body().string(), new TypeToken<List<ModelItem>>() { }.getType());
        }

        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DynamicLayout form = new DynamicLayout(screen);
        screen.setContentView(form);
        form.setListener((item, position, action) ->
                DynamicUtils.INSTANCE.onCallBack(item, position, screen.getSupportFragmentManager(), form, screen));
        form.setData(items);

        assertEquals(3, form.getChildCount());
        assertTrue(form.getChildAt(0) instanceof InputView);
        assertTrue(form.getChildAt(1) instanceof ChooseView);
        assertTrue(form.getChildAt(2) instanceof FieldView);
        assertEquals("上报人", ((TextView) form.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        assertFalse(DynamicUtils.INSTANCE.vertifyParams(items));
        assertEquals("请输入上报人", ShadowToast.getTextOfLatestToast());

        ((EditText) form.getChildAt(0).findViewById(R.id.ed_value)).setText("张三");
        assertFalse(DynamicUtils.INSTANCE.vertifyParams(items));
        assertEquals("请选择紧急程度", ShadowToast.getTextOfLatestToast());

        form.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        Picker picker = (Picker) screen.getSupportFragmentManager().findFragmentByTag("Picker");
        RecyclerView options = picker.requireView().findViewById(R.id.recycler);
        assertEquals(3, options.getAdapter().getItemCount());
        options.measure(0, 0);
        options.layout(0, 0, 1080, 1920);
        options.findViewHolderForAdapterPosition(1).itemView.performClick();
        picker.requireView().findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("紧急", ((TextView) form.getChildAt(1).findViewById(R.id.ed_value)).getText().toString());

        assertTrue(DynamicUtils.INSTANCE.vertifyParams(items));
        Map<Long, String> values = DynamicUtils.INSTANCE.returnResult(items);
        assertEquals("张三", values.get(101L));
        assertEquals("紧急", values.get(102L));
        assertEquals("", values.get(103L));
    }
}
