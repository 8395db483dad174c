/*
 * Checks text against the sensitive words stored in the database through the shared DbHelper.
 */
package com.gartefen.activity.db;

import com.gartefen.activity.db.entity.SensitivityWordsEntity;

import java.util.List;

public class DbUtill
{

	/**
	 *检查文章是否合法
	 */
	public boolean isIllegle(String content){
		List<SensitivityWordsEntity> sensitivityWordsEntities=DbHelper.getInstance().searchAll(SensitivityWordsEntity.class);
		if(sensitivityWordsEntities==null||sensitivityWordsEntities.size()==0){
			return true;
		}
		else{
			for(SensitivityWordsEntity sensitivityWordsEntity: sensitivityWordsEntities){
				if(content.contains(sensitivityWordsEntity.getWord())){
					return false;
				}
			}
		}
		return true;
	}

}
