/*
 * Shows a transparent fingerprint dialog whose screen follows status broadcasts sent through start
 * and sendStatus. start launches the activity only for STATUS_WAITING_FOR_INPUT, and it always
 * broadcasts the status. onCreate registers the static MyBroadcastReceiver, which swaps the title
 * image and text, reveals the fallback row on a mismatch and finishes on RESULT_COMPLETED. Cancel
 * and fallback clicks cancel the fingerprint operation and finish, and a pause also finishes. A
 * fallback click is recorded in the static fallbackClicked flag, which can still be read after the
 * activity is gone. onDestroy cancels the operation and unregisters the receiver.
 */
package com.valmeza.etas.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmeza.etas.ETASManager;
import com.valmeza.etas.IfaaBaseInfo;
import com.valmeza.etas.IfaaCommon;
import com.valmeza.etas.R;
import com.valmeza.etas.utils.AppUtils;
import com.valmeza.etas.utils.SdkLogger;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.lang.ref.WeakReference;

@NBSInstrumented
public class FingerPrintAuthActivity extends Activity implements View.OnClickListener {

	private TextView titleView;
	private String titleText;
	private ImageView titleImage;
	private BroadcastReceiver statusReceiver;
	private boolean finishing = false;
	private TextView cancelView = null;
	private TextView fallbackView = null;
	Boolean registerStatus = false;
	/**
	 * Static so that it outlives the activity. onClick only ever sets it to true; only
	 * setFallbackClicked can reset it.
	 */
	private static Boolean fallbackClicked = false;
	private LinearLayout fallbackLayout;
	private TextView poweredByView;
	private View dialogView;



	/**
	 * Returns a flag that indicates whether the user clicked on the fallback textView or not
	 * @return fallbackClicked fallback clicked flag
	 */
	public static Boolean getFallbackClicked() {
		return fallbackClicked;
	}

	public static void setFallbackClicked(Boolean fallbackClicked) {
		FingerPrintAuthActivity.fallbackClicked = fallbackClicked;
	}

	/**
	 * A static nested class that keeps only a weak reference, so a pending broadcast does not keep
	 * a destroyed activity reachable. If the reference has been cleared, the broadcast is logged
	 * and dropped.
	 */
	public static class MyBroadcastReceiver extends BroadcastReceiver {

		WeakReference<FingerPrintAuthActivity> activityRef = null;
		public MyBroadcastReceiver(FingerPrintAuthActivity activity) {
			super();
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

			FingerPrintAuthActivity activity = activityRef.get();

			if (activity == null){
				SdkLogger.logError("fingerPrintAuthActivity reference object has been cleared");
				return;
			}
			// A missing extra defaults to RESULT_COMPLETED, which closes the dialog.
			int status = intent.getIntExtra("com.valmeza.etas.activity.FINGERPRINTSENSOR_STATUS_VALUE", IfaaCommon.AuthStatusCode.RESULT_COMPLETED.ordinal());
			if (status == IfaaCommon.AuthStatusCode.STATUS_INPUTTING.ordinal() || status == IfaaCommon.AuthStatusCode.STATUS_WAITING_FOR_INPUT.ordinal()) {
				// do nothing
			} else if (status == IfaaCommon.AuthStatusCode.STATUS_NO_MATCH.ordinal()) {
				activity.titleImage.setBackgroundResource(R.mipmap.etas_fingerprint);

				// The fallback row appears only outside the register flow, and only if initViews
				// enabled fallbackView, which it does for a non-blank fallbackTitle.
				if(!activity.registerStatus && activity.fallbackView.isEnabled()){
					activity.fallbackView.setVisibility(View.VISIBLE);
					activity.fallbackLayout.setVisibility(View.VISIBLE);
					activity.dialogView.setBackgroundResource(R.mipmap.etas_fp_auth_backgroud_1);
				}
				activity.titleView.setText(R.string.ifaa_again);
				Animation shakeAnimation = AnimationUtils.loadAnimation(activity,
						R.anim.shake);
				activity.titleView.startAnimation(shakeAnimation);
			} else if (status == IfaaCommon.AuthStatusCode.RESULT_SUCCESS.ordinal()) {
				// On success, cancel is disabled, the success image is shown, and the original
				// reason title replaces any retry text.
				activity.cancelView.setEnabled(false);
				activity.titleImage.setBackgroundResource(R.mipmap.etas_fingerprint3);
				activity.titleView.setText(activity.titleText);
			} else if (status == IfaaCommon.AuthStatusCode.RESULT_CANCELED.ordinal() || status == IfaaCommon.AuthStatusCode.RESULT_FAIL.ordinal() ||
					status == IfaaCommon.AuthStatusCode.RESULT_TIMEOUT.ordinal() || status == IfaaCommon.AuthStatusCode.RESULT_SYSTEMBLOCK.ordinal()) {
				// no UI change for these results
			} else if (status == IfaaCommon.AuthStatusCode.RESULT_COMPLETED.ordinal()) {
				// RESULT_COMPLETED is the only status that closes the dialog from here.
				activity.finish();
			}
		}
	}


	/**
	 * Broadcasts a fingerprint sensor status to the dialog within this package.
	 */
	public static void sendStatus(Context c, int status) {
		// This fixed action string must equal the one added to the filter in onCreate.
		Intent intent = new Intent("com.valmeza.etas.activity.FINGERPRINTSENSOR_STATUS_ACTION");
		intent.putExtra("com.valmeza.etas.activity.FINGERPRINTSENSOR_STATUS_VALUE", status);
		intent.setPackage(c.getPackageName());
		c.sendBroadcast(intent);
	}

	public static void start(IfaaBaseInfo ifaaBaseInfo, IfaaCommon.AuthStatusCode status, Boolean registerStatus) {
		Context c = ifaaBaseInfo.getContext().getApplicationContext();
		if (status == IfaaCommon.AuthStatusCode.STATUS_WAITING_FOR_INPUT) {
			Intent intent = new Intent();
			intent.setClass(c, FingerPrintAuthActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The key "reasionTitle" must be spelled the same way in initViews, or the title comes
			// out null.
			intent.putExtra("reasionTitle", ifaaBaseInfo.getReasionTitle());
			intent.putExtra("fallbackTitle", ifaaBaseInfo.getFallbackTitle());
			intent.putExtra("registerStatus", registerStatus);
			c.startActivity(intent);
		}else if(status == IfaaCommon.AuthStatusCode.RESULT_SYSTEMBLOCK){
			try {
				Thread.sleep(100);
			}catch (InterruptedException ex){
				Thread.currentThread().interrupt();
				SdkLogger.logError("FingerPrintAuthActivity onStatus error:" + ex.getMessage());
			}
		}
		sendStatus(c, status.ordinal());
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NBSAppInstrumentation.activityCreateBeginIns(this);
		super.onCreate(savedInstanceState);
		Debug.stopMethodTracing();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.valmeza.etas.activity.FINGERPRINTSENSOR_STATUS_ACTION");
		MyBroadcastReceiver receiver = new MyBroadcastReceiver(this);
		// kept so that onDestroy can unregister it
		this.statusReceiver = receiver;
		// From API 33 the export flag is required. NOT_EXPORTED pairs with the setPackage call in
		// sendStatus.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, intentFilter);
		}
		this.finishing = false;
		initViews();
		NBSAppInstrumentation.activityCreateEndIns();
	}

	private void initViews() {
		Intent intent = this.getIntent();
		String reasionTitle = intent.getStringExtra("reasionTitle");
		String fallbackTitle = intent.getStringExtra("fallbackTitle");
		this.registerStatus = intent.getBooleanExtra("registerStatus", false);

		this.setContentView(R.layout.fingerprintauth);
		this.titleView = (TextView) findViewById(R.id.textDialog_title);
		this.cancelView = (TextView) findViewById(R.id.tv_fpCancel);
		cancelView.setOnClickListener(this);
		this.fallbackView = (TextView) findViewById(R.id.tv_fallback);
		fallbackLayout = (LinearLayout) findViewById(R.id.lo_fallback);
		this.titleImage = (ImageView) findViewById(R.id.dialog_title_image);
		// A blank fallback title leaves the view disabled with no listener, so mismatch broadcasts
		// never reveal it.
		if (AppUtils.isBlank(fallbackTitle)) {
			fallbackView.setEnabled(false);
		} else {
			this.fallbackView.setEnabled(true);
			this.fallbackView.setOnClickListener(this);
			this.fallbackView.setText(fallbackTitle);
		}
		this.dialogView = findViewById(R.id.fpdialog);

		this.titleText = reasionTitle;
		this.titleView.setText(reasionTitle);

		poweredByView = (TextView)findViewById(R.id.tvPoweredByIfaa);
		if(IfaaBaseInfo.showPowerByIfaaTv) {
			poweredByView.setVisibility(View.VISIBLE);
		}else{
			poweredByView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this);
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

  @Override
  protected void onDestroy() {
		super.onDestroy();
		ETASManager.ifaaCancel(this, IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT);
		// Cancels the fingerprint operation on every destroy, including one caused by onPause,
		// then stops status updates.
		unregisterReceiver(this.statusReceiver);
	}
  @Override
  protected void onStop() {
		NBSAppInstrumentation.activityStop(this);
		super.onStop();
	}


	@Override
	public void finish() {
		if (!this.finishing) {
			this.finishing = true;
		}
		super.finish();
	}


	@Override
	protected void onPause() {
		super.onPause();
		// Any loss of the foreground stops the shake animation and closes the dialog, and the
		// resulting onDestroy cancels the operation.
		this.titleView.clearAnimation();
		this.finish();
	}

	@Override
	public void onClick(View view) {
		NBSActionInstrumentation.onClickEventEnter(view);
		// Only the fallback view sets the flag. A cancel click takes the same cancel-and-finish
		// path but leaves the flag unchanged.
		if(view.getId() == this.fallbackView.getId()){
			fallbackClicked = true;
		}
		ETASManager.ifaaCancel(this, IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT);
		this.finish();

		NBSActionInstrumentation.onClickEventExit();
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@Override
	public void setTheme(int resid) {
		// Ignores the requested theme and always applies the transparent dialog theme.
		super.setTheme(R.style.ifaa_TransparentTheme);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		NBSGestureInstrument.dispatchTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns true so that touches no child view handles are consumed here.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		PushAutoTrackHelper.onNewIntent(this, intent);
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(this);
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onStart() {
		NBSAppInstrumentation.activityStartBeginIns(this);
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}
}
