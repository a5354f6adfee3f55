package com.aldelin.appcloud.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.test.core.app.ApplicationProvider;

import com.aldelin.appcloud.shortvideo.callback.OnRecordingFinish;
import com.cjt2325.cameralibrary.JCameraView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoManagerTest {

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static View recordButton(JCameraView camera) {
        for (int i = 0; i < camera.getChildCount(); i++) {
            View child = camera.getChildAt(i);
            if (child instanceof android.widget.Button && "●".contentEquals(((android.widget.Button) child).getText())) {
                return child;
            }
        }
        throw new AssertionError("no record button");
    }

    /** Holding the record button records a video; the recording comes back and plays. */
    @Test
    public void recordsAVideoAndPlaysIt() {
        Application app = ApplicationProvider.getApplicationContext();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        final AtomicReference<Intent> finished = new AtomicReference<>();
        ShortVideoManager.getInstance().startRecorderVideoForResult(caller, 7, new OnRecordingFinish() {
            @Override
            public void onRecordingFinish(Intent data) {
                finished.set(data);
            }

            @Override
            public void onError(String info) {
                throw new AssertionError(info);
            }
        }, "event");
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(VideoCaptureActivity.class.getName(), started.getComponent().getClassName());

        VideoCaptureActivity capture = Robolectric.buildActivity(VideoCaptureActivity.class, started).setup().get();
        JCameraView camera = capture.findViewById(R.id.jcameraview);
        View record = recordButton(camera);
        touch(record, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        touch(record, MotionEvent.ACTION_UP);

        assertNotNull(finished.get());
        assertEquals("event", finished.get().getStringExtra("intent_tag"));
        String videoPath = finished.get().getStringExtra("video_path");
        assertTrue(videoPath, videoPath.endsWith(".mp4"));
        assertEquals(100, shadowOf(capture).getResultCode());
        assertEquals(videoPath, shadowOf(capture).getResultIntent().getStringExtra("video_path"));
        assertTrue(capture.isFinishing());

        ShortVideoManager.getInstance().startPlayVideo(app, videoPath, "");
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), play.getComponent().getClassName());
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class, play).setup().get();
        ShadowVideoView video = shadowOf((VideoView) preview.findViewById(R.id.videoView));
        assertEquals(videoPath, video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    /** Letting go before the shortest length cancels: nothing comes back. */
    @Test
    public void tooShortARecordingIsDropped() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        final AtomicReference<Intent> finished = new AtomicReference<>();
        ShortVideoManager.getInstance().startRecorderVideoForResult(caller, 7, new OnRecordingFinish() {
            @Override
            public void onRecordingFinish(Intent data) {
                finished.set(data);
            }

            @Override
            public void onError(String info) {
            }
        });
        VideoCaptureActivity capture = Robolectric.buildActivity(VideoCaptureActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        View record = recordButton((JCameraView) capture.findViewById(R.id.jcameraview));
        touch(record, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        touch(record, MotionEvent.ACTION_UP);
        assertNull(finished.get());
        assertTrue(!capture.isFinishing());
    }

    /** With compression on, a recording that can't be compressed reports an error to its caller. */
    @Test
    public void aRecordingThatCannotBeCompressedReportsAnError() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        final AtomicReference<String> error = new AtomicReference<>();
        ShortVideoConfig.needCompression = true;
        try {
            ShortVideoManager.getInstance().startRecorderVideoForResult(caller, 7, new OnRecordingFinish() {
                @Override
                public void onRecordingFinish(Intent data) {
                    throw new AssertionError("nothing was compressed");
                }

                @Override
                public void onError(String info) {
                    error.set(info);
                }
            });
            VideoCaptureActivity capture = Robolectric.buildActivity(VideoCaptureActivity.class,
                    shadowOf(caller).getNextStartedActivity()).setup().get();
            View record = recordButton((JCameraView) capture.findViewById(R.id.jcameraview));
            touch(record, MotionEvent.ACTION_DOWN);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            touch(record, MotionEvent.ACTION_UP);
            long end = System.currentTimeMillis() + 15000;
            while ((error.get() == null || !capture.isFinishing()) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals("compress video error", error.get());
            assertTrue(capture.isFinishing());
        } finally {
            ShortVideoConfig.needCompression = false;
        }
    }
}
