/*
 * Carries the officer lists returned by a leader lookup. The outer class has no fields; only its
 * nested DataBean holds data: one list of area officers and one of pro officers. Each entry is a
 * name and an id. All classes are Serializable and offer getters only, so the private fields are
 * filled by whatever builds the objects.
 */
package com.gartefen.activity.bean.questionGovernment;

import java.io.Serializable;
import java.util.List;

public class AskGetLeaderBean implements Serializable {

    public static class DataBean implements Serializable {
        private List<AreaOfficersBean> areaOfficers;
        private List<ProOfficersBean> proOfficers;

        public List<AreaOfficersBean> getAreaOfficers() {
            return areaOfficers;
        }

        public List<ProOfficersBean> getProOfficers() {
            return proOfficers;
        }

        /**
         * Area and pro officers have the same shape (name and id) but are separate types, so the
         * two lists cannot be mixed up.
         */
        public static class AreaOfficersBean implements Serializable {
            private String name;
            private String id;

            public String getName() {
                return name;
            }

            public String getId() {
                return id;
            }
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
