/*
 * Loads bitmaps on one background thread and delivers them through callbacks on the thread that
 * built the loader. A lookup first checks a soft-reference cache keyed by path plus imgpath. On a
 * miss, a Task is queued and the worker is woken through notify on the runnable's monitor. The
 * worker drains the queue, fetches each bitmap with PicUtil.getbitmapAndwrite, caches it and posts
 * the Task to the handler, which invokes its callback. showImageAsyn ties this to an ImageView,
 * showing a placeholder resource until the callback supplies the bitmap.
 */
package com.dortarex.emm.tools;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsynImageLoader {
	private static final String TAG = "AsynImageLoader";

	/**
	 * One pending load: path and imgpath together form the cache key, the worker fills bitmap, and
	 * callback receives the result.
	 */
	class Task {
		String path;
		String imgpath;
		Bitmap bitmap;
		ImageCallback callback;

		public boolean equals(Object o) {
			Task task = (Task) o;
			return task.path.equals(path + imgpath);
		}
	}

	private boolean isRunning = false;

	/**
	 * Built with no Looper argument, so handleMessage runs on the Looper of the thread that
	 * constructed the loader.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			Task task = (Task) msg.obj;
			task.callback.loadImage(task.path + task.imgpath, task.bitmap);
		};
	};

	public interface ImageCallback {
		public void loadImage(String path, Bitmap bitmap);
	}

	private Runnable runnable = new Runnable() {
		public void run() {
			// The outer loop keeps the worker alive while isRunning is true; the inner loop drains
			// every queued task before the worker sleeps.
			while (isRunning) {
				while (taskQueue.size() > 0) {
					Task task = taskQueue.remove(0);
					task.bitmap = PicUtil.getbitmapAndwrite(task.path, task.imgpath);
					// A null bitmap is cached too; loadImageAsyn treats a null reference as a
					// miss, removes the entry and queues the load again.
					caches.put(task.path + task.imgpath, new SoftReference<Bitmap>(task.bitmap));
					if (handler != null) {
						Message msg = handler.obtainMessage();
						msg.obj = task;
						handler.sendMessage(msg);
					}
				}

				// Locks the runnable itself, the same monitor loadImageAsyn notifies; checking
				// emptiness while holding it means a task added before the check is seen, and one
				// added after it is notified once wait releases the lock.
				synchronized (this) {
					try {
						if (taskQueue.isEmpty()) {
							this.wait();
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}

	};

	private Map<String, SoftReference<Bitmap>> caches;

	private List<Task> taskQueue;

	/**
	 * Starts the worker thread at once, so each loader owns one thread.
	 */
	public AsynImageLoader() {
		caches = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
		taskQueue = Collections.synchronizedList(new ArrayList<Task>());
		isRunning = true;
		new Thread(runnable).start();
	}

	/**
	 * @param path
	 *            网络图片的路径
	 * @param callback
	 *            请求网络图片后回调
	 * @return 如果缓存中有,那么就返回 Bitmap 对象,如果没有那么返回null
	 */
	public Bitmap loadImageAsyn(String path, String imgpath, ImageCallback callback) {
		// A cache hit returns the bitmap synchronously and the callback is not called; a miss
		// returns null and the callback fires later.
		if (caches.containsKey(path + imgpath)) {
			Bitmap bitmap = caches.get(path + imgpath).get();
			if (bitmap != null) {
				Log.i(TAG, "return image in cache" + path + imgpath);
				return bitmap;
			} else {
				// A cleared entry is removed and a new load is queued below.
				caches.remove(path + imgpath);
			}
		}
		{
			Task task = new Task();
			task.path = path;
			task.imgpath = imgpath;
			task.callback = callback;
			Log.i(TAG, "new Task ," + path + imgpath);
			// Skips queueing when the queue already holds a Task that Task.equals reports as
			// equal.
			if (!taskQueue.contains(task)) {
				taskQueue.add(task);
				/**
				 * 唤醒线程,必是要在 synchronized 块中 使用 this 锁对象,那边 load_thread中也是使用 this
				 * 锁对象
				 */
				synchronized (runnable) {
					runnable.notify();
				}
			}
		}
		return null;
	}

	/**
	 * The view shows resId until the callback replaces it; a null or zero-height bitmap leaves
	 * resId in place.
	 */
	public void showImageAsyn(final ImageView imageView, String path, String imgpath, final int resId) {
		imageView.setTag(path);
		Bitmap bitmap = loadImageAsyn(path, imgpath, getImageCallback(imageView, resId));
		if (bitmap == null) {
			imageView.setImageResource(resId);
		} else {
			imageView.setImageBitmap(bitmap);
		}
	}
 
	private ImageCallback getImageCallback(final ImageView imageView, final int resId) {
		return new ImageCallback() {
			public void loadImage(String path, Bitmap bitmap) {
				if (bitmap != null && bitmap.getHeight() > 0) {
					imageView.setImageBitmap(bitmap);
				} else {
					imageView.setImageResource(resId);
				}
			}
		};
	}

}
