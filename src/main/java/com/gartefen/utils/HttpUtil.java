/*
 * Network helpers that fetch images, plain text, zlib-compressed text and files, handing downloads
 * to FileUtil for storage. Every URL opened here first passes through toServer, so the static
 * serverUrl redirects all of these requests until it is set back to null. Image loaders either
 * decode straight from the network stream or, when caching, let FileUtil write the stream to a
 * file and then decode that file. Errors inside the request code are caught and logged, so callers
 * see null, an empty or partial string, or a status code.
 */
package com.gartefen.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.Inflater;

import org.apache.http.util.ByteArrayBuffer;

/**
 * 本工具类提供网络相关的方法
 *
 */
public class HttpUtil {
	private static final String LOG_TAG = HttpUtil.class.getName();

	/** 旧版后台地址（协议、主机、端口），为空时按各请求原有地址访问 */
	private static String serverUrl;

	/**
	 * Points the old back end at another server: every request made here keeps its path and query
	 * and goes to serverUrl instead of the host written in the code. Null goes back to those hosts.
	 */
	public static void setServerUrl(String url) {
		serverUrl = url;
	}

	/**
	 * URL.getFile keeps the path and query, which are appended to serverUrl after its trailing
	 * slashes are removed, so a server ending in "/" joined to "/a/b.png?x=1" has one slash
	 * between them. With no server set, a null argument or an unparsable URL, urlStr is returned
	 * unchanged.
	 */
	public static String toServer(String urlStr) {
		if (serverUrl == null || urlStr == null) {
			return urlStr;
		}
		try {
			return serverUrl.replaceAll("/+$", "") + new URL(urlStr).getFile();
		} catch (Exception e) {
			return urlStr;
		}
	}
	
	/**
	 * 获取网络连接的InputStream
	 * 
	 * @param urlStr 网络资源的url
	 * @param timeOut 连接超时的时间：秒
	 * @return InputStream对象，失败时为null
	 */
	private static InputStream getHttpInputStream(String urlStr, int timeOut){
		InputStream is = null;
		
		try {
			URL url = new URL(toServer(urlStr));
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// timeOut is in seconds and is applied to both connecting and reading: 10 becomes
			// 10000 ms, and 0 means no limit.
			conn.setConnectTimeout(1000 * timeOut);
			conn.setReadTimeout(1000 * timeOut);
			is = conn.getInputStream();
		}catch (Exception e) {
			Log.e(LOG_TAG, "打开网络连接失败：" + e.getMessage());
		}
		
		// Null after any exception while opening; callers must check for it.
		return is;
	}
	
	/**
	 * 从网络资源获取图片并写入存储器缓存目录下
	 * 
	 * @param context 应用的上下文
	 * @param urlStr 网络图片的url
	 * @param fileRelativePath 存储器中相对于存储器缓存目录的相对路径
	 * @param fileName 文件名
	 * @param newWidth 要缩放成的新的宽度，高度按原始图片宽高比计算
	 * @param replace 如果文件已存在，是否需要替换：true替换，false不替换
	 */
	public static void loadImageFromUrlWrite2Cache(Context context,
			String urlStr, String fileRelativePath, String fileName,
			int newWidth, boolean replace) {
		FileOutputStream out = null;
		InputStream is = null;
		try {
			String PHONE_CACHE_DIR = FileUtil.getPhoneCacheDirPath(context);
			File imgCacheDir = new File(PHONE_CACHE_DIR + File.separator + fileRelativePath);
			if (!imgCacheDir.exists()) {
				imgCacheDir.mkdirs();
			}
			
			File writedFile = new File(PHONE_CACHE_DIR + File.separator + fileRelativePath + File.separator + fileName);
			is = new URL(toServer(urlStr)).openStream();
			// The output file is opened, and so truncated, before decoding starts.
			out = new FileOutputStream(writedFile);

			Drawable drawable = Drawable.createFromStream(is, "image.jpg");
			Bitmap bm = ImageUtil.drawableToBitmap(drawable);
			int w = bm.getWidth();
			int h = bm.getHeight();
			// The height keeps the aspect ratio, truncated to an int: 800×600 with newWidth 400
			// gives multiple 0.5 and a height of 300.
			if (w != newWidth) {
				float multiple = (float) newWidth / (float) w;
				int newHeiht = (int) (h * multiple);
				bm = ImageUtil.zoomBitmap(bm, newWidth, newHeiht);
			}

			// Always written as JPEG at quality 100; after recycle, bm must not be used.
			bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
			bm.recycle();
		} catch (Exception e) {
			Log.e(LOG_TAG, "获取图片：" + e.getMessage());
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 根据网络图片的链接获取Drawable（根据是否write2Cache决定是否写入存储器缓存目录下）
	 *
	 * @param context 应用的上下文
	 * @param url 网络图片的url
	 * @param sampleSize 原始图片按一定比例缩小来减少内存消耗：传0不缩小
	 * @param write2Cache 下载是否需要写入到存储器文件中:true下载后写入存储器文件,false直接return stream,不写入存储器
	 * @param fileRelativePath 存储器中相对于存储器缓存目录的相对路径
	 * @param fileName 文件名
	 * @param replace 如果文件已存在，是否需要替换：true替换，false不替换
	 * @return Drawable对象
	 */
	public static Drawable loadImageFromUrlIfWrite(Context context, String url, int sampleSize, boolean write2Cache,
			String fileRelativePath, String fileName, boolean replace) {
		Drawable d = null;
		InputStream is = null;
		try {
			is = new URL(toServer(url)).openStream();
			if (write2Cache) {
				// Writing consumes the network stream, so on success the image is decoded from the
				// cached file. The write also returns true without reading when the file exists
				// and replace is false; the existing file is then decoded.
				if (FileUtil.writeFile2PhoneCache(context, is, fileRelativePath, fileName, replace)) {
					String PHONE_CACHE_DIR = FileUtil.getPhoneCacheDirPath(context);
					File writedFile = new File(PHONE_CACHE_DIR + File.separator + fileRelativePath + File.separator + fileName);
					is = new FileInputStream(writedFile);
				}
			}
			// 0 decodes at full size; otherwise BitmapFactory shrinks each side by the sample
			// factor, so 4 turns 800×600 into 200×150.
			if (sampleSize == 0) {
				d = Drawable.createFromStream(is, "image.png");
			} else {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = false;
				opts.inSampleSize = sampleSize;
				Bitmap bm = BitmapFactory.decodeStream(is, null, opts);
				d = new BitmapDrawable(bm);
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, "获取图片缩小比例：" + e.getMessage());
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					Log.e(LOG_TAG, "关闭流失败:" + e.getMessage());
				}
			}
		}
		
		return d;
	}
	
	/**
	 * 根据网络图片的链接获取Drawable并写入存储器缓存目录下
	 * 
	 * @param url 网络图片的url
	 * @param fileRelativePath 存储器中相对于存储器缓存目录的相对路径
	 * @param fileName 文件名
	 * @param replace 如果文件已存在，是否需要替换：true替换，false不替换
	 * @return
	 */
	public static Drawable loadImageFromUrlWrite2Cache(Context context,
			String url, String fileRelativePath, String fileName,
			boolean replace) {
		Drawable d = null;
		try {
			// Caching is on and sampleSize is 0, so a full-size image is returned and the
			// downloaded bytes are stored as received.
			d = loadImageFromUrlIfWrite(context, url, 0, true, fileRelativePath, fileName, replace);
		} catch (Exception e) {
			Log.e(LOG_TAG, "下载图片失败：" + e.getMessage());
		}
		
		return d;
	}
	
	/**
	 * 根据网络图片的链接获取Drawable并写入存储器缓存目录下（带图片缩放功能）
	 * 
	 * @param url 网络图片的url
	 * @param sampleSize 原始图片按一定比例缩小来减少内存消耗:传0不缩小
	 * @param fileRelativePath 存储器中相对于存储器缓存目录的相对路径
	 * @param fileName 文件名
	 * @param replace 如果文件已存在，是否需要替换：true替换，false不替换
	 * @return Drawable对象
	 */
	public static Drawable loadImageFromUrlWrite2Cache(Context context,
			String url, int sampleSize, String fileRelativePath,
			String fileName, boolean replace) {
		Drawable d = null;
		try {
			d = loadImageFromUrlIfWrite(context, url, sampleSize, true, fileRelativePath, fileName, replace);
		} catch (Exception e) {
			Log.e(LOG_TAG, "获取图片：" + e.getMessage());
		}
		
		return d;
	}
	
	/**
	 * 根据网络txt的链接获取其内容
	 * 
	 * @param urlStr 网络txt的url
	 * @param enc 解析txt字符时使用的编码集
	 * @param timeOut 连接超时的时间：秒
	 * @return String字符串
	 */
	public static String readTextFromUrl(String urlStr, String enc, int timeOut){
		BufferedReader br = null;
		StringBuilder sb = new StringBuilder();
		
		try {
			InputStream is = getHttpInputStream(urlStr, timeOut);
			if (is == null) {
				return sb.toString();
			}
			
			br = new BufferedReader(new InputStreamReader(is, enc));
			
			String s = "";
			// readLine strips line terminators and none are added back, so the lines "a" and "b"
			// come back as "ab".
			while ((s = br.readLine()) != null) {
				sb.append(s);
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, "下载失败：" + e.getMessage());
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e2) {
					Log.e(LOG_TAG, "关闭流失败：" + e2.getMessage());
				}
			}
		}
		
		return sb.toString();
	}
	
	/**
	 * 根据网络txt的链接获取其内容，并将返回的压缩数据解压转为字符串
	 * 
	 * @param urlStr 网络txt的url
	 * @param enc 解析txt字符时使用的编码集
	 * @return String字符串，失败时为空字符串
	 */
	public static String readUnCompressTextFromUrl(String urlStr, String enc) {
		try {
			// Fixed 10-second timeout. A null stream makes is.read throw, which is caught below,
			// so "" is returned.
			InputStream is = getHttpInputStream(urlStr, 10);
			ByteArrayBuffer baf = new ByteArrayBuffer(0);
			int bytesRead = 0;
			byte[] buffer = new byte[1024];

			while ((bytesRead = is.read(buffer)) != -1) {
				baf.append(buffer, 0, bytesRead);
			}
			
			byte[] tmpData = baf.toByteArray();
			
			// The whole body is buffered first, then inflated with the default Inflater, which
			// expects zlib-wrapped deflate data.
			Inflater decompresser = new Inflater();
			decompresser.setInput(tmpData);
			ByteArrayOutputStream o = new ByteArrayOutputStream();
			// Each chunk buffer is four times the compressed length: a 100-byte body inflates into
			// 400-byte buffers, and larger output just takes more passes. An empty body gives a
			// zero-size buffer, needsInput is true, and the loop exits with "".
			int bufSize = tmpData.length << 2;
			while (!decompresser.finished()) {
				byte[] buf = new byte[bufSize];
				int i = decompresser.inflate(buf);
				// If the loop stops early, whatever was already inflated is still decoded and
				// returned.
				if (i > 0) {
					o.write(buf, 0, i);
				} else if (decompresser.needsInput() || decompresser.needsDictionary()) {
					// 数据不完整，无法继续解压
					break;
				}
			}
			return new String(o.toByteArray(), enc);
		} catch (Exception e) {
			Log.e(LOG_TAG, "解压失败：" + e);
		}
		return "";
	}
	
	/**
	 * 根据URL下载文件并写入SD卡
	 * 
	 * @param urlStr 文件URL
	 * @param fileRelativePath SDCard中相对于SDCard根路径的相对路径
	 * @param fileName 文件名
	 * @param replace 如果文件已存在，是否需要替换：true替换，false不替换
	 * @param SDMinSizeKb 下载网络文件前要检测的SD空间大小
	 * @return 返回-1表示sd存储器读写不可用等情况;返回1表示成功;返回0表示失败;
	 */
	public static int downloadFileToSDCard(String urlStr, String fileRelativePath, String fileName, boolean replace, int SDMinSizeKb) {
		InputStream is = null;
		// The space check runs before any network access and alone produces -1.
		boolean checkResult = FileUtil.checkSDIsAvailable(SDMinSizeKb);
		if (!checkResult) {
			return -1;
		}
		
		try {
			is = getHttpInputStream(urlStr, 10);
			// A failed connection passes a null stream. It gives 0, unless the file already exists
			// and replace is false, because writeFile2Dir then returns true without reading.
			if (!FileUtil.writeFile2SD(is, fileRelativePath, fileName, replace)) {
				return 0;
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, "下载文件失败：" + e.getMessage());
			return 0;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					Log.e(LOG_TAG, "关闭流失败：" + e.getMessage());
				}
			}
		}
		return 1;
	}
}
