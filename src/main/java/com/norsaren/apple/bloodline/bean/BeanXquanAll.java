/*
 * Holds a parsed reply for a post's comment listing. A response envelope (code, msg, state) wraps
 * a DataBean with comment and like totals and a list of CommentsBean. Each comment carries its
 * author and, when set, the user it replies to. Most fields have only getters, so they stay at
 * Java defaults (null, false, 0) unless filled from outside the shown methods. Only praiseQuantity
 * and praise on each comment have setters, so a held comment's like state can be changed in place.
 */
package com.norsaren.apple.bloodline.bean;

import java.util.List;

public class BeanXquanAll {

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

        /**
         * Totals are kept as Strings rather than ints, so any arithmetic on them needs a parse
         * first.
         */
        private String commentQuantity;
        private List<CommentsBean> comments;
        private String praiseQuantity;

        public String getCommentQuantity() {
            return commentQuantity;
        }

        public List<CommentsBean> getComments() {
            return comments;
        }

        public String getPraiseQuantity() {
            return praiseQuantity;
        }

        public static class CommentsBean {

            private String commentTime;
            private CommentUserBean commentUser;
            private String content;
            private String praiseQuantity;
            /**
             * Nothing here gives receiveUser a default, so it stays null for a comment until it is
             * assigned.
             */
            private ReceiveUserBean receiveUser;
            private int sid;
            private int type;
            private boolean author;
            private boolean praise;

            public String getCommentTime() {
                return commentTime;
            }

            public CommentUserBean getCommentUser() {
                return commentUser;
            }

            public String getContent() {
                return content;
            }

            public String getPraiseQuantity() {
                return praiseQuantity;
            }

            /**
             * Takes the new like total as text; to add one like, a caller parses the current
             * value, e.g. "4" to 4, adds one and passes "5".
             */
            public void setPraiseQuantity(String praiseQuantity) {
                this.praiseQuantity = praiseQuantity;
            }

            public ReceiveUserBean getReceiveUser() {
                return receiveUser;
            }

            public int getSid() {
                return sid;
            }

            public int getType() {
                return type;
            }

            public boolean isAuthor() {
                return author;
            }

            public boolean isPraise() {
                return praise;
            }

            /**
             * Changing praise does not touch praiseQuantity; the two are stored independently, so
             * a caller keeps them consistent itself.
             */
            public void setPraise(boolean praise) {
                this.praise = praise;
            }

            public static class CommentUserBean {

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

            public static class ReceiveUserBean {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
