/*
 * Packs a file or directory tree into a zip and extracts a zip into a directory, with helpers to
 * copy files and delete recursively. zip clears the output and calls compress, which walks
 * directories recursively with a growing path prefix. compressFile writes each regular file as one
 * entry whose name drops the top-level directory. unZip clears the target's files, writes every
 * file entry beneath it, refuses entries that resolve outside it, and swallows errors, whereas zip
 * throws IOException.
 */
package com.dortarex.mobishield.u;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class Zip {
	
	// 递归压缩文件或目录
	public static void compress(File source, ZipOutputStream out, String basedir) throws IOException {
		if (source.isDirectory()) {
			File[] flist = source.listFiles();
			for (File f : flist) {
				// The directory's own name joins the prefix, so entries keep their relative path;
				// empty directories produce no entry.
				compress(f, out, basedir + source.getName() + "/");
			}
		} else {
			compressFile(source, out, basedir);
		}
	}
	// 压缩文件的函数
	public static void compressFile(File source, ZipOutputStream out, String basedir) throws IOException {
		// Zipping directory out that holds a/b.txt builds the prefix "out/a/". The split gives
		// [out, a, b.txt], so the entry is "a/b.txt". A lone file x.txt keeps the name "x.txt".
		String[] ZipPath = (basedir + source.getName()).split("/");
		StringBuffer buffer = new StringBuffer();
		if (ZipPath.length > 1) {
			for (int i = 1; i < ZipPath.length; i++) {
				buffer.append("/");
				buffer.append(ZipPath[i]);
			}
		} else {
			buffer.append("/");
			buffer.append(ZipPath[0]);
		}
		ZipEntry zipEntry = new ZipEntry(buffer.substring(1));
		out.putNextEntry(zipEntry);
		
		int len = 0;
		FileInputStream in = new FileInputStream(source);
		try {
			byte[] byteBuff = new byte[2048];
			while ((len = in.read(byteBuff, 0, byteBuff.length)) != -1) {
				out.write(byteBuff, 0, len);
			}
		} finally {
			in.close();
		}
		out.closeEntry();
	}
	// 解压文件的及其相关函数
	public static void unZip(File zipPath, File path) {
		try {
			// Only files are removed beforehand, so existing subdirectories remain.
			deleteFile(path);
			FileOutputStream fileOut = null;
			ZipFile f = new ZipFile(zipPath);
			try {
			String basePath = path.getCanonicalPath();
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
			Enumeration<? extends ZipEntry> zipFiles = f.entries();
			ZipEntry zipEntry = null;
			File file = null;
			String name = null;
			while (zipFiles.hasMoreElements()) {
				zipEntry = zipFiles.nextElement();
				name = zipEntry.getName();
				if (!zipEntry.isDirectory()) {
					file = new File(path, name);
					// The canonical path must start with basePath plus its trailing separator, so
					// an entry like "../x" cannot write outside path. The exception is caught and
					// printed below, which stops extraction and leaves earlier files in place.
					if (!file.getCanonicalPath().startsWith(basePath)) {
						f.close();
						throw new IOException("Entry is outside of the target dir: " + name);
					}
					// Directory entries are skipped, so folders are created only as parents of
					// file entries.
					if (!file.getParentFile().exists()) {
						file.getParentFile().mkdirs();
					}
					fileOut = new FileOutputStream(file);
					try {
						InputStream in = f.getInputStream(zipEntry);
						try {
							int len = 0;
							byte[] by = new byte[2048];
							while ((len = in.read(by)) != -1) {
								fileOut.write(by, 0, len);
							}
						} finally {
							in.close();
						}
					} finally {
						fileOut.close();
					}
				}
			}
			} finally {
				f.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void deleteFile(File file) {
		// Directories are emptied recursively but not deleted themselves; deleteDir removes them
		// too.
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			for (File f : files) {
				deleteFile(f);
			}
		} else {
			file.delete();
		}
	
}
	
	public static boolean copyFile(String srcPath, String destDir) {
		File srcFile = new File(srcPath);
		if (!srcFile.exists()) {
			return false;
		}
		// destDir is joined with the separator and name taken from srcPath, so "/a/b.txt" copied
		// into "/c" gives "/c/b.txt".
		String des = destDir + srcPath.substring(srcPath.lastIndexOf(File.separator));
		if (des.equals(srcPath)) {
			return false;
		}
		File file = new File(des);
		// An existing destination file is never overwritten; the copy returns false instead.
		if (file.exists() && file.isFile()) {
			return false;
		}
		//文件夹不存在，创建文件夹
		File destFile = new File(destDir);
		destFile.mkdirs();
		boolean result = false;
		try {
			FileInputStream fis = new FileInputStream(srcPath);
			try {
				FileOutputStream fos = new FileOutputStream(file);
				try {
					byte[] byTemp = new byte[1024];
					int nRet = 0;
					while ((nRet = fis.read(byTemp)) != -1) {
						fos.write(byTemp, 0, nRet);
					}
				} finally {
					fos.close();
				}
			} finally {
				fis.close();
			}
			result = true;
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		return result;
	}
	
	public static void deleteDir(File dir) {
		if (dir.isFile()) {
			dir.delete();
			return;
		}
		if (dir.isDirectory()) {
			File[] files = dir.listFiles();
			// An empty directory, or one whose listing returns null, is deleted directly;
			// otherwise its children go first, since delete fails on a non-empty directory.
			if (files == null || files.length == 0) {
				dir.delete();
				return;
			}
			for (File file : files) {
				deleteDir(file);
			}
			dir.delete();
		}
	}
	
	// 压缩文件的函数入口
	public static void zip(File input, File output) throws IOException {
		// Removes any earlier archive first; closing out also closes cos and the file stream
		// beneath it.
		output.delete();
		CheckedOutputStream cos= new CheckedOutputStream(new FileOutputStream(output), new CRC32());
		ZipOutputStream out = new ZipOutputStream(cos);
		try {
			Zip.compress(input, out, "");
			out.flush();
		} finally {
			out.close();
		}
	}
	
}
