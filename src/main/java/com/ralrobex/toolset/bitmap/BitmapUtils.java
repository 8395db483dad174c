/*
 * Shrinks bitmaps and corrects their orientation. downscaleBitmap encodes to JPEG, subsamples so
 * the longer side lands near 1024 pixels, then hands the result to compressBitmapToSize, which
 * lowers JPEG quality in steps until the encoded size fits a KB limit. readExifRotation and
 * rotateBitmap go together: the first turns a file's EXIF orientation into degrees, the second
 * applies them to a bitmap.
 */
package com.ralrobex.toolset.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

@NBSInstrumented
public class BitmapUtils {
	
	/**
	 * 对超过指定大小的图片进行压缩处理
	 * @param rmbkb 单位KB
	 */
	public  static Bitmap downscaleBitmap(Bitmap bitmap,long rmbkb){
		int WIDTH = 1024;//宽度设定,指定图像宽后进行宽度压缩
		int HEIGHT = 1024;//高度设定,指定图像高后进行高度压缩


		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);


		byte[] sBitmaps = baos.toByteArray();
		// Size in whole KB by integer division. Here the 1024 held in WIDTH is compared as a KB
		// limit, so output above 1024 KB is re-encoded at quality 80 before decoding.
		int length = sBitmaps.length / 1024;
		if(length>WIDTH){
			baos.reset();
			//第一次压缩，文件指定大小>1024是，对质量进行压缩
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
		}

		ByteArrayInputStream bs = new ByteArrayInputStream(baos.toByteArray());
		// 对图片宽高进行处理，进行图片的压缩，压缩到规定尺寸
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
		newOpts.inJustDecodeBounds = true;
		// Bounds-only pass: only outWidth and outHeight are filled from the JPEG bytes, and no
		// pixels are kept.
		Bitmap bitmapCompress = NBSBitmapFactoryInstrumentation.decodeStream(bs, null, newOpts);
		newOpts.inJustDecodeBounds = false;
		int bmpTempWidth = newOpts.outWidth;
		int bmpTempHeight = newOpts.outHeight;
		Log.i("",bmpTempWidth+"---------------"+bmpTempHeight);

		int i = 1;// 压缩
		// The sample size is the longer side divided by 1024, truncated: 4000x3000 gives 4000/1024
		// = 3.9, so 3, while 900x700 keeps 1. Square images take the width branch.
		if (bmpTempWidth >= bmpTempHeight && bmpTempWidth > WIDTH) {
			// 现在主要是关键宽度，高度按照这个缩放
			i = (int) (newOpts.outWidth / (float)WIDTH);
		} else if (bmpTempWidth < bmpTempHeight && bmpTempHeight > HEIGHT) {// 如果高度高的话根据高度固定大小缩放
			i = (int) (newOpts.outHeight / (float)HEIGHT);
		}
		if (i <= 0)
			i = 1;
		newOpts.inSampleSize = i;// 设置缩放比例
		// A fresh stream is needed because the bounds pass consumed the first one.
		ByteArrayInputStream saveAgain = new ByteArrayInputStream(
				baos.toByteArray());

		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		bitmapCompress = NBSBitmapFactoryInstrumentation.decodeStream(saveAgain, null, newOpts);
		bitmap = compressBitmapToSize(bitmapCompress,rmbkb);//这里再次进行质量压缩
		return bitmap;
	}

	/**
	 * 通过质量压缩到某个尺寸
	 * @param rmbkb 单位KB
	 */
	public static Bitmap compressBitmapToSize(Bitmap bitmap,long rmbkb){
		Bitmap bitmapAfterCompress = bitmap;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 90;
		// Qualities tried are 100, then 90 down to 10. With rmbkb 200 and sizes of 900 KB at 100,
		// 500 at 90, 250 at 80 and 180 at 70, the loop stops and the quality 70 bytes are decoded.
		// Integer division means 200.9 KB counts as 200.
		while (baos.toByteArray().length/1024 > rmbkb) {
			// After quality 10 has been tried, options is 0, so the loop gives up and the last,
			// still oversized bytes are decoded.
			if(options<10){
				Logger.e("压缩图片~出现负数");
				break;
			}
			baos.reset();//清空baos
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//压缩options,把压缩后的数据存放到baos中
			options -=10;

		}

		ByteArrayInputStream saveAgain = new ByteArrayInputStream(baos.toByteArray());
		bitmapAfterCompress = NBSBitmapFactoryInstrumentation.decodeStream(saveAgain, null, null);
		return bitmapAfterCompress;
	}
	
	/**
	 * 通过图片路径获取本地存储图片的角度
     */
	public static  int readExifRotation(String path) {
		// A missing tag reads as ORIENTATION_NORMAL; flipped or transposed orientations and any
		// read failure also give 0.
		int angle = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					angle = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					angle = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					angle = 270;
					break;
				default:
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return angle;
	}
	/**
	 * 旋转图片
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, int rotateAngle) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Matrix matrix = new Matrix();
		matrix.postRotate(rotateAngle);
		// A rotation by 90 or 270 swaps the output width and height; filtering smooths the
		// resampled pixels.
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
		return rotated;
	}
	
}
