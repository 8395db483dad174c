/*
 * Parses server responses and related strings. getResultBean cuts a response before its last split
 * marker, parses it, and maps its "result" object to NetResultBean through GsonUtill;
 * getUpdateTime builds on that. isillegle checks the same response shape.
 * getFormatArticleDetailStr passes a string through a saved ConvertEntity row.
 */
package com.gartefen.activity.utills.json;

import com.gartefen.activity.constants.Constants;
import com.gartefen.activity.db.DbHelper;
import com.gartefen.activity.db.entity.ConvertEntity;
import com.gartefen.activity.network.NetResultBean;
import com.gartefen.activity.utills.string.StringUtill;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * json操作工具箱
 *
 */
public class JsonUtill {
	private static String LOG_TAG="JsonUtill";
	
	/**
	 * 通过json返回一个result
	 * @param data
	 * @return
	 */
	public static NetResultBean getResultBean(String data) {
        NetResultBean resultBean = null;
        String strings = data;
        String split = "[&this_is_split&]";
        if (data != null&&data.contains(split)) {
            // Everything from the last marker on is dropped, so "{...}[&this_is_split&]tail"
            // parses only "{...}". Without a marker, the whole string is parsed.
            strings = data.substring(0, data.lastIndexOf(split));
            Constants.print(LOG_TAG, "strings", strings.toString());
        }
        try {
            JSONObject jsonObject = new JSONObject(strings);
            // Bad JSON or a missing "result" object throws JSONException, which is caught below,
            // so the method returns null.
            resultBean = GsonUtill.getObejctFromJSON(jsonObject.getJSONObject("result").toString(), NetResultBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    /**
     * 处理文章实体的html格式问题
     *
     * @param data
     * @return
     */
    public static String getFormatArticleDetailStr(String data) {
        try {
            // The table is emptied first so that the row read back at index 0 is the one just
            // saved, and it is emptied again afterwards. The value returned is what the stored row
            // gives back. Any failure returns data unchanged.
            DbHelper.getInstance().deleteAll(ConvertEntity.class);//删除所有
            ConvertEntity entity = new ConvertEntity(data);
            DbHelper.getInstance().save(entity);
            List<ConvertEntity> list = DbHelper.getInstance().searchAll(ConvertEntity.class);
            entity = list.get(0);
            DbHelper.getInstance().deleteAll(ConvertEntity.class);//删除所有

            data = entity.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 返回result中的更新时间
     *
     * @param data
     * @return
     */
    public static long getUpdateTime(String data) {
        NetResultBean resultBean = getResultBean(data);
        // Returns 0 when there is no result bean or the update time is empty. A non-numeric value
        // throws NumberFormatException out of this method.
        if (resultBean != null && !StringUtill.isEmpty(resultBean.getUpdate_time()))
            return Long.valueOf(resultBean.getUpdate_time());
        else
            return 0L;
    }

    /**
     * 判断result内的结果是否合法
     *
     * @param reuslt
     * @return
     */
    public static boolean isillegle(String reuslt) {
        boolean isIllegle = false;
        if (StringUtill.isEmpty(reuslt))
            return false;
        try {
            JSONObject jso = new JSONObject(reuslt);
            if (jso.has("result") && jso.has("data")) {
                jso = jso.getJSONObject("result");
                String str = jso.getString("errorCode");
                // Returns true only when the JSON has both "result" and "data" and
                // result.errorCode is exactly "0". Empty input gives false.
                if (str.equals("0"))
                    isIllegle = true;
                else
                    isIllegle = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            isIllegle = false;
            String split = "[&this_is_split&]";
            // Input that fails to parse still gives true if it carries the split marker, the same
            // tail that getResultBean strips before parsing.
            if (reuslt.contains(split))
                isIllegle = true;
        }
        return isIllegle;
    }
	
}
