package com.aldelin.android.lib.kernel.network.retrofit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.aldelin.android.lib.kernel.network.retrofit.ApiCaller;
import com.aldelin.android.lib.network.error.HttpException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.http.GET;

import stubs.server.StubServer;

/**
 * A request through the kernel's ApiCaller and MyRetrofitDialogExecute, as CheckNetWorkTask and
 * the kernel's interactors run it (no dialog here): what reaches the caller's observer.
 */
@RunWith(RobolectricTestRunner.class)
public class RetrofitDialogExecuteTest {
    private StubServer server;

    interface GridApi {
        @GET("kernel/grids")
        Observable<List<Grid>> grids();
    }

    static class Grid {
        String name;
    }

    /** Records what the executor hands on. */
    static class Recorder<T> implements Observer<T> {
        final List<T> items = new ArrayList<>();
        Throwable error;

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(T t) {
            items.add(t);
        }

        @Override
        public void onError(Throwable e) {
            error = e;
        }

        @Override
        public void onComplete() {
        }
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aListAnsweredAsAJsonArrayReachesTheCallerParsed() throws Exception {
        server.on("/kernel/grids", request -> "[{\"name\":\"东街\"},{\"name\":\"西街\"}]");
        GridApi api = ApiCaller.getApi(server.url() + "/", GridApi.class);
        Recorder<List<Grid>> recorder = new Recorder<>();

        run(api, recorder);

        assertNull(recorder.error);
        assertEquals(1, recorder.items.size());
        assertEquals(2, recorder.items.get(0).size());
        assertEquals("西街", recorder.items.get(0).get(1).name);
    }

    @Test
    public void aRefusedConnectionIsToldAsAConnectionFailure() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        GridApi api = ApiCaller.getApi("http://127.0.0.1:" + closedPort + "/", GridApi.class);
        Recorder<List<Grid>> recorder = new Recorder<>();

        run(api, recorder);

        assertEquals(HttpException.CONNECT_EXCEPTION, recorder.error.getMessage());
    }

    private static void run(GridApi api, Recorder<List<Grid>> recorder) throws InterruptedException {
        MyRetrofitDialogExecute executor = new MyRetrofitDialogExecute();
        executor.setHaveDialog(false);
        executor.execute(api.grids(), recorder);
        long end = System.currentTimeMillis() + 15000;
        while (recorder.items.isEmpty() && recorder.error == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
