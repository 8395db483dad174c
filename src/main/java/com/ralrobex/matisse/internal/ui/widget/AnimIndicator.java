/*
 * Shows a number over underline views and, when auto loop is on, plays one timed animation cycle
 * whose length is animTime. setNumberText should run first, because it uses the text's measured
 * width to choose the cycle. Long text only grows a single white line, while shorter text plays a
 * number sequence as two lines grow one after the other. Each number step starts the next one from
 * its onAnimationEnd callback, so the steps run strictly in order and all write the one shared
 * animator field. With auto loop off, setAnimating only switches the views between a chosen and an
 * unchosen still state.
 */
package com.ralrobex.matisse.internal.ui.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.matisse.R;

/**
 * Number indicator that animates its text scale and grows its underline.
 */
public class AnimIndicator extends RelativeLayout {
  /**
   * Length of one cycle in milliseconds. The number steps take 100 + 250 + (animTime - 600) + 250,
   * which sums to exactly animTime, and each line takes half of it.
   */
  private long animTime = 3000;
  private boolean autoLoop = true;
  private ParallelogramView leftLine;
  private ParallelogramView rightLine;
  private ParallelogramView indicatorLine;
  private ParallelogramView whiteLine;
  private TextView firstNumView;
  private TextView secondNumView;
  private RelativeLayout chooseLayout;
  /**
   * Holds only the animator started most recently; every step overwrites it, so the cancel in
   * setAnimating reaches just that one.
   */
  private ObjectAnimator animator;
  private boolean animating;
  /**
   * Set by setNumberText and read by setAnimating to pick the white-line cycle instead of the
   * number cycle.
   */
  private boolean isLongText;

  /**
   * Each holder is built once and reused by every animator made from it. The number holders scale
   * between half and full size, while the three line holders grow scaleX from zero to full width.
   */
  private PropertyValuesHolder growYHolder;
  private PropertyValuesHolder growXHolder;
  private PropertyValuesHolder shrinkYHolder;
  private PropertyValuesHolder shrinkXHolder;
  private PropertyValuesHolder holdXHolder;
  private PropertyValuesHolder collapseXHolder;
  private PropertyValuesHolder leftLineHolder;
  private PropertyValuesHolder rightLineHolder;
  private PropertyValuesHolder whiteLineHolder;

  public AnimIndicator(Context context) {
    this(context, null);
  }

  public AnimIndicator(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AnimIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Inflating with this view as root attaches the layout to it, so findViewById on either this
    // view or the returned view finds the same children.
    View view = LayoutInflater.from(getContext()).inflate(R.layout.anim_indicator, this);
    firstNumView = findViewById(R.id.tvNum);
    secondNumView = findViewById(R.id.tvNum2);
    chooseLayout = (RelativeLayout) view.findViewById(R.id.chooseLayout);
    leftLine = (ParallelogramView) view.findViewById(R.id.ivLeftWhiteLine);
    rightLine = (ParallelogramView) view.findViewById(R.id.ivRightWhiteLine);
    indicatorLine = (ParallelogramView) view.findViewById(R.id.ivIndicatorLine);
    whiteLine = (ParallelogramView) view.findViewById(R.id.ivWhiteLine);

    firstNumView.setTypeface(Typeface.createFromAsset(context.getAssets(), "ttf/DINCondensedBold.ttf"));
    secondNumView.setTypeface(Typeface.createFromAsset(context.getAssets(), "ttf/DINCondensedBold.ttf"));

    growYHolder = PropertyValuesHolder.ofFloat("scaleY", 0.5f, 1f);
    growXHolder = PropertyValuesHolder.ofFloat("scaleX", 0.5f, 1f);
    shrinkYHolder = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.5f);
    shrinkXHolder = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.5f);
    holdXHolder = PropertyValuesHolder.ofFloat("scaleX", 1f, 1f);
    collapseXHolder = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.5f);
    leftLineHolder = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
    rightLineHolder = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
    whiteLineHolder = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
  }

  public void setAutoLoop(boolean autoLoop) {
    this.autoLoop = autoLoop;
  }

  public void setNumberText(String text, int width) {
    if (!TextUtils.isEmpty(text)) {
      firstNumView.setText(text);
      secondNumView.setText(text);
    }

    // Long text is text wider than half the given width: with width 200, a text measuring 120 px
    // exceeds 100, so the choose layout is hidden and the indicator line is shown. The measurement
    // uses the passed text even when it was empty and the views kept their old text.
    if (firstNumView.getPaint().measureText(text) > width/2){
      isLongText = true;
      chooseLayout.setVisibility(GONE);
      indicatorLine.setVisibility(VISIBLE);
    }else {
      isLongText = false;
    }
  }

  public void setAnimating(boolean animating) {
    this.animating = animating;
    // Without auto loop no animator is started; the flag only toggles the still states in
    // setChoose.
    if (!autoLoop) {
      setChoose(animating);
      return;
    }
    if (animating) {
      // A hardware layer is kept while the animation runs and dropped again when it stops.
      setLayerType(View.LAYER_TYPE_HARDWARE, null);
      if (isLongText){
        animateWhiteLine();
      }else {
        // Starting both chains here runs the number sequence and the left-then-right line growth
        // side by side, both timed from animTime.
        hideFirstNumber();
        animateLeftLine();
      }

    } else {
      setLayerType(View.LAYER_TYPE_NONE, null);
      if (animator != null) {
        // Android calls onAnimationEnd after onAnimationCancel, so a listener on the cancelled
        // animator still starts its next step.
        animator.cancel();
      }
    }
  }

  /**
   * Chosen shows both side lines and the number and hides the indicator line. Unchosen makes the
   * first three invisible, which keeps their space, and shows the indicator line.
   */
  private void setChoose(boolean choose) {
    if (choose) {
      leftLine.setVisibility(VISIBLE);
      rightLine.setVisibility(VISIBLE);
      firstNumView.setVisibility(VISIBLE);
      indicatorLine.setVisibility(GONE);
    } else {
      leftLine.setVisibility(INVISIBLE);
      rightLine.setVisibility(INVISIBLE);
      firstNumView.setVisibility(INVISIBLE);
      indicatorLine.setVisibility(VISIBLE);
    }
  }

  private void hideFirstNumber() {
    firstNumView.setVisibility(INVISIBLE);
    // A pivot at the bottom centre keeps the number's bottom edge fixed while it scales.
    firstNumView.setPivotX(firstNumView.getWidth() / 2);
    firstNumView.setPivotY(firstNumView.getHeight());
    animator = ObjectAnimator.ofPropertyValuesHolder(firstNumView, collapseXHolder);
    animator.setDuration(100);
    animator.start();
    // The listener is attached right after start(), which works because the end callback can only
    // fire on a later frame.
    animator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animator) {

      }

      @Override
      public void onAnimationEnd(Animator animator) {
        showFirstNumber();
      }

      @Override
      public void onAnimationCancel(Animator animator) {

      }

      @Override
      public void onAnimationRepeat(Animator animator) {

      }
    });
  }

  private void showFirstNumber() {
    firstNumView.setVisibility(VISIBLE);
    secondNumView.setVisibility(INVISIBLE);
    firstNumView.setPivotX(firstNumView.getWidth() / 2);
    firstNumView.setPivotY(firstNumView.getHeight());
    // Grows the number from half to full size over 250 ms.
    animator = ObjectAnimator.ofPropertyValuesHolder(firstNumView, growYHolder, growXHolder);
    animator.setDuration(250);
    animator.start();
    animator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animator) {

      }

      @Override
      public void onAnimationEnd(Animator animator) {
        holdFirstNumber();
      }

      @Override
      public void onAnimationCancel(Animator animator) {

      }

      @Override
      public void onAnimationRepeat(Animator animator) {

      }
    });
  }

  private void holdFirstNumber() {
    // keeps the number still for the rest of the cycle after the other steps
    animator = ObjectAnimator.ofPropertyValuesHolder(firstNumView, holdXHolder);
    // With the default 3000 ms this holds for 2400 ms. animTime must exceed 600, because
    // ValueAnimator.setDuration rejects a negative duration.
    animator.setDuration(animTime - 250 - 250 - 100);
    animator.start();
    animator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animator) {

      }

      @Override
      public void onAnimationEnd(Animator animator) {
        showSecondNumber();
      }

      @Override
      public void onAnimationCancel(Animator animator) {

      }

      @Override
      public void onAnimationRepeat(Animator animator) {

      }
    });
  }

  private void showSecondNumber() {
    secondNumView.setVisibility(VISIBLE);
    firstNumView.setVisibility(INVISIBLE);
    secondNumView.setPivotX(secondNumView.getWidth() / 2);
    secondNumView.setPivotY(secondNumView.getHeight());
    // Shrinks the copy from full to half size over the last 250 ms. Its end callback then swaps
    // back to the first view, so the next cycle starts from it.
    animator = ObjectAnimator.ofPropertyValuesHolder(secondNumView, shrinkYHolder, shrinkXHolder);
    animator.setDuration(250);
    animator.start();
    animator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animator) {

      }

      @Override
      public void onAnimationEnd(Animator animator) {
        firstNumView.setVisibility(VISIBLE);
        secondNumView.setVisibility(INVISIBLE);
      }

      @Override
      public void onAnimationCancel(Animator animator) {

      }

      @Override
      public void onAnimationRepeat(Animator animator) {

      }
    });
  }

  private void animateLeftLine() {
    leftLine.setVisibility(VISIBLE);
    rightLine.setVisibility(GONE);
    // A pivot at the left edge makes the line grow rightward from its start instead of from its
    // centre.
    leftLine.setPivotX(0);
    animator = ObjectAnimator.ofPropertyValuesHolder(leftLine, leftLineHolder);
    // The left and right lines each take half of animTime, so with 3000 ms each grows for 1500 ms
    // and the pair fills one cycle.
    animator.setDuration(animTime / 2);
    animator.start();
    animator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animator) {

      }

      @Override
      public void onAnimationEnd(Animator animator) {
        animateRightLine();
      }

      @Override
      public void onAnimationCancel(Animator animator) {

      }

      @Override
      public void onAnimationRepeat(Animator animator) {

      }
    });
  }

  private void animateRightLine() {
    // rightLine was made GONE in animateLeftLine, so it only appears once the left line has
    // finished.
    rightLine.setVisibility(VISIBLE);
    rightLine.setPivotX(0);
    animator = ObjectAnimator.ofPropertyValuesHolder(rightLine, rightLineHolder);
    animator.setDuration(animTime / 2);
    animator.start();
  }

  private void animateWhiteLine(){
    whiteLine.setVisibility(VISIBLE);
    whiteLine.setPivotX(0);
    animator = ObjectAnimator.ofPropertyValuesHolder(whiteLine, whiteLineHolder);
    // For long text the white line alone spans the whole cycle.
    animator.setDuration(animTime);
    animator.start();
  }

  /**
   * Hides the whole indicator plus both side lines; the lines stay invisible until setChoose or a
   * new line animation shows them again.
   */
  public void hideIndicator() {
    setVisibility(INVISIBLE);
    leftLine.setVisibility(INVISIBLE);
    rightLine.setVisibility(INVISIBLE);
  }

  public void setAnimTime(long animTime) {
    // Read when each step starts, so a new value applies only to steps started afterwards, not to
    // ones already running.
    this.animTime = animTime;
  }
}
