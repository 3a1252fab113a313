/*
 * Models an integral value held as a String plus a list of rule entries. Each entry has an action,
 * a limit and a list of keyword/value pairs. Number-like values are all kept as Strings, so
 * callers must parse them before any arithmetic.
 */
package com.welrora.shanghaibags.model;

import java.util.List;

public class MagicBean {

    private String integral;
    private List<IntegralBean> integralList;

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public List<IntegralBean> getIntegralList() {
        return integralList;
    }

    public void setIntegralList(List<IntegralBean> integralList) {
        this.integralList = integralList;
    }

    /**
     * Nests two levels deep: each IntegralBean owns its own gold list, which may be null or empty
     * independently of the others.
     */
    public static class IntegralBean {

        private String action;
        private String limit;
        private List<Gold> gold;

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getLimit() {
            return limit;
        }

        public void setLimit(String limit) {
            this.limit = limit;
        }

        public List<Gold> getGold() {
            return gold;
        }

        public void setGold(List<Gold> gold) {
            this.gold = gold;
        }

        /**
         * A plain keyword/value pair of Strings; no key uniqueness is enforced within one gold
         * list.
         */
        public static class Gold {

            private String keyword;
            private String value;

            public String getKeyword() {
                return keyword;
            }

            public void setKeyword(String keyword) {
                this.keyword = keyword;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
