/*
 * Carries the subject page that HttpRequestUtils.getSubject parses into its TopicObject data.
 */
package com.gartefen.entry;

/** A subject page. */
public class TopicResult extends BaseResult {

    private TopicObject data;

    @Override
    public TopicObject getData() {
        return data;
    }

    public void setData(TopicObject data) {
        this.data = data;
    }
}
