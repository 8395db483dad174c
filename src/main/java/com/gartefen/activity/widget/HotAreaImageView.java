/*
 * Shows a page image as this layout's background and lays one transparent overlay child over each
 * clickable region of the page, with every region a polygon of points taken from the page's items.
 * The image loads through a callback, and until that callback succeeds every touch is swallowed
 * and ignored. After loading, a press inside a polygon tints that overlay, and if the finger lifts
 * within 12 pixels of where it went down, the overlay's id goes to the callback. Only the overlay
 * children are ever added to this layout, so onTouchEvent casts every child to CoverView.
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.gartefen.activity.R;
import com.gartefen.entry.Paper;
import com.gartefen.entry.PaperItem;
import com.gartefen.manager.SettingManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类介绍：图片的热区域
 */
public class HotAreaImageView extends FrameLayout {
	/**
	 * 点击时alpha值
	 */
	private static final int ALPHA_CLICKED = 80;
	/**
	 * 默认alpha值
	 */
	private static final int ALPHA_DEFAULT = 0;
	/**
	 * Set only in the image callback's success branch and never cleared, so a later call to
	 * setPdfImage leaves touches enabled while the new image loads.
	 */
	private boolean loadComplete; // 图片加载完成
	private CallBackAction callBack; // 点击热区的回调
	private float lastX, lastY; // 触摸的点的坐标
	/**
	 * Filled from the id argument of the first load that finds it empty, and kept for later loads.
	 * When set, only the overlay with this id reacts to presses.
	 */
	private String currentId; // 不为空时，只让id对应的新闻有点击效果
	/**
	 * The overlay tinted by the current press, reset to null when the press ends.
	 */
	private CoverView selectView = null;
	private boolean isOnlyWifi;
	private Context context;

	public HotAreaImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		isOnlyWifi = SettingManager.getWifiDownloadImage(context);
	}

	/**
	 * 
	 * 功能描述：设置图片以及可点区域
	 */
	public void setPdfImage(final Paper pdfImage, final String id, int w) {
		// The loading indicator is shown here and hidden in the callback on both the failure and
		// success paths.
		if (callBack != null) {
			callBack.setLoadingVisiable(View.VISIBLE);
		}

		ImageUtils.loadCallBackBitmapOnlyWifi(pdfImage.getPage_pic(), this.isOnlyWifi,
				new ImageUtils.ImageCallback() {

					@Override
					public void imageLoaded(Bitmap imageDrawable, int w, int h) {
						// A null bitmap means the load failed: hide the indicator and show a short
						// toast, leaving earlier overlays and loadComplete unchanged.
						if (imageDrawable == null) {
							if (callBack != null) {
								callBack.setLoadingVisiable(View.GONE);
							}
							Toast.makeText(context, R.string.no_data_notify_text, Toast.LENGTH_SHORT).show();
						} else {
							setBackgroundDrawable(new BitmapDrawable(imageDrawable));
							// Clears overlays from any earlier page before the new ones are added.
							removeAllViews();
							// 添加热区域以及文字
							ArrayList<PaperItem> items = pdfImage.getItems();
							if (CheckUtils.isEmptyStr(currentId)) {
								currentId = id;
							}
							if (CheckUtils.isNoEmptyList(items)) {
								int size = items.size();
								for (int i = 0; i < size; i++) {
									// 获取对应的索引
									String newsId = items.get(i).getId();
									// 获取热区
									List<String[]> areas = CommonUtils.transStr2Points(items.get(i).getPoints());
									// 转换成数字坐标
									List<PointF> ps = new ArrayList<PointF>();
									int length = areas.size();
									for (int j = 0; j < length; j ++) {
										String[] pointArr = areas.get(j);
										// Entries that do not hold exactly two parts are dropped
										// without notice. Float.parseFloat throws
										// NumberFormatException on text that is not a number.
										if (pointArr.length == 2) {
											if (CheckUtils.isEmptyStr(pointArr[0]) || CheckUtils.isEmptyStr(pointArr[1])) {
												// A point with an empty coordinate is skipped.
												continue;
											}
											ps.add(new PointF(Float
													.parseFloat(pointArr[0]), Float
													.parseFloat(pointArr[1])));
										}
									}
									// 涂色
									CoverView cImageView = new CoverView(
											context, ps, newsId, id);
									// Every overlay is added with default layout params, so it
									// fills this layout and draws its polygon in this layout's
									// coordinates.
									addView(cImageView);
									
								}
							}
							if (callBack != null) {
								callBack.setLoadingVisiable(View.GONE);
							}
							loadComplete = true;
						}

					}
				}, R.drawable.pic_default_new);
	}

	// -------------------------------------------------------------------------
	// Override methods
	// -------------------------------------------------------------------------
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		boolean b = true;
		// Returns true even while loading, so the gesture is consumed and no parent or default
		// handling sees it.
		if (!loadComplete) {
			return b;
		}
		
		switch (event.getAction()) {
		// 按下屏幕
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			// 获取热区
			PointF pointF = new PointF();
			pointF.set(lastX, event.getY());
			for (int i = 0; i < getChildCount(); i++) {
				CoverView cImageView = (CoverView) getChildAt(i);
				List<PointF> ps = cImageView.getPs();
				// All overlays are tested. If polygons overlap, every match is tinted, but
				// selectView keeps only the last match in child order.
				if (isPolygonContainPoint(pointF, ps)
						&& (CheckUtils.isEmptyStr(currentId) || currentId.equals(cImageView.getNewsId()))) {
					cImageView.setAlpha(ALPHA_CLICKED);
					cImageView.invalidate();
					selectView = cImageView;
				}
			}
			break;
		// 移开屏幕（松开）
		case MotionEvent.ACTION_UP:
		// A cancel clears the tint but never fires the callback.
		case MotionEvent.ACTION_CANCEL:
			if (selectView != null) {
				selectView.setAlpha(ALPHA_DEFAULT);
				selectView.invalidate();
				// A press counts as a tap only if it ends in ACTION_UP and the finger moved less
				// than 12 pixels on both axes, e.g. 5 and 8 fires but 12 does not.
				if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(lastX - event.getX()) < 12
						&& Math.abs(lastY - event.getY()) < 12 && callBack != null) {
					callBack.doAction(selectView.getNewsId());
				}
				selectView = null;
			}
			break;
		default:
			// Moves and other actions go to FrameLayout's own handling.
			b = super.onTouchEvent(event);
		}
		return b;
	}

	/**
	 * 功能描述：判断点是否落在多边形内
	 */
	private boolean isPolygonContainPoint(PointF pointF, List<PointF> vertexPointFs) {
		// Ray casting: count the edges crossed by a horizontal ray going right from the point, so
		// an odd count means inside. Example: square (0,0),(10,0),(10,10),(0,10) and point (5,5).
		// Only edge (10,0)-(10,10) crosses at x=10>5, so the count is 1 and the point is inside.
		// An empty list or a single point gives 0, so false.
		int nCross = 0;
		for (int i = 0; i < vertexPointFs.size(); i++) {
			PointF p1 = vertexPointFs.get(i);
			PointF p2 = vertexPointFs.get((i + 1) % vertexPointFs.size());
			// 求解 y=p.y 与 p1, p2 的交点
			if (p1.y == p2.y) // p1p2 与 y = p0.y平行
				continue;
			if (pointF.y < Math.min(p1.y, p2.y)) // 交点在p1p2延长线上
				continue;
			// Lower bound inclusive and upper bound exclusive, so a ray through a shared vertex is
			// counted for only one of the two edges meeting there.
			if (pointF.y >= Math.max(p1.y, p2.y)) // 交点p1p2延长线上
				continue;
			// X where the edge meets the line y = point.y, by linear interpolation. The horizontal
			// edges skipped above keep the divisor from being zero.
			double x = (double) (pointF.y - p1.y) * (double) (p2.x - p1.x) / (double) (p2.y - p1.y)
					+ p1.x;
			if (x > pointF.x)
				nCross++; // 只统计单边交点
		}

		return (nCross % 2 == 1);
	}
	
	/**
	 * Draws one filled polygon. Its opacity depends on whether its own id matches the id the page
	 * was loaded with.
	 */
	private class CoverView extends View {
		private int alpha = ALPHA_DEFAULT;
		private int alphaSelect = ALPHA_CLICKED;
		private List<PointF> ps;
		private String newsId;
		private String id;

		public CoverView(Context context, List<PointF> ps2, String newsId, String id) {
			super(context);
			ps = ps2;
			this.newsId = newsId;
			this.id = id;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			// path
			Path path = new Path();
			for (int i = 0; i < ps.size(); i++) {
				PointF p = ps.get(i);
				// With a null first point, moveTo is never called, and lineTo then starts from the
				// path's origin.
				if (null != p) {
					if (i == 0) {
						path.moveTo(p.x, p.y);
					} else {
						path.lineTo(p.x, p.y);
					}
				}
			}
			path.close();
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(0xFF444444);
			// The overlay matching the loaded id always draws at the pressed alpha. The others
			// draw at alpha, which is 0 (invisible) unless a press has set it.
			if (id.equals(newsId)) {
				paint.setAlpha(alphaSelect);
			} else {
				paint.setAlpha(alpha);
			}
			canvas.drawPath(path, paint);
		}

		public List<PointF> getPs() {
			return ps;
		}

		public String getNewsId() {
			return newsId;
		}
		
		/**
		 * Changes only this field, not View's own alpha. The caller must invalidate for the new
		 * value to be drawn.
		 */
		public void setAlpha(int alpha) {
			this.alpha = alpha;
		}
	}
	
	// -------------------------------------------------------------------------
	// inner classes
	// -------------------------------------------------------------------------
	/**
	 * 类介绍：点击当前区域回调
	 */
	public interface CallBackAction {
		void doAction(String id);
		void setLoadingVisiable(int visable);
	}

	public void setCallBack(CallBackAction callBack) {
		this.callBack = callBack;
	}

}
