package com.aldelin.postcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.database.sqlite.SQLiteDatabase;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.aldelin.cmm.app.main.HomeTestSupport;
import com.aldelin.cmm.app.main.enter.LoginActivity;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.postcenter.db.DBHelper;
import com.aldelin.postcenter.service.DALCallback;
import com.aldelin.postcenter.service.AutoSendIntentService;
import com.aldelin.postcenter.service.DALService;
import com.aldelin.postcenter.view.manage.PostListActivity;
import com.aldelin.postcenter.view.task.PostTaskActivity;
import com.aldelin.postcenter.vo.Post;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/**
 * The post queue: a post sent while the server can't be reached fails and is kept in
 * post_center.db, the failed list shows it; once the server is back the list's retry sends it
 * through the task screen and the sent list shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class PostCenterTest {

    private StubServer server;
    private final List<String> results = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    private static void await(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    private static int freePort() throws Exception {
        try (ServerSocket probe = new ServerSocket(0)) {
            return probe.getLocalPort();
        }
    }

    private static String listedDescription(PostListActivity screen) {
        RecyclerView list = screen.findViewById(R.id.manage_post_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        if (list.getAdapter() == null || list.getAdapter().getItemCount() == 0) return null;
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder((RecyclerView.ViewHolder) holder, 0);
        return ((TextView) holder.itemView.findViewById(R.id.item_post_des)).getText().toString();
    }

    /** The one-touch alarm's post to the server on the port. */
    private static Post alarmPost(int port, String description) {
        Post post = new Post();
        Map<String, String> form = new HashMap<>();
        form.put("content", "一键报警");
        post.setRequestParamMap(form);
        post.setUrl("http://127.0.0.1:" + port + "/");
        post.setRetrofitId("http://127.0.0.1:" + port + "/");
        post.setPath("mobile/commandDispatch/addCallPolice.action");
        post.setType("POST_TYPE_IMPPTP_ALARM_ALARM");
        post.setVerifyResponseClazzName(TrueResponseVerify.class.getName());
        post.setDescription(description);
        return post;
    }

    @Test
    public void offlinePostIsKeptAndSentWhenTheServerIsBack() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        assertTrue(PostCenter.isInit());
        // Android binds the post service; Robolectric is told which binder answers.
        DALService service = Robolectric.buildService(DALService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DALService.class), service.onBind(new Intent()));

        int port = freePort();
        Post post = alarmPost(port, "标题:一键报警\n内容:测试地址");

        Activity alarmScreen = Robolectric.buildActivity(Activity.class).setup().get();
        String id = PostCenter.getInstance().sendPostBackground(alarmScreen, post, new DALCallback() {
            @Override public void onSuccess(Post p) { results.add("sent"); }
            @Override public void onException(Post p, Throwable t) { results.add("failed " + t); }
        });
        Intent task = shadowOf(alarmScreen).getNextStartedActivity();
        assertEquals(PostTaskActivity.class.getName(), task.getComponent().getClassName());
        Robolectric.buildActivity(PostTaskActivity.class, task).setup();

        await(() -> !results.isEmpty(), 15000);
        assertTrue(String.valueOf(results), results.get(0).startsWith("failed"));
        assertEquals(Post.STATUS_POST_FAILED, DBHelper.getInstance().getPostModel().queryPostById(id).getStatus());
        File db = new File(((SQLiteDatabase) DBHelper.getInstance().getDaoSession().getDatabase().getRawDatabase()).getPath());
        assertEquals("post_center.db", db.getName());
        assertTrue(db.exists());

        PostListActivity.launchPostFail(alarmScreen);
        PostListActivity failedList = Robolectric.buildActivity(PostListActivity.class, shadowOf(alarmScreen).getNextStartedActivity()).setup().get();
        await(() -> listedDescription(failedList) != null, 5000);
        assertEquals("标题:一键报警\n内容:测试地址", listedDescription(failedList));

        server = StubServer.start(port);
        // the failed list's retry sends it again through the task screen
        RecyclerView list = failedList.findViewById(R.id.manage_post_list);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.item_post_retry).performClick();
        Intent retry = shadowOf(failedList).getNextStartedActivity();
        assertEquals(PostTaskActivity.class.getName(), retry.getComponent().getClassName());
        Robolectric.buildActivity(PostTaskActivity.class, retry).setup();
        await(() -> DBHelper.getInstance().getPostModel().queryPostById(id).getStatus() == Post.STATUS_POST_SUCCESS, 15000);
        assertEquals(Post.STATUS_POST_SUCCESS, DBHelper.getInstance().getPostModel().queryPostById(id).getStatus());
        assertEquals(1, server.store.table("callPolices").size());
        assertTrue(server.store.table("callPolices").get(0).get("body").getAsString().contains("一键报警"));

        PostListActivity.launchPostSuccess(alarmScreen);
        PostListActivity sentList = Robolectric.buildActivity(PostListActivity.class, shadowOf(alarmScreen).getNextStartedActivity()).setup().get();
        await(() -> listedDescription(sentList) != null, 5000);
        assertNotNull(listedDescription(sentList));
    }

    /** Saving a post's files again, once its paths point into its own folder, keeps the files. */
    @Test
    public void savingFilesAgainKeepsThem() throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Post post = new Post();
        post.setId("saved-twice");
        post.setFilePathList(java.util.Collections.singletonList(photo.getPath()));
        PostCenter.getInstance().getDataManager().saveFileData(post);
        PostCenter.getInstance().getDataManager().saveFileData(post);
        assertTrue(new File(post.getFilePathList().get(0)).isFile());
    }

    /**
     * Signing in hands the user to the post queue and starts its automatic sending: a post of the
     * user's that failed goes out on its own once the server is back.
     */
    @Test
    public void signingInStartsTheAutomaticSending() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        DALService service = Robolectric.buildService(DALService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DALService.class), service.onBind(new Intent()));
        HomeTestSupport.server();
        HomeTestSupport.freshDevice();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(com.aldelin.cmm.app.main.R.id.editText)).setText("admin");
        ((EditText) login.findViewById(com.aldelin.cmm.app.main.R.id.editText2)).setText("123456");
        login.findViewById(com.aldelin.cmm.app.main.R.id.btn_login).performClick();
        HomeTestSupport.nextStarted(login);
        assertEquals(XCache.getIt().getUser().getUser_id(), PostCenter.getInstance().getUserId());
        Intent autoSend = shadowOf(app).getNextStartedService();
        while (!AutoSendIntentService.class.getName().equals(autoSend.getComponent().getClassName())) {
            autoSend = shadowOf(app).getNextStartedService();
        }

        int port = freePort();
        Post post = alarmPost(port, "标题:一键报警");
        Activity alarmScreen = Robolectric.buildActivity(Activity.class).setup().get();
        String id = PostCenter.getInstance().sendPostBackground(alarmScreen, post, null);
        Robolectric.buildActivity(PostTaskActivity.class, shadowOf(alarmScreen).getNextStartedActivity()).setup();
        await(() -> DBHelper.getInstance().getPostModel().queryPostById(id).getStatus() == Post.STATUS_POST_FAILED, 15000);

        server = StubServer.start(port);
        Robolectric.buildService(AutoSendIntentService.class, autoSend).create().startCommand(0, 1);
        await(() -> DBHelper.getInstance().getPostModel().queryPostById(id).getStatus() == Post.STATUS_POST_SUCCESS, 15000);
        assertEquals(Post.STATUS_POST_SUCCESS, DBHelper.getInstance().getPostModel().queryPostById(id).getStatus());
        assertEquals(1, server.store.table("callPolices").size());
    }
}
