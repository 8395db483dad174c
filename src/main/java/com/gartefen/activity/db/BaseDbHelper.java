/*
 * Wraps one xUtils DbManager for the database "rmrbao" and gives synchronized helpers to save,
 * update, delete and query entity tables. The constructor builds the client through initDbClient,
 * and every later call goes through mDBClient. Each helper catches its own exception and reports
 * failure as false or null instead of throwing. When the configured version rises, onUpgrade drops
 * the eight entity tables, so their stored rows are lost.
 */
package com.gartefen.activity.db;

import android.database.Cursor;

import com.gartefen.activity.db.entity.AlreadyReadEntity;
import com.gartefen.activity.db.entity.CachEntity;
import com.gartefen.activity.db.entity.ChannelEntity;
import com.gartefen.activity.db.entity.DownLoadEntity;
import com.gartefen.activity.db.entity.FileEntity;
import com.gartefen.activity.db.entity.SensitivityWordsEntity;
import com.gartefen.activity.db.entity.StasticEntity;
import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;
import com.gartefen.activity.utills.LogUtill;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class BaseDbHelper implements DbManager.DbUpgradeListener
{
	/**
	 * Database name, passed to the config together with version.
	 */
	public final String dbname = "rmrbao";
	public String LOG_TAG = BaseDbHelper.class.getSimpleName();

	protected int version;
	protected DbManager mDBClient;

	public BaseDbHelper(){
		initDbClient();
	}
	/**
	 * Called from the constructor, so each instance opens its own client; subclasses that keep a
	 * single instance share one mDBClient.
	 */
	public void initDbClient()
	{
		// Raising this number above the version stored on the device makes xUtils call onUpgrade,
		// for example stored 27 against 28.
		version=28;
		DbManager.DaoConfig daoConfig = new DbManager.DaoConfig();
		daoConfig.setDbVersion(version);
		daoConfig.setDbName(dbname);
		daoConfig.setAllowTransaction(true);
		// Registers this object, so its onUpgrade runs on a version change.
		daoConfig.setDbUpgradeListener(this);
		mDBClient = x.getDb(daoConfig);
	}
	/**
	 * 按照class删除整张表
	 *
	 * @param entity
	 * @param <T>
	 * @return 是否删除成功
	 */
	public synchronized <T> boolean drop(Class<T> entity)
	{
		// Drops the whole table, not only its rows; returns false on any exception, with nothing
		// printed.
		boolean flag = false;

		try {
			mDBClient.dropTable(entity);
			flag = true;
		} catch (Exception e) {
		}

		return flag;
	}

	/**
	 * 数据库版本升级时删除所有旧表
	 * @param db
	 * @param oldVersion
	 * @param newVersion
	 */
	@Override
	public void onUpgrade(DbManager db, int oldVersion, int newVersion)
	{
		LogUtill.print(LOG_TAG,"数据库旧新版本",oldVersion+","+newVersion);
		try
		{
			// With old 27 and new 28 all eight tables are dropped. If one dropTable throws, the
			// tables after it in the list are left in place and the exception is only printed.
			if(oldVersion<newVersion)
			{
				db.dropTable(AlreadyReadEntity.class);
				db.dropTable(CachEntity.class);
				db.dropTable(ChannelEntity.class);
				db.dropTable(DownLoadEntity.class);
				db.dropTable(FileEntity.class);
				db.dropTable(TabFragMainBeanItemBean.class);
				db.dropTable(SensitivityWordsEntity.class);
				db.dropTable(StasticEntity.class);
				LogUtill.print(LOG_TAG,"数据库旧的表全部删除");
			}
			else{
				LogUtill.print(LOG_TAG,"数据库表不需要删除");
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}
	/**
	 * 数据表的存储
	 */
	public synchronized boolean save(Object object)
	{
		boolean flag = false;
		try {
			// saveOrUpdate replaces an existing row with the same primary key instead of failing,
			// which is how save differs from onlySave.
			mDBClient.saveOrUpdate(object);
			flag = true;
		} catch (DbException e) {
			e.printStackTrace();
		}

		return flag;
	}
	/**
	 * 数据表的存储
	 */
	public synchronized boolean onlySave(Object object)
	{
		boolean flag = false;
		try {
			// A plain insert; a DbException is printed and reported as false.
			mDBClient.save(object);
			flag = true;
		} catch (DbException e) {
			e.printStackTrace();
		}

		return flag;
	}

	/**
	 * 删除表的数据
	 *
	 * @param entity
	 */
	public synchronized boolean deleteAll(Class<?> entity)
	{
		boolean flag = false;

		try {
			// Removes every row of the table but keeps the table, unlike drop.
			mDBClient.delete(entity);
			flag = true;
		} catch (Exception e) {
			if (null != e) {
				e.printStackTrace();
			}
			flag = false;
		}

		return flag;
	}
	/**
	 * 删除一条数据
	 *
	 * @param entity
	 */
	public synchronized boolean deleteOne(Object entity)
	{
		boolean flag = false;

		try {
			mDBClient.delete(entity);
			flag = true;
		} catch (Exception e) {
			if (null != e) {
				e.printStackTrace();
			}
			flag = false;
		}

		return flag;
	}

	/**
	 * 更新一条信息
	 * 注意，本次更新是根据主键来更新的！各数据类的@Column(isId = true)注解。
	 *
	 * @param entity
	 * @return
	 */
	public synchronized boolean updateOne(Object entity)
	{
		boolean flag = false;

		try {
			// Same call as save, but this method catches any Exception, not only DbException.
			mDBClient.saveOrUpdate(entity);
			flag = true;
		} catch (Exception e) {
			if (null != e) {
				e.printStackTrace();
			}
			flag = false;
		}

		return flag;
	}

	/**
	 * 更新一条信息
	 * 注意，本次更新是根据某些列来更新的！
	 *
	 * @param entity
	 * @return
	 */
	public synchronized boolean updateOne(Object entity, String... propertyNames)
	{
		boolean flag = false;

		try {
			// Writes only the named columns of the entity.
			mDBClient.update(entity, propertyNames);
			flag = true;
		} catch (Exception e) {
			if (null != e) {
				e.printStackTrace();
			}
			flag = false;
		}

		return flag;
	}


	/**
	 * 根据某一字段名，匹配该字段名下的值，进行查询该字段下的实体对象(一条数据)
	 *
	 * @param cla
	 * @param columName 匹配属性名  eg:"id","deviceSeq","name"等等
	 * @param value 属性名下的值
	 *
	 * @return T
	 */
	public synchronized <T> Object searchAsCulom(Class<T> cla,String columName, String value)
	{

		// Returns the first match, or null both when no row matches and when the query throws, so
		// callers cannot tell the two apart.
		T t = null;
		try {

			WhereBuilder whereBuilder = WhereBuilder.b();
			whereBuilder.and(columName, "=", value);//and条件,=号表示等于,WhereBuilder.b()有很多参数
			t = mDBClient.selector(cla).where(whereBuilder).findFirst();

		} catch (Exception e) {
			if (null != e) {
				e.printStackTrace();
			}
			t = null;
		}

		return t;
	}

	/**
	 * 查询表的数据
	 *
	 * @param entity
	 */
	public synchronized <T> List<T> searchAll(Class<T> entity)
	{
		List<T> alldatas = null;
		try {
			// Null is returned only when the query throws; callers should also check for an empty
			// result.
			alldatas = mDBClient.selector(entity).findAll();
		} catch (Exception e) {
			if (null != e) {
				e.printStackTrace();
			}
			alldatas = null;
		}

		return alldatas;
	}

	/**
	 * 查询表的数据
	 *
	 * @param entity
	 * @param limit 最大查询条数
	 * @param <T>
	 * @return
	 */
	public synchronized <T> List<T> searchAll(Class<T> entity, int limit)
	{
		List<T> alldatas = null;
		try {
			// Caps the result at limit rows, with no ordering given.
			alldatas = mDBClient.selector(entity).limit(limit).findAll();
		} catch (Exception e) {
			if (null != e) {
				e.printStackTrace();
			}
			alldatas = null;
		}

		return alldatas;
	}

	/**
	 * 根据某一字段名，匹配该字段名下的值，进行查询该字段下的实体对象队列
	 *
	 *
	 * example:searchAllAsColum(TeamInfoManeger.class, "deviceSeq", "112")======>
	 * 筛选字段deviceSeq=112的数据
	 *
	 * @param entity
	 *
	 * @param columName 匹配属性名  eg:"id","deviceSeq","name"等等
	 * @param value 属性名下的值
	 *
	 */
	public synchronized <T> List<T> searchAllAsColum(Class<T> entity,String columName, String value)
	{
		List<T> alldatas = null;
		try {
			WhereBuilder whereBuilder = WhereBuilder.b();
			whereBuilder.and(columName, "=", value);//and条件,=号表示等于,WhereBuilder.b()有很多参数
			alldatas = mDBClient.selector(entity).where(whereBuilder).findAll();
		} catch (Exception e) {
			if (null != e) {
				e.printStackTrace();
			}
			alldatas = null;
		}

		return alldatas;
	}


	/**
	 * Runs sql as a query and moves its cursor to the first row; the cursor is not returned, and a
	 * DbException is only printed.
	 */
	public void excute(String sql){
		try {
			Cursor cursor=mDBClient.execQuery(sql);
			cursor.moveToFirst();
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
