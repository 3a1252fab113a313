/*
 * Serializable holder of unread message counts: a total plus four counts for separate categories,
 * each an int that starts at 0. Nothing here derives the total from the category counts or checks
 * that they add up, so the setters can make them disagree.
 */
package com.welrora.shanghaibags.model;

import java.io.Serializable;

public class UnreadMessage implements Serializable {
    private int totalCount;
    private int promotionCount;
    private int logisticsCount;
    private int couponCount;
    private int activityCount;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getPromotionCount() {
        return promotionCount;
    }

    public void setPromotionCount(int promotionCount) {
        this.promotionCount = promotionCount;
    }

    public int getLogisticsCount() {
        return logisticsCount;
    }

    public void setLogisticsCount(int logisticsCount) {
        this.logisticsCount = logisticsCount;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    public int getActivityCount() {
        return activityCount;
    }

    public void setActivityCount(int activityCount) {
        this.activityCount = activityCount;
    }
}
