/*
 * Carries the personal page's status values: a member card string, an invitation flag and a
 * service telephone number.
 */
package com.cydelor.youtushop.bean;

public class CommStatusDataBean {

    private String member_card;
    /**
     * Primitive boolean, so it reads false when never set rather than null.
     */
    private boolean invitation;
    private String serviceTel;

    public String getServiceTel() {
        return serviceTel;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }

    public String getMember_card() {
        return member_card;
    }

    public void setMember_card(String member_card) {
        this.member_card = member_card;
    }

    public boolean isInvitation() {
        return invitation;
    }

    public void setInvitation(boolean invitation) {
        this.invitation = invitation;
    }
}
