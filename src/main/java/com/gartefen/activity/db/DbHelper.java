/*
 * Adds app-specific queries on top of BaseDbHelper and exposes them through one lazily created
 * shared instance. The channel queries filter on isSelect and category_type. The read-tracking
 * methods use AlreadyReadEntity, and read calls isRead first so that a pair already stored is not
 * saved again. checkVideoDownloadStatus marks list items by whether a row with the same id is
 * stored.
 */
package com.gartefen.activity.db;

import com.gartefen.activity.constants.Constants;
import com.gartefen.activity.db.entity.AlreadyReadEntity;
import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;

import java.util.Iterator;
import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class DbHelper extends BaseDbHelper
{

	private static DbHelper dbHelper;

	private DbHelper()
	{
		super();
	}

	/**
	 * The first call constructs the helper and opens the database; every later call returns that
	 * same object, so callers share its client and its lock.
	 */
	public static DbHelper getInstance()
	{
		if (null == dbHelper) {
			dbHelper = new DbHelper();
		}
		return dbHelper;
	}



	/**
	 * 查询所有栏目
	 */
	public synchronized <T> List<T> searchAllSelectChannel(Class<T> entity){
		List<T> alldatas = null;

		try {
			WhereBuilder wb = WhereBuilder.b();
			wb.and("isSelect", "=",1);//and条件,=号表示等于,WhereBuilder.b()有很多参数
			// orderBy with false sorts ascending by the "order" column.
			alldatas = mDBClient.selector(entity)
					.where(wb)
					.orderBy("order",false)
					.findAll();
		} catch (Exception e) {
			if (null != e) {
				e.printStackTrace();
			}
			alldatas = null;
		}
		return alldatas;
	}

	/**
	 *查询左侧边栏 频道频道
	 */
	public synchronized <T> List<T> searchAllLeftChanel(Class<T> entity){
		List<T> alldatas = null;
		try {
			WhereBuilder wb = WhereBuilder.b();
			// Left and right lists both take rows with isSelect 0 and differ only in category_type
			// "3" versus not "3"; under SQL, a row whose category_type is null matches neither.
			wb.and("isSelect", "=",0);//and条件,=号表示等于,WhereBuilder.b()有很多参数
			wb.and("category_type", "=","3");
			alldatas = mDBClient.selector(entity)
					.where(wb)
					.findAll();
		} catch (Exception e) {
			if (null != e) {
				e.printStackTrace();
			}
			alldatas = null;
		}
		return alldatas;
	}
	/**
	 *左侧边栏 非频道频道
	 */
	public synchronized <T> List<T> searchAllRightChanel(Class<T> entity){
		List<T> alldatas = null;
		try {
			WhereBuilder wb = WhereBuilder.b();
			wb.and("isSelect", "=",0);//and条件,=号表示等于,WhereBuilder.b()有很多参数
			wb.and("category_type", "!=","3");
			alldatas = mDBClient.selector(entity)
					.where(wb)
					.findAll();
		} catch (Exception e) {
			if (null != e) {
				e.printStackTrace();
			}
			alldatas = null;
		}
		return alldatas;
	}

	/**
	 *检查视频下载状态
	 */
	public void checkVideoDownloadStatus(List<TabFragMainBeanItemBean> tabFragMainBeanItemBeans){
		// The beans are changed in place, and a null or empty list is left as it is.
		if (tabFragMainBeanItemBeans==null||tabFragMainBeanItemBeans.size()==0) return;
		for(TabFragMainBeanItemBean tabFragMainBeanItemBean: tabFragMainBeanItemBeans){
			// A stored row with the same id sets state 2, otherwise 0; a failed lookup also
			// returns null and so gives 0.
			if(searchAsCulom(TabFragMainBeanItemBean.class,"id",tabFragMainBeanItemBean.id)==null){
				tabFragMainBeanItemBean.video_downloadState=0;
			}
			else{
				tabFragMainBeanItemBean. video_downloadState=2;
			}
		}
	}


	/**
	 * 是否已读
	 */
	public boolean isRead(String currentId,String title){
		boolean isRead;
		WhereBuilder wb = WhereBuilder.b();
		// Both id and title must match for an entry to count as read.
		wb.and("id", "=",currentId);//and条件,=号表示等于,WhereBuilder.b()有很多参数
		wb.and("title", "=",title);
		try
		{
			AlreadyReadEntity meta = mDBClient.selector(AlreadyReadEntity.class)
					.where(wb)
					.findFirst();
			if(meta!=null){
				isRead=true;
			}
			else{
				isRead=false;
			}
		}
		catch (DbException e)
		{
			isRead=false;
			e.printStackTrace();
		}
		Constants.print(LOG_TAG,"是不是已读",isRead+"----id----title--"+currentId+"--"+title);
		return isRead;
	}

	/**
	 * 已读
	 */
	public void read(AlreadyReadEntity alreadyReadEntity){
		// Saves only if no entry with this id and title exists, so calling read twice stores one
		// row.
		if(!isRead(alreadyReadEntity.getId(),alreadyReadEntity.getTitle())){
			onlySave(alreadyReadEntity);
		}
	}
}
