/*
 * Shows a remotely loaded page image as the frame's background and lays one translucent blue
 * polygon child over it per news id. Tapping inside a polygon highlights it, and releasing passes
 * its id to the callback. loading() clears the frame and centres a spinner. setPdfImage starts the
 * asynchronous load, and its callback swaps the spinner for the overlays and sets loadComplete,
 * which gates all touch handling. selectView carries the pressed overlay from ACTION_DOWN to the
 * matching ACTION_UP or ACTION_CANCEL, and setCallBack must have been called before a release
 * lands on a hot area.
 */
package com.gartefen.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.gartefen.entity.PdfImage;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.ImageLoaderTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HotAreaImageView extends FrameLayout {
	private Context context;
	private ImageLoaderTask imageLoader;
	private boolean loadComplete;
	private ProgressBar progressBar;
	private CoverView selectView=null;
	private CallBackAction callBack;
	/**
	 * Alpha values on the 0-255 scale used by Paint.setAlpha: the idle tint is faint and the
	 * pressed tint roughly three times stronger.
	 */
	private static final int ALPHA_DEFAULT=12;
	private static final int ALPHA_CLICKED=40;
	public interface CallBackAction{
		public void doAction(String newsId);
	}
	public HotAreaImageView(Context context,AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		imageLoader=new ImageLoaderTask(context);
	}
	/**
	 * Resets to the waiting state: with loadComplete false, onTouchEvent consumes touches without
	 * hit-testing, and the old image and overlays are removed before the spinner is added.
	 */
	public void loading(){
		loadComplete=false;
		setBackgroundDrawable(null);
		removeAllViews();
			progressBar=new ProgressBar(context);
			LayoutParams layout=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			layout.gravity=Gravity.CENTER;
			addView(progressBar, layout);
	}
	public void setPdfImage(final PdfImage pdfImage){
		imageLoader.loadDrawable(pdfImage.getImageUrl(), new ImageLoaderTask.ImageLoaderCallback(){

			@Override
			public void imageLoaded(Drawable imageDrawable) {
				setBackgroundDrawable(imageDrawable);
				// Clearing the children here removes the spinner too, so afterwards every child is
				// a CoverView, which the cast in onTouchEvent relies on.
				removeAllViews();
				// Each map key is a news id, and each String[] entry is one vertex given as
				// "x","y" text in view pixels; entries without exactly two parts, or with an empty
				// one, are dropped.
				Map<String, List<String[]>> points=pdfImage.getAreas();
				Iterator<String> itr = points.keySet().iterator();
				while(itr.hasNext()){
					String newsId=itr.next();
					List<String[]> areas=points.get(newsId);
					List<PointF> ps=new ArrayList<PointF>();
					for(int i=0;i<areas.size();i++){
						String[] pointArr=areas.get(i);
						if(pointArr.length==2 && !CheckUtils.isEmptyStr(pointArr[0]) && !CheckUtils.isEmptyStr(pointArr[1])){
							ps.add(new PointF(Float.parseFloat(pointArr[0]),Float.parseFloat(pointArr[1])));
						}
					}
					// An id whose entries are all dropped still gets an overlay with an empty
					// vertex list, which draws nothing and never contains a touch point.
					CoverView cImageView=new CoverView(context, ps, newsId);
					addView(cImageView);
				}
				loadComplete=true;
			}
			
		});
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Starting from true, every event is reported as consumed, including everything before
		// loading completes, so the frame keeps receiving the gesture after ACTION_DOWN; only
		// actions other than down, up and cancel reach the superclass.
		boolean result=true;
        if(loadComplete){
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:{
				PointF  pointF= new PointF();
				pointF.set(event.getX(), event.getY());
				// Every overlay containing the point is tinted, and when polygons overlap, the
				// last matching child in drawing order becomes selectView.
				for(int i=0;i<getChildCount();i++){
					CoverView cImageView=(CoverView)getChildAt(i);
					List<PointF> ps=cImageView.getPs();
					if(isPolygonContainPoint(pointF,ps)){
						cImageView.setAlpha(ALPHA_CLICKED);
						cImageView.invalidate();
						selectView=cImageView;
					}
				}
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:{
				if(selectView!=null){
					selectView.setAlpha(ALPHA_DEFAULT);
					selectView.invalidate();
					// Only ACTION_UP fires the callback; a gesture cancelled by a parent just
					// clears the highlight.
					if(event.getAction()==MotionEvent.ACTION_UP){
						callBack.doAction(selectView.getNewsId());
					}
					selectView=null;
				}
				break;
			}
			default:
				result=super.onTouchEvent(event);
				break;
			}
        }
		return result;
	}
	/**
	 * Ray-casting test that counts the polygon edges crossed by a horizontal ray running right
	 * from the point. For the square (0,0),(10,0),(10,10),(0,10) and the point (5,5), only the
	 * edge at x=10 spans y=5 and meets the ray right of 5, so nCross is 1 and the result is true.
	 * An empty list gives false.
	 */
	private boolean isPolygonContainPoint(PointF pointF, List<PointF> vertexPointFs) {
		int nCross = 0, i;
		double x;
		for (i = 0; i < vertexPointFs.size(); i++){
			PointF p1 = vertexPointFs.get(i);
			// The modulo wraps the last vertex back to the first, closing the polygon.
			PointF p2 = vertexPointFs.get((i + 1) % vertexPointFs.size());
			// Horizontal edges are skipped because they cannot cross a horizontal ray and would
			// divide by zero below.
			if (p1.y == p2.y)
				continue;
			if (pointF.y < Math.min(p1.y, p2.y))
				continue;
			// Treating each edge's y range as half-open, lower end in and upper end out, keeps a
			// ray through a vertex where the boundary continues up or down from being counted
			// twice.
			if (pointF.y >= Math.max(p1.y, p2.y))
				continue;
			// Linear interpolation gives the x where the edge meets the ray's y; only crossings
			// strictly right of the point count.
			x = (double) (pointF.y - p1.y) * (double) (p2.x - p1.x)
					/ (double) (p2.y - p1.y) + p1.x;
			if (x > pointF.x)
				nCross++;
		}//偶数在多边形外

		return (nCross % 2 == 1);//奇数在多边形内
	}
	public void setCallBack(CallBackAction callBack) {
		this.callBack = callBack;
	}
	/**
	 * One overlay per news id, added with the frame's default params so it covers the whole frame
	 * and its vertices share the touch coordinates.
	 */
	private class CoverView extends View{
		private List<PointF> ps;
		private String newsId;
		private int alpha=ALPHA_DEFAULT;;
		public CoverView(Context context,List<PointF> ps,String newsId) {
			super(context);
			this.ps=ps;
			this.newsId=newsId;
		}
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			Path path=new Path();
			for(int j=0;j<ps.size();j++){
				PointF pointF = ps.get(j);
				if (pointF!=null) {
					if (j == 0) {
						path.moveTo(pointF.x,pointF.y);
					} else {
						path.lineTo(pointF.x,pointF.y);
					}
				} 
			}
			// close() joins the last drawn vertex back to the first.
			path.close();
			Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.BLUE);
			paint.setAlpha(alpha);
			canvas.drawPath(path, paint);
		}
		public List<PointF> getPs() {
			return ps;
		}
		public String getNewsId() {
			return newsId;
		}

		/**
		 * This int overload is separate from View.setAlpha(float): it only changes the paint alpha
		 * used in onDraw, so callers must invalidate afterwards.
		 */
		public void setAlpha(int alpha){
			this.alpha=alpha;
		}
	}
	/**
	 * Detaches the spinner added by loading(); the image load callback also removes it along with
	 * the other children.
	 */
	public void setProgressBarGone(){
		removeView(progressBar);
	}
}
