/*
 * Static helpers turn comment response text into BaseResult objects using the Gson from
 * HttpParseUtils.getGsonInstance. parserComments and parserCommentDetail share one flow: with
 * needJXZ set they store only the parsed status Result plus the raw text, otherwise the whole text
 * becomes a subtype. No method here lets an exception escape.
 */
package com.gartefen.manager.parser.json;

import com.google.gson.Gson;
import com.gartefen.entry.BaseResult;
import com.gartefen.entry.Result;
import com.gartefen.entry.result.CommentDetailsResult;
import com.gartefen.entry.result.CommentResult;
import com.gartefen.entry.result.MyCommentResult;
import com.gartefen.http.HttpParseUtils;

public class CommentJsonParser {
    /**
     * @Title: parserComments
     * @Description: 解析评论
     * @param data
     * @param needJXZ
     * @return
     * @return: BaseResult
     */
    public static BaseResult parserComments(String data, boolean needJXZ) {
        // Created before the try so that an exception returns this empty BaseResult rather than
        // null.
        BaseResult mResult = new BaseResult();
        try {
            Result result = null;
            if (needJXZ) {
                Gson gson = HttpParseUtils.getGsonInstance();
                // HttpParseUtils.getResult selects the text that is parsed as the status Result;
                // data itself is stored unchanged beside it.
                result = gson.fromJson(HttpParseUtils.getResult(data), Result.class);
                mResult.setResult(result); // 存储结果状态
                mResult.setData(data); // 保存原始数据
            } else {// 直接解析
                Gson gson = HttpParseUtils.getGsonInstance();
                // The fresh BaseResult is replaced here; CommentResult must be a BaseResult
                // subtype for this assignment to compile.
                mResult = gson.fromJson(data, CommentResult.class);
            }
        } catch (Exception e) {
            return mResult;
        }
        return mResult;
    }
  
    
    /**
     * 
     * @Title: parserCommentDetail
     * @Description:解析详情
     * @param data
     * @param needJXZ
     * @return
     * @return: BaseResult
     */
    public static BaseResult parserCommentDetail(String data, boolean needJXZ) {
        // Same flow as parserComments, but the direct target is CommentDetailsResult.
        BaseResult mResult = new BaseResult();
        try {
            Result result = null;
            if (needJXZ) {
                Gson gson = HttpParseUtils.getGsonInstance();
                result = gson.fromJson(HttpParseUtils.getResult(data), Result.class);
                mResult.setResult(result); // 存储结果状态
                mResult.setData(data);
            } else {
                Gson gson = HttpParseUtils.getGsonInstance();
                mResult = gson.fromJson(data, CommentDetailsResult.class);
            }
        } catch (Exception e) {
            return mResult;
        }
        return mResult;
    }
 
    
    /**
     * 
     * @Title: parserMyComments
     * @Description: 解析我的评论
     * @param data
     * @return
     * @return: BaseResult
     */
    public static BaseResult parserMyComments(String data) {
        BaseResult mResult = new BaseResult();
        try {
            Gson gson = HttpParseUtils.getGsonInstance();
            // No needJXZ switch: the text always goes into MyCommentResult, and on failure the
            // empty BaseResult made above is returned.
            mResult = gson.fromJson(data, MyCommentResult.class);
        } catch (Exception e) {
            return mResult;
        }
        return mResult;
    }

}
