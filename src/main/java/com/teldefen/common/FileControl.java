/*
 * Copies one file into a target directory, and wipes the external storage root. copyFile creates
 * the target directory and hands off to copyFileWithName. That method deletes the plain files
 * already in the directory, then streams the source across in 1 KB chunks; copyFile runs the shell
 * command sync after each step. clearExternalStorage lists the top level of the mounted storage
 * root, or of defaultPath when storage is not mounted. It passes each entry to deletePath, which
 * sends directories to the recursive deleteDirectory and files to deleteFile. The instance fields
 * record progress and counts of the most recent sweep.
 */
package com.teldefen.common;

import android.os.Environment;

import app.util.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileControl {

	/**
	 * Root that clearExternalStorage falls back to when external storage is not reported as
	 * mounted.
	 */
	private String defaultPath = "/sdcard/";

	/**
	 * After a sweep, fileCount holds the number of top-level entries and currentIndex the
	 * zero-based index of the last entry handled, so three entries leave 3 and 2.
	 */
	private int fileCount = 1;
	private int currentIndex = 1;
	/**
	 * Incremented before each delete is attempted, so a file whose delete fails is still counted.
	 */
	public int deletedCount = 0;

	// 删除文件或文件夹
	private void deletePath(String path) {
		File mfile = new File(path);
		if (mfile != null && mfile.exists()) {
			// 判断找到的是文件还是文件夹
			if (mfile.isDirectory())
				deleteDirectory(path);
			// At most one branch deletes. A path is never both a directory and a file, and once
			// deleteDirectory succeeds the path is gone, so isFile is false.
			if (mfile.isFile())
				deleteFile(path);
		}
	}

	public static boolean copyFile(String fromPath, String toDir) {
		Logger.log("CommonFileControl", "copyFile fromPath:" + fromPath);
		Logger.log("CommonFileControl", "copyFile toDir:" + toDir);
		Boolean mflag = false;
		File mToFile = new File(toDir);
		// The directory is created before fromPath is checked, so a blank source still leaves an
		// empty toDir behind.
		if (!mToFile.exists()){
			mToFile.mkdirs();
			try {
				Runtime runtime = Runtime.getRuntime();
				runtime.exec("sync");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// isBlank only strips spaces, so a lone newline is tested separately here.
		if (StringUtils.isBlank(fromPath)
				|| fromPath.equals("\n"))
			return mflag;
		File mfromFile = new File(fromPath);
		if (mfromFile.exists()) {
			// Because copyFileWithName empties toDir first, a successful copy leaves the new file
			// as the only plain file there.
			mflag = copyFileWithName(fromPath, toDir, mfromFile.getName());
			try {
				Runtime mRuntime = Runtime.getRuntime();

				mRuntime.exec("sync");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return mflag;
	}

	private static boolean copyFileWithName(String oldPath, String newPath,
			String name) {
		Logger.log("CommonFileControl", "copyFile oldPath:" + oldPath);
		Logger.log("CommonFileControl", "copyFile newPath:" + newPath);
		Logger.log("CommonFileControl", "copyFile name:" + name);
		InputStream mInputStream = null;
		FileOutputStream mFileOutputStream = null;
		try {
			int byteread = 0;
			File oldfile = new File(oldPath);
			File mfolder = new File(newPath);

			// Only plain files and empty subdirectories are removed here, since File.delete fails
			// on a directory that still has content.
			if (mfolder.exists()) {// 删除目录下的所有文件
				String[] mFilelist = mfolder.list();
				for (int i = 0; i < mFilelist.length; i++) {
					File tempFile = new File(newPath + "/" + mFilelist[i]);
					tempFile.delete();
				}
			} else {
				mfolder.mkdirs();
			}

			if (oldfile.exists()) { // 文件存在时
				mInputStream = new FileInputStream(oldPath); // 读入原文件
				mFileOutputStream = new FileOutputStream(newPath + "/" + name);
				byte[] buffer = new byte[1024];
				// Each pass writes only the bytes actually read. A 2500-byte file is written as
				// 1024, 1024 and then 452 bytes.
				while ((byteread = mInputStream.read(buffer)) != -1) {
					mFileOutputStream.write(buffer, 0, byteread);
				}
				mFileOutputStream.flush();
				mFileOutputStream.close();
				mInputStream.close();
				return true;
			}
		} catch (Exception ee) {
			ee.printStackTrace();
		} finally {
			StreamUtils.close(mInputStream);
			StreamUtils.close(mFileOutputStream);
		}
		// Reached when the source does not exist or any step threw.
		return false;
	}

	// 删除文件
	private boolean deleteFile(String filepath) {
		boolean flag = false;
		File mfile = new File(filepath);
		// 路径为文件且存在则进行删除
		if (mfile.isFile() && mfile.exists()) {
			deletedCount++;
			flag = mfile.delete();
		}
		return flag;
	}

	// 删除文件夹
	private boolean deleteDirectory(String filepath) {
		boolean flag = false;
		// 如果filepath不以文件分隔符结尾，自动添加文件分隔符
		// 递归删除目录中的子目录下
		if (!filepath.endsWith(File.separator)) {
			filepath = filepath + File.separator;
		}

		File dirfile = new File(filepath);
		if (dirfile.exists()) {
			if (!dirfile.isDirectory()) {
				return flag;
			}

			// Starting at true means an empty directory skips the loop and is deleted directly.
			flag = true;
			File[] files = dirfile.listFiles();
			if (!"".equals(files) && files != null && files.length > 0) {
				for (int i = 0; i < files.length; i++) {
					if (files[i].isFile()) {
						// 删除子文件
						flag = deleteFile(files[i].getAbsolutePath());
						// The first child that cannot be removed stops the walk. The children
						// already deleted stay deleted, and the directory itself is kept.
						if (!flag) {
							break;
						}
					} else {
						// 递归删除子目录
						flag = deleteDirectory(files[i].getAbsolutePath());
						if (!flag) {
							break;
						}
					}
				}
			}

			if (!flag) {
				return flag;
			}

			// The result depends only on removing the now-empty directory.
			return dirfile.delete();
		}
		return flag;

	}


	
	/**
	 * 清除外部存储卡
	 */
	public void clearExternalStorage() {
		File rootFile = null;
		String status = Environment.getExternalStorageState();
		// Only the exact MEDIA_MOUNTED state uses the storage directory; states such as read-only
		// fall back to defaultPath.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			// SD卡挂载
			rootFile = Environment.getExternalStorageDirectory();
		} else {
			// 没有SD卡
			rootFile = new File(defaultPath);
		}
		if (rootFile.exists()) {
			String[] external_path = rootFile.list();
			if (!"".equals(external_path) && external_path != null
					&& external_path.length > 0) {
				fileCount = external_path.length;

				for (int i = 0; i < external_path.length; i++) {
					// Each path is built from the root's path plus the child name. Only the top
					// level is listed here; recursion happens in deleteDirectory.
					String path = rootFile + "/" + external_path[i];
					deletePath(path);
					currentIndex = i;
				}
			}
		}
	}
}
