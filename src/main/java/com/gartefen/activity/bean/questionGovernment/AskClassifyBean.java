/*
 * Declares DataBean, which holds two read-only lists, questionArear and questionCat, each made of
 * small name-and-id entries; the outer class has no fields of its own.
 */
package com.gartefen.activity.bean.questionGovernment;

import java.io.Serializable;
import java.util.List;

public class AskClassifyBean implements Serializable {

    public static class DataBean implements Serializable {

        private List<QuestionArearBean> questionArear;
        private List<QuestionCatBean> questionCat;

        public List<QuestionArearBean> getQuestionArear() {
            return questionArear;
        }

        public List<QuestionCatBean> getQuestionCat() {
            return questionCat;
        }

        /**
         * QuestionArearBean and QuestionCatBean have the same shape, a name and an id string, but
         * are separate types, so entries from one list cannot be put in the other.
         */
        public static class QuestionArearBean implements Serializable {
            private String name;
            private String id;

            public String getName() {
                return name;
            }

            public String getId() {
                return id;
            }
        }

        public static class QuestionCatBean implements Serializable {
            private String name;
            private String id;

            public String getName() {
                return name;
            }

            public String getId() {
                return id;
            }
        }
    }
}
