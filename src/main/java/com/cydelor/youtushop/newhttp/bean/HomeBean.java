/*
 * Models the home page: the slider images, one notice, three activity entries for flash sale,
 * group buy and points, the category grid and the recommended goods. The three entries share
 * HomeModule, so they carry the same title, image and end-time fields. List getters return a fresh
 * empty list, and String getters an empty string, when the field is null. The notice and the three
 * module getters return null as stored.
 */
package com.cydelor.youtushop.newhttp.bean;

import java.util.ArrayList;
import java.util.List;

/** 首页数据 */
public class HomeBean extends BaseBean {

	private List<HomeImage> slider;
	private HomeNotice notice;
	/**
	 * panicbuy, groupbuy and integral are separate fields of one type. Each may be absent on its
	 * own and must be null-checked before use.
	 */
	private HomeModule panicbuy;
	private HomeModule groupbuy;
	private HomeModule integral;
	private List<HomeCategory> category;
	private List<HomeGoods> recommend;

	public List<HomeImage> getSlider() {
		// The fallback list is not stored, so items added to it are lost.
		return slider == null ? new ArrayList<HomeImage>() : slider;
	}

	public void setSlider(List<HomeImage> slider) {
		this.slider = slider;
	}

	public HomeNotice getNotice() {
		return notice;
	}

	public void setNotice(HomeNotice notice) {
		this.notice = notice;
	}

	public HomeModule getPanicbuy() {
		return panicbuy;
	}

	public void setPanicbuy(HomeModule panicbuy) {
		this.panicbuy = panicbuy;
	}

	public HomeModule getGroupbuy() {
		return groupbuy;
	}

	public void setGroupbuy(HomeModule groupbuy) {
		this.groupbuy = groupbuy;
	}

	public HomeModule getIntegral() {
		return integral;
	}

	public void setIntegral(HomeModule integral) {
		this.integral = integral;
	}

	public List<HomeCategory> getCategory() {
		return category == null ? new ArrayList<HomeCategory>() : category;
	}

	public void setCategory(List<HomeCategory> category) {
		this.category = category;
	}

	public List<HomeGoods> getRecommend() {
		return recommend == null ? new ArrayList<HomeGoods>() : recommend;
	}

	public void setRecommend(List<HomeGoods> recommend) {
		this.recommend = recommend;
	}

	/** 轮播图 type 1:商品详情 2:网页 3:浏览器打开 */
	public static class HomeImage extends BaseBean {

		private String image;
		/**
		 * type is a String, so match it against "1", "2" or "3" as text, e.g.
		 * "1".equals(getType()). A missing type reads as an empty string and matches none of them.
		 */
		private String type;
		private String value;

		public String getImage() {
			return image == null ? "" : image;
		}

		public void setImage(String image) {
			this.image = image;
		}

		public String getType() {
			return type == null ? "" : type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getValue() {
			return value == null ? "" : value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

	/** 公告 */
	public static class HomeNotice extends BaseBean {

		private String title;
		/**
		 * The notice's type is an int, unlike the slider's String type, and it reads 0 when unset.
		 */
		private int type;
		private String value;
		private String content;

		public String getTitle() {
			return title == null ? "" : title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getValue() {
			return value == null ? "" : value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public String getContent() {
			return content == null ? "" : content;
		}

		public void setContent(String content) {
			this.content = content;
		}
	}

	/** 活动入口（抢购、团购、积分） */
	public static class HomeModule extends BaseBean {

		private String title;
		private String image;
		/**
		 * end_time reads 0 when unset. Nothing here states its unit, so confirm it before
		 * comparing it with a clock.
		 */
		private long end_time;

		public String getTitle() {
			return title == null ? "" : title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getImage() {
			return image == null ? "" : image;
		}

		public void setImage(String image) {
			this.image = image;
		}

		public long getEnd_time() {
			return end_time;
		}

		public void setEnd_time(long end_time) {
			this.end_time = end_time;
		}
	}

	/** 分类 */
	public static class HomeCategory extends BaseBean {

		private String id;
		private String name;
		private String image;

		public String getId() {
			return id == null ? "" : id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name == null ? "" : name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getImage() {
			return image == null ? "" : image;
		}

		public void setImage(String image) {
			this.image = image;
		}
	}

	/** 推荐商品 */
	public static class HomeGoods extends BaseBean {

		/**
		 * Only the goods id is kept for each recommended item.
		 */
		private String goods_id;

		public String getGoods_id() {
			return goods_id == null ? "" : goods_id;
		}

		public void setGoods_id(String goods_id) {
			this.goods_id = goods_id;
		}
	}
}
