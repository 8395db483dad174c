/*
 * Shows a dialog whose seek bar lets the user pick one of four font sizes, and stores the choice.
 * One shared instance keeps the builder, the shown dialog, the current tick label and the callback
 * between calls. So create must precede show, and a later create replaces the builder and context.
 * show reads the stored size to place the thumb. On release it maps the last tick label back to a
 * size, saves it, calls the callback and posts a bus event.
 */
package com.ralrobex.common.widget.alertdialog;

import android.content.Context;
import android.view.View;

import com.ralrobex.common.widget.listener.IFontSizeSetCallBack;
import com.ralrobex.common.widget.seekbar.IndicatorSeekBar;
import com.ralrobex.common.widget.seekbar.OnSeekChangeListener;
import com.ralrobex.common.widget.seekbar.SeekParams;
import com.ralrobex.daily.common.R;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.toolset.AppConfigStore;
import com.calnolor.wheat.ability.util.ResUtils;

/**
 * 字体大小设置dialog
 * <p>
 * 使用方法：
 * FontSizeSetDialogHelper.getInstance().create(mContext).setFontSizeSetCallBack(callBack).show();
 * <p>
 * 设置成功后除回调iFontSizeSetCallBack.onFontSizeSet()外，还会通过LiveDataBus发送"font_size_set_success"事件，
 * 用于公共模块的界面的刷新。
 */
public class FontSizeSetDialogHelper {
    /**
     * Lazily built under a class lock in getInstance and shared by all callers of it.
     */
    private static FontSizeSetDialogHelper fontSizeSetDialogHelper;

    private AlertDialog.Builder builder;
    private Context mContext;
    /**
     * Label of the tick last shown or reached; onStopTrackingTouch turns it back into a size.
     */
    private String tickText;
    private IFontSizeSetCallBack iFontSizeSetCallBack;

    /**
     * Thumb progress for sizes 1 to 4, indexed by size minus one.
     */
    private int[] progress = {0, 25, 50, 100};

    private AlertDialog fontSizeDialog;

    public static FontSizeSetDialogHelper getInstance() {
        if (fontSizeSetDialogHelper == null) {
            synchronized (FontSizeSetDialogHelper.class) {
                if (fontSizeSetDialogHelper == null) {
                    fontSizeSetDialogHelper = new FontSizeSetDialogHelper();
                }
            }
        }
        return fontSizeSetDialogHelper;
    }

    public FontSizeSetDialogHelper create(Context mContext) {
        this.mContext = mContext;
        setContentView();
        return this;
    }

    public FontSizeSetDialogHelper setFontSizeSetCallBack(IFontSizeSetCallBack iFontSizeSetCallBack) {
        this.iFontSizeSetCallBack = iFontSizeSetCallBack;
        return this;
    }

    //setContentView
    private void setContentView() {

        this.builder = new AlertDialog.Builder(mContext)
                .setContentView(R.layout.dialog_font_size_set)
                .fullWidth()
                .fromBottom(true)
                .setOnClickListener(R.id.tvCancel, new IDialogInterface.IOnClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        // The builder is made before any dialog exists, so the listener reads the
                        // field that show fills in later.
                        if (fontSizeDialog != null) {
                            fontSizeDialog.dismiss();
                        }

                    }
                });

    }

    //设置当前值
    private void setCurrent(final IndicatorSeekBar indicatorSeekBar, int fontSize) {
        // Clamps to the last index: a stored size of 2 gives index 1 and progress 25, while 7
        // gives index 3 and progress 100.
        int postion = fontSize - 1 > progress.length - 1 ? progress.length - 1 : fontSize - 1;
        if (indicatorSeekBar != null) {
            indicatorSeekBar.setProgress(progress[postion]);
        }
        // The shown size's label, so a release with no seek event keeps this size.
        tickText = mContext.getResources().getStringArray(R.array.common_font_size_ticks)[postion];

    }

    public void show() {
        if (this.builder != null) {
            // Keeps the shown dialog so the cancel handler can dismiss it.
            this.fontSizeDialog = this.builder.show();

            IndicatorSeekBar indicatorSeekBar = fontSizeDialog.findViewById(R.id.seekBar);

            // The stored setting is a numeric string, turned here into the size passed to
            // setCurrent.
            setCurrent(indicatorSeekBar, Integer.valueOf(AppConfigStore.getFontSizeSetting()));

            indicatorSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
                @Override
                public void onSeeking(SeekParams seekParams) {
                    // Updated on every move, so the release handler sees the label under the
                    // thumb.
                    tickText = seekParams.tickText;
                }

                @Override
                public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                    // Maps the last seen tick label, or the shown size's label when the thumb did
                    // not move, back to an index; an unmatched label falls back to 0, the smallest
                    // size. The stored value is index plus one, e.g. "3" for the third label.
                    int postion = ResUtils.getString5(R.string.res_font_size_s).equals(tickText) ? 0 :
                            ResUtils.getString5(R.string.res_font_size_n).equals(tickText) ? 1 :
                                    ResUtils.getString5(R.string.res_font_size_b).equals(tickText) ? 2 :
                                            ResUtils.getString5(R.string.res_font_size_vb).equals(tickText) ? 3 : 0;
                    AppConfigStore.setFontSizeSetting(postion + 1 + "");
                    if (iFontSizeSetCallBack != null) {
                        iFontSizeSetCallBack.onFontSizeSet(postion + 1 + "");
                    }
                    // Fired on each release, even when the size is unchanged.
                    LiveDataBus.getInstance().getLiveData("font_size_set_success", Boolean.class).postValue(true);
                }
            });

        }
    }
}
