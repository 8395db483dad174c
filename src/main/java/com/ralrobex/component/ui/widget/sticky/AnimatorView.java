/*
 * A footer shown at the end of a horizontal list while the list is dragged past its last item. It
 * inflates a layout holding a label, grows its width with the drag, and draws a filled curve whose
 * bulge follows that width. setRefresh adds drag deltas clamped to 0..navWidth and picks the label
 * from the result, setFootViewWith sets the width directly with no label, and reset zeroes the
 * stored width for the next call. onLayout caches the sizes onDraw uses to place the curve.
 */
package com.ralrobex.component.ui.widget.sticky;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.component.R;

public class AnimatorView extends RelativeLayout {
    private View view;
    private Paint paint;
    private Path path;
    private LinearLayout animator_ll;
    private TextView animator_text;
    private int viewHeight;
    private int llHeight;
    private int round =0;
    private int footWidth = 0;

    public AnimatorView(Context context) {
        super(context);
        initView(context);
    }

    public AnimatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AnimatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        path = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getContext().getResources().getColor(R.color.res_color_common_C7));
        view = View.inflate(context, R.layout.animator_hot,null);
        animator_ll =  view.findViewById(R.id.animator_ll);
        animator_text =  view.findViewById(R.id.animator_text);
        addView(view);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        viewHeight = this.getHeight();
        llHeight = animator_ll.getHeight();
        // onDraw starts and ends the curve at footWidth minus this value, so the curve lines up
        // against the inner block.
        round = animator_ll.getWidth() - (int) getResources().getDimension(R.dimen.rmrb_dp1_5);
    }

    public void setRefresh(int dy){
        // Deltas add up across calls. Both limits come from statics set when a DZStickyNavLayouts
        // is constructed; before that they are 0 and the width stays 0.
        footWidth = footWidth +dy;
        if(footWidth <0){
            footWidth = 0;
        }else if(footWidth > DZStickyNavLayouts.navWidth){
            footWidth = DZStickyNavLayouts.navWidth;
        }
        
        // These are the params assigned when initView added the inflated view, changed in place
        // and applied by requestLayout below.
        view.getLayoutParams().width = footWidth;
        view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        // With loadMoreWidth 60 and navWidth 258, a width of 50 shows no text, 100 shows 查看更多
        // (view more), and anything above 129 shows 松手查看 (release to view).
        if(footWidth <= DZStickyNavLayouts.loadMoreWidth){
            animator_text.setText("");
        }else if(footWidth > DZStickyNavLayouts.navWidth/2){
            animator_text.setText("松手查看");
        }else{
            animator_text.setText("查看更多");
        }
        requestLayout();
    }

    public void setFootViewWith(int dy){
        footWidth =dy;
        view.getLayoutParams().width = footWidth;
        view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        animator_text.setText("");
        requestLayout();
    }

    public void reset(){
        // Only clears the stored width and does not resize or redraw; callers follow with
        // setFootViewWith or setRefresh.
        footWidth = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.reset();
        // With viewHeight 200 and llHeight 100, top is 50. The curve runs from y 50 to y 150 at x
        // = footWidth - round, with its control point at the left edge, mid-height, so a wider
        // foot gives a deeper bulge.
        float top = (viewHeight-llHeight)/2;
        path.moveTo(footWidth - round, top);
        path.quadTo(0, viewHeight/2, (footWidth - round) ,top+llHeight);
        canvas.drawPath(path,paint);
    }
}
