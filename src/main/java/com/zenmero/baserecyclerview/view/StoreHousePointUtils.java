/*
 * Reads a string-array resource in which each item holds four comma-separated numbers for a
 * segment start and end. It returns the segments shifted so that the smallest start x and the
 * smallest start y both become 0.
 */
package com.zenmero.baserecyclerview.view;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class StoreHousePointUtils {
	public static ArrayList<float[]> getPointList(Context context, int fontResId) {
		String[] points = context.getResources().getStringArray(fontResId);
		List<PointF> startPoints = new ArrayList<PointF>();
		List<PointF> endPoints = new ArrayList<PointF>();
		for (int i = 0; i < points.length; i++) {
			String line = points[i];
			// Each item needs at least four numeric fields, or the indexing or parseFloat below
			// throws.
			String[] temp = line.split(",");
			PointF startPonitItem = new PointF(Float.parseFloat(temp[0]),
					Float.parseFloat(temp[1]));
			PointF endPonitItem = new PointF(Float.parseFloat(temp[2]),
					Float.parseFloat(temp[3]));
			startPoints.add(startPonitItem);
			endPoints.add(endPonitItem);
		}
		// reset point,fix the position of the point
		ArrayList<float[]> list = new ArrayList<float[]>();
		// Minimums come from start points only, so end coordinates can go negative. Starts (5,10)
		// and (8,3) give offset (5,3), so segment (5,10)-(20,4) becomes (0,7)-(15,1). An empty
		// array returns an empty list.
		float offsetX = Float.MAX_VALUE;
		float offsetY = Float.MAX_VALUE;
		for (int i = 0; i < startPoints.size(); i++) {
			offsetX = Math.min(startPoints.get(i).x, offsetX);
			offsetY = Math.min(startPoints.get(i).y, offsetY);
		}
		for (int i = 0; i < endPoints.size(); i++) {
			float[] point = new float[] { startPoints.get(i).x - offsetX,
					startPoints.get(i).y - offsetY,
					endPoints.get(i).x - offsetX, endPoints.get(i).y - offsetY };
			list.add(point);
		}
		return list;
	}

}
