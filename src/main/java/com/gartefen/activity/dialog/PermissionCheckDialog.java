/*
 * Full-screen dialog that tells the user a permission is missing and offers two buttons. The
 * permission type passed to the constructor becomes a title and subtitle in onCreate, which then
 * finds the views, fills them, wires the clicks and stretches the window to the display. Either
 * button dismisses the dialog and then reports to the optional ISimpleDialogListener: the left one
 * as cancel, the right one as sure.
 */
package com.gartefen.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.listener.interfaces.ISimpleDialogListener;

public class PermissionCheckDialog extends Dialog implements View.OnClickListener
{
    /**
     * Values accepted as permissionType; each one selects a title and subtitle pair in
     * _initVariable.
     */
    public static final int PERMISSION_NO_NOTIFICATION = 0;
    public static final int PERMISSION_NO_CAMERA = 1;
    public static final int PERMISSION_NO_RECORD_AUDIO = 2;
    public static final int PERMISSION_NO_LOCATION = 3;
    public static final int PERMISSION_NO_ALERT_WINDOW = 4;

    private TextView tvTitle;
    private TextView tvSubtitle;
    private TextView tvLeft;
    private TextView tvRight;

    private String mTitle;
    private String mSubTitle;
    private int mPermissionType;

    private ISimpleDialogListener mListener;

    public PermissionCheckDialog( Context context, int permissionType, ISimpleDialogListener listener )
    {
        // Only the style is set here; the layout is applied in onCreate, so the view fields stay
        // null until the dialog is first created.
        super( context, R.style.dialog_full_screen );
        mPermissionType = permissionType;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_check);

        _init();
    }

    private void _init()
    {
        // Order matters: strings are resolved before views are looked up, views before binding,
        // and the window is sized last once the content is set.
        _initVariable();
        _initView();
        _bindView();
        _setDialogWindow();
    }

    private void _initVariable()
    {
        // A type outside the five constants matches no case, which leaves both strings null.
        switch (mPermissionType)
        {
            case PERMISSION_NO_NOTIFICATION:
                mTitle = getResourceString( R.string.permission_check_no_title_notification );
                mSubTitle = getResourceString( R.string.permission_check_no_subtitle_notification );
                break;
            case PERMISSION_NO_CAMERA:
                mTitle = getResourceString( R.string.permission_check_no_title_camera );
                mSubTitle = getResourceString( R.string.permission_check_no_subtitle_camera );
                break;
            case PERMISSION_NO_RECORD_AUDIO:
                mTitle = getResourceString( R.string.permission_check_no_title_record_audio );
                mSubTitle = getResourceString( R.string.permission_check_no_subtitle_record_audio );
                break;
            case PERMISSION_NO_LOCATION:
                mTitle = getResourceString( R.string.permission_check_no_title_location );
                mSubTitle = getResourceString( R.string.permission_check_no_subtitle_location );
                break;
            case PERMISSION_NO_ALERT_WINDOW:
                mTitle = getResourceString( R.string.permission_check_no_title_alert_window );
                mSubTitle = getResourceString( R.string.permission_check_no_subtitle_alert_window );
                break;
        }
    }

    private void _initView()
    {
        tvTitle = (TextView)findViewById(R.id.tv_dialog_permission_check_title);
        tvSubtitle = (TextView)findViewById(R.id.tv_dialog_permission_check_subtitle);
        tvLeft = (TextView)findViewById(R.id.tv_dialog_permission_check_left);
        tvRight = (TextView)findViewById(R.id.tv_dialog_permission_check_right);
    }

    private void _bindView()
    {
        tvTitle.setText( mTitle );
        tvSubtitle.setText( mSubTitle );
        tvLeft.setOnClickListener( this );
        tvRight.setOnClickListener( this );
    }

    private void _setDialogWindow()
    {
        // Outside touches do not close it, so only the two buttons or the back key, which stays
        // enabled, can close it.
        this.setCanceledOnTouchOutside( false );
        WindowManager wm = this.getWindow().getWindowManager();
        Display display = wm.getDefaultDisplay();

        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Width and height are copied in pixels from the default display, so the window covers the
        // whole screen.
        lp.width = display.getWidth();
        lp.height = display.getHeight();
        this.getWindow().setAttributes( lp );
    }

    @Override
    public void onClick( View view )
    {
        switch (view.getId())
        {
            case R.id.tv_dialog_permission_check_left:
                // Each button dismisses before the callback runs.
                this.dismiss();
                if( mListener != null )
                {
                    mListener.onCancelClick();
                }
                break;
            case R.id.tv_dialog_permission_check_right:
                this.dismiss();
                if( mListener != null )
                {
                    // No value is passed to onSureClick; the listener only learns that the right
                    // button was pressed.
                    mListener.onSureClick( null );
                }
                break;
        }
    }

    /**
     * Resolves through the dialog's context, so text follows that context's resources and locale.
     */
    private String getResourceString( @StringRes int resourceId )
    {
        return this.getContext().getString( resourceId );
    }

}
