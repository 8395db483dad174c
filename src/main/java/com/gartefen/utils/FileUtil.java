/*
 * Static helpers for files on external storage and in the app cache directory: name and size
 * formatting, free-space and mount checks, directory and file creation, recursive deletion, and
 * copying an InputStream into a file. The writers are layered. writeFile2SD and
 * writeFile2PhoneCache each join a root to a relative path. writeFile2Dir then checks whether the
 * file exists, creates it through createFile and createDir if needed, and copies the stream. The
 * external storage root is read once when the class loads and is shared by the methods that use
 * it.
 */
package com.gartefen.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

/**
 * 本工具类提供SD文件操作相关的方法
 *
 */
public class FileUtil {
	private static final String LOG_TAG = FileUtil.class.getName();
	private static final String SDPATH = Environment.getExternalStorageDirectory().getPath();
	
	public static final String SHOW_MB = "MB";
	public static final String SHOW_KB = "KB";
	public static final String SHOW_GB = "GB";
	
	/**
	 * 获取文件扩展名
	 * 
	 * @param f
	 * @return
	 */
	public static String getFileExt(File f) {
		String ext = "";
		if (f.exists()) {
			String fname = f.getName();
			// With no dot, i is -1 and substring(0) returns the whole name; with several dots only
			// the part after the last one is kept, so "a.tar.gz" gives "gz".
			int i = fname.lastIndexOf(".");
			ext = fname.substring(i + 1);
		}
		return ext;
	}
	
	/**
	 * 获取文件名（不包含扩展名）
	 * 
	 * @param f
	 * @return
	 */
	public static String getFileNameNoExt(File f) {
		String ext = "";
		if (f.exists()) {
			String fname = f.getName();
			int i = fname.lastIndexOf(".");
			// Cuts before the last dot, so "a.tar.gz" gives "a.tar"; a missing file gives "".
			ext = i == -1 ? fname : fname.substring(0, i);
		}
		return ext;
	}
	
	/**
	 * 格式化文件大小为字符串型
	 * 
	 * <br /> 实例 : <br /> 
	 * 返回格式：xxxMB xxxKB
	 * 
	 * @param scale 精度
	 * @return
	 */
	public static String getFileSize(File f, String showpostfix, int scale) {
		long size = f.length();
		
		int postfix = 1024;
		// A suffix other than MB or GB still divides by 1024 and is appended as passed. 1024 *
		// 1024 * 1024 = 1,073,741,824 still fits in an int.
		if (SHOW_MB.equals(showpostfix)) {
			postfix = 1024 * 1024;
		} else if (SHOW_GB.equals(showpostfix)) {
			postfix = 1024 * 1024 * 1024;
		}
		
		double showSize = size / ((double) postfix);
		BigDecimal bd=new BigDecimal(showSize).setScale(scale, BigDecimal.ROUND_HALF_UP); 
		// Example: 1536 bytes with "KB" and scale 2 becomes 1.5, rounded to 1.50, but doubleValue
		// drops the trailing zero, so the result is "1.5KB".
		double fixSize = bd.doubleValue();
		
		return fixSize + showpostfix;
	}
	
	/**
	 * 检测SDCard剩余空间是否有指定文件大小的容量
	 * 
	 * @param availableKB 指定的文件大小(KB)
	 * @return
	 */
	public static boolean checkSDIsAvailable(int availableKB){
		boolean flag = false;
		
		StatFs stat = new StatFs(SDPATH);
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();

		// Available bytes converted to KB: 1000 blocks of 4096 bytes give 4,096,000 / 1024 = 4000
		// KB, which passes a request of exactly 4000 because the test below is >=.
		long availableSpare = (availableBlocks * blockSize) / 1024;
		
		if (availableSpare >= availableKB) {
			flag = true;
		} else {
			flag = false;
		}
		
		return flag;
	}
	
	/**
	 * 检测是否存在SDCard
	 *
	 * @return
	 */
	public static boolean checkSDcanUse() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * 判断文件是否存在
	 * 
	 * @param filePath
	 * @param fileName
	 * @return
	 */
	public static boolean isFileExist(String filePath, String fileName) {
		File file = new File(filePath + File.separator + fileName);
		return file.exists();
	}

	/**
	 * 创建目录
	 * 
	 * @return
	 */
	public static boolean createDir(String filePath) {
		File dir = new File(filePath);
		boolean result = true;
		// An existing path returns true without creating anything; mkdirs also creates missing
		// parents and returns false if it cannot.
		if (!dir.exists()) {
			result = dir.mkdirs();
		}
		
		return result;
	}
	
	/**
	 * 创建文件
	 * 
	 * @param filePath
	 * @param fileName
	 * @return
	 */
	public static boolean createFile(String filePath, String fileName) {
		if (createDir(filePath)) {
			File file = new File(filePath + File.separator + fileName);

			try {
				// Returns false if the file already exists; an IOException is logged and also ends
				// in false.
				return file.createNewFile();
			} catch (IOException ex) {
				Log.e(LOG_TAG, "创建文件失败：" + ex.getMessage());
			}
		}
		return false;
	}
	
	/**
	 * 将输入流写入指定目录的文件中
	 * 
	 * @param ins 网络连接下载到的输入流
	 * @param filePath 目录路径
	 * @param fileName 文件名
	 * @param replace 是否替换
	 * @return
	 */
	public static boolean writeFile2Dir(InputStream ins, String filePath, String fileName, boolean replace) {
		boolean result = true;
		FileOutputStream fos = null;
		try {
			byte[] buffer = new byte[1024];
			int size = 0;
			
			// An existing file with replace false returns true without reading ins; with replace
			// true the FileOutputStream below truncates and overwrites it.
			if (isFileExist(filePath, fileName)) {
				if (!replace) {
					return true;
				}
			} else {
				// A missing file is created first, together with its directories; if that fails,
				// ins is never read.
				if (!createFile(filePath, fileName)) {
					result = false;
					return result;
				}
			}
			
			fos = new FileOutputStream(filePath + File.separator + fileName);
			// Copies in 1024-byte chunks until read returns -1; ins is not closed here, so the
			// caller owns it. A null ins throws here and is reported as false.
			while ((size = ins.read(buffer)) != -1) {
				fos.write(buffer, 0, size);
			}
			fos.flush();
		} catch (Exception e) {
			result = false;
			Log.e(LOG_TAG, "写入SD卡失败" + e.getMessage());
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					Log.e(LOG_TAG, "关闭流失败" + e.getMessage());
				}
			}
		}
		
		return result;
	}
	
	/**
	 * 将输入流写入SDCard中的文件
	 * 
	 * @param ins 网络连接下载到的输入流
	 * @param fileRelativePath SDCard中相对于SDCard根路径的相对路径
	 * @param fileName 文件名
	 * @param replace 如果文件已存在，是否需要替换：true替换，false不替换
	 * @return
	 */
	public static boolean writeFile2SD(InputStream ins, String fileRelativePath, String fileName, boolean replace) {
		String filePath = SDPATH + File.separator + fileRelativePath;
		return writeFile2Dir(ins, filePath, fileName, replace);
	}
	
	/**
	 * 获取手机存储器缓存目录的绝对路径
	 * 
	 * @param context 应用的上下文
	 * @return
	 */
	public static String getPhoneCacheDirPath(Context context) {
		File dir = context.getCacheDir();
		return dir.getPath();
	}
	
	/**
	 * 将输入流写入存储器指定目录的文件中
	 * 
	 * @param context 应用的上下文
	 * @param ins 网络连接下载到的输入流
	 * @param fileRelativePath 存储器中相对于存储器缓存目录的相对路径
	 * @param fileName 文件名
	 * @param replace 如果文件已存在，是否需要替换：true替换，false不替换
	 * @return
	 */
	public static boolean writeFile2PhoneCache(Context context,
			InputStream ins, String fileRelativePath, String fileName,
			boolean replace) {
		String PHONE_CACHE_DIR = getPhoneCacheDirPath(context);
		String filePath = PHONE_CACHE_DIR + File.separator + fileRelativePath;
		return writeFile2Dir(ins, filePath, fileName, replace);
	}
	
	/**
	 * 获取存储器中的文件
	 * 
	 * @param context 应用的上下文
	 * @param fileRelativePath 存储器中相对于存储器缓存目录的相对路径
	 * @param fileName 文件名
	 * @return
	 */
	public static File getFileFromPhoneCache(Context context,
			String fileRelativePath, String fileName) {
		String PHONE_CACHE_DIR = getPhoneCacheDirPath(context);
		// Only builds the path; the file may not exist, so callers check exists().
		File file = new File(PHONE_CACHE_DIR + File.separator + fileRelativePath + File.separator + fileName);
		return file;
	}
	
	/**
	 * 删除文件，或者删除文件夹中的所有文件（文件夹本身保留）
	 * 
	 * @param delFile 要删除的文件对象
	 */
	public static void delFile(File delFile) {
		// Only non-directory entries are deleted, so delFile itself and every subfolder remain.
		if (delFile.isDirectory()) {
			File files[] = delFile.listFiles();
			for (int i = 0; i < files.length; i++) {
				delFile(files[i]);
			}
		} else {
			delFile.delete();
		}
	}
}
