/*
 * Deserializes the whole response text into a NewsGroupResult, with no separate result check, and
 * returns null when Gson throws.
 */
package com.gartefen.manager.parser.json;

import com.google.gson.Gson;
import com.gartefen.constants.MASBuilder;
import com.gartefen.entry.NewsGroupResult;
import com.gartefen.http.HttpParseUtils;

/**
 * 
 * @ClassName: NewsGroupResultJsonParser
 * @Description:资讯list数据
 */
public class NewsGroupResultJsonParser extends BaseJsonParser {

    @Override
    public Object getObject(String jsonString) {
        return getParse(jsonString);
    }

    public NewsGroupResult getParse(String jsonString) {
        NewsGroupResult result = null;
        try {
            // start and stop share the label JSON_PARSER_TIME. When fromJson throws, stop is
            // skipped because control jumps to the catch first.
            MASBuilder.start("JSON_PARSER_TIME");
            Gson gson = HttpParseUtils.getGsonInstance();
            result = gson.fromJson(jsonString, NewsGroupResult.class);

            MASBuilder.stop("JSON_PARSER_TIME");
        } catch (Exception e) {
            result = null;
        }

        return result;
    }

}
