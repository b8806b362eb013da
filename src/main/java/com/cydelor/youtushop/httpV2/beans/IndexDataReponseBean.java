/*
 * Models the home-page payload as a tree of nested static classes: top carousel, nearby stations,
 * local specialties, promotions and recommended goods. Gson's @SerializedName is used here, and
 * Gson by default binds each field to the JSON key of the same name. No getter supplies a default,
 * so any section, list or nested object may be null and each level needs a check before
 * descending: getPromotion().getData().getRushbuy() throws NullPointerException when promotion or
 * its data is missing. Every class implements Serializable, which the whole tree needs, because
 * Java serialization throws NotSerializableException on any field whose type does not.
 */
package com.cydelor.youtushop.httpV2.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 首页数据
 */

public class IndexDataReponseBean implements Serializable {

    /**
     * Null, not an empty list, when the key is absent; the same holds for nearbyStation.
     */
    private List<TopSwipeBean> topSwipe;
    private List<NearbyStationBean> nearbyStation;
    /**
     * specialty, promotion and recommend are single objects, each wrapping its own data.
     */
    private SpecialtyBean specialty;
    private PromotionBean promotion;
    private RecommendBean recommend;

    public List<TopSwipeBean> getTopSwipe() {
        return topSwipe;
    }

    public void setTopSwipe(List<TopSwipeBean> topSwipe) {
        this.topSwipe = topSwipe;
    }

    public List<NearbyStationBean> getNearbyStation() {
        return nearbyStation;
    }

    public void setNearbyStation(List<NearbyStationBean> nearbyStation) {
        this.nearbyStation = nearbyStation;
    }

    public SpecialtyBean getSpecialty() {
        return specialty;
    }

    public void setSpecialty(SpecialtyBean specialty) {
        this.specialty = specialty;
    }

    public PromotionBean getPromotion() {
        return promotion;
    }

    public void setPromotion(PromotionBean promotion) {
        this.promotion = promotion;
    }

    public RecommendBean getRecommend() {
        return recommend;
    }

    public void setRecommend(RecommendBean recommend) {
        this.recommend = recommend;
    }

    /**
     * 顶部轮播图
     */
    public static class TopSwipeBean implements Serializable {

        /**
         * One slide's url and image, both returned as received and possibly null.
         */
        private String url;
        private String image;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    /**
     * 附近加油站；distance 单位为米，station_oil 为逗号分隔的油品编号（1-4）
     */
    public static class NearbyStationBean implements Serializable {

        private String id;
        private String station_name;
        private String address;
        /**
         * Metres as text: compare only after parsing, since as strings "900" sorts after "1200"
         * because '9' is greater than '1'.
         */
        private String distance;
        /**
         * Coordinates are strings; Double.parseDouble turns them into numbers and throws on null
         * or "".
         */
        private String latitude;
        private String longitude;
        /**
         * An int that reads 0 when absent.
         */
        private int station_star;
        /**
         * For example, "1,3".split(",") gives ["1", "3"], codes within 1–4 per the class comment;
         * "" splits to [""], and a null value throws on split.
         */
        private String station_oil;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStation_name() {
            return station_name;
        }

        public void setStation_name(String station_name) {
            this.station_name = station_name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public int getStation_star() {
            return station_star;
        }

        public void setStation_star(int station_star) {
            this.station_star = station_star;
        }

        public String getStation_oil() {
            return station_oil;
        }

        public void setStation_oil(String station_oil) {
            this.station_oil = station_oil;
        }
    }

    /**
     * 地方特色
     */
    public static class SpecialtyBean implements Serializable {

        /**
         * SpecialtyBean and RecommendBean share one shape: a more string beside a list of items.
         */
        private String more;
        private List<DataBean> data;

        public String getMore() {
            return more;
        }

        public void setMore(String more) {
            this.more = more;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Shares its simple name with the DataBean classes in PromotionBean and RecommendBean, yet
         * each is a separate type, so code using more than one qualifies each by its outer class,
         * e.g. IndexDataReponseBean.SpecialtyBean.DataBean.
         */
        public static class DataBean implements Serializable {

            private String url;
            private String image;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }
    }

    /**
     * 促销
     */
    public static class PromotionBean implements Serializable {

        /**
         * Unlike the other sections, data here is a single object, not a list.
         */
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Groups the promotion blocks: two DiscoverBean entries, two DiscountBean entries and a
         * rushbuy list.
         */
        public static class DataBean implements Serializable {

            /**
             * discover and store share the DiscoverBean shape: a url plus one goods item.
             */
            private DiscoverBean discover;
            private DiscoverBean store;
            /**
             * discount and newX share the DiscountBean shape: a url plus an image.
             */
            private DiscountBean discount;
            /**
             * "new" is a Java keyword and cannot be a field name, so the annotation binds that
             * JSON key to newX; renaming newX keeps parsing intact, but changing the annotation
             * value does not.
             */
            @SerializedName("new")
            private DiscountBean newX;
            /**
             * Null when absent, like every list here.
             */
            private List<RushbuyBean> rushbuy;

            public DiscoverBean getDiscover() {
                return discover;
            }

            public void setDiscover(DiscoverBean discover) {
                this.discover = discover;
            }

            public DiscoverBean getStore() {
                return store;
            }

            public void setStore(DiscoverBean store) {
                this.store = store;
            }

            public DiscountBean getDiscount() {
                return discount;
            }

            public void setDiscount(DiscountBean discount) {
                this.discount = discount;
            }

            public DiscountBean getNewX() {
                return newX;
            }

            public void setNewX(DiscountBean newX) {
                this.newX = newX;
            }

            public List<RushbuyBean> getRushbuy() {
                return rushbuy;
            }

            public void setRushbuy(List<RushbuyBean> rushbuy) {
                this.rushbuy = rushbuy;
            }

            /**
             * 发现好货，逛好店
             */
            public static class DiscoverBean implements Serializable {

                private String url;
                /**
                 * Holds one goods item, which carries a url of its own, separate from the url
                 * above.
                 */
                private GoodsBean data;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public GoodsBean getData() {
                    return data;
                }

                public void setData(GoodsBean data) {
                    this.data = data;
                }

                /**
                 * A goods item with url, name and img, each possibly null.
                 */
                public static class GoodsBean implements Serializable {

                    private String url;
                    private String name;
                    /**
                     * GoodsBean, RushbuyBean and RecommendBean.DataBean name the picture img while
                     * the rest use image; since only "new" is remapped, each spelling must match
                     * its JSON key.
                     */
                    private String img;

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getImg() {
                        return img;
                    }

                    public void setImg(String img) {
                        this.img = img;
                    }
                }
            }

            /**
             * 便宜好货，新品首发
             */
            public static class DiscountBean implements Serializable {

                private String url;
                private String image;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }
            }

            /**
             * 秒杀
             */
            public static class RushbuyBean implements Serializable {

                private String url;
                private String img;
                /**
                 * Prices are text, so to compare them, parse both: for example, new
                 * BigDecimal("39.9").subtract(new BigDecimal("29.9")) gives 10.0.
                 */
                private String price;
                private String oldPrice;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getOldPrice() {
                    return oldPrice;
                }

                public void setOldPrice(String oldPrice) {
                    this.oldPrice = oldPrice;
                }
            }
        }
    }

    /**
     * 推荐商品
     */
    public static class RecommendBean implements Serializable {

        /**
         * Same more-plus-list shape as SpecialtyBean, but each item here also has a name and a
         * price.
         */
        private String more;
        private List<DataBean> data;

        public String getMore() {
            return more;
        }

        public void setMore(String more) {
            this.more = more;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Separate from the other DataBean classes despite the shared name.
         */
        public static class DataBean implements Serializable {

            private String url;
            private String img;
            private String name;
            /**
             * The price stays text and is returned as received.
             */
            private String price;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
