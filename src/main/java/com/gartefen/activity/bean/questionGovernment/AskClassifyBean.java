package com.gartefen.activity.bean.questionGovernment;

import java.io.Serializable;
import java.util.List;

public class AskClassifyBean implements Serializable {

    public static class DataBean implements Serializable {
        private String questionArear;
        private String questionCat;
        private String areaOfficers;
        private String proOfficers;

        public String getQuestionArear() {
            return questionArear;
        }

        public String getQuestionCat() {
            return questionCat;
        }

        public String getAreaOfficers() {
            return areaOfficers;
        }

        public String getProOfficers() {
            return proOfficers;
        }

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
        }
    }
}
