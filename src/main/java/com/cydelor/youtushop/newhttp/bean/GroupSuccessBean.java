/*
 * Holds a group-buy result: the member who launched the group, the group-buy details and the list
 * of joined members. The String getters return an empty string for null, and getMembers returns an
 * empty list for null. getLaunched and getGroupbuy_info may return null.
 */
package com.cydelor.youtushop.newhttp.bean;

import java.util.ArrayList;
import java.util.List;

/** 拼团结果 */
public class GroupSuccessBean extends BaseBean {

	/**
	 * The launcher uses the same GroupMembers type as the members list, carrying an avatar and a
	 * mobile.
	 */
	private GroupMembers launched;
	private GroupbuyInfo groupbuy_info;
	private List<GroupMembers> members;

	public GroupMembers getLaunched() {
		return launched;
	}

	public void setLaunched(GroupMembers launched) {
		this.launched = launched;
	}

	public GroupbuyInfo getGroupbuy_info() {
		return groupbuy_info;
	}

	public void setGroupbuy_info(GroupbuyInfo groupbuy_info) {
		this.groupbuy_info = groupbuy_info;
	}

	public List<GroupMembers> getMembers() {
		// The empty list is built fresh on each call and not kept, so any changes made to it are
		// lost.
		return members == null ? new ArrayList<GroupMembers>() : members;
	}

	public void setMembers(List<GroupMembers> members) {
		this.members = members;
	}

	/** 团员信息 */
	public static class GroupMembers extends BaseBean {

		private String member_avatar;
		private String member_mobile;

		public String getMember_avatar() {
			return member_avatar == null ? "" : member_avatar;
		}

		public void setMember_avatar(String member_avatar) {
			this.member_avatar = member_avatar;
		}

		public String getMember_mobile() {
			return member_mobile == null ? "" : member_mobile;
		}

		public void setMember_mobile(String member_mobile) {
			this.member_mobile = member_mobile;
		}
	}

	/** 团购活动信息 */
	public static class GroupbuyInfo extends BaseBean {

		private String groupbuy_name;
		private String groupbuy_image;
		/**
		 * The price and buyer count are Strings here, unlike the BigDecimal price and int count in
		 * GroupOrderBuyBean, so each must be parsed before use.
		 */
		private String groupbuy_price;
		private String buyer_count;

		public String getGroupbuy_name() {
			return groupbuy_name == null ? "" : groupbuy_name;
		}

		public void setGroupbuy_name(String groupbuy_name) {
			this.groupbuy_name = groupbuy_name;
		}

		public String getGroupbuy_image() {
			return groupbuy_image == null ? "" : groupbuy_image;
		}

		public void setGroupbuy_image(String groupbuy_image) {
			this.groupbuy_image = groupbuy_image;
		}

		public String getGroupbuy_price() {
			return groupbuy_price == null ? "" : groupbuy_price;
		}

		public void setGroupbuy_price(String groupbuy_price) {
			this.groupbuy_price = groupbuy_price;
		}

		public String getBuyer_count() {
			return buyer_count == null ? "" : buyer_count;
		}

		public void setBuyer_count(String buyer_count) {
			this.buyer_count = buyer_count;
		}
	}
}
