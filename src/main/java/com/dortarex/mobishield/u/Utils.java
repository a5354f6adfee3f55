/*
 * Shared helpers for MD5 hashing, hex conversion, copying assets, AES encryption of package names,
 * certificate hashes and file MD5s, and loading SQL from an encrypted zip into the database. Each
 * crypto helper turns text from ShieldHelper.c into key bytes with hexToBytes and calls AesCrypto
 * with ECB mode and PKCS5 padding. Most failures are printed or logged and end in null, 0 or an
 * empty string rather than an exception.
 */
package com.dortarex.mobishield.u;

import app.scan.AppLog;
import app.scan.UpdateUrls;
import app.scan.core.crypto.AesCrypto;
import app.database.DbManager;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.dortarex.mobishield.ShieldHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.SecretKey;

public class Utils {
	public static final String TAG = "Utils";

	public static String comm(Class<?> c) {
		// Prefixes the simple class name, so AppUtils gives "dds_AppUtils".
		return "dds_" + c.getSimpleName();
	}

	public static long Str2DateLong(String date) {
		// Parses in the device's default time zone; text that does not match the pattern returns 0
		// instead of throwing.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date vDate = null;
		try {
			vDate = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return vDate == null ? 0 : vDate.getTime();
	}

	//copy文件管理
	public static void copyFile(Context mCon, String name, File targetFile) {
		
		// Copies the asset into targetFile, replacing its contents. Any failure is only logged, so
		// a partial file may remain and the caller is not told.
		BufferedInputStream fin = null;
		BufferedOutputStream fout = null;

		try {
			// 从assets目录中复制文件到目标文件
			fin = new BufferedInputStream(mCon.getResources().getAssets().open(name));
			fout = new BufferedOutputStream(new FileOutputStream(targetFile));

			byte[] buffer = new byte[4096];
			int ret = -1;
			while ((ret = fin.read(buffer)) != -1) {
				fout.write(buffer, 0, ret);
			}

			fout.flush();

		} catch (Exception e) {
			AppLog.error(TAG, e.toString());
		} finally {
			// Each stream closes in its own try, so a failing close on the input still lets the
			// output close.
			try {
				if (fin != null) {
					fin.close();
				}
			} catch (IOException e) {
				AppLog.error(TAG, e.toString());
			}
			try {
				if (fout != null) {
					fout.close();
				}

			} catch (IOException e) {
				AppLog.error(TAG, e.toString());
			}
		}
	}

	// 解密包名
	public static String decryptPkg(String pkgs) {
		// Returns null when decryption fails; it shares its key and mode with encryptPkg.
		byte[] key = hexToBytes(ShieldHelper.c(112));
		String strs = null;
		try {
			strs = AesCrypto.decryptText(key, pkgs, "AES/ECB/PKCS5Padding", null);
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		return strs;
	}

	// 加密证书
	public static String encryptCert(byte[] cert) {
		String result = null;
		// The certificate bytes first become lowercase hex, and the bytes of that text are what
		// get encrypted, not the raw certificate.
		String md5cert = Utils.toHexString(cert);
		Log.e("debug","签名MD5:"+md5cert);
		// 解密时命令与解密所使用的命令是同一个，结果应该跟解密之前的那段加密命令一样
		byte[] key = hexToBytes(ShieldHelper.c(112));

		try {
			final SecretKey secretKey = AesCrypto.deriveKey(key);
			final byte[] encData = AesCrypto.encryptData(secretKey, md5cert.getBytes(), null, "AES/ECB/PKCS5Padding");
			result = Utils.toHexString(encData);
			// toHexString gives lowercase, so the result is uppercased here; on failure control
			// falls through and returns null.
			return result.toUpperCase();
		} catch (GeneralSecurityException e) {
			e.printStackTrace();

		}

		return result;
	}

	public static void decryptAndExcuseSql(Application app, String path) {
		// decryptFile is given this location for its output and returns the written file name, or
		// null on failure.
		String decrptedZipPath = UpdateUrls.getFilesDirPath(app) + "/shield/decrypt";

		byte[] key = hexToBytes(ShieldHelper.c(113));
		try {
			String fileName = AesCrypto.decryptFile(key, path, decrptedZipPath, "AES/ECB/PKCS5Padding", null);

			if (fileName != null) {
				File decryptZipfile = new File(fileName);
				ZipFile zipFile = new ZipFile(decryptZipfile);
				try {

				// 遍历zip文件
				Enumeration<? extends ZipEntry> entries = zipFile.entries();
				while (entries.hasMoreElements()) {
					ZipEntry entry = entries.nextElement();
					String entryName = entry.getName();
					AppLog.debug(TAG, "decryptAndExcuseSql fileName:" + entryName);

					// Directory entries are skipped. Each file entry is read whole into memory and
					// passed as one UTF-8 string to executeSql, so each entry becomes one call.
					if (!entry.isDirectory()) {
						InputStream inputStream = zipFile.getInputStream(entry);

						ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
						byte[] buffer = new byte[1024];
						int bytesRead;
						while ((bytesRead = inputStream.read(buffer)) != -1) {
							byteArrayOutputStream.write(buffer, 0, bytesRead);
						}
						inputStream.close();

						String line = byteArrayOutputStream.toString(StandardCharsets.UTF_8.name());
						DbManager.getInstance(app).executeSql(line);
					}
				}
				} finally {
					zipFile.close();
				}
			} else
				AppLog.error(TAG, "decryptAndExcuseSql 解密失败！");
		} catch (GeneralSecurityException | IOException e) {
			AppLog.error(TAG, "decryptAndExcuseSql:" + e.toString());
		}
	}

	public static String encryptFileMD5(String md5) {
		String result = null;
		// 解密时命令与解密所使用的命令是同一个，结果应该跟解密之前的那段加密命令一样
		byte[] key = hexToBytes(ShieldHelper.c(112));

		try {
			final SecretKey secretKey = AesCrypto.deriveKey(key);
			// getBytes uses the platform default charset, which only matters for non-ASCII input.
			final byte[] encData = AesCrypto.encryptData(secretKey, md5.getBytes(), null, "AES/ECB/PKCS5Padding");
			result = Utils.toHexString(encData);
			return result.toUpperCase();
		} catch (GeneralSecurityException e) {
			e.printStackTrace();

		}

		return result;
	}

	// 加密包名
	public static String encryptPkg(String pkg) {
		String result = null;
		// 解密时命令与解密所使用的命令是同一个，结果应该跟解密之前的那段加密命令一样
		byte[] key = hexToBytes(ShieldHelper.c(112));

		try {
			// Unlike encryptCert, this returns whatever AesCrypto.encryptText produces, with no
			// uppercasing.
			result = AesCrypto.encryptText(key, pkg, "AES/ECB/PKCS5Padding", null);
		} catch (GeneralSecurityException e) {
			e.printStackTrace();

		}

		return result;
	}

	public static byte[] getMD5(byte[] in) {
		byte[] bytes = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(in);
			// Returns the 16-byte digest, or null if MD5 is unavailable.
			bytes = digest.digest();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}

	public static String getFileMD5String(File file) {
		MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance("MD5");
			FileInputStream in = new FileInputStream(file);
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) > 0) {
				digest.update(buffer, 0, len);
			}
			in.close();
			// Returns the digest as lowercase hex, or "" on any error such as a missing file.
			return toHexString(digest.digest());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	static public byte charToByte(char c) {
		// Only uppercase hex digits map to 0-15; any other char gives -1 from indexOf, which is
		// why the caller uppercases first.
		return (byte) "0123456789ABCDEF".indexOf(c);
	}

	// 将16进制命令转换为二进制的字节数组
	public static byte[] hexStringToBytes(String hexString) {
		if (hexString == null || hexString.equals("")) {
			return null;
		}
		if (hexString.length() % 2 != 0) {
			// An odd-length string gets a 0 inserted before its last digit, so "ABC" becomes
			// "AB0C" and yields bytes 0xAB and 0x0C.
			hexString = hexString.substring(0, hexString.length() - 1) + "0" + hexString.substring(hexString.length() - 1);
		}
		hexString = hexString.toUpperCase();
		int length = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			// The first char gives the high nibble and the second the low one, so "1F" gives 1<<4
			// | 15 = 0x1F.
			d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
		}
		return d;
	}

	/**
	 * 把16进制字符串转换成字节数组
	 */
	public static byte[] hexToBytes(String hc) {
		// Unlike hexStringToBytes, the 0 goes in front, so "ABC" becomes "0ABC" and yields 0x0A
		// and 0xBC. Either letter case parses, and null throws.
		if (hc.length() % 2 != 0) {
			hc = "0" + hc;
		}
		int len = hc.length() / 2;
		byte[] bytes = new byte[len];
		String hex = "";
		for (int i = 0; i < len; i++) {
			hex = hc.substring(2 * i, 2 * i + 2);
			bytes[i] = (byte) Integer.parseInt(hex, 16);
		}
		return bytes;
	}

	// 转换字节数组为16进制字串
	public static String toHexString(byte[] b) {
		if (b == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(b.length * 2);
		String append;
		for (int i = 0; i < b.length; i++) {
			// Masking with 0xff makes negative bytes positive, so -1 gives "ff". A single digit is
			// zero-padded, so 5 gives "05"; every byte takes two lowercase chars.
			append = Integer.toString(b[i] & 0xff, 16);
			if (append.length() == 1) {
				append = "0" + append;
			}
			sb.append(append);
		}
		return sb.toString();
	}

}
