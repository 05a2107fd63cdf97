/*
 * Models a feed response. The data object carries an imgDisposeRule, the latest message avatar and
 * count, and a list of records. Each record is a post with position strings, times, text and
 * images, counters, nested forward, gift, release user, scene and want-go objects, and per-viewer
 * flags. Setters exist only for the comment and praise counts, commentcont, wantGo, and the
 * attention, comment, praise and collect flags; every other field is read-only here.
 */
package com.norsaren.apple.bloodline.bean;

import java.io.Serializable;
import java.util.List;

public class BeanHappyItem {

    private String code;
    private DataBean data;
    private String msg;
    private boolean state;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isState() {
        return state;
    }

    public static class DataBean {

        private String imgDisposeRule;
        private String latestMessageAvatar;
        private String latestMessageQuantity;
        private List<RecordBean> record;

        public String getImgDisposeRule() {
            return imgDisposeRule;
        }

        public String getLatestMessageAvatar() {
            return latestMessageAvatar;
        }

        public String getLatestMessageQuantity() {
            return latestMessageQuantity;
        }

        public List<RecordBean> getRecord() {
            return record;
        }

        /**
         * Only RecordBean and the types nested in it implement Serializable; BeanHappyItem and
         * DataBean do not, so Java serialization works on single records but throws
         * NotSerializableException for the whole response. No serialVersionUID is declared, so the
         * JVM computes one from the class shape, and any change to its fields or non-private
         * methods makes earlier serialized records fail to read with InvalidClassException.
         */
        public static class RecordBean implements Serializable {

            private String activityPositionAddress;
            private String activityPositionCity;
            private String activityPositionCountry;
            private String activityPositionProvince;
            private String activityTime;
            /**
             * The counts are strings, so changing one locally means parse, add and write back: for
             * example, "12" becomes "13" via setPraiseQuantity(String.valueOf(Integer.parseInt(q)
             * + 1)), which throws if q is null.
             */
            private String commentQuantity;
            /**
             * commentcont and commentQuantity both have setters, and nothing in this class keeps
             * the two in step.
             */
            private String commentcont;
            /**
             * forward uses ForWardBean, whose nested ReleaseUserBean and SceneBean are different
             * classes from the same-named ones in RecordBean, so an object of one cannot be
             * assigned where the other is expected.
             */
            private ForWardBean forward;
            private List<String> imgContent;
            private String praiseQuantity;
            private ReceiveGiftBean receiveGift;
            private String releasePositionCity;
            private String releasePositionCountry;
            private String releasePositionProvince;
            /**
             * releaseTime is a long, unlike the string activityTime, so only releaseTime can be
             * compared numerically without parsing.
             */
            private long releaseTime;
            private ReleaseUserBean releaseUser;
            private SceneBean scene;
            private int sid;
            private String title;
            private String txtContent;
            private WantGoBean wantGo;
            /**
             * These flags default to false when absent. author and expanded have only getters, and
             * collect has only a setter, so its value cannot be read back through this class.
             */
            private boolean attention;
            private boolean author;
            private boolean comment;
            private boolean expanded;
            private boolean praise;
            private boolean collect;

            public String getActivityPositionAddress() {
                return activityPositionAddress;
            }

            public String getActivityPositionCity() {
                return activityPositionCity;
            }

            public String getActivityPositionCountry() {
                return activityPositionCountry;
            }

            public String getActivityPositionProvince() {
                return activityPositionProvince;
            }

            public String getActivityTime() {
                return activityTime;
            }

            public String getCommentQuantity() {
                return commentQuantity;
            }

            public void setCommentQuantity(String commentQuantity) {
                this.commentQuantity = commentQuantity;
            }

            public String getCommentcont() {
                return commentcont;
            }

            public void setCommentcont(String commentcont) {
                this.commentcont = commentcont;
            }

            public ForWardBean getForward() {
                return forward;
            }

            public List<String> getImgContent() {
                return imgContent;
            }

            public String getPraiseQuantity() {
                return praiseQuantity;
            }

            public void setPraiseQuantity(String praiseQuantity) {
                this.praiseQuantity = praiseQuantity;
            }

            public ReceiveGiftBean getReceiveGift() {
                return receiveGift;
            }

            public String getReleasePositionCity() {
                return releasePositionCity;
            }

            public String getReleasePositionCountry() {
                return releasePositionCountry;
            }

            public String getReleasePositionProvince() {
                return releasePositionProvince;
            }

            public long getReleaseTime() {
                return releaseTime;
            }

            public ReleaseUserBean getReleaseUser() {
                return releaseUser;
            }

            public SceneBean getScene() {
                return scene;
            }

            public int getSid() {
                return sid;
            }

            public String getTitle() {
                return title;
            }

            public String getTxtContent() {
                return txtContent;
            }

            public WantGoBean getWantGo() {
                return wantGo;
            }

            public void setWantGo(WantGoBean wantGo) {
                this.wantGo = wantGo;
            }

            public boolean isAttention() {
                return attention;
            }

            public void setAttention(boolean attention) {
                this.attention = attention;
            }

            public boolean isAuthor() {
                return author;
            }

            public boolean isComment() {
                return comment;
            }

            public void setComment(boolean comment) {
                this.comment = comment;
            }

            public boolean isExpanded() {
                return expanded;
            }

            public boolean isPraise() {
                return praise;
            }

            public void setPraise(boolean praise) {
                this.praise = praise;
            }

            public void setCollect(boolean collect) {
                this.collect = collect;
            }

            /**
             * Describes the forwarded post with its own image list, release user, scene, sid, text
             * and a string state. Its nested ReceiveGiftBean, GiftsBean and WantGoBean declare no
             * fields, so they hold nothing.
             */
            public static class ForWardBean implements Serializable {

                private List<String> imgContent;
                private ReleaseUserBean releaseUser;
                private SceneBean scene;
                private int sid;
                /**
                 * state is a String here, while every response envelope in these beans uses a
                 * boolean state, so the two cannot share handling.
                 */
                private String state;
                private String txtContent;

                public List<String> getImgContent() {
                    return imgContent;
                }

                public ReleaseUserBean getReleaseUser() {
                    return releaseUser;
                }

                public SceneBean getScene() {
                    return scene;
                }

                public int getSid() {
                    return sid;
                }

                public String getState() {
                    return state;
                }

                public String getTxtContent() {
                    return txtContent;
                }

                public static class ReceiveGiftBean implements Serializable {

                    public static class GiftsBean implements Serializable {
                    }
                }

                /**
                 * This release user has name and wangyicloudAccid but no avatar, unlike
                 * RecordBean.ReleaseUserBean.
                 */
                public static class ReleaseUserBean implements Serializable {

                    private String name;
                    private String wangyicloudAccid;

                    public String getName() {
                        return name;
                    }

                    public String getWangyicloudAccid() {
                        return wangyicloudAccid;
                    }
                }

                public static class SceneBean implements Serializable {

                    private String contentTemplate;

                    public String getContentTemplate() {
                        return contentTemplate;
                    }
                }

                public static class WantGoBean implements Serializable {
                }
            }

            /**
             * Holds a record's gift summary: a quantity string and a list of gifts. gifts has a
             * setter but no getter, so code outside this class cannot read the list back through
             * it.
             */
            public static class ReceiveGiftBean implements Serializable {

                private String quantity;
                private List<GiftsBean> gifts;

                public String getQuantity() {
                    return quantity;
                }

                public void setQuantity(String quantity) {
                    this.quantity = quantity;
                }

                public void setGifts(List<GiftsBean> gifts) {
                    this.gifts = gifts;
                }

                /**
                 * Each entry pairs a gift's feature and name with a user avatar; every field has a
                 * setter, so entries can be built in code as well as filled from outside.
                 */
                public static class GiftsBean implements Serializable {

                    private String giftFeature;
                    private String giftName;
                    private String userAvatar;

                    public String getGiftFeature() {
                        return giftFeature;
                    }

                    public void setGiftFeature(String giftFeature) {
                        this.giftFeature = giftFeature;
                    }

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
                }
            }

            /**
             * The record's author; it adds avatar to the name and wangyicloudAccid fields found on
             * ForWardBean.ReleaseUserBean.
             */
            public static class ReleaseUserBean implements Serializable {

                private String avatar;
                private String name;
                private String wangyicloudAccid;

                public String getAvatar() {
                    return avatar;
                }

                public String getName() {
                    return name;
                }

                public String getWangyicloudAccid() {
                    return wangyicloudAccid;
                }
            }

            public static class SceneBean implements Serializable {

                private String contentTemplate;

                public String getContentTemplate() {
                    return contentTemplate;
                }
            }

            /**
             * Holds a quantity string, a purpose flag that defaults to false, and an avatars list
             * that has only a setter and cannot be read back through this class.
             */
            public static class WantGoBean implements Serializable {

                private String quantity;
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

                public void setAvatars(List<String> avatars) {
                    this.avatars = avatars;
                }
            }
        }
    }
}
