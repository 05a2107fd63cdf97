/*
 * Plain data holders for one response: the outer class carries status fields and one DataBean, and
 * DataBean carries a content item with its text, images, times, places, counters and viewer flags,
 * plus links to a scene, a releasing user and a forwarded item. Every method only reads or writes
 * one field, with no checks, conversion or copying, so whatever is set, null included, comes back
 * unchanged. Nothing in these classes fills them; code outside sets the fields and reads them back
 * in any order. ForWardBean and the classes nested in it implement Serializable; the outer class,
 * DataBean and DataBean's own SceneBean and ReleaseUserBean do not.
 */
package com.norsaren.apple.bloodline.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @describe:看演出、看展、活动等活动信息
 */

public class BeanHyZwContent {


    /**
     * msg : 接口请求公共信息
     * data : 接口返回具体业务数据
     * state : 响应状态
     * code : 响应状态码
     * exception : 异常信息
     */

    private String msg;
    /**
     * Stays null until setData is called, so a reader must check it before reaching into the item;
     * no default DataBean is created here.
     */
    private DataBean data;
    /**
     * A primitive, so an object whose state was never set reads as false, which cannot be told
     * apart from an explicit false.
     */
    private boolean state;
    /**
     * Kept as text rather than a number, so comparisons against it must be string comparisons; no
     * parsing or range check happens here.
     */
    private String code;
    /**
     * Held as plain text; nothing here turns it into or from a Java exception.
     */
    private String exception;

    /**
     * Returns the stored reference as is; null when never set.
     */
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Named with the "is" prefix because the field is a primitive boolean; it returns the field
     * directly.
     */
    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    /**
     * Hands back the same DataBean instance that was stored, so changes made through it are seen
     * by every holder of this response.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Stores the given reference without copying it; passing null clears the item.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    /**
     * Holds one content item. Counters, times and coordinates are mostly text while releaseTime
     * and sid are numbers, so a caller must pick the right conversion per field.
     */
    public static class DataBean {

        private String title;
        private String txtContent;
        /**
         * Stored as given next to imgContent; nothing here applies it to the image list.
         */
        private String imgDisposeRule;
        /**
         * The start, end and combined activity times are three separate strings; nothing here
         * keeps them consistent with each other.
         */
        private String activityStartTime;
        private String activityEndTime;
        private String activityTime;
        private String releasePositionCountry;
        private String releasePositionProvince;
        /**
         * The only time field held as a number; left unset it reads as 0 rather than null, so a
         * zero value may mean "missing".
         */
        private long releaseTime;
        private String activityPositionCountry;
        private String activityPositionProvince;
        /**
         * This and the other quantity fields are text, so a caller doing arithmetic must parse
         * them and handle null or non-numeric values itself.
         */
        private String wantQuantity;
        /**
         * Primitive flags such as this one default to false when never set, so absence and false
         * look the same.
         */
        private boolean attention;
        private boolean purpose;
        private String giftQuantity;
        private String praiseQuantity;
        private boolean praise;
        /**
         * Stored as plain text; it is not checked as a URL here.
         */
        private String shareUrl;
        private boolean author;
        private boolean collect;
        /**
         * Null until set; the SceneBean type used here is the one nested in DataBean, with an int
         * sid.
         */
        private SceneBean scene;
        private String commentQuantity;
        /**
         * Uses DataBean's own ReleaseUserBean, which, unlike the one nested in ForWardBean, does
         * not implement Serializable.
         */
        private ReleaseUserBean releaseUser;
        /**
         * A primitive int, so an unset id reads as 0.
         */
        private int sid;
        /**
         * A forwarded item of type ForWardBean; it stays null unless set, so readers must check
         * before reading its fields.
         */
        private ForWardBean forward;
        /**
         * Coordinates are kept as text for both the release and the activity positions, so any
         * numeric use needs parsing and a guard for null or malformed values.
         */
        private String releasePositionLongitude;
        private String releasePositionLatitude;
        private String activityPositionLongitude;
        private String activityPositionLatitude;
        private String activityPositionAddress;
        private String activityPositionCity;
        private String releasePositionAddress;
        private String releasePositionCity;



        /**
         * Image entries as strings in stored order; null and an empty list are both possible and
         * mean different things to a caller.
         */
        private List<String> imgContent;

        /**
         * Returns the stored forwarded item itself, not a copy.
         */
        public ForWardBean getForward() {
            return forward;
        }

        public void setForward(ForWardBean forward) {
            this.forward = forward;
        }

        public String getActivityPositionLongitude() {
            return activityPositionLongitude;
        }

        public void setActivityPositionLongitude(String activityPositionLongitude) {
            this.activityPositionLongitude = activityPositionLongitude;
        }

        public boolean isAttention() {
            return attention;
        }

        public void setAttention(boolean attention) {
            this.attention = attention;
        }

        /**
         * Returns 0 when no release time was set.
         */
        public long getReleaseTime() {
            return releaseTime;
        }

        public void setReleaseTime(long releaseTime) {
            this.releaseTime = releaseTime;
        }

        /**
         * Reports the purpose flag held directly on DataBean; in ForWardBean a flag with this name
         * sits inside WantGoBean instead.
         */
        public boolean isPurpose() {
            return purpose;
        }

        public void setPurpose(boolean purpose) {
            this.purpose = purpose;
        }

        public String getActivityPositionLatitude() {
            return activityPositionLatitude;
        }

        public void setActivityPositionLatitude(String activityPositionLatitude) {
            this.activityPositionLatitude = activityPositionLatitude;
        }

        public ReleaseUserBean getReleaseUser() {
            return releaseUser;
        }

        public void setReleaseUser(ReleaseUserBean releaseUser) {
            this.releaseUser = releaseUser;
        }

        public String getActivityStartTime() {
            return activityStartTime;
        }

        public void setActivityStartTime(String activityStartTime) {
            this.activityStartTime = activityStartTime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns 0 when no id was set.
         */
        public int getSid() {
            return sid;
        }

        public void setSid(int sid) {
            this.sid = sid;
        }

        public SceneBean getScene() {
            return scene;
        }

        public void setScene(SceneBean scene) {
            this.scene = scene;
        }

        public String getActivityPositionAddress() {
            return activityPositionAddress;
        }

        public void setActivityPositionAddress(String activityPositionAddress) {
            this.activityPositionAddress = activityPositionAddress;
        }

        public String getActivityPositionCity() {
            return activityPositionCity;
        }

        public void setActivityPositionCity(String activityPositionCity) {
            this.activityPositionCity = activityPositionCity;
        }

        /**
         * Returns the count as stored text; it may be null.
         */
        public String getGiftQuantity() {
            return giftQuantity;
        }

        public void setGiftQuantity(String giftQuantity) {
            this.giftQuantity = giftQuantity;
        }

        public String getReleasePositionProvince() {
            return releasePositionProvince;
        }

        public void setReleasePositionProvince(String releasePositionProvince) {
            this.releasePositionProvince = releasePositionProvince;
        }

        /**
         * Text, not a number; a caller incrementing it must parse and write it back with
         * setPraiseQuantity.
         */
        public String getPraiseQuantity() {
            return praiseQuantity;
        }

        public void setPraiseQuantity(String praiseQuantity) {
            this.praiseQuantity = praiseQuantity;
        }

        public String getImgDisposeRule() {
            return imgDisposeRule;
        }

        public void setImgDisposeRule(String imgDisposeRule) {
            this.imgDisposeRule = imgDisposeRule;
        }

        public String getReleasePositionLongitude() {
            return releasePositionLongitude;
        }

        public void setReleasePositionLongitude(String releasePositionLongitude) {
            this.releasePositionLongitude = releasePositionLongitude;
        }


        public String getReleasePositionCountry() {
            return releasePositionCountry;
        }

        public void setReleasePositionCountry(String releasePositionCountry) {
            this.releasePositionCountry = releasePositionCountry;
        }

        public String getReleasePositionLatitude() {
            return releasePositionLatitude;
        }

        public void setReleasePositionLatitude(String releasePositionLatitude) {
            this.releasePositionLatitude = releasePositionLatitude;
        }

        /**
         * False both when explicitly false and when never set.
         */
        public boolean isAuthor() {
            return author;
        }

        public void setAuthor(boolean author) {
            this.author = author;
        }

        public boolean isPraise() {
            return praise;
        }

        public void setPraise(boolean praise) {
            this.praise = praise;
        }

        public String getActivityEndTime() {
            return activityEndTime;
        }

        public void setActivityEndTime(String activityEndTime) {
            this.activityEndTime = activityEndTime;
        }

        public String getActivityTime() {
            return activityTime;
        }

        public void setActivityTime(String activityTime) {
            this.activityTime = activityTime;
        }

        public String getActivityPositionCountry() {
            return activityPositionCountry;
        }

        public void setActivityPositionCountry(String activityPositionCountry) {
            this.activityPositionCountry = activityPositionCountry;
        }

        public String getActivityPositionProvince() {
            return activityPositionProvince;
        }

        public void setActivityPositionProvince(String activityPositionProvince) {
            this.activityPositionProvince = activityPositionProvince;
        }

        public String getWantQuantity() {
            return wantQuantity;
        }

        public void setWantQuantity(String wantQuantity) {
            this.wantQuantity = wantQuantity;
        }

        /**
         * Text, not a number; may be null when never set.
         */
        public String getCommentQuantity() {
            return commentQuantity;
        }

        public void setCommentQuantity(String commentQuantity) {
            this.commentQuantity = commentQuantity;
        }

        public String getTxtContent() {
            return txtContent;
        }

        public void setTxtContent(String txtContent) {
            this.txtContent = txtContent;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }


        public String getReleasePositionAddress() {
            return releasePositionAddress;
        }

        public void setReleasePositionAddress(String releasePositionAddress) {
            this.releasePositionAddress = releasePositionAddress;
        }

        public boolean isCollect() {
            return collect;
        }

        public void setCollect(boolean collect) {
            this.collect = collect;
        }

        public String getReleasePositionCity() {
            return releasePositionCity;
        }

        public void setReleasePositionCity(String releasePositionCity) {
            this.releasePositionCity = releasePositionCity;
        }

        /**
         * Returns the stored list itself, so adding or removing entries through it changes this
         * object's content.
         */
        public List<String> getImgContent() {
            return imgContent;
        }

        /**
         * Keeps the caller's list reference; later changes the caller makes to that list show up
         * here.
         */
        public void setImgContent(List<String> imgContent) {
            this.imgContent = imgContent;
        }

        /**
         * Scene details for DataBean; its sid is an int, whereas the SceneBean nested in
         * ForWardBean keeps sid as a String.
         */
        public static class SceneBean {
            private String contentTemplate;
            /**
             * Defaults to 0 when never set.
             */
            private int sid;
            private String name;

            public String getContentTemplate() {
                return contentTemplate;
            }

            public void setContentTemplate(String contentTemplate) {
                this.contentTemplate = contentTemplate;
            }

            public int getSid() {
                return sid;
            }

            public void setSid(int sid) {
                this.sid = sid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Releasing-user details for DataBean, with the same five text fields as ForWardBean's
         * ReleaseUserBean but without Serializable.
         */
        public static class ReleaseUserBean {
            private String country;
            private String province;
            private String avatar;
            /**
             * Held as plain text exactly as set; nothing here checks or formats it.
             */
            private String wangyicloudAccid;
            private String name;

            public String getCountry() {
                return country;
            }

            public void setCountry(String country) {
                this.country = country;
            }

            /**
             * Returns the stored text unchanged; null when never set.
             */
            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getWangyicloudAccid() {
                return wangyicloudAccid;
            }

            public void setWangyicloudAccid(String wangyicloudAccid) {
                this.wangyicloudAccid = wangyicloudAccid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * A forwarded item with most of DataBean's fields plus state, wantGo and receiveGift, and
         * without imgDisposeRule or a top-level purpose flag. It implements Serializable.
         */
        public static class ForWardBean implements Serializable {
            private String title;
            private String txtContent;
            private String activityStartTime;
            private String activityEndTime;
            private String activityTime;
            private String releasePositionCountry;
            private long releaseTime;
            private String activityPositionCountry;
            private String activityPositionProvince;
            private String wantQuantity;
            private boolean attention;
            private boolean praise;
            private String shareUrl;
            private boolean author;
            private boolean collect;
            /**
             * Typed with the SceneBean nested in BeanHappyItem, not with the SceneBean nested
             * further down in this class; changing that outer type changes what this field can
             * hold.
             */
            private BeanHappyItem.DataBean.RecordBean.ForWardBean.SceneBean scene;
            private String commentQuantity;
            /**
             * Like scene, this uses BeanHappyItem's nested ReleaseUserBean type rather than the
             * one declared inside this class.
             */
            private BeanHappyItem.DataBean.RecordBean.ForWardBean.ReleaseUserBean releaseUser;
            private int sid;
            private String releasePositionLongitude;
            private String releasePositionLatitude;
            private String activityPositionLongitude;
            private String activityPositionLatitude;
            private String activityPositionAddress;
            private String activityPositionCity;
            private String giftQuantity;
            private String releasePositionProvince;
            private String praiseQuantity;
            /**
             * Text here, whereas the outer response keeps its state as a boolean; the two are read
             * with different getters and types.
             */
            private String state;
            private String releasePositionAddress;
            private String releasePositionCity;

            /**
             * Want-to-go data typed from BeanHappyItem; null unless set.
             */
            private BeanHappyItem.DataBean.RecordBean.ForWardBean.WantGoBean wantGo;
            /**
             * Received-gift data typed from BeanHappyItem; null unless set.
             */
            private BeanHappyItem.DataBean.RecordBean.ForWardBean.ReceiveGiftBean receiveGift;
            private List<String> imgContent;

            public String getActivityPositionLongitude() {
                return activityPositionLongitude;
            }

            public void setActivityPositionLongitude(String activityPositionLongitude) {
                this.activityPositionLongitude = activityPositionLongitude;
            }

            /**
             * Returns 0 when no release time was set, as in DataBean.
             */
            public long getReleaseTime() {
                return releaseTime;
            }

            public void setReleaseTime(long releaseTime) {
                this.releaseTime = releaseTime;
            }

            /**
             * Returns the stored instance, whose type comes from BeanHappyItem.
             */
            public BeanHappyItem.DataBean.RecordBean.ForWardBean.WantGoBean getWantGo() {
                return wantGo;
            }

            public void setWantGo(BeanHappyItem.DataBean.RecordBean.ForWardBean.WantGoBean wantGo) {
                this.wantGo = wantGo;
            }

            public String getActivityPositionLatitude() {
                return activityPositionLatitude;
            }

            public void setActivityPositionLatitude(String activityPositionLatitude) {
                this.activityPositionLatitude = activityPositionLatitude;
            }

            public BeanHappyItem.DataBean.RecordBean.ForWardBean.ReleaseUserBean getReleaseUser() {
                return releaseUser;
            }

            public void setReleaseUser(BeanHappyItem.DataBean.RecordBean.ForWardBean.ReleaseUserBean releaseUser) {
                this.releaseUser = releaseUser;
            }

            public String getActivityStartTime() {
                return activityStartTime;
            }

            public void setActivityStartTime(String activityStartTime) {
                this.activityStartTime = activityStartTime;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getSid() {
                return sid;
            }

            public void setSid(int sid) {
                this.sid = sid;
            }

            /**
             * Takes and returns the BeanHappyItem scene type, so code filling this field must
             * build that type.
             */
            public BeanHappyItem.DataBean.RecordBean.ForWardBean.SceneBean getScene() {
                return scene;
            }

            public void setScene(BeanHappyItem.DataBean.RecordBean.ForWardBean.SceneBean scene) {
                this.scene = scene;
            }

            public String getActivityPositionAddress() {
                return activityPositionAddress;
            }

            public void setActivityPositionAddress(String activityPositionAddress) {
                this.activityPositionAddress = activityPositionAddress;
            }

            public String getActivityPositionCity() {
                return activityPositionCity;
            }

            public void setActivityPositionCity(String activityPositionCity) {
                this.activityPositionCity = activityPositionCity;
            }

            public String getGiftQuantity() {
                return giftQuantity;
            }

            public void setGiftQuantity(String giftQuantity) {
                this.giftQuantity = giftQuantity;
            }

            public String getReleasePositionProvince() {
                return releasePositionProvince;
            }

            public void setReleasePositionProvince(String releasePositionProvince) {
                this.releasePositionProvince = releasePositionProvince;
            }

            public String getPraiseQuantity() {
                return praiseQuantity;
            }

            public void setPraiseQuantity(String praiseQuantity) {
                this.praiseQuantity = praiseQuantity;
            }

            /**
             * Returns the text state; null when never set.
             */
            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }


            public String getReleasePositionLongitude() {
                return releasePositionLongitude;
            }

            public void setReleasePositionLongitude(String releasePositionLongitude) {
                this.releasePositionLongitude = releasePositionLongitude;
            }


            public String getReleasePositionCountry() {
                return releasePositionCountry;
            }

            public void setReleasePositionCountry(String releasePositionCountry) {
                this.releasePositionCountry = releasePositionCountry;
            }

            public String getReleasePositionLatitude() {
                return releasePositionLatitude;
            }

            public void setReleasePositionLatitude(String releasePositionLatitude) {
                this.releasePositionLatitude = releasePositionLatitude;
            }

            public boolean isAuthor() {
                return author;
            }

            public void setAuthor(boolean author) {
                this.author = author;
            }

            public String getActivityTime() {
                return activityTime;
            }

            public void setActivityTime(String activityTime) {
                this.activityTime = activityTime;
            }

            /**
             * Returns the stored instance, whose type comes from BeanHappyItem; null unless set.
             */
            public BeanHappyItem.DataBean.RecordBean.ForWardBean.ReceiveGiftBean getReceiveGift() {
                return receiveGift;
            }

            public void setReceiveGift(BeanHappyItem.DataBean.RecordBean.ForWardBean.ReceiveGiftBean receiveGift) {
                this.receiveGift = receiveGift;
            }

            public boolean isPraise() {
                return praise;
            }

            public void setPraise(boolean praise) {
                this.praise = praise;
            }

            public String getActivityEndTime() {
                return activityEndTime;
            }

            public void setActivityEndTime(String activityEndTime) {
                this.activityEndTime = activityEndTime;
            }

            public String getActivityPositionCountry() {
                return activityPositionCountry;
            }

            public void setActivityPositionCountry(String activityPositionCountry) {
                this.activityPositionCountry = activityPositionCountry;
            }

            public String getActivityPositionProvince() {
                return activityPositionProvince;
            }

            public void setActivityPositionProvince(String activityPositionProvince) {
                this.activityPositionProvince = activityPositionProvince;
            }

            public String getWantQuantity() {
                return wantQuantity;
            }

            public void setWantQuantity(String wantQuantity) {
                this.wantQuantity = wantQuantity;
            }

            public String getCommentQuantity() {
                return commentQuantity;
            }

            public void setCommentQuantity(String commentQuantity) {
                this.commentQuantity = commentQuantity;
            }

            public boolean isAttention() {
                return attention;
            }

            public void setAttention(boolean attention) {
                this.attention = attention;
            }

            public String getTxtContent() {
                return txtContent;
            }

            public void setTxtContent(String txtContent) {
                this.txtContent = txtContent;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }


            public String getReleasePositionAddress() {
                return releasePositionAddress;
            }

            public void setReleasePositionAddress(String releasePositionAddress) {
                this.releasePositionAddress = releasePositionAddress;
            }

            public boolean isCollect() {
                return collect;
            }

            public void setCollect(boolean collect) {
                this.collect = collect;
            }

            public String getReleasePositionCity() {
                return releasePositionCity;
            }

            public void setReleasePositionCity(String releasePositionCity) {
                this.releasePositionCity = releasePositionCity;
            }

            /**
             * Returns the stored list itself; changes through it alter this object.
             */
            public List<String> getImgContent() {
                return imgContent;
            }

            public void setImgContent(List<String> imgContent) {
                this.imgContent = imgContent;
            }

            /**
             * Scene details nested in ForWardBean; unlike DataBean's SceneBean its sid is a
             * String, and it implements Serializable.
             */
            public static class SceneBean implements Serializable{
                private String contentTemplate;
                /**
                 * Text rather than int, so it can be null and is not checked as numeric here.
                 */
                private String sid;
                private String name;

                public String getContentTemplate() {
                    return contentTemplate;
                }

                public void setContentTemplate(String contentTemplate) {
                    this.contentTemplate = contentTemplate;
                }

                public String getSid() {
                    return sid;
                }

                public void setSid(String sid) {
                    this.sid = sid;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }

            /**
             * Same five text fields as DataBean's ReleaseUserBean, but this one implements
             * Serializable.
             */
            public static class ReleaseUserBean implements Serializable{
                private String country;
                private String province;
                private String avatar;
                private String wangyicloudAccid;
                private String name;

                public String getCountry() {
                    return country;
                }

                public void setCountry(String country) {
                    this.country = country;
                }

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getProvince() {
                    return province;
                }

                public void setProvince(String province) {
                    this.province = province;
                }

                public String getWangyicloudAccid() {
                    return wangyicloudAccid;
                }

                public void setWangyicloudAccid(String wangyicloudAccid) {
                    this.wangyicloudAccid = wangyicloudAccid;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }

            /**
             * Gift totals and gift entries; quantity and gifts are set separately, and nothing
             * here keeps the count equal to the list size.
             */
            public static class ReceiveGiftBean implements Serializable{
                /**
                 * Stored as text; a caller needing a number must parse it and handle null.
                 */
                private String quantity;
                /**
                 * The element type is BeanHappyItem's GiftsBean, not the GiftsBean nested just
                 * below.
                 */
                private List<BeanHappyItem.DataBean.RecordBean.ForWardBean.ReceiveGiftBean.GiftsBean> gifts;

                public String getQuantity() {
                    return quantity;
                }

                public void setQuantity(String quantity) {
                    this.quantity = quantity;
                }

                /**
                 * Returns the stored list itself; null when never set.
                 */
                public List<BeanHappyItem.DataBean.RecordBean.ForWardBean.ReceiveGiftBean.GiftsBean> getGifts() {
                    return gifts;
                }

                public void setGifts(List<BeanHappyItem.DataBean.RecordBean.ForWardBean.ReceiveGiftBean.GiftsBean> gifts) {
                    this.gifts = gifts;
                }

                /**
                 * One gift entry with three text fields, all null until set.
                 */
                public static class GiftsBean implements Serializable{
                    private String giftName;
                    private String userAvatar;
                    private String giftFeature;

                    public String getGiftName() {
                        return giftName;
                    }

                    public void setGiftName(String giftName) {
                        this.giftName = giftName;
                    }

                    public String getUserAvatar() {
                        return userAvatar;
                    }

                    public void setUserAvatar(String userAvatar) {
                        this.userAvatar = userAvatar;
                    }

                    public String getGiftFeature() {
                        return giftFeature;
                    }

                    public void setGiftFeature(String giftFeature) {
                        this.giftFeature = giftFeature;
                    }
                }
            }

            /**
             * Want-to-go data: a count, a flag and avatar strings, each set independently.
             */
            public static class WantGoBean implements Serializable{
                /**
                 * Text count; nothing ties it to the number of entries in avatars.
                 */
                private String quantity;
                /**
                 * Primitive, so it reads as false when never set.
                 */
                private boolean purpose;
                private List<String> avatars;

                public String getQuantity() {
                    return quantity;
                }

                public void setQuantity(String quantity) {
                    this.quantity = quantity;
                }

                public boolean isPurpose() {
                    return purpose;
                }

                public void setPurpose(boolean purpose) {
                    this.purpose = purpose;
                }

                /**
                 * Returns the stored list itself, so changes through it alter this object; null
                 * when never set.
                 */
                public List<String> getAvatars() {
                    return avatars;
                }

                public void setAvatars(List<String> avatars) {
                    this.avatars = avatars;
                }
            }
        }
    }



}
