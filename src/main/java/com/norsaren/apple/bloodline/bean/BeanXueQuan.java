/*
 * Holds a parsed reply for a feed of posts: an envelope (code, state) around a DataBean with a
 * list of BloodCirclesBean and an isTourist flag. Each post carries text, a list of image strings,
 * a release time, a release user, and like and comment totals as Strings. BloodCirclesBean and
 * ReleaseUserBean implement Serializable, so a post and its user can be serialized together. The
 * outer envelope and DataBean do not implement it.
 */
package com.norsaren.apple.bloodline.bean;

import java.io.Serializable;
import java.util.List;

public class BeanXueQuan {

    private String code;
    private DataBean data;
    private boolean state;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public boolean isState() {
        return state;
    }

    public static class DataBean {

        private List<BloodCirclesBean> bloodCircles;
        private boolean isTourist;

        public List<BloodCirclesBean> getBloodCircles() {
            return bloodCircles;
        }

        /**
         * The getter keeps the field's is prefix, giving isIsTourist rather than isTourist.
         */
        public boolean isIsTourist() {
            return isTourist;
        }

        public static class BloodCirclesBean implements Serializable {

            private String commentQuantity;
            /**
             * Nothing replaces a null list with an empty one, so a post with no images may return
             * null here.
             */
            private List<String> imgContent;
            private String imgDisposeRule;
            private String praiseQuantity;
            private String releaseTime;
            private ReleaseUserBean releaseUser;
            private int sid;
            private String txtContent;
            private boolean author;
            /**
             * Unlike most fields, expanded, praise and the two totals have setters, so they can
             * change after the object is filled; expanded starts false.
             */
            private boolean expanded;
            private boolean praise;

            public String getCommentQuantity() {
                return commentQuantity;
            }

            /**
             * Stores the new comment total as text; adding one comment means parsing first, e.g.
             * "9" becomes 9, then 10, stored as "10".
             */
            public void setCommentQuantity(String commentQuantity) {
                this.commentQuantity = commentQuantity;
            }

            public List<String> getImgContent() {
                return imgContent;
            }

            public String getImgDisposeRule() {
                return imgDisposeRule;
            }

            public String getPraiseQuantity() {
                return praiseQuantity;
            }

            public void setPraiseQuantity(String praiseQuantity) {
                this.praiseQuantity = praiseQuantity;
            }

            public String getReleaseTime() {
                return releaseTime;
            }

            public ReleaseUserBean getReleaseUser() {
                return releaseUser;
            }

            public int getSid() {
                return sid;
            }

            public String getTxtContent() {
                return txtContent;
            }

            public boolean isAuthor() {
                return author;
            }

            public boolean isExpanded() {
                return expanded;
            }

            public void setExpanded(boolean expanded) {
                this.expanded = expanded;
            }

            public boolean isPraise() {
                return praise;
            }

            public void setPraise(boolean praise) {
                this.praise = praise;
            }

            /**
             * Also Serializable, because Java serialization of a post holding a non-serializable
             * user would throw NotSerializableException.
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
        }
    }
}
