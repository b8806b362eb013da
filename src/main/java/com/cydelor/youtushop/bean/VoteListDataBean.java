/*
 * Describes one goods item in a vote list: id, name, image URL, rank, end time and a vote flag,
 * all held as strings with no parsing.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：投票bean list
  */
public class VoteListDataBean {
    private String goods_id;
    private String goods_name;
    private String goods_image_url;
    /**
     * Rank is text, so ordering by rank requires a numeric parse; as strings "10" would sort
     * before "2".
     */
    private String goods_rank;
    private String goods_endtime;
    /**
     * The vote flag is a String, not a boolean; callers compare it with the exact text they
     * expect.
     */
    private String isVote;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_image_url() {
        return goods_image_url;
    }

    public void setGoods_image_url(String goods_image_url) {
        this.goods_image_url = goods_image_url;
    }

    public String getGoods_rank() {
        return goods_rank;
    }

    public void setGoods_rank(String goods_rank) {
        this.goods_rank = goods_rank;
    }

    public String getGoods_endtime() {
        return goods_endtime;
    }

    public void setGoods_endtime(String goods_endtime) {
        this.goods_endtime = goods_endtime;
    }

    public String getIsVote() {
        return isVote;
    }

    public void setIsVote(String isVote) {
        this.isVote = isVote;
    }
}
