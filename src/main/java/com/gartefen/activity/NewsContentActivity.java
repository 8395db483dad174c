/*
 * Shows one stored news item inside a ViewSwitcher. Each item gets its own WebView, which loads a
 * bundled HTML page and reads the title, body, images and font size back through a JavaScript
 * bridge named "news". Horizontal flings load the neighbouring item from the local database, build
 * a new page view and remove the old one, so the switcher holds a single child. Comments and
 * missing images are fetched on worker threads and pushed into the page as escaped javascript:
 * calls through the main-thread handler. The bottom bar changes the stored font size, toggles a
 * favourite, opens a share dialog and posts comments; onCreate must run initLayout before getData,
 * because getData fills the switcher and title views.
 */
package com.gartefen.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.gartefen.activity.view.MyDialog;
import com.gartefen.entity.Comment;
import com.gartefen.entity.Favorite;
import com.gartefen.entity.News;
import com.gartefen.manager.CommentManager;
import com.gartefen.manager.FavoriteManager;
import com.gartefen.manager.NewsManager;
import com.gartefen.share.sina.AccessToken;
import com.gartefen.share.sina.DialogError;
import com.gartefen.share.sina.Oauth2AccessTokenHeader;
import com.gartefen.share.sina.Utility;
import com.gartefen.share.sina.Weibo;
import com.gartefen.share.sina.WeiboDialog;
import com.gartefen.share.sina.WeiboDialogListener;
import com.gartefen.share.sina.WeiboException;
import com.gartefen.share.wy.WyWeibo;
import com.gartefen.utils.CommonUtils;
import com.gartefen.utils.FileUtil;
import com.gartefen.utils.HttpUtil;
import com.gartefen.utils.MD5Util;

import java.io.File;
import java.text.MessageFormat;
import java.util.List;

/**
 * 版面内容查看Activity
 */
public class NewsContentActivity extends BaseDBActivity {
	
	private static final String LOG_TAG = NewsContentActivity.class.getName();
	/**
	 * Bundled page loaded into every news WebView; the Java side later calls its setComments,
	 * setImg and setTextSize functions through javascript: URLs.
	 */
	private static final String NEWS_HTML = "file:///android_asset/shownews.html";
	
	private NewsManager newsManager;
	private FavoriteManager favManager;
	private CommentManager comtManager;
	private WebView webView;
	private MyDialog shareDialog;
	private ViewSwitcher viewSwitcher;
	private TableRow bottomTable;
	private TextView topBarTitle;
	/**
	 * Item currently on screen. onFling replaces it, and getData leaves it null when the database
	 * has no match, which onRestart checks.
	 */
	private News news;
	private String channelDate;
	private String pageNum;
	private String newsId;
	/**
	 * Number of items for this date and page, used as the total in the title, e.g. "… 3/12".
	 */
	private int newsCount;
	/**
	 * Progress dialog shown while a comment is submitted; onDestroy cancels and clears it, and the
	 * posted completion code checks for null before cancelling.
	 */
	private ProgressDialog dg;
	
	private ImageView fontSizeAddOpt;
	private ImageView fontSizeSubOpt;
	private ImageView favoriteOpt;
	private ImageView shareOpt;
	private ImageView commentOpt;
	
	private RelativeLayout commentLayout;
	private EditText commentTx;
	private Button commentBtn;
	
	private InputMethodManager imm;
	
	private SharedPreferences sp;
	/**
	 * Font size step 0 to 3, stored under "fontsize"; sizes 14, 18, 22 and 26 map to 0, 1, 2 and
	 * 3.
	 */
	private int position = 1;
	
	/**
	 * Created on the main thread in onCreate, so worker threads use it to run WebView and view
	 * updates on the UI thread.
	 */
	private Handler handler;
	
	private GestureDetector mGestureDetector;
	/**
	 * Set only when the first share option is picked; onKeyDown reads it to clear its dialog
	 * spinner.
	 */
	private Weibo weibo;
	
	private ImageButton goBack;
	
	/**
	 * @see com.gartefen.activity.BaseActivity#onCreate(android.os.Bundle)
	 */
	public void onCreate(Bundle savedInstanceState) {
		menuId = 8;
		super.onCreate( savedInstanceState);
		
		newsManager = new NewsManager();
		favManager = new FavoriteManager();
		comtManager = new CommentManager();
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		handler = new Handler();
		news = new News();
		
		setContentView(R.layout.news_content);
		
		Intent intent = getIntent();
		// getExtras() is dereferenced directly, so the launching intent must carry all three keys
		// as extras.
		channelDate = intent.getExtras().getString("intent.channel.date.key");
		pageNum = intent.getExtras().getString("intent.channel.pagenum.key");
		newsId = intent.getExtras().getString("intent.news.newsid.key");
		
		// Counted before the layout is built, because getData and onFling both put this total in
		// the title.
		newsCount = newsManager.getNewsCountByDb(db,channelDate,pageNum);
		
		initLayout();
		
		getData();
	}
	
	/**
	 * @see android.app.Activity#onRestart()
	 * 重新启动时重新载入评论列表信息
	 */
	protected void onRestart() {
		super.onRestart();
		if (news == null) {
			return;
		}
		
		List<Comment> commentList = comtManager.getCommentListByDb(db, news.getNewsNsId(), 0, 3);
		if (!CommonUtils.isListBlank(commentList) &&
				commentList.size() > 3) {
			commentList = commentList.subList(0, 3);
		}
		if (!CommonUtils.isListBlank(commentList)) {
			StringBuilder newImgStr = new StringBuilder();
			for (Comment comment : commentList) {
				newImgStr.append("<div class=\"comment_item\"><div style=\"width:100%\"><div style=\"float:left;padding-top:10px;padding-bottom:10px;\">").append(
						escapeText(comment.getAuthor())).append("</div><div style=\"float:right;padding-top:10px;padding-bottom:10px;\">").append(
								escapeText(comment.getCreateTime())).append("</div></div><div style=\"float:left;padding-bottom:5px;width:100%;display:block\">").append(escapeText(comment
										.getMessage())).append("</div><div style=\"float:left;width:100%;display:block;color:#704610\">来自：").append(
												escapeText(comment.getType())).append("</div><div style=\"float:left;border-bottom: dotted 1px #cccccc;width:100%\"></div></div>");
			}
			if (commentList.size() == 3) {
				newImgStr.append("<center><div style=\"float:left;width:100%;margin:5px 0px 15px 0px\"><button style=\"height:45px;width:80%\" onclick=\"javascript:getMoreComments();\">查看更多评论</button></div></center>");
			}
			
			loadView(webView, "javascript:setComments('" + newImgStr.toString() + "');");
		} else {
			loadView(webView,"javascript:setComments('<center style=\"margin:20px 0px\">暂无评论</center>');");
		}
	}

	/**
	 * 初始化页面布局
	 */
	private void initLayout() {
		// Built once here and reused for every comment submission.
		dg = new ProgressDialog(this);
		dg.setMessage(getText(R.string.comment_submiting));
		topBarTitle = (TextView)findViewById(R.id.top_bar_title);
		goBack = (ImageButton)findViewById(R.id.go_back);
		goBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				NewsContentActivity.this.finish();
			}
		});
		
		viewSwitcher = (ViewSwitcher)this.findViewById(R.id.news_content_switcher);
		// mGestureListener is a field initializer, so it is already set when this detector is
		// built.
		mGestureDetector = new GestureDetector(mGestureListener);
		bottomTable = (TableRow)findViewById(R.id.news_content_bottom);
		fontSizeAddOpt = (ImageView)findViewById(R.id.font_size_add);
		fontSizeAddOpt.setOnClickListener(btnClickListener);
		fontSizeSubOpt = (ImageView)findViewById(R.id.font_size_sub);
		fontSizeSubOpt.setOnClickListener(btnClickListener);
		favoriteOpt = (ImageView)findViewById(R.id.favorite);
		favoriteOpt.setOnClickListener(btnClickListener);
		shareOpt = (ImageView)findViewById(R.id.share);
		shareOpt.setOnClickListener(btnClickListener);
		commentOpt = (ImageView)findViewById(R.id.comment);
		commentOpt.setOnClickListener(btnClickListener);
		
		commentLayout = (RelativeLayout)findViewById(R.id.comment_layout);
		commentTx = (EditText)findViewById(R.id.comment_edit_tx);
		commentBtn = (Button)findViewById(R.id.comment_submit_btn);
		commentBtn.setOnClickListener(btnClickListener);
		
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	
	protected void onDestroy() {
		// Closes a dialog that is still showing when the activity ends; the null assignment makes
		// later posted callbacks skip it.
		if (dg != null) {
			dg.cancel();
			dg = null;
		}
		
		super.onDestroy();
	}

	/**
	 * 获取当前新闻信息
	 */
	private void getData() {
		// When no item matches, only a toast is shown and the switcher stays empty, so
		// getCurWebView returns null and every bottom-bar action does nothing.
		news = newsManager.getNewsContentByDb(db, channelDate, pageNum, newsId);
		if (news == null) {
			Toast.makeText(this, R.string.news_load_error, Toast.LENGTH_SHORT).show();
		} else {
			viewSwitcher.addView(makeView());
			
			String pageName = news.getNewsPageName();
			// Names longer than five characters are cut to five plus "...". For example, page
			// number "3", order 0 and count 12 give "3版  <name>  1/12".
			if (pageName.length() > 5) {
				pageName = pageName.substring(0, 5) + "...";
			}
			topBarTitle.setText(news.getNewsPageNum() + "版"
					+ "  " + pageName + "  "
					+ (news.getNewsOrder() + 1) + "/" + newsCount);
		}
	}
	
	/**
	 * Inflates one page, makes the webView field point at its WebView and starts loading the
	 * bundled page. It also sets the favourite icon to match the new item, so it must run after
	 * news is assigned.
	 */
	private View makeView() {
		FrameLayout view = (FrameLayout)LayoutInflater
				.from(this).inflate(R.layout.news_content_item, null);
		LinearLayout defaultView = (LinearLayout)view.findViewById(R.id.news_content_default_tx);
		webView = (WebView)view.findViewById(R.id.news_content_content);
		setWebView(webView, defaultView);
		webView.loadData("", "text/html", "utf-8");
		loadView(webView, NEWS_HTML);
		
		if (favManager.isFavoriteExist(db, news.getNewsNsId())) {
			favoriteOpt.setImageResource(R.drawable.favorite_added);
		} else {
			favoriteOpt.setImageResource(R.drawable.favorite);
		}
		
		return view;
	}
	
	/**
	 * JavaScript is enabled so the page can call the bridge. onPageFinished hides the placeholder
	 * only once: the did flag keeps later loads on the same client from repeating the post. Every
	 * link is loaded in this same WebView instead of leaving the app.
	 */
	private void setWebView(WebView webView, final LinearLayout defaultView) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setFocusable(false);
		webView.setWebViewClient(new WebViewClient() {
		
			private boolean did;
			public void onPageFinished(WebView view, String url) {
				if (!did) {
					handler.post(new Runnable() {
						public void run() {
							defaultView.setVisibility(View.GONE);
						}
					});
					did = true;
				}
			}
			
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		
		// The page script reaches the JavaScriptInterface methods under the name "news".
		webView.addJavascriptInterface(new JavaScriptInterface(), "news");
	}
	
	/**
	 * 获取文章中相关的图片
	 */
	private String getBodyImages() {
		// Builds the image markup for the body. Each picture gets elements with ids imgcontent<i>
		// and imginfo<i>, and later setImg calls find their target by that index i.
		final StringBuilder imgStr = new StringBuilder();
		
		// Target width is the screen width minus 50dp; it is passed to the worker thread.
		int newWidth = app.getScreenWidth() - CommonUtils.dip2Px(this, 50);
		
		List<String> imgList = news.getNewsPicUrlList();
		List<String> imgTxtList = news.getNewsPicTxtList();
		
		if (!CommonUtils.isListBlank(imgList)) {
			String imgUrl = null;
			String imgTxt = null;
			for (int i = 0; i < imgList.size(); i++) {
				imgUrl = imgList.get(i);
				// The caption list runs parallel to the URL list. A caption is used only when an
				// entry exists at the same index; otherwise it is empty, so the caption passed on
				// is never null.
				if (imgTxtList != null &&
						imgTxtList.size() - 1 >= i &&
						imgTxtList.get(i) != null) {
					imgTxt = imgTxtList.get(i).replace("\r\n", "<br/>");
				} else {
					imgTxt = "";
				}
				
				// The cache name depends only on the URL. The same URL always maps to
				// cacheDir/image/img_0_<md5>.jpg, which is how a later view finds it already
				// downloaded.
				String fileName = "img_0_" + MD5Util.getMD5(imgUrl.getBytes()) + ".jpg";
				String uString = FileUtil.getPhoneCacheDirPath(this) + File.separator + 
						"image" + File.separator + fileName;
				File file = new File(uString);
				// If the file is not cached, a worker downloads it and a loading placeholder with
				// an empty caption is shown. If it is cached, the local path and caption go
				// straight into the markup. For example, with three URLs where only the second is
				// cached, threads start for indexes 0 and 2.
				if (!file.exists()) {
					try {
						new SetImageThread(i, imgUrl, imgTxt, newWidth, fileName).start();
					} catch (Exception e) {
						e.printStackTrace();
					}
							
					imgStr.append("<div><img id=\"imgcontent" + i + "\" src=\"" + 
							"res/drawable-hdpi/img_loading.png" + 
							"\" class=\"img_load\"><div id=\"imginfo" + i + "\" class=\"imgdesc\"></div>&nbsp;</div>");
				} else {
					imgStr.append("<div><img id=\"imgcontent" + i + "\" src=\"" + 
							uString + 
							"\" class=\"img\"><div id=\"imginfo" + i + "\" class=\"imgdesc\">" + 
							imgTxt + 
							"</div></div>");
				}
			}
		}
		
		return imgStr.toString();
	}
	
	/**
	 * Runs when the page calls the bridge's getComments. The WebView is captured first, and
	 * nothing happens while the switcher is empty.
	 */
	private void getBodyComments() {
		final WebView webView = getCurWebView();
		if (webView != null) {
			new Thread() {
				public void run() {
					List<Comment> commentList = null;
					// Offline, commentList stays null and the "no comments" block is shown.
					// Online, the first page of comments is saved to the database, so onRestart
					// can rebuild it from there, and then trimmed to three for the preview.
					if (CommonUtils.checkNetwork(NewsContentActivity.this)) {
						commentList = comtManager.getCommentListByWeb(news.getNewsNsId(), 0);
						comtManager.saveCommentList(db, commentList, news.getNewsNsId(), false);
						
						if (!CommonUtils.isListBlank(commentList) &&
								commentList.size() > 3) {
							commentList = commentList.subList(0, 3);
						}
					}
					
					if (!CommonUtils.isListBlank(commentList)) {
						final StringBuilder newImgStr = new StringBuilder();
						for (Comment comment : commentList) {
							newImgStr.append("<div class=\"comment_item\"><div style=\"width:100%\"><div style=\"float:left;padding-top:10px;padding-bottom:10px;\">").append(
									escapeText(comment.getAuthor())).append("</div><div style=\"float:right;padding-top:10px;padding-bottom:10px;\">").append(
											escapeText(comment.getCreateTime())).append("</div></div><div style=\"float:left;padding-bottom:5px;width:100%;display:block\">").append(escapeText(comment
													.getMessage())).append("</div><div style=\"float:left;width:100%;display:block;color:#704610\">来自：").append(
															escapeText(comment.getType())).append("</div><div style=\"float:left;border-bottom: dotted 1px #cccccc;width:100%\"></div></div>");
						}
						if (commentList.size() == 3) {
							newImgStr.append("<center><div style=\"float:left;width:100%;margin:5px 0px 15px 0px\"><button style=\"height:45px;width:80%\" onclick=\"javascript:getMoreComments();\">查看更多评论</button></div></center>");
						}
						
						// loadUrl must run on the UI thread, so the script is posted through the
						// handler instead of being called from this worker.
						handler.post(new Runnable() {
							public void run() {
								webView.loadUrl("javascript:setComments('" + newImgStr.toString() + "');");
							}
						});
					} else {
						handler.post(new Runnable() {
							public void run() {
								webView.loadUrl("javascript:setComments('<center style=\"margin:20px 0px\">暂无评论</center>');");
							}
						});
					}
				}
			}.start();
		}
	}
	
	/**
	 * Downloads one picture into the image cache, then calls the page's setImg with the picture's
	 * index, a source and the escaped caption.
	 */
	private class SetImageThread extends Thread {
		
		private int imageCount;
		private String imgInfo;
		private String imgWebUrl;
		private int imgWidth;
		private String imgName;
		
		public SetImageThread(int imageCount, String imgWebUrl, String imgInfo, final int imgWidth, String imgName) {
			this.imageCount = imageCount;
			this.imgInfo = imgInfo;
			this.imgWebUrl = imgWebUrl;
			this.imgWidth = imgWidth;
			this.imgName = imgName;
		}
		
		public void run() {
			final String uString = FileUtil.getPhoneCacheDirPath(NewsContentActivity.this) + 
					File.separator + "image" + 
					File.separator + imgName;
			final WebView webView = getCurWebView();
			// Nothing is downloaded when the switcher has no current page.
			if (webView != null) {
				
				HttpUtil.loadImageFromUrlWrite2Cache(NewsContentActivity.this, imgWebUrl, "image", imgName, true);
				
				File file = new File(uString);
				// If the download produced no file, the remote URL is handed to the page instead,
				// so the picture can still load directly.
				if (file.exists()) {
					handler.post(new Runnable() {
						public void run() {
							webView.loadUrl("javascript:setImg(" + imageCount + ",'" + 
									uString + "','" + escapeJs(imgInfo) + "');");
						}
					});
					
				} else {
					handler.post(new Runnable() {
						public void run() {
							webView.loadUrl("javascript:setImg(" + imageCount + ",'" + 
									imgWebUrl + "','" + escapeJs(imgInfo) + "');");
						}
					});
				}
			}
		}
	}
	
	/**
	 * Methods called from the page script through the "news" name. They read the current news
	 * field, so after a fling they return the new item.
	 */
	private class JavaScriptInterface {
		
		@JavascriptInterface
		public String getContent() {
			// Line breaks in the stored text become <br/> tags for display.
			return news.getNewsContent().replace("\r\n", "<br/>");
		}
		
		@JavascriptInterface
		public String getFontSize() {
			// Accepts stored sizes from 14 to 26. Anything outside that range is reset to 18 with
			// step 1 and saved. When no step has been stored yet, the step is worked out from the
			// size: 14, 18, 22 and 26 each leave a remainder of 2 when divided by 4. Any other
			// in-range size, such as 16, is stored as 18 with step 1. The result is float text,
			// e.g. "18.0px".
			float textSize = sp.getFloat("news.content.tx.size", 18.0F);
			
			if (textSize > 26.0F ||
					textSize < 14.0F) {
				textSize = 18.0F;
				position = 1;
				sp.edit().putFloat("news.content.tx.size", textSize).commit();
				sp.edit().putInt("fontsize", position).commit();
			} else {
				if (!sp.contains("fontsize")) {
					if (textSize%4 == 2) {
						if(textSize == 14.0F){
							position = 0;
						}else if(textSize == 18.0F){
							position = 1;
						}else if(textSize == 22.0F){
							position = 2;
						}else if(textSize == 26.0F){
							position = 3;
						}
					} else {
						position = 1;
						sp.edit().putFloat("news.content.tx.size", 18.0F).commit();
					}
					sp.edit().putInt("fontsize", position).commit();
				}
			}
			
			return textSize + "px";
		}
		
		@JavascriptInterface
		public String getTitle() {
			return news.getNewsTitle();
		}
		
		@JavascriptInterface
		public String getTime() {
			return news.getNewsNsDate();
		}
		
		@JavascriptInterface
		public String getAuthor() {
			return news.getNewsAuthor();
		}
		
		@JavascriptInterface
		public String getImages() {
			// Pictures load on wifi, or anywhere when "isloadimg" is true (the default). Otherwise
			// no markup is returned and no downloads start.
			boolean loadImg = sp.getBoolean("isloadimg", true);
			if (CommonUtils.isWifi(NewsContentActivity.this) ||
					loadImg) {
				return getBodyImages();
			} else {
				return "";
			}
		}
		
		@JavascriptInterface
		public void getComments() {
			getBodyComments();
		}
		
		@JavascriptInterface
		public void getMoreComments() {
			Intent intent = new Intent();
			intent.setClass(NewsContentActivity.this, CommentListActivity.class);
			intent.putExtra("comment.news.id", news.getNewsNsId());
			startActivity(intent);
		}
	}
	
	/**
	 * 获取当前正在显示的WebView
	 */
	private WebView getCurWebView() {
		View curView = viewSwitcher.getCurrentView();
		if (curView != null) {
			return (WebView)curView.findViewById(R.id.news_content_content);
		}
		
		return null;
	}

	/**
	 * @see android.app.Activity#dispatchTouchEvent(android.view.MotionEvent)
	 */
	public boolean dispatchTouchEvent(MotionEvent ev){
		// Every touch reaches the detector before normal dispatch, so flings are seen even when
		// the WebView handles the touch. The detector's return value is ignored.
		if (mGestureDetector == null) {
			mGestureDetector = new GestureDetector(mGestureListener);
		}
		
		mGestureDetector.onTouchEvent(ev);
		
		return super.dispatchTouchEvent(ev);
	}
	
	private GestureDetector.OnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        	// Gestures are ignored when horizontal travel is under 180 px or vertical travel is
        	// over 100 px. For example, dx 200 with dy 120 does nothing, and true is still
        	// returned.
        	if(Math.abs(e2.getX() - e1.getX()) < 180 ||
        			Math.abs(e2.getY() - e1.getY()) > 100){
        		return true;
        	}
            int direct = 0;
            int msgId = R.string.news_is_first;
            // A leftward swipe asks for the next item (direct 1) and a rightward one for the
            // previous item (direct 0). Travel of exactly 180 px passes the filter above but
            // matches neither branch, so it keeps the defaults: the previous item, with whatever
            // animations were set last.
            if (e1.getX()-e2.getX() > 180 && Math.abs(velocityX) > 0) {
            	direct = 1;
            	msgId = R.string.news_is_last;
            	
            	viewSwitcher.setInAnimation(AnimationUtils.loadAnimation(NewsContentActivity.this, R.anim.slide_left_in));
				viewSwitcher.setOutAnimation(AnimationUtils.loadAnimation(NewsContentActivity.this, R.anim.slide_left_out));
            } else if (e2.getX()-e1.getX() > 180 && Math.abs(velocityX) > 0) {
            	direct = 0;
            	msgId = R.string.news_is_first;
            	
            	viewSwitcher.setInAnimation(AnimationUtils.loadAnimation(NewsContentActivity.this, R.anim.slide_right_in));
				viewSwitcher.setOutAnimation(AnimationUtils.loadAnimation(NewsContentActivity.this, R.anim.slide_right_out));
            }
            
            News nearByNews = newsManager.getNearByNewsByDb(db, direct, news);
            // null means there is no neighbour in that direction, so a first-item or last-item
            // message is shown instead.
            if (nearByNews == null) {
            	Toast.makeText(NewsContentActivity.this, msgId, Toast.LENGTH_SHORT).show();
            } else {
            	news = nearByNews;
            	// The old child is removed after showNext, so the switcher never grows beyond the
            	// page on screen.
            	View curView = viewSwitcher.getCurrentView();
        		viewSwitcher.addView(makeView());
        		viewSwitcher.showNext();
        		
        		viewSwitcher.removeView(curView);
        		
        		String pageName = news.getNewsPageName();
    			// This title limit differs from getData's: names over nine characters are cut to
    			// six plus "...". For example, a ten-character name shows six characters and
    			// "...".
    			if (pageName.length() > 9) {
    				pageName = pageName.substring(0, 6) + "...";
    			}
    			topBarTitle.setText(news.getNewsPageNum() + "版" + "  " +  pageName +
   					"  " + (news.getNewsOrder() + 1) + "/" + newsCount);
            }
            
            return true;
        }
    };
    
    private View.OnClickListener btnClickListener = new View.OnClickListener() {
		
		public void onClick(final View v) {
			// Every button except submit gets a faint highlight that is cleared 500 ms later. The
			// delayed reset is posted through the main-thread handler, even though it is scheduled
			// from a new thread.
			if (!v.equals(commentBtn)) {
				v.setBackgroundColor(Color.argb(30, 238, 238, 238));
				
				new Thread() {
					public void run() {
						handler.postDelayed(new Runnable() {
							public void run() {
								v.setBackgroundColor(Color.argb(0, 238, 238, 238));
							}
						}, 500);
					}
				}.start();
			}
			
			final WebView webView = getCurWebView();
			if (webView != null) {
				float textSize = sp.getFloat("news.content.tx.size", 18.0F);
				// Writes the current size back, so the key exists even if it was never set.
				sp.edit().putFloat("news.content.tx.size", textSize).commit();
				
				position = sp.getInt("fontsize", 1);
				if (v.equals(fontSizeAddOpt)) {
					// Sizes move in steps of 4, from 14 up to 26. For example, 18 becomes 22 and
					// step 1 becomes step 2. At 26 only the maximum-size toast is shown.
					if (textSize < 26.0F) {
						webView.loadUrl("javascript:setTextSize(" + (textSize + 4.0F) + ")");
						sp.edit().putFloat("news.content.tx.size", textSize + 4.0F).commit();
						position+=1;
						sp.edit().putInt("fontsize", position).commit();
					} else {
						Toast toast = Toast.makeText(NewsContentActivity.this, R.string.news_content_tx_maxsize, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.BOTTOM, 0, 80);
						toast.show();
					}
				} else if (v.equals(fontSizeSubOpt)) {
					if (textSize > 14.0F) {
						webView.loadUrl("javascript:setTextSize(" + (textSize - 4.0F) + ")");
						sp.edit().putFloat("news.content.tx.size", textSize - 4.0F).commit();
						position-=1;
						sp.edit().putInt("fontsize", position).commit();
					} else {
						Toast toast = Toast.makeText(NewsContentActivity.this, R.string.news_content_tx_minsize, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.BOTTOM, 0, 80);
						toast.show();
					}
				} else if (v.equals(favoriteOpt)) {
					String message = null;
					// Toggles the favourite. An existing entry is deleted; otherwise a new one is
					// saved with the time in whole seconds. The icon and toast follow the new
					// state.
					if (favManager.isFavoriteExist(db, news.getNewsNsId())) {
						message = (String)getText(R.string.favorite_opt_del_success);
						favManager.delFavorite(db, news.getNewsNsId());
						favoriteOpt.setImageResource(R.drawable.favorite);
					} else {
						message = (String)getText(R.string.favorite_opt_add_success);
						Favorite fav = new Favorite();
						fav.setFavoriteNewsId(news.getNewsNsId());
						fav.setFavoriteTime((int)(System.currentTimeMillis()/1000));
						favManager.saveFavorite(db, fav);
						favoriteOpt.setImageResource(R.drawable.favorite_added);
					}
					Toast toast = Toast.makeText(NewsContentActivity.this, message, Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.BOTTOM, 0, 80);
					toast.show();
				} else if (v.equals(shareOpt)) {
					createShareDialog();
				} else if (v.equals(commentOpt)) {
					// Opens the comment input and hides the bottom bar. Back or a finished
					// submission restores the bar.
					commentTx.requestFocus();
					if (imm != null) {
						imm.showSoftInput(commentTx, 0);
					}
					commentLayout.setVisibility(View.VISIBLE);
					bottomTable.setVisibility(View.GONE);
				} else if (v.equals(commentBtn)) {
					final String commentTxt = commentTx.getText().toString();
					// Blank text is rejected before any network check.
					if (CommonUtils.isStrBlank(commentTxt)) {
						Toast.makeText(NewsContentActivity.this, R.string.comment_tooshort, Toast.LENGTH_SHORT).show();
					} else {
						if (CommonUtils.checkNetworkAndShow(NewsContentActivity.this)) {
							if (dg != null) {
								dg.show();
							}
							// The submission runs off the UI thread. Afterwards the dialog,
							// keyboard and layout are restored on the main thread, and on success
							// menuRefresh reloads the comments from the server.
							new Thread() {
								public void run() {
									final boolean result = comtManager.submitComment(news.getNewsNsId(), commentTxt);
									handler.post(new Runnable() {
										public void run() {
											if(dg != null){
											dg.cancel();
											}
											
											if (imm != null) {
												imm.hideSoftInputFromWindow(commentTx.getWindowToken(), 0);
												commentTx.setText("");
											}
											commentLayout.setVisibility(View.GONE);
											bottomTable.setVisibility(View.VISIBLE);
											
											int msgId = R.string.comment_fail;
											if (result) {
												msgId = R.string.comment_success;
											}
											
											Toast toast = Toast.makeText(NewsContentActivity.this,
													msgId, Toast.LENGTH_SHORT);
											toast.setGravity(Gravity.BOTTOM, 0, 80);
											toast.show();
											
											if (result) {
												menuRefresh();
											}
										}
									});
								}
							}.start();
						}
					}
				}
			}
		}
	};
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (commentLayout.getVisibility() == View.VISIBLE) {
				commentTx.setText("");
				commentLayout.setVisibility(View.GONE);
				bottomTable.setVisibility(View.VISIBLE);
				
				if (imm != null) {
					imm.hideSoftInputFromWindow(commentTx.getWindowToken(), 0);
				}
				
				return true;
			}
			if (this.menuWindow != null && this.menuWindow.isShowing()) {
				this.menuWindow.dismiss();
				return true;
			}
		}
		
		return super.dispatchKeyEvent(event);
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Before finishing, clears the spinner on a weibo dialog that may still be open.
			if(weibo != null){
				WeiboDialog dialog = weibo.getWeiboDialog();
				if(dialog != null && dialog.getmSpinner() != null){
					dialog.setmSpinner(null);
				}
			}
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Runs after weibo authorization. The share text is the body with the ideographic space and
	 * <br/> tags removed, cut to 100 characters, followed by a fixed suffix and the share URL.
	 */
	class AuthDialogListener implements WeiboDialogListener {

        public void onComplete(Bundle values) {
        	String url = null;
        	url = news.getNewsShareUrl();
            String content = news.getNewsContent().trim().replace("　", "").replaceAll("<br/>", "");
            if (content.length() > 100) {
            	content = content.substring(0, 100);
            }
            String weiboShareContent = content + "...，详见：" + url;
            
	        Weibo weibo = Weibo.getInstance();
	        String token = values.getString("access_token");
	        String expires_in = values.getString("expires_in");
            AccessToken accessToken = new AccessToken(token, Weibo.getAppKey());
            accessToken.setExpiresIn(expires_in);
            // Stores the token as "token,secret,expiresIn"; the first share option reads this back
            // to skip authorization next time.
            sp.edit().putString("sina.access.token.expert", accessToken.getToken() + "," + accessToken.getSecret() + "," + accessToken.getExpiresIn()).commit();
            Weibo.getInstance().setAccessToken(accessToken);

	        try { 
	        	weibo.share2weibo(NewsContentActivity.this, weibo.getAccessToken().getToken(), weibo.getAccessToken().getSecret(), weiboShareContent, null);
	        } catch (WeiboException e) {
	        	Log.e(LOG_TAG, "分享微博失败：" + e.getMessage());
	        }
        }

        public void onError(DialogError e) {
            Toast.makeText(getApplicationContext(),
                            R.string.auth_error, Toast.LENGTH_LONG).show();
        }

        public void onCancel() {
            Toast.makeText(getApplicationContext(),
                    R.string.auth_cancel, Toast.LENGTH_LONG).show();
        }

        public void onWeiboException(WeiboException e) {
            Toast.makeText(getApplicationContext(),
                    "" + getText(R.string.auth_exception) + e.getStatusCode() + e.getMessage(), Toast.LENGTH_LONG).show();
        }
	}
	
	/**
	 * The dialog is built once, but its list listener is set again on every show. Positions 0 to 3
	 * follow the nameString order: sina, wy, sms, others.
	 */
	private void createShareDialog() {
		if (shareDialog == null) {
			String[] nameString = new String[] { (String)getText(R.string.share_to_sina),
			 		(String)getText(R.string.share_to_wy), (String)getText(R.string.share_to_sms),
			 		(String)getText(R.string.share_to_others)};
			shareDialog = new MyDialog(this,
					R.style.MyDialog, nameString, getResources().getString(R.string.share_to));
			shareDialog.setContentView(R.layout.my_dialog);
		}
		
		shareDialog.show();
		ListView listView = shareDialog.getListView();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				String title = news.getNewsTitle();
				String url = news.getNewsShareUrl();
				String content = news.getNewsContent().trim().replace("　", "").replaceAll("<br/>", "");
				String smsContent = MessageFormat.format((String) getText(R.string.share_sms_text), title, url);
				
				if (content.length() > 100) {
					content = content.substring(0, 100);
				}
				String weiboShareContent = content + "...，详见：" + url;
				
				switch (arg2) {
				case 0:
					weibo = Weibo.getInstance();
					weibo.setRedirectUrl("http://wap.news-portal.example");
					
					// The stored token is reused only when it splits into exactly three parts and
					// the current time in milliseconds is below the third part. Otherwise the
					// authorization flow runs and AuthDialogListener shares afterwards.
					String sinaTokenStr = sp.getString("sina.access.token.expert", "");
					if (!CommonUtils.isStrBlank(sinaTokenStr)) {
						String accessToken[] = sinaTokenStr.split(",");
						if (accessToken.length == 3) {
							if (System.currentTimeMillis() < Long.parseLong(accessToken[2])) {
								AccessToken token = new AccessToken(accessToken[0], accessToken[1]);
								token.setExpiresIn(Long.parseLong(accessToken[2]));
					            weibo.setAccessToken(token);
					        	Utility.setAuthorization(new Oauth2AccessTokenHeader());
					            try { 
						        	weibo.share2weibo(NewsContentActivity.this, accessToken[0], accessToken[1], weiboShareContent, null);
						        } catch (WeiboException e) {
						        	Log.e(LOG_TAG, "分享微博失败：" + e.getMessage());
						        }
					            shareDialog.dismiss();
					            return;
					        }
				    	}
					}
					
					weibo.authorize(NewsContentActivity.this, new AuthDialogListener());
					shareDialog.dismiss();
					break;
				case 3:
					try {
						Intent othersIntent = new Intent(Intent.ACTION_SEND);
						othersIntent.setType("text/plain");
						othersIntent.putExtra(Intent.EXTRA_SUBJECT, getText(R.string.share_to_others));
						othersIntent.putExtra(Intent.EXTRA_TEXT, smsContent);
						startActivity(Intent.createChooser(othersIntent, getText(R.string.app_name)));
					} catch (Exception e) {
						Log.e(LOG_TAG, "分享失败：" + e.getMessage());
						Toast.makeText(NewsContentActivity.this, getText(R.string.send_failed), Toast.LENGTH_SHORT).show();
					}
					shareDialog.dismiss();
					break;
				case 2:
					// Both the SMS option and the generic chooser send the formatted text with the
					// title and URL, not the body excerpt used for weibo.
					Intent sendIntent = new Intent(Intent.ACTION_VIEW);
					sendIntent.putExtra("sms_body", smsContent); 
					sendIntent.setType("vnd.android-dir/mms-sms");
					startActivity(sendIntent);
					shareDialog.dismiss();
					break;
				case 1:
					String wyAcessToken = sp.getString("wy.access.token", "");
					// With no stored wy token, the login screen opens with the share text and a
					// marker for where the request came from. A stored token is used only when it
					// splits into exactly two parts; otherwise nothing is shared.
					if (CommonUtils.isStrBlank(wyAcessToken)) {
						Intent intent = new Intent();
						intent.putExtra("intent.share.content", weiboShareContent);
						intent.putExtra("wy.login.from", "contentpage");
						intent.setClass(NewsContentActivity.this, WyLoginActivity.class);
						startActivity(intent);
						
					} else {
						String accessToken[] = sp.getString("wy.access.token", "").split(",");
						if (accessToken.length == 2) {
							try {
								AccessToken token = new AccessToken(accessToken[0], accessToken[1]);
								WyWeibo.getInstance().setAccessToken(token);
								WyWeibo.getInstance().share2weibo(NewsContentActivity.this, accessToken[0], accessToken[1], weiboShareContent, null);
							} catch (WeiboException e) {
				        		Log.e(LOG_TAG, "分享失败：" + e.getMessage());
				        	}
						}
					}

					shareDialog.dismiss();
					break;
				default:
					shareDialog.dismiss();
					
				}
			}
			
		});
	}

	/**
	 * @see com.gartefen.activity.BaseActivity#menuRefresh()
	 */
	public void menuRefresh() {
		if (CommonUtils.checkNetworkAndShow(this)) {
			webView.startAnimation(AnimationUtils.loadAnimation(NewsContentActivity.this, R.anim.fadein));
			new AsyncTask<Void, Void, List<Comment>>() {
				// Runs off the UI thread. Offline it returns null, so onPostExecute, running on
				// the main thread, shows the "no comments" text.
				protected List<Comment> doInBackground(Void... params) {
					List<Comment> commentList = null;
					if (CommonUtils.checkNetwork(NewsContentActivity.this)) {
						commentList = comtManager.getCommentListByWeb(news.getNewsNsId(), 0);
						comtManager.saveCommentList(db, commentList, news.getNewsNsId(), false);
						
						if (!CommonUtils.isListBlank(commentList) &&
								commentList.size() > 3) {
							commentList = commentList.subList(0, 3);
						}
					}
					
					return commentList;
				}
				
				protected void onPostExecute(List<Comment> commentList) {
					if (!CommonUtils.isListBlank(commentList)) {
						StringBuilder commentStr = new StringBuilder();
						for (Comment comment : commentList) {
							commentStr.append("<div class=\"comment_item\"><div style=\"width:100%\"><div style=\"float:left;padding-top:10px;padding-bottom:10px;\">").append(
									escapeText(comment.getAuthor())).append("</div><div style=\"float:right;padding-top:10px;padding-bottom:10px;\">").append(
											escapeText(comment.getCreateTime())).append("</div></div><div style=\"float:left;padding-bottom:5px;width:100%;display:block\">").append(escapeText(comment
													.getMessage())).append("</div><div style=\"float:left;width:100%;display:block;color:#704610\">来自：").append(
															escapeText(comment.getType())).append("</div><div style=\"float:left;border-bottom: dotted 2px #cccccc;width:100%\"></div></div>");
						}
						if (commentList.size() == 3) {
							commentStr.append("<center><div style=\"float:left;width:100%;margin:5px 0px 15px 0px\"><button style=\"height:45px;width:80%\" onclick=\"javascript:getMoreComments();\">查看更多评论</button></div></center>");
						}
						loadView(webView, "javascript:setComments('" + commentStr.toString() + "');");
					} else {
						 String commentStr = "<center><div class=\"comment_body\">暂无评论..</div></center>";
						loadView(webView, "javascript:setComments('" + commentStr.toString() + "');");
					}
					
					webView.startAnimation(AnimationUtils.loadAnimation(NewsContentActivity.this, R.anim.fadeout));
				}
			}.execute();
		}
	}
	
	/**
	 * 将评论文本编码为可放入HTML及javascript:字符串中的形式
	 */
	private static String escapeText(Object value) {
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			case '\\': sb.append("&#92;"); break;
			case '%': sb.append("&#37;"); break;
			case '\r': sb.append("&#13;"); break;
			case '\n': sb.append("&#10;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * 将文本编码为可放入javascript:单引号字符串中的形式
	 */
	private static String escapeJs(String text) {
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '"': sb.append("\\\""); break;
			case '\r': sb.append("\\r"); break;
			case '\n': sb.append("\\n"); break;
			case '%': sb.append("\\x25"); break;
			case '\u2028': sb.append("\\u2028"); break;
			case '\u2029': sb.append("\\u2029"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * All callers run on the main thread, as loadUrl requires.
	 */
	private void loadView(WebView webView,String url) {
		webView.loadUrl(url);
	}
}
