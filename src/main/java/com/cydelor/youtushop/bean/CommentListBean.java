/*
 * Describes one comment entry as five strings: the poster's name and id, their avatar, the text
 * and the time it was added. Instances are the elements of the list held by CommentDataBean, and
 * each accessor passes its value straight through.
 */
package com.cydelor.youtushop.bean;

public class CommentListBean {
    private String geval_frommember;
    /**
     * The member id is set separately from the name above, and nothing keeps the two in step.
     */
    private String geval_frommemberid;
    private String member_avatar;
    private String geval_content;
    /**
     * The add time is kept as a string, so no date parsing or time zone handling happens in this
     * class.
     */
    private String geval_addtime_date;

    public String getGeval_frommember() {
        return geval_frommember;
    }

    public void setGeval_frommember(String geval_frommember) {
        this.geval_frommember = geval_frommember;
    }

    public String getGeval_frommemberid() {
        return geval_frommemberid;
    }

    public void setGeval_frommemberid(String geval_frommemberid) {
        this.geval_frommemberid = geval_frommemberid;
    }

    public String getMember_avatar() {
        return member_avatar;
    }

    public void setMember_avatar(String member_avatar) {
        this.member_avatar = member_avatar;
    }

    public String getGeval_content() {
        return geval_content;
    }

    public void setGeval_content(String geval_content) {
        this.geval_content = geval_content;
    }

    public String getGeval_addtime_date() {
        return geval_addtime_date;
    }

    public void setGeval_addtime_date(String geval_addtime_date) {
        this.geval_addtime_date = geval_addtime_date;
    }
}
