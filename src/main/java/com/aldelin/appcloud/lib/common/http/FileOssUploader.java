/*
 * Uploads images to an OSS gateway in two asynchronous stages. uploadFile hands the paths to a
 * BitmapCompressor capped at 500 KB, and when that batch finishes its listener starts an
 * UploadTask with the resulting paths. The task posts each file in turn with a blocking OkHttp
 * call and turns every upload that returns a non-empty OSSUri header into a PhotoItem. The list
 * then goes to onLoaded, or to onError when no file succeeded. A wait dialog is requested through
 * EventDispatchManager events around the upload stage.
 */
package com.aldelin.appcloud.lib.common.http;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.aldelin.appcloud.lib.common.NetwokInnerUtil;
import com.aldelin.appcloud.lib.common.compressor.BitmapCompressor;
import com.aldelin.appcloud.lib.common.compressor.FileCompressor;
import com.aldelin.appcloud.lib.common.config.GlobalConstant;
import com.aldelin.appcloud.lib.common.device.parcelable.PhotoItem;
import com.aldelin.appcloud.lib.common.eventbus.EventDispatchManager;
import com.aldelin.appcloud.lib.common.eventbus.EventWaitDialog;
import com.aldelin.appcloud.lib.common.internet.OkHttpClientManager;
import com.aldelin.appcloud.lib.common.logger.Logger;
import com.aldelin.appcloud.lib.common.utils.Base64;
import com.aldelin.appcloud.lib.common.utils.Utils;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 进行图片上传操作，支持同时上传多张图片，上传成功后返回上传后文件信息集合的路径、名称、云端Oss地址<br>
 * 包含两部功能：图片压缩、图片上传；压缩与上传均在异步任务中执行<br>
 */
public abstract class FileOssUploader {

	private class UploadTask extends AsyncTask<Void, Integer, List<PhotoItem>> {

		private List<String> paths;
		private String ossHeader;
		private String ossUrl;
		/**
		 * Null when built through the first constructor; getHeader then supplies an empty map.
		 */
		private Map<String, String> customHeader;

		public UploadTask(String ossUrl, String ossHeader,
				List<String> paths) {
			super();
			this.ossUrl = ossUrl;
			this.ossHeader = ossHeader;
			this.paths = paths;
		}

		public UploadTask(String ossUrl, String ossHeader,
				Map<String, String> customHeader, List<String> paths) {
			super();
			this.ossUrl = ossUrl;
			this.ossHeader = ossHeader;
			this.paths = paths;
			this.customHeader = customHeader;

		}

		@Override
		protected void onPreExecute() {
			showDialog("正在处理");
		}

		@Override
		protected List<PhotoItem> doInBackground(Void... params) {
			List<PhotoItem> list = new ArrayList<PhotoItem>();
			if (paths != null && paths.size() > 0) {
				for (String path : paths) {
					String answer;
					// A path flagged by hasChineseChar is replaced by a copy in the cache
					// directory, so the PhotoItem's photo path is the copy's path, not the
					// caller's.
					path = dealChineseFile(path);
					// The path's hash code becomes the OkHttp request tag.
					answer = upload(ossUrl, ossHeader, customHeader, path,
							path.hashCode());
					// TextUtils.isEmpty treats null and "" alike, so missing files, non-200
					// replies, exceptions and a missing OSSUri header all drop the file without an
					// error.
					if (!TextUtils.isEmpty(answer)) {
						PhotoItem photoItem = new PhotoItem();
						photoItem.setFileName(getFileName(path));
						photoItem.setPhotoPath(path);
						photoItem.setOssName(answer);
						list.add(photoItem);

					}
				}
			}
			return list;
		}

		@Override
		protected void onPostExecute(List<PhotoItem> myList) {
			dismissDialog();
			// Only a wholly failed batch reaches onError; a partly failed one goes to onLoaded
			// with the shorter list.
			if (myList.size() == 0) {
				onError("上传失败");
			} else {
				onLoaded(myList);
			}

		}
	}

	/**
	 * 上传图片成功
	 */
	protected abstract void onLoaded(List<PhotoItem> myList);

	/**
	 * 上传图片失败,可以在此处反馈报错信息
	 */
	protected abstract void onError(String msg);

	/**
	 * 提供单个文件上传服务，必须要求在子线程中使用
	 * 
	 * @param ossGateUrl
	 *            初始化云端Oss的网关
	 * @param headerJson
	 *            验证字符串，Base64编码后放入auther头
	 * @param filePath
	 *            需要上传的文件
	 * @return 上传后图片的云端名字；文件不存在或为空时返回null，上传失败返回空串
	 */
	private String upload(String ossGateUrl, String headerJson,
			Map<String, String> customHeader, String filePath, Object tag) {
		String answer = "";
		File file = new File(filePath);
		// Null here and "" for a failed request both count as failure to the caller; a missing
		// response header also yields null.
		if (!file.exists() || file.length() == 0)
			return null;
		RequestBody requestBody = RequestBody.create(
				MediaType.parse(OkHttpClientManager
						.guessMimeType(file.getName())), file);
		try {
			Request request = new Request.Builder().url(ossGateUrl)
					.post(requestBody)
					.headers(getHeader(headerJson, file, customHeader))
					.tag(tag).build();// 构建请求
			Response response = OkHttpClientManager.getClinet()
					.newCall(request)// 发送请求
					.execute();// 拿到结果
			// Only status 200 counts as success; any other code leaves answer empty.
			if (null != response && response.code() == 200) {
				answer = response.header("OSSUri");
				Logger.d("API", "Response " + answer);
			}
			if (null != response) {
				response.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return answer;
	}

	/**
	 * 此处默认图片最大不超过500k
	 */
	private void compressFile(final String ossUrl, final String ossHeader,
			final Map<String, String> customer, List<String> filePaths) {
		// Without a current Activity nothing is compressed or uploaded, and onError is called at
		// once on the calling thread.
		if (Utils.getCurrentActivity() == null) {
			onError("host context is null");
		} else {
			BitmapCompressor compressor = new BitmapCompressor(
					Utils.getCurrentActivity(), null, 500);
			compressor
					.setOnFileCompressedListener(new FileCompressor.OnFileCompressedListener() {

						@Override
						public void onCompressed(List<String> targetFiles) {
							// 压缩完成后，即可上传
							new UploadTask(ossUrl, ossHeader, customer,
									targetFiles).execute();
						}
					});
			// Returns immediately; the UploadTask starts from the listener once compression ends,
			// after onCompressTaskFinish has run.
			compressor.startCompress(filePaths);
		}
	}

	private Headers getHeader(String headerJson, File file,
			Map<String, String> customHeader) {
		Map<String, String> header = new HashMap<>();
		// These entries are not HTTP headers themselves; they are serialised to JSON and sent as
		// the single ossobjectconfig header.
		header.put("contentType", "application/octet-stream");
		header.put("contentLength", file.length() + "");
		if (NetwokInnerUtil.hasChineseChar(file.getName())) {
			// A name flagged by hasChineseChar is URL-decoded before it is reported, so for
			// example a plus sign becomes a space.
			String ossObject = URLDecoder.decode(file.getName());
			header.put("reallyFileName", ossObject);
		} else {
			header.put("reallyFileName", file.getName());
		}
		if (customHeader == null) {
			customHeader = new HashMap<>();
		}
		// Writes into the caller's map, so one custom map used for a batch is overwritten for each
		// file and keeps these two keys afterwards. The auth string is Base64 of its bytes in the
		// platform default charset.
		customHeader.put("auther", Base64.encodeBytes(headerJson.getBytes()));
		customHeader
				.put("ossobjectconfig", new Gson().toJson(header));
		return Headers.of(customHeader);
	}

	/**
	 * 如果路径含中文,将文件复制到缓存目录下以时间戳命名的新文件并返回新路径,
	 * 复制失败时返回原路径
	 */
	private String dealChineseFile(String originalPath) {
		if (NetwokInnerUtil.hasChineseChar(originalPath)) {
			try {
				String suffix = "";
				if (TextUtils.isEmpty(originalPath)
						|| !originalPath.contains(".")) {
					suffix = "";
				} else {
					// The suffix keeps the dot: a path ending in photo.jpg gives ".jpg", while a
					// path with no dot gives "" and the copy has no extension.
					suffix = originalPath.substring(
							originalPath.lastIndexOf("."),
							originalPath.length());
				}
				// The copy is named by the current time in milliseconds.
				String targetPath = GlobalConstant.IMAGE_CACHE_PATH
						+ System.currentTimeMillis() + suffix;
				NetwokInnerUtil.copyFileFromFile(targetPath, originalPath);
				return targetPath;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return originalPath;
	}

	/**
	 * 获取文件名称
	 */
	private String getFileName(String path) {
		if (!TextUtils.isEmpty(path)) {
			File file = new File(path);
			// Returns just the name for an existing file, and the input unchanged when the file is
			// missing or the path is empty.
			if (file.exists()) {
				path = file.getName();
			}
		}
		return path;
	}

	/**
	 * 显示进度条，如果有的话
	 */
	private void showDialog(String msg) {
		EventWaitDialog dialogEvent = new EventWaitDialog();
		// what 1 asks subscribers to show a wait dialog with msg, and 0 asks them to hide it;
		// whether anything appears depends on who handles the event.
		dialogEvent.what = 1;
		dialogEvent.msg = msg;
		EventDispatchManager.instance().postEvent(dialogEvent);
	}

	/**
	 * 关闭进度条，如果有的话
	 */
	private void dismissDialog() {
		EventWaitDialog dialogEvent = new EventWaitDialog();
		dialogEvent.what = 0;
		EventDispatchManager.instance().postEvent(dialogEvent);
	}

	/**
	 * 开始上传文件
	 * 
	 * @param osssgateway
	 *            初始化云端Oss的网关
	 * @param ossHeader
	 *            上传验证字符串
	 * @param filePaths
	 *            需要上传的文件集合
	 */

	public void uploadFile(String osssgateway, String ossHeader,
			List<String> filePaths) {
		compressFile(osssgateway, ossHeader, null, filePaths);
	}

	/**
	 * 开始上传文件
	 * 
	 * @param osssgateway
	 *            初始化云端Oss的网关
	 * @param ossHeader
	 *            上传验证字符串
	 * @param filePath
	 *            需要上传的文件
	 */

	public void uploadFile(String osssgateway, String ossHeader, String filePath) {
		// An empty path is ignored silently: nothing is compressed and no callback is made.
		if (!TextUtils.isEmpty(filePath)) {
			List<String> list = new ArrayList<String>();
			list.add(filePath);
			uploadFile(osssgateway, ossHeader, list);
		}
	}

	/**
	 * 上传附带，可携带自定义头信息
	 * 
	 * @param osssgateway
	 *            初始化云端Oss的网关
	 * @param ossHeader
	 *            上传验证字符串
	 * @param filePaths
	 *            需要上传的文件集合
	 * @param customHeader
	 *            自定义header，可为空
	 */

	public void uploadFile(String osssgateway, String ossHeader,
			Map<String, String> customHeader, List<String> filePaths) {
		compressFile(osssgateway, ossHeader, customHeader, filePaths);
	}

	/**
	 * 上传附带，可携带自定义头信息
	 * 
	 * @param osssgateway
	 *            初始化云端Oss的网关
	 * @param ossHeader
	 *            上传验证字符串
	 * @param customHeader
	 *            自定义header，可为空
	 * @param filePath
	 *            需要上传的文件
	 */

	public void uploadFile(String osssgateway, String ossHeader,
			Map<String, String> customHeader, String filePath) {
		if (!TextUtils.isEmpty(filePath)) {
			List<String> list = new ArrayList<String>();
			list.add(filePath);
			uploadFile(osssgateway, ossHeader, customHeader, list);
		}
	}
}
