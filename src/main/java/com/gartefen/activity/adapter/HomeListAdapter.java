/*
 * Feeds a RecyclerView with news list rows. getItemViewType turns each item's view_type string
 * into a number, onCreateViewHolder maps that number to one of five layouts and holders, and each
 * holder's update reads the shared datas list by position to fill in the title, time, comment
 * count, images and click handling. Clicks go to the listener passed to the constructor, and the
 * holder then recolors the title through updateTitle. setRecyclerView stores the list and adds a
 * scroll listener that passes the visible position range to the exposure tracker. setData and
 * mNotity only notify once setRecyclerView has stored the list.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.gartefen.activity.R;
import com.gartefen.activity.bean.ImageTag;
import com.gartefen.activity.bean.TabFragMainBeanItemBeanImage;
import com.gartefen.activity.bean.eventbus.CommentUpdateEventBean;
import com.gartefen.activity.constants.Constants;
import com.gartefen.activity.constants.ViewTypes;
import com.gartefen.activity.db.DbHelper;
import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;
import com.gartefen.activity.listener.MyMutiOnitemClickListener;
import com.gartefen.activity.utills.ImageShowUtils;
import com.gartefen.activity.utills.date.TimeUtils;
import com.gartefen.activity.utills.statistic.AdverStasticUtill;
import com.gartefen.activity.utills.string.StringUtill;
import com.gartefen.activity.view.LableView;
import com.gartefen.activity.view.widget.filter_round_imageview.FilterRoundImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context context;
	// 统计曝光工具类
	AdverStasticUtill adverstasticUtill;
	/**
	 * Starts empty so getItemCount returns 0 before setData; setData swaps in the caller's list
	 * reference, so in-place changes to that list show up here after mNotity.
	 */
	private List<TabFragMainBeanItemBean> datas;
	/**
	 * Null until setRecyclerView runs; setData and mNotity skip notification while it is null.
	 */
	RecyclerView recyclerView;
	MyMutiOnitemClickListener myMutiOnitemClickListener;
	DisplayImageOptions options;
	private String LOG_TAG = "HomeListAdapter";

	public HomeListAdapter(Context context, MyMutiOnitemClickListener myMutiOnitemClickListener) {
		this.context = context;
		adverstasticUtill = new AdverStasticUtill();
		this.myMutiOnitemClickListener = myMutiOnitemClickListener;
		datas = new ArrayList<TabFragMainBeanItemBean>();
		// Caches in memory and on disk and falls back to the default drawable when the URI is
		// empty or the load fails.
		options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().showImageForEmptyUri(R.drawable.code_default).showImageOnFail(R.drawable.code_default).build();
	}

	/**
	 * Hands out the same tracker instance that receives the scroll ranges and the data from
	 * setData.
	 */
	public AdverStasticUtill getAdverstasticUtill() {
		return adverstasticUtill;
	}

	/**
	 * 为recyclerview设置监听
	 *
	 * @param recyclerView
	 */
	public void setRecyclerView(RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
		// addOnScrollListener adds rather than replaces, so each call registers one more tracking
		// callback on the list.
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
				// Only a LinearLayoutManager (or a subclass) is read for visible positions; with
				// any other manager nothing is tracked.
				if (manager instanceof LinearLayoutManager) {
					LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
					int firstVisiPs = linearLayoutManager.findFirstVisibleItemPosition();
					int lastVisiblePs = linearLayoutManager.findLastVisibleItemPosition();
					// getItemId returns the position itself, so these are adapter positions: rows
					// 3 through 7 on screen give track(3, 7).
					int first = (int) recyclerView.getAdapter().getItemId(firstVisiPs);
					int last = (int) recyclerView.getAdapter().getItemId(lastVisiblePs);
					adverstasticUtill.track(first, last);
				}

			}

		});

	}

	/**
	 * 设置数据
	 *
	 * @param datas
	 */
	public void setData(List<TabFragMainBeanItemBean> datas) {
		this.datas = datas;
		if (recyclerView != null) {
			// Notifies through the list's current adapter, which is this adapter when the list
			// passed to setRecyclerView is the one it is attached to.
			recyclerView.getAdapter().notifyDataSetChanged();
		}
		// The tracker gets the same list reference, so the positions passed to track line up with
		// it.
		adverstasticUtill.setDatas(datas);
	}

	/**
	 * Redraws every row after callers change datas in place; does nothing before setRecyclerView.
	 */
	public void mNotity() {
		if (recyclerView != null) {
			recyclerView.getAdapter().notifyDataSetChanged();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder viewHolder = null;
		View itemView;
		// Numbers come from getItemViewType: 22 is the large image row, 5 the two-image row, 7, 9,
		// 10 and 11 the large media row, 16 the text-only row, and the other listed numbers the
		// single-image row.
		switch (viewType) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 6:
			case 8://广告
			case 12:
			case 13:
			case 14:
			case 15:
			case 17:
			case 18:
			case 19:
				itemView = LayoutInflater.from(context).inflate(R.layout.home_item1, parent, false);
				viewHolder = new ViewHolder1(itemView);
				break;
			//双图显示（适用于图集）
			case 5:
				itemView = LayoutInflater.from(context).inflate(R.layout.home_item2, parent, false);
				viewHolder = new ViewHolder2(itemView);
				break;
			//适用于视频新闻和直播
			case 7:
			case 9:
			case 10:
			case 11:
				itemView = LayoutInflater.from(context).inflate(R.layout.home_item3, parent, false);
				viewHolder = new ViewHolder3(itemView);
				break;
			case 16:
				itemView = LayoutInflater.from(context).inflate(R.layout.home_item4, parent, false);
				viewHolder = new ViewHolder4(itemView);
				break;
			//banner ,advert_banner 和 大图的advert同时使用
			case 22:
				itemView = LayoutInflater.from(context).inflate(R.layout.home_item0, parent, false);
				viewHolder = new ViewHolder0(itemView);
				break;
			// A type not listed above leaves viewHolder null, and that null is returned.
			default:
				break;
		}
		return viewHolder;
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, which is what lets the scroll listener read positions back through
		// getItemId.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		String type = datas.get(position).view_type;
		// Checked before ViewTypes so advert_banner, and an advert whose img_size is "2", both
		// become 22; an advert with img_size "1" falls through to ViewTypes. view_type must be
		// non-null, and img_size is only read for adverts.
		if (type.equals("advert_banner") || (type.equals("advert") && datas.get(position).img_size.equals("2"))) {
			//大图的广告和advert_banner
			return 22;
		}
		return ViewTypes.getItemViewType(type);
	}

	/**
	 * Chooses the update call by the holder's class, so the holder created in onCreateViewHolder
	 * decides which binding runs.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// 绑定数据

		if (holder instanceof ViewHolder1) {
			((ViewHolder1) holder).update(position);
		} else if (holder instanceof ViewHolder2) {
			((ViewHolder2) holder).update(position);
		} else if (holder instanceof ViewHolder3) {
			((ViewHolder3) holder).update(position);
		} else if (holder instanceof ViewHolder4) {
			((ViewHolder4) holder).update(position);
		} else if (holder instanceof ViewHolder0) {
			((ViewHolder0) holder).update(position);
		}
		// Logs the holder class once per bind.
		Constants.print(LOG_TAG, "执行了onBindViewHolder" + "\nonCreateViewHolder--" + holder.getClass().getName());
	}

	//返回指定位置的数据，越界后会报错
	public TabFragMainBeanItemBean getData(int position) {
		return datas.get(position) == null ? null : datas.get(position);
	}

	@Override
	public int getItemCount() {
		return datas.size();
	}

	/**
	 * 更新点赞数
	 *
	 * @param zanUpdateEventBean
	 */
	public void updateZan(CommentUpdateEventBean zanUpdateEventBean) {
		TabFragMainBeanItemBean itemBean;
		// Finds the first item whose id equals the event id, sets its likes_count, redraws all
		// rows and stops; with no match nothing changes. Each id checked must be non-null.
		for (int i = 0; i < datas.size(); i++) {
			itemBean = datas.get(i);
			if (itemBean.id.equals(zanUpdateEventBean.getId())) {
				itemBean.likes_count = zanUpdateEventBean.getZanNum();
				recyclerView.getAdapter().notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * 更新标题的颜色
	 */
	public void updateTitle(TextView titleTv, TabFragMainBeanItemBean itemBean) {
		titleTv.setText(itemBean.title);
		// Adverts always get the normal color and skip the read lookup. Other items get the read
		// color when either the database reports the id and title as read or the item's own isRead
		// flag is set.
		if (itemBean.view_type.equals("advert")) {
			titleTv.setTextColor(context.getResources().getColor(R.color.people_daily_000000_736E67));
			return;
		}
		//已读状态
		if (DbHelper.getInstance().isRead(itemBean.id, itemBean.title) || itemBean.isRead) {
			//白昼：939393 夜间：58554F
			titleTv.setTextColor(context.getResources().getColor(R.color.people_daily_939393_58554F));
		} else {
			//非已读的正常状态  ：白昼 000000  夜间 736E67
			titleTv.setTextColor(context.getResources().getColor(R.color.people_daily_000000_736E67));
		}
	}


	public class ViewHolder0 extends RecyclerView.ViewHolder {
		/**
		 * Root view that takes the row click.
		 */
		View itemView;
		//图片
		ImageView icon;
		//lable控件，当view_type=advert_banner时使用
		TextView lable;
		//当view_type不是advert_banner时使用
		//标题
		TextView title;
		//titleLayout里面显示有标题，如果view_type=advert_banner不显示 titleLayout
		View titleLayout;

		public ViewHolder0(View itemView) {
			super(itemView);

			this.itemView = itemView;
			this.icon = (ImageView) itemView.findViewById(R.id.home_item0_iv);
			this.lable = (TextView) itemView.findViewById(R.id.home_item0_lable);
			this.title = (TextView) itemView.findViewById(R.id.home_item1_title);
			this.titleLayout = itemView.findViewById(R.id.home_item0_titleLayout);

		}

		/**
		 * Used for type 22. image must hold at least one entry because index 0 is read without a
		 * size check. flag must be non-null for the label test.
		 */
		public void update(final int position) {
			final TabFragMainBeanItemBean itemBean = datas.get(position);
			//advert_banner时的操作
			if (itemBean.view_type.equals("advert_banner")) {
				titleLayout.setVisibility(View.GONE);
			} else {
				//非advert_banner时的操作
				title.setText(itemBean.title);
				titleLayout.setVisibility(View.VISIBLE);
			}

			//item的点击跳转事件
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reads datas again at tap time with the position captured at bind time, so
					// the item passed comes from the list held at that moment.
					myMutiOnitemClickListener.onItemClick(v, datas.get(position));
				}
			});
			//设置图片填充方式
			if (ViewTypes.isAdver(itemBean.view_type)) {
				icon.setScaleType(ImageView.ScaleType.FIT_XY);
			} else {
				icon.setScaleType(ImageView.ScaleType.FIT_XY);
			}
			//显示图片
			ImageShowUtils.imageShow(itemBean.image.get(0).url, icon);

			//判定是否显示lable
			//flag=1 且为advert_banner时显示lable
			if (itemBean.flag.equals("1") && itemBean.view_type.equals("advert_banner")) {
				// Example: an advert_banner with flag "1" shows the label, while a large-image
				// advert with flag "1" hides it.
				lable.setVisibility(View.VISIBLE);
			} else {
				lable.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Text-only row for type 16: label, title, time and comment count, with the description set
	 * but kept hidden.
	 */
	public class ViewHolder4 extends RecyclerView.ViewHolder {
		View itemView;
		TextView titleTv, timeTv, commentNumTv, descTv;
		LableView lableView;

		public ViewHolder4(View itemView) {
			super(itemView);
			this.itemView = itemView;
			this.titleTv = (TextView) itemView.findViewById(R.id.home_item4_title);
			this.descTv = (TextView) itemView.findViewById(R.id.home_item4_desc);
			this.timeTv = (TextView) itemView.findViewById(R.id.home_item4_time);
			this.commentNumTv = (TextView) itemView.findViewById(R.id.home_item4_commentNum);
			this.lableView = (LableView) itemView.findViewById(R.id.lable_view);
		}

		public void update(final int position) {
			// is_recommend must be non-null for the equals test below.
			final TabFragMainBeanItemBean itemBean = datas.get(position);
			lableView.setItemBean(itemBean);
			//显示时间，后面加上推荐
			String time = TimeUtils.getFortmatTime(itemBean.news_timestamp, "MM-dd");
			// The MM-dd time gets two spaces and the recommendation text appended, so only
			// recommended items carry the suffix.
			if (itemBean.is_recommend.equals("1")) {
				time = time + "  为您推荐";
			}
			timeTv.setText(time);

			//设置评论数
			String comment_num = "";
			// Counts that StringUtill treats as empty leave the text blank; otherwise a count of
			// "12" becomes "12 评论".
			if (!StringUtill.isEmptyIncludeZero(itemBean.comment_count)) {
				comment_num = itemBean.comment_count + " 评论";
			}
			commentNumTv.setText(comment_num);
			//显示标题
			updateTitle(titleTv, itemBean);

			//设置描述
			descTv.setText(itemBean.description);
			// Hidden right after being set, so the description never shows in this row.
			descTv.setVisibility(View.GONE);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					myMutiOnitemClickListener.onItemClick(v, datas.get(position));
					// Runs after the click listener, so the title color reflects any read state
					// recorded by then.
					updateTitle(titleTv, itemBean);
				}
			});

		}
	}

	/**
	 * 大图样式
	 */
	public class ViewHolder3 extends RecyclerView.ViewHolder {
		/**
		 * readCoundLayot and bottomLayuot are toggled per bind, so each update sets them again for
		 * the current item.
		 */
		View itemView, readCoundLayot, bottomLayuot;
		TextView titleTv, timeTv, commentNumTv, readCountTv;
		FilterRoundImageView icon1;
		ImageView icon2, smallpeopleIv;
		LableView lableView;

		public ViewHolder3(View itemView) {
			super(itemView);
			this.itemView = itemView;
			this.titleTv = (TextView) itemView.findViewById(R.id.home_item3_title);
			this.timeTv = (TextView) itemView.findViewById(R.id.home_item3_time);
			this.commentNumTv = (TextView) itemView.findViewById(R.id.home_item3_commentNum);
			this.icon1 = (FilterRoundImageView) itemView.findViewById(R.id.home_item3_img);
			this.icon2 = (ImageView) itemView.findViewById(R.id.home_item3_centerImg);
			this.readCoundLayot = itemView.findViewById(R.id.home_list_banner_item_readLayout);
			this.readCountTv = (TextView) itemView.findViewById(R.id.home_list_banner_item_readcount);
			this.bottomLayuot = itemView.findViewById(R.id.home_item3_bottomlayout);
			this.smallpeopleIv = (ImageView) itemView.findViewById(R.id.home_list_banner_item_people);
			this.lableView = (LableView) itemView.findViewById(R.id.lable_view);
		}

		/**
		 * Used for types 7, 9, 10 and 11. image must hold at least one entry. The badge in icon2
		 * and the bottom bar depend on the number recomputed from getItemViewType for this
		 * position, not on a field stored in the holder.
		 */
		public void update(final int position) {
			final TabFragMainBeanItemBean itemBean = datas.get(position);
			//设置评论数
			String comment_num = "";
			if (!StringUtill.isEmptyIncludeZero(itemBean.comment_count)) {
				comment_num = itemBean.comment_count + " 评论";
			}

			lableView.setItemBean(itemBean);
			commentNumTv.setText(comment_num);
			ImageShowUtils.imageShow(itemBean.image.get(0).url, icon1);

			//显示标题
			updateTitle(titleTv, itemBean);
			//默认显示阅读量和视频时长
			readCoundLayot.setVisibility(View.VISIBLE);
			//如果是直播预告，不显示阅读量
			if (itemBean.view_type.equals("live_future")) {
				// live_future overrides the default just above and hides the read layout.
				readCoundLayot.setVisibility(View.GONE);
			}
			//设置底部阅读量和视频时长
			int view_type = HomeListAdapter.this.getItemViewType(position);
			//视频图片
			if (view_type == 7) {
				// Type 7 hides the small people icon, shows the play badge and the bottom bar, and
				// writes video_play_time into the read-count text.
				smallpeopleIv.setVisibility(View.GONE);
				icon2.setImageResource(R.drawable.home_list_video_play);

				bottomLayuot.setVisibility(View.VISIBLE);
				readCountTv.setText(itemBean.video_play_time);
			} else if (view_type == 10 || view_type == 11 || view_type == 9) {
				//直播图片
				icon2.setImageResource(R.drawable.home_list_live);
				// Types 9, 10 and 11 show the people icon and the live badge and hide the bottom
				// bar.
				smallpeopleIv.setVisibility(View.VISIBLE);
				bottomLayuot.setVisibility(View.GONE);
				//直播预告图片
				if (itemBean.is_video.equals("2")) {
					// When is_video is "2", the preview badge replaces the live badge set just
					// before.
					icon2.setImageResource(R.drawable.home_list_live_future);
				}

				//阅读量
				if (view_type != 10) {
					// Types 9 and 11 write read_count; type 10 writes no read count.
					readCountTv.setText(itemBean.read_count);
				}
			}
			/******  icon2 显示的图标结束  *******/

			//显示时间，后面加上推荐
			String time = TimeUtils.getFortmatTime(itemBean.news_timestamp, "MM-dd");
			if (itemBean.is_recommend.equals("1")) {
				time = time + "  为您推荐";
			}
			timeTv.setText(time);

			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					myMutiOnitemClickListener.onItemClick(v, datas.get(position));
					updateTitle(titleTv, itemBean);
				}
			});

		}
	}

	/**
	 * 双图显示
	 */
	public class ViewHolder2 extends RecyclerView.ViewHolder {
		/**
		 * Root view that takes the whole-row click.
		 */
		View itemView;
		TextView titleTv, timeTv, commentNumTv;
		ImageView icon1, icon2;
		//图集中图片的个数
		TextView picNumTv;

		public ViewHolder2(View itemView) {
			super(itemView);
			this.itemView = itemView;
			this.titleTv = (TextView) itemView.findViewById(R.id.home_item2_title);
			this.timeTv = (TextView) itemView.findViewById(R.id.home_item2_time);
			this.commentNumTv = (TextView) itemView.findViewById(R.id.home_item2_commentNum);
			this.icon1 = (ImageView) itemView.findViewById(R.id.home_item2_title_img1);
			this.icon2 = (ImageView) itemView.findViewById(R.id.home_item2_title_img2);
			this.picNumTv = (TextView) itemView.findViewById(R.id.home_list_banner_item_readcount);
		}

		/**
		 * Thumbnails load only when getShowImages returns at least two entries; with fewer,
		 * neither image is loaded. The picture count below uses the image list instead, so five
		 * entries show "5图".
		 */
		public void update(final int position) {
			final TabFragMainBeanItemBean itemBean = datas.get(position);
			List<TabFragMainBeanItemBeanImage> showImages = itemBean.getShowImages();
			if (showImages.size() >= 2) {
				ImageShowUtils.imageShow(showImages.get(0).thumbnail, icon1);
				ImageShowUtils.imageShow(showImages.get(1).thumbnail, icon2);
			}
			//显示标题
			updateTitle(titleTv, itemBean);
			//显示时间，后面加上推荐
			String time = TimeUtils.getFortmatTime(itemBean.news_timestamp, "MM-dd");
			if (itemBean.is_recommend.equals("1")) {
				time = time + "  为您推荐";
			}
			timeTv.setText(time);

			//设置评论数
			String comment_num = "";
			if (!StringUtill.isEmptyIncludeZero(itemBean.comment_count)) {
				comment_num = itemBean.comment_count + " 评论";
			}
			commentNumTv.setText(comment_num);
			//第一张图片点击事件
			icon1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Image taps and the row tap all send an ImageTag of the item with index 0
					// rather than the bare item.
					myMutiOnitemClickListener.onItemClick(v, new ImageTag(itemBean, 0));
					updateTitle(titleTv, itemBean);
				}
			});
			//第2张图片点击事件
			icon2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					myMutiOnitemClickListener.onItemClick(v, new ImageTag(itemBean, 0));
					updateTitle(titleTv, itemBean);
				}
			});
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					myMutiOnitemClickListener.onItemClick(v, new ImageTag(itemBean, 0));
					updateTitle(titleTv, itemBean);
				}
			});
			//设置图集个数
			picNumTv.setText(itemBean.image.size() + "图");

		}
	}

	/**
	 * 单图显示
	 */
	public class ViewHolder1 extends RecyclerView.ViewHolder {
		/**
		 * Root view that takes the row click.
		 */
		View itemView;
		TextView titleTv, timeTv, commentNumTv;
		ImageView icon, iconSmall;
		LableView lableView ;

		public ViewHolder1(View itemView) {
			super(itemView);
			this.itemView = itemView;
			this.titleTv = (TextView) itemView.findViewById(R.id.home_item1_title);
			this.timeTv = (TextView) itemView.findViewById(R.id.home_item1_time);
			this.commentNumTv = (TextView) itemView.findViewById(R.id.home_item1_commentNum);
			this.icon = (ImageView) itemView.findViewById(R.id.home_item1_icon);
			this.iconSmall = (ImageView) itemView.findViewById(R.id.home_item1_icon_small);
			this.lableView = (LableView) itemView.findViewById(R.id.lable_view);
		}

		/**
		 * Used for the single-image types. image must hold at least one entry because index 0 is
		 * read without a size check.
		 */
		public void update(final int position) {
			final TabFragMainBeanItemBean itemBean = datas.get(position);
			//在标题前设置标签
			lableView.setItemBean(itemBean);
			//设置显示图标的缩放模式
			if (ViewTypes.isAdver(itemBean.view_type)) {
				icon.setScaleType(ImageView.ScaleType.FIT_XY);
			} else {
				icon.setScaleType(ImageView.ScaleType.FIT_XY);
			}
			ImageShowUtils.imageShow(itemBean.image.get(0).url, icon);
			//设置图标
			String type = itemBean.view_type;
			// The small badge is hidden first, so a reused holder drops an earlier badge unless
			// this item is audio, with_audio or with_video.
			iconSmall.setVisibility(View.GONE);
			//有音频
			if (type.equals("with_audio") || type.equals("audio")) {
				iconSmall.setVisibility(View.VISIBLE);
				iconSmall.setImageResource(R.drawable.home_list_listen);
			} else if (type.equals("with_video")) {
				//有视频
				iconSmall.setVisibility(View.VISIBLE);
				iconSmall.setImageResource(R.drawable.home_list_play);
			}

			//显示标题
			updateTitle(titleTv, itemBean);

			//显示时间，后面加上推荐
			String time = TimeUtils.getFortmatTime(itemBean.news_timestamp, "MM-dd");
			if (itemBean.is_recommend.equals("1")) {
				time = time + "  为您推荐";
			}
			timeTv.setText(time);

			//判断是不是广告
			if (isAdver(itemBean)) {
				// For items that isAdver counts as adverts, the comment text is cleared and the
				// time is made INVISIBLE, so it keeps its space in the layout.
				commentNumTv.setText("");
				timeTv.setVisibility(View.INVISIBLE);
			} else {
				//设置评论数
				String comment_num = "";
				if (!StringUtill.isEmptyIncludeZero(itemBean.comment_count)) {
					comment_num = itemBean.comment_count + " 评论";
				}
				commentNumTv.setText(comment_num);
			}

			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					myMutiOnitemClickListener.onItemClick(v, datas.get(position));
					updateTitle(titleTv, itemBean);
				}
			});

		}
	}

	/**
	 * 判断是否是广告
	 *
	 * @param item
	 * @return true 广告 \ false 不是广告
	 */
	private static boolean isAdver(TabFragMainBeanItemBean item) {
		boolean adver = false;
		// Maps view_type through ViewTypes and returns true only for 8, 22 or 23; every other
		// number gives false.
		int type = ViewTypes.getItemViewType(item.view_type);
		switch (type) {
			//大图广告
			case 8:
				//banner型广告
			case 22:
			case 23:
				adver = true;
				break;

		}
		return adver;
	}


	@Override
	public void onViewRecycled(RecyclerView.ViewHolder holder) {
		super.onViewRecycled(holder);
	}


}
