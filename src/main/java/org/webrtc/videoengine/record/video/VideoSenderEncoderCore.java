/*
 * Wraps an Android MediaCodec video encoder that receives frames through an input Surface and
 * hands each encoded buffer to the VideoFrameTransfer singleton. The constructor chooses H.265 or
 * H.264 from a stored preference, then configures and starts the codec. Callers draw into
 * getInputSurface(), call drainEncoder repeatedly, call it once more with endOfStream true, and
 * then call release(). The codec-config buffer is kept in outDataSPSPPS and placed in front of
 * each key frame. Frames that arrive before that buffer is stored are not forwarded.
 */
package org.webrtc.videoengine.record.video;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Surface;

import com.priverel.voip.utils.LogUtils;
import com.normetix.api.SipConfigManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.webrtc.videoengine.VideoFrameTransfer;

public class VideoSenderEncoderCore {

	private static final String TAG = "VideoSenderEncoderCore";

	private static final boolean VERBOSE = false;

	private static final String MIME_TYPE_H264 = "video/avc";

	private static final String MIME_TYPE_H265 = "video/hevc";


	private Surface mInputSurface;
	private MediaCodec mVideoEncoder;
	private MediaCodec.BufferInfo mBufferInfo;

	// recommended for AVC
	private static final int FRAME_RATE = 30; // 30fps
	private static final String MIME_TYPE = "video/avc"; // H.264 Advanced Video
	private static final int IFRAME_INTERVAL = 1; // 1 seconds between I-frames

	// test
	private FileOutputStream fos = null;
	private BufferedOutputStream bos = null;
	/**
	 * Copy of the last codec-config buffer; it stays null until the encoder emits one.
	 */
	private byte[] outDataSPSPPS = null;

	/**
	 * When true, forwarded frames are also written to a .H264 file named by timestamp under yuvdir
	 * on external storage; the file is opened only if this is true during construction.
	 */
	private boolean wirteFile=false;

	public VideoSenderEncoderCore(int width, int height, int bpd, String mimeType, Context context)
			throws IOException {

		// test
		String fileaPath = Environment.getExternalStorageDirectory().toString() + "/yuvdir/";
		File outFdir = new File(fileaPath);
		if (!outFdir.exists()) {
			outFdir.mkdir();
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
		Date date = new Date();
		String filename = dateFormat.format(date);
		String filepath = fileaPath + "/" + filename + ".H264";
		if(wirteFile) {
			try {
				fos = new FileOutputStream(filepath);
				bos = new BufferedOutputStream(fos);
				Log.i("info", "Take picture success!");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Log.e("info", "The save file for take picture is not exists!");
			}
		}

		mBufferInfo = new MediaCodec.BufferInfo();

		// If the preference is absent the value is 0, which selects H.264.
		int format_type = SipConfigManager.getPreferenceIntegerValue(context, "codec_format", Integer.valueOf(0));
		String avc_or_hevc;
		// 1 selects H.265, anything else H.264
		if (format_type == 1) {
			avc_or_hevc = MIME_TYPE_H265;
		} else {
			avc_or_hevc = MIME_TYPE_H264;
		}

		// If no encoder exists for the chosen type, for example HEVC on a device without one, the
		// code falls back to H.264; that second call can throw IOException out of the constructor.
		try {
			mVideoEncoder = MediaCodec.createEncoderByType(avc_or_hevc);
		}catch (Exception e){
			avc_or_hevc = MIME_TYPE_H264;
			mVideoEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
		}

		LogUtils.e(" MIME_TYPE =" +avc_or_hevc);

		MediaFormat format = MediaFormat.createVideoFormat(avc_or_hevc, width, height);

		// Set some properties.  Failing to specify some of these can cause the MediaCodec
		// configure() call to throw an unhelpful exception.
		format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
				MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
		format.setInteger(MediaFormat.KEY_BIT_RATE, bpd);
		format.setInteger(
				MediaFormat.KEY_BITRATE_MODE,
				MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);

		format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
		LogUtils.d("fps = " + FRAME_RATE);
		// At 30 fps with a 1-second interval, this asks for roughly one key frame every 30 frames.
		format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);

		// Configure the encoder with our format and get a Surface we can use for input.
		try {
			// createInputSurface must come between configure and start; on failure the partly
			// set-up codec is released and the exception is rethrown, so no codec is left open.
			mVideoEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			mInputSurface = mVideoEncoder.createInputSurface();
			mVideoEncoder.start();
		} catch (RuntimeException e) {
			mVideoEncoder.release();
			mVideoEncoder = null;
			throw e;
		}

	}

	/**
	 * Applies a new target bitrate, in bits per second, to the running encoder and requests a sync
	 * frame in the same call; valid only between construction and release.
	 */
	public void updateBitrate(int bitrate) {
		// 创建 Bundle 设置编码器
		Bundle params = new Bundle();
		params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
		params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bitrate);
		mVideoEncoder.setParameters(params);
	}

	public Surface getInputSurface() {
		return mInputSurface;
	}

	/**
	 * Scans the installed codecs from last to first for one that lists the MIME type, ignoring
	 * case; below API 18 it returns false without scanning.
	 */
	private boolean SupportAvcCodec(String mime) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			for (int i = MediaCodecList.getCodecCount() - 1; i >= 0; i--) {
				MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);

				String[] types = codecInfo.getSupportedTypes();
				for (int j = 0; j < types.length; j++) {
					if (types[j].equalsIgnoreCase(mime)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Stops before releasing, as MediaCodec requires; the null check makes a second call skip the
	 * codec.
	 */
	public void release() {
		if (mVideoEncoder != null) {
			mVideoEncoder.stop();
			mVideoEncoder.release();
			mVideoEncoder = null;
		}
		try {
			if (bos != null) {
				bos.flush();
				bos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * With endOfStream false, the loop takes every output buffer that is ready, waiting up to 10
	 * ms per poll, and returns when none is ready. With true, it signals end of input on the
	 * surface and keeps polling until the end-of-stream buffer comes out.
	 */
	public void drainEncoder(boolean endOfStream) {

		final int TIMEOUT_USEC = 10000;

		if (endOfStream) {
			mVideoEncoder.signalEndOfInputStream();
		}

		ByteBuffer[] encoderOutputBuffers = mVideoEncoder.getOutputBuffers();

		while (true) {
			int encoderStatus = mVideoEncoder.dequeueOutputBuffer(mBufferInfo, TIMEOUT_USEC);
			if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
				if (!endOfStream) {
					break; // out of while
				}
				// no output available, spinning to await EOS
			} else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
				// not expected for an encoder
				encoderOutputBuffers = mVideoEncoder.getOutputBuffers();
			} else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
				// should happen before receiving buffers, and should only happen once
				mVideoEncoder.getOutputFormat();
			} else if (encoderStatus < 0) {
				// let's ignore it
				Log.w(TAG, "unexpected result from encoder.dequeueOutputBuffer: " + encoderStatus);
			} else { // encoderStatus >= 0
				// A non-negative status is the index of a filled output buffer.
				ByteBuffer encodedData = encoderOutputBuffers[encoderStatus];
				if (encodedData == null) {
					throw new RuntimeException("encoderOutputBuffer " + encoderStatus + " was null");
				}

				// The bytes are copied out because the buffer is returned to the codec further
				// down.
				byte[] data = new byte[mBufferInfo.size];

				if (wirteFile) {
					try {
						encodedData.get(data);
						// Frames of 131072 bytes or more are dropped, and so is everything before
						// a codec config has been stored.
						if (bos != null && data.length < 131072 && outDataSPSPPS!=null) {
							Log.d(TAG, "encoder output frame length: " + data.length + " frame type " + mBufferInfo.flags);
							VideoFrameTransfer videoEncoderServer = VideoFrameTransfer.getInstance();

							// key frames are sent with the stored SPS/PPS in front
							if (mBufferInfo.flags == 1 || mBufferInfo.flags == 9) {
								byte[] outDataAll = new byte[mBufferInfo.size + outDataSPSPPS.length];
								System.arraycopy(outDataSPSPPS, 0, outDataAll, 0, outDataSPSPPS.length);
								System.arraycopy(data, 0, outDataAll, outDataSPSPPS.length, data.length);
								Log.d(TAG, "encoder sps pps " + videoEncoderServer.getOrientation());
								videoEncoderServer.provideEncodedFrameByMediaCodec(outDataAll, outDataAll.length, videoEncoderServer.getNativeContext(), videoEncoderServer.getOrientation(), 1);
								bos.write(outDataAll, 0, outDataAll.length);
								bos.write(outDataSPSPPS, 0, outDataSPSPPS.length);
							} else {
								LogUtils.d("ProvideCameraFrame");
								videoEncoderServer.provideEncodedFrameByMediaCodec(data, data.length, videoEncoderServer.getNativeContext(), videoEncoderServer.getOrientation(), mBufferInfo.flags);
								bos.write(data, 0, data.length);
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					encodedData.get(data);
					if (data.length < 131072 && outDataSPSPPS!=null) {
						Log.d(TAG, "encoder output frame length: " + data.length + " frame type " + mBufferInfo.flags);
						VideoFrameTransfer videoEncoderServer = VideoFrameTransfer.getInstance();

						// Flag 1 is BUFFER_FLAG_KEY_FRAME, and 9 adds BUFFER_FLAG_PARTIAL_FRAME.
						// For example, a 40-byte config and a 5000-byte key frame give a 5040-byte
						// buffer, which is passed with type 1.
						if (mBufferInfo.flags == 1 || mBufferInfo.flags == 9) {
							byte[] outDataAll = new byte[mBufferInfo.size + outDataSPSPPS.length];
							System.arraycopy(outDataSPSPPS, 0, outDataAll, 0, outDataSPSPPS.length);
							System.arraycopy(data, 0, outDataAll, outDataSPSPPS.length, data.length);
							Log.d(TAG, "encoder sps pps " + videoEncoderServer.getOrientation());

							videoEncoderServer.provideEncodedFrameByMediaCodec(outDataAll, outDataAll.length, videoEncoderServer.getNativeContext(), videoEncoderServer.getOrientation(), 1);
						} else {
							LogUtils.d("ProvideCameraFrame");
							// Other frames are passed unchanged, with the raw flags as their type.
							videoEncoderServer.provideEncodedFrameByMediaCodec(data, data.length, videoEncoderServer.getNativeContext(), videoEncoderServer.getOrientation(), mBufferInfo.flags);
						}
					}
				}
				// This check runs after the forwarding step, so the first config buffer is not
				// forwarded, because outDataSPSPPS was still null at that point.
				if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
					// Keep the codec config (SPS/PPS) to put in front of later key frames.
					outDataSPSPPS = new byte[mBufferInfo.size];
					System.arraycopy(data, 0, outDataSPSPPS, 0, mBufferInfo.size);
					Log.d(TAG, "PPS SPS  BUFFER_FLAG_CODEC_CONFIG");
					mBufferInfo.size = 0;
				}

				// Hands the buffer back; without this the encoder runs out of output buffers and
				// stalls.
				mVideoEncoder.releaseOutputBuffer(encoderStatus, false);

				// This is the only exit when endOfStream is true, because try-again-later does not
				// break the loop in that mode.
				if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
					if (!endOfStream) {
						Log.w(TAG, "reached end of stream unexpectedly");
					}
					break; // out of while
				}
			}
		}
	}

}
