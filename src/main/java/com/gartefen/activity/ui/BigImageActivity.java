/*
 * Shows a full-screen, swipeable gallery of images passed in the launching intent as a serialized
 * list of DetailImage entries, starting at a one-based position. The center view must be inflated
 * first, because initWebImageView and initGesture both use the pager that initView finds. As pages
 * settle, the adapter's setPrimaryItem records currentPosition and updates the "n/total" counter.
 * The download button saves the image at that position, and a single tap slides the bottom panel
 * in or out. A rightward fling on the first page leaves the screen.
 */
package com.gartefen.activity.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.fragment.PictureDetailFragment;
import com.gartefen.activity.widget.WebImageView;
import com.gartefen.base.App;
import com.gartefen.base.FileCache;
import com.gartefen.common.ZoomOutPageTransformer;
import com.gartefen.entry.DetailImage;
import com.gartefen.http.IBindData3;
import com.gartefen.imageloader.ImageSaveTask;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.pdframework.util.CompatUtils;
import com.gartefen.utils.MLog;

import java.util.ArrayList;

public class BigImageActivity extends MActivity implements WebImageView.WebImageViewTouchListener, View.OnClickListener,IBindData3{
    public static final String DETAIL_IMAGE = "detailImage";
    public static final String URLS = "urls";
    public static final String START_POSITION = "start_position";
    /**
     * Static flag shared by all instances; onDestroy resets it to false.
     */
    public static boolean isActiving = false;
    private ImageView btnBack;
    private TextView mCountSmallView;
    private TextView mCountBigView;
    private ImageView btnDownload;
    private ViewPager imageListViewPager;
    private WebImageViewAdapter webImageViewAdapter;
    /**
     * Zero-based index of the page on screen, written by setPrimaryItem and read by downloadImage
     * and the fling handler.
     */
    private int currentPosition = 0;
    /**
     * One-based start page from the intent; 0 or a missing extra opens the first page.
     */
    private int startPosition=0;
    private ArrayList<DetailImage> detailImage;
    private RelativeLayout mButtomLayout;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        hideTitleView();
        initData();
        initWebImageView();
        initGesture();
    }

    private void initData()
    {
        // If the extra is absent this stays null and the adapter reports zero pages.
        detailImage=(ArrayList<DetailImage>) getIntent().getSerializableExtra(DETAIL_IMAGE);
        startPosition=getIntent().getIntExtra(START_POSITION, 0);
        MLog.list("initData", detailImage);
    }

    @Override
    protected void next()
    {


    }

    @Override
    protected View getCenterView()
    {
        View view= null;
        // Night mode swaps in a separate layout, which must define the same ids that initView
        // looks up.
        if(isNightMode)
            view=inflater.inflate(R.layout.layout_big_image_night, null);
        else
            view=inflater.inflate(R.layout.layout_big_image, null);
        initView(view);
        return view;
    }

    @Override
    protected View getBottomView()
    {
        return null;
    }

    private void initView(View v)
    {
        mCountSmallView=(TextView)v.findViewById(R.id.count_small);
        mCountBigView=(TextView)v.findViewById(R.id.count_big);
        btnDownload=(ImageView) v.findViewById(R.id.down);
        btnBack=(ImageView) v.findViewById(R.id.back);
        imageListViewPager=(ViewPager) v.findViewById(R.id.image_list);
        // Passing true draws pages in reverse order so the zoom-out transform layers correctly.
        imageListViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        imageListViewPager.setPageMargin(10);
        // Keeps one page on each side of the current one alive, so neighbouring fragments are
        // already built when swiping.
        imageListViewPager.setOffscreenPageLimit(OFF_SCREEN_PAGE_LIMIT);
        mButtomLayout=(RelativeLayout)v.findViewById(R.id.buttom_layout);
        btnBack.setOnClickListener(this);
        btnDownload.setOnClickListener(this);
    }
    /**
     * Instance initializers run at construction, before onCreate, so this value is set even though
     * it is declared below its use.
     */
    private int OFF_SCREEN_PAGE_LIMIT=1;
    private void initWebImageView()
    {
        FragmentManager fm=getSupportFragmentManager();
        webImageViewAdapter=new WebImageViewAdapter(fm, detailImage);
        try
        {
            imageListViewPager.setAdapter(webImageViewAdapter);
            
        }catch(Exception e){
            
        }
       
        MLog.i("initWebImageView startPosition="+startPosition);
        // Converts the one-based start to a pager index, e.g. start_position 3 opens index 2; no
        // smooth scroll, so the first page shown is the target.
        if(startPosition>=1)
            imageListViewPager.setCurrentItem(startPosition - 1 , false);
        else
            imageListViewPager.setCurrentItem(0,false);
    }
    private GestureDetector gestureDetector;
    private  GestureDetector detector;

    public void singleClick()
    {
        // Toggles the bottom panel, attaching an exit or enter animation before the visibility
        // change.
        if(mButtomLayout.getVisibility()==View.VISIBLE){
            mButtomLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.panel_buttom_exit));
            mButtomLayout.setVisibility(View.INVISIBLE);
        }else{
            mButtomLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.panel_buttom_enter));
            mButtomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v)
    {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId())
        {
        case R.id.back:
            back();
            break;
        case R.id.down:
            // The listener hides the progress dialog that downloadImage shows when it starts a
            // network save.
            downloadImage(new ImageSaveTask.OnFinishListener()
            {
             @Override
                 public void onFinish(String path, String type) {
                    hideProgress();
                }
            });
            break;
        default:
            break;
        }
    }
    
    /**
     * Starts at -1 so the first page to become primary always triggers onAppear.
     */
    private int previousPosition = -1;
    
    class WebImageViewAdapter extends FragmentPagerAdapter
    {
    	private ArrayList<DetailImage> alDetailImage;
        public WebImageViewAdapter(FragmentManager fm)
        {
            super(fm);
        }
        public WebImageViewAdapter(FragmentManager fm,ArrayList<DetailImage> alDetailImage)
        {
            super(fm);
            this.alDetailImage = alDetailImage;
        }

        @Override
        public Fragment getItem(int position)
        {
            MLog.i("BigImageActivity getItem position="+position);
            PictureDetailFragment pictureDetailFragment = new PictureDetailFragment();
            Bundle args = new Bundle();
            // Each fragment gets only its image URL and index; the URL comes from the activity's
            // list, which is the same list given to the constructor.
            args.putString("image_url", detailImage.get(position).getImg_url());
            args.putInt("pos", position);
            pictureDetailFragment.setArguments(args);
            return pictureDetailFragment;
        }
        
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // Calls onAppear once per page change and only after the fragment is created; if not
            // created yet, previousPosition is left alone so the next call retries.
            if(previousPosition != position ) {
                PictureDetailFragment fragment = (PictureDetailFragment) object;
                if(fragment.isCreated()) {
                    previousPosition = position;
                    fragment.onAppear();
                }
            }
            MLog.i("BigImageActivity setPrimaryItem position="+position);
            if (object instanceof PictureDetailFragment) {
                if(alDetailImage!= null && alDetailImage.get(position)!= null){
                    currentPosition = position;
                    // The counter is written only when there is more than one image, e.g. index 0
                    // of 5 shows "1/5".
                    if(alDetailImage.size() > 1){
                        mCountSmallView.setText( currentPosition + 1 + "/" + alDetailImage.size());
                    }
                }
            }
        }

        @Override
        public int getCount()
        {
            return alDetailImage == null ? 0 : alDetailImage.size();
        }

    }


    private void downloadImage(ImageSaveTask.OnFinishListener listener)
    {
        // Downloads whichever page setPrimaryItem last recorded.
        String imgUrl = detailImage.get(currentPosition).getImg_url();
        if (!TextUtils.isEmpty(imgUrl))
        {
            // A URL inside the app's image cache directory is already stored locally, so only the
            // success toast is shown.
            if (imgUrl.contains(FileCache.getAppImageCacheDirectory()))
            {
                Toast.makeText(mContext, "保存成功!", Toast.LENGTH_SHORT).show();
            }
            else
            {
                if (CommonUtils.isNetworkConnected(App.getInstance()))
                {
                    showProgress("下载中");
                    // Runs ImageSaveTask off the UI thread with the URL as its parameter; onFinish
                    // later hides the progress dialog.
                    CompatUtils.executeAsyncTask(new ImageSaveTask(imgUrl, mContext, true, true, listener), imgUrl);
                }
                else
                {
                    Toast.makeText(mContext, "网络连接失败，请检查网络连接！", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onSingleTap(View v, float x, float y)
    {
        singleClick();
    }


    @Override
    public void bindData(int dataType, Object loadedImage)
    {

    }


    @Override
    protected void onDestroy()
    {
       BigImageActivity.isActiving=false;
        super.onDestroy();
    }
    

    private void initGesture(){
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            // X_MOVE_INSTANCE is compared with currentPosition, so 0 means the first page;
            // X_MOVE_SPEED is the minimum horizontal fling velocity in pixels per second.
            private final int X_MOVE_INSTANCE = 0 , X_MOVE_SPEED = 100 ;
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2,float velocityX, float velocityY) {

                MLog.i("initGesture velocityX="+velocityX);
                // Positive velocityX is a rightward fling, e.g. on page 0 a velocityX of 250
                // exceeds 100 and closes the screen; elsewhere the pager swipes normally.
                if(currentPosition == X_MOVE_INSTANCE && velocityX > X_MOVE_SPEED ) {
                    back();
                    return true ;
                }

                return false ;
            }
        });
        imageListViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent e) {
                NBSEventTrace.onTouchEvent(view, e);
                // Returning true consumes the event so the pager's own handling is skipped; false
                // lets the pager scroll as usual.
                return gestureDetector.onTouchEvent(e);
            }
        });
    }
}
