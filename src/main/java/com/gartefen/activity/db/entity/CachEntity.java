/*
 * Maps a key/value pair to the table CachEntity, keyed by urlKey.
 */
package com.gartefen.activity.db.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "CachEntity")
public class CachEntity
{
	@Override
	public String toString()
	{
		return "CachEntity{" +
				", urlKey='" + urlKey + '\'' +
				", value='" + value + '\'' +
				'}';
	}

	public CachEntity()
	{
	}

	public CachEntity(String urlKey, String value)
	{
		this.urlKey = urlKey;
		this.value = value;
	}
	/**
	 * 数据表唯一主键的设置
	 */
	@Column(name = "urlKey",isId = true,autoGen = false)
	private String urlKey;
	@Column(name = "value")
	private String value;


	public String getUrlKey()
	{
		return urlKey;
	}

	public void setUrlKey(String urlKey)
	{
		this.urlKey = urlKey;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}
}
