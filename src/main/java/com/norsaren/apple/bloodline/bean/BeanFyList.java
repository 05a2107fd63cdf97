/*
 * Holds a feed of posts inside a code, msg and state envelope: DataBean carries a precept string
 * and a familyCircles list, and each FamilyCirclesBean is one post with text, an image list,
 * release location and time, a ReleaseUserBean, a praiseUsers list and a comments list. A post has
 * setters for comments, praiseUsers, expanded and praise, so a caller can swap those lists or flip
 * those flags on an object it already holds, and later reads see the new values. The nested
 * comment and user types are read-only.
 */
package com.norsaren.apple.bloodline.bean;

import java.util.List;

public class BeanFyList {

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

        private List<FamilyCirclesBean> familyCircles;
        private String precept;

        public List<FamilyCirclesBean> getFamilyCircles() {
            return familyCircles;
        }

        public String getPrecept() {
            return precept;
        }

        public static class FamilyCirclesBean {

            private List<CommentsBean> comments;
            /**
             * A list of strings held alongside imgDisposeRule; this class applies no rule to the
             * images itself.
             */
            private List<String> imgContent;
            private String imgDisposeRule;
            private List<PraiseUsersBean> praiseUsers;
            private String releaseCountry;
            private String releaseProvince;
            /**
             * A long with no unit fixed here; unset reads as 0.
             */
            private long releaseTime;
            private ReleaseUserBean releaseUser;
            private int sid;
            private String txtContent;
            private boolean author;
            /**
             * Starts false, and within this class only setExpanded writes it; no other field sets
             * it.
             */
            private boolean expanded;
            /**
             * Stored apart from praiseUsers; setPraise does not add or remove entries in that
             * list, so a caller that flips one must update the other itself if the two are to
             * agree.
             */
            private boolean praise;

            public List<CommentsBean> getComments() {
                return comments;
            }

            /**
             * Replaces the list reference; the old list is not copied or cleared, and passing null
             * makes getComments() return null.
             */
            public void setComments(List<CommentsBean> comments) {
                this.comments = comments;
            }

            public List<String> getImgContent() {
                return imgContent;
            }

            public String getImgDisposeRule() {
                return imgDisposeRule;
            }

            public List<PraiseUsersBean> getPraiseUsers() {
                return praiseUsers;
            }

            public void setPraiseUsers(List<PraiseUsersBean> praiseUsers) {
                this.praiseUsers = praiseUsers;
            }

            public String getReleaseCountry() {
                return releaseCountry;
            }

            public String getReleaseProvince() {
                return releaseProvince;
            }

            public long getReleaseTime() {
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

            public static class CommentsBean {

                /**
                 * May be null; check it before calling getName() or getWangyicloudAccid().
                 */
                private CommentUserBean commentUser;
                private String content;
                private ReceiveUserBean receiveUser;
                /**
                 * An int with no meaning fixed here; an unset type reads as 0.
                 */
                private int type;
                private int sid;

                public int getSid() {
                    return sid;
                }

                public CommentUserBean getCommentUser() {
                    return commentUser;
                }

                public String getContent() {
                    return content;
                }

                public ReceiveUserBean getReceiveUser() {
                    return receiveUser;
                }

                public int getType() {
                    return type;
                }

                /**
                 * CommentUserBean, ReceiveUserBean and PraiseUsersBean share the same two fields
                 * but are separate classes, so values must be copied field by field to move
                 * between them.
                 */
                public static class CommentUserBean {

                    private String name;
                    private String wangyicloudAccid;

                    public String getName() {
                        return name;
                    }

                    public String getWangyicloudAccid() {
                        return wangyicloudAccid;
                    }
                }

                public static class ReceiveUserBean {

                    private String name;
                    private String wangyicloudAccid;

                    public String getName() {
                        return name;
                    }

                    public String getWangyicloudAccid() {
                        return wangyicloudAccid;
                    }
                }
            }

            public static class PraiseUsersBean {

                private String name;
                private String wangyicloudAccid;

                public String getName() {
                    return name;
                }

                public String getWangyicloudAccid() {
                    return wangyicloudAccid;
                }
            }

            public static class ReleaseUserBean {

                private String avatar;
                private String name;

                public String getAvatar() {
                    return avatar;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
