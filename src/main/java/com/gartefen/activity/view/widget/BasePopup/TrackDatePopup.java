/*
 * Shows a popup with a three-column grid of dates, each formatted as month-day, placed beside an
 * anchor view with the currently selected entry highlighted. The caller passes the list and a
 * one-based current index through setDate and registers a listener. Tapping a cell highlights it,
 * reports that entry's own current value to the listener and dismisses the popup. The inner
 * adapter is non-static, so it reads the popup's current index and listener directly. Showing
 * places the window from the anchor's on-screen position, then runs a scale-and-fade animation on
 * the container view.
 */
package com.gartefen.activity.view.widget.BasePopup;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.bean.TrackDateBean;
import com.gartefen.activity.utills.date.BaseTimeUtil;
import com.gartefen.activity.view.DividerGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TrackDatePopup extends BasePopupWindow{
private TrakcDateAdapter adapter;
private RecyclerView recyclerView;
/**
 * Reused buffer filled by getLocationOnScreen; index 1 holds the anchor's top y on screen.
 */
private int[] viewLocation = new int[2];
private List<TrackDateBean> dateBeen;
/**
 * Zero-based adapter position of the highlighted cell; it is -1 when setDate receives 0, so no
 * cell is highlighted.
 */
private int current;

private OnCommentPopupClickListener mOnCommentPopupClickListener;

public TrackDatePopup(Activity context) {
	super(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	recyclerView = (RecyclerView) findViewById(R.id.popup_recycler);
	adapter = new TrakcDateAdapter(context,recyclerView);
	// Three columns, so adapter position 4 lands in row 2, column 2.
	recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
	recyclerView.addItemDecoration(new DividerGridItemDecoration(context));
	recyclerView.setAdapter(adapter);
}

public void setDate(List<TrackDateBean> dateBeen, int current){
	this.dateBeen = dateBeen;
	// Converts the one-based index to a zero-based position, for example 3 to 2, the third cell.
	// It is assigned before setList because the rebind triggered there reads it.
	this.current = current - 1;
	adapter.setList(dateBeen);
}


/**
 * Scales from 0 to full size with the pivot at the right edge and the top (1f and 0f of its own
 * size), so the popup grows out of its top-right corner while the inherited alpha animation fades
 * it in.
 */
protected Animation getShowAnimation() {
	AnimationSet set = new AnimationSet(true);

	Animation scale = getScaleAnimation(0f, 1.0f, 0f, 1.0f, Animation.RELATIVE_TO_SELF, 1f,
			Animation.RELATIVE_TO_SELF, 0f);

	set.setInterpolator(new DecelerateInterpolator());
	set.addAnimation(scale);
	set.addAnimation(getDefaultAlphaAnimation());

	return set;
}

@Override
public void showPopupWindow(View v) {
	try {
		v.getLocationOnScreen(viewLocation);
		// x is the anchor's width, not its screen x. y is the anchor's top plus two thirds of its
		// height: top 300 and height 90 give 300 + 180/3 = 360.
		mPopupWindow.showAtLocation(v, Gravity.TOP | Gravity.LEFT, v.getWidth(),
				viewLocation[1] + v.getHeight() *2/3);
		// getShowAnimation builds a new set on every call, so a fresh instance is started. The
		// animator runs only when there is no animation.
		if (getShowAnimation() != null && mAnimaView != null) {
            mAnimaView.clearAnimation();
            mAnimaView.startAnimation(getShowAnimation());
        }
        if (getShowAnimation() == null && getShowAnimator() != null && mAnimaView != null) {
            getShowAnimator().start();
        }
	} catch (Exception e) {
		// Any failure while showing is logged with a generic warning and swallowed, so the popup
		// may stay hidden without the caller knowing.
		Log.w("error","error");
	}
}

@Override
protected View getClickToDismissView() {
	return null;
}

@Override
public View getPopupView() {
	return getPopupViewById(R.layout.popup_track_date);
}

@Override
public View getAnimaView() {
	// Searches inside mPopupView, so the popup view must already exist when this is called.
	return mPopupView.findViewById(R.id.popup_contianer);
}
class TrakcDateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private List<TrackDateBean> dateBeen;
	private Context context;
	private RecyclerView recyclerView;

	public TrakcDateAdapter(Context context,RecyclerView recyclerView){
		this.context = context;
		this.recyclerView = recyclerView;
		dateBeen = new ArrayList<>();
	}

	public void mNotifi(){
		// getAdapter() returns this adapter, because the popup's constructor installed it.
		recyclerView.getAdapter().notifyDataSetChanged();
	}

	public void setList(List<TrackDateBean> dateBeen) {
		// Keeps the caller's list reference rather than a copy. A null list makes getItemCount
		// throw.
		this.dateBeen = dateBeen;
		mNotifi();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_popup_track_date, parent, false);
		return new TrackDateHolder(view);

	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		TrackDateHolder viewHolder = (TrackDateHolder) holder;
		// Uses the holder's current adapter position instead of the bind-time argument.
		viewHolder.update(holder.getAdapterPosition());
	}

	@Override
	public int getItemCount() {
		return dateBeen.size();
	}

	class TrackDateHolder extends RecyclerView.ViewHolder {
		LinearLayout ll_item_popup;
		TextView tv_item_popup;

		public TrackDateHolder(View itemView) {
			super(itemView);
			ll_item_popup = (LinearLayout) itemView.findViewById(R.id.ll_item_popup);
			tv_item_popup = (TextView) itemView.findViewById(R.id.tv_item_popup);
		}

		public void update(int position) {
			final TrackDateBean bean = dateBeen.get(position);
			// getDate must be a decimal string that parseLong accepts, otherwise
			// NumberFormatException is thrown during binding.
			tv_item_popup.setText(BaseTimeUtil.getFormatTimeFromTimestamp(Long.parseLong(bean.getDate()), "MM-dd"));
			Log.e("update","current: " + current);
			// Both branches set a color because recycled holders keep the previous cell's
			// background.
			if (current == position){
				ll_item_popup.setBackgroundColor(context.getResources().getColor(R.color.gray));
			}else {
				ll_item_popup.setBackgroundColor(context.getResources().getColor(R.color.white));
			}
			tv_item_popup.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ll_item_popup.setBackgroundColor(context.getResources().getColor(R.color.gray));
					// Reports the bean's getCurrent value, not the grid position. A listener must
					// be registered first, or this throws NullPointerException.
					mOnCommentPopupClickListener.onCommentClick(bean.getCurrent());
					dismiss();
				}
			});
		}
	}

}



public void setOnCommentPopupClickListener(OnCommentPopupClickListener onCommentPopupClickListener) {
	this.mOnCommentPopupClickListener = onCommentPopupClickListener;
}

public interface OnCommentPopupClickListener {
	void onCommentClick(int position);
}

}
