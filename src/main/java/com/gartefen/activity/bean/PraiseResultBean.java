/*
 * Wraps a PraiseData object holding a like count as a string; callers read it through
 * getData().getLike_num(), where getData is null if nothing was set.
 */
package com.gartefen.activity.bean;

import java.io.Serializable;
import java.util.List;

public class PraiseResultBean implements Serializable {

    public static class PraiseData implements Serializable {
        private String like_num;

        public String getLike_num() {
            return like_num;
        }

    }

    private PraiseData data;

    public PraiseData getData() {
        return data;
    }
}
