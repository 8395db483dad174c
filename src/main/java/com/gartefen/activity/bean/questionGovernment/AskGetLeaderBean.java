package com.gartefen.activity.bean.questionGovernment;

import java.io.Serializable;
import java.util.List;

public class AskGetLeaderBean implements Serializable {

    public static class DataBean implements Serializable {

        public static class AreaOfficersBean implements Serializable {
        }

        public static class ProOfficersBean implements Serializable {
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
