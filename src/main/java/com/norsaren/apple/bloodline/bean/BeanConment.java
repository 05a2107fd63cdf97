/*
 * Holds a page of comments inside a code, msg and state envelope: DataBean has a record list plus
 * totalElements, each RecordBean is a top-level comment with its writer, time and author flag, and
 * its replies list nests RepliesBean items that name both the writing and the receiving user. A
 * reader goes getData(), then getRecord(), then getReplies() per record, checking each level for
 * null because nothing here initialises them. No setters exist, so the structure can only be read
 * through its methods.
 */
package com.norsaren.apple.bloodline.bean;

import java.util.List;

public class BeanConment {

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

        private List<RecordBean> record;
        /**
         * Kept apart from the record list; nothing here ties it to record.size(), so a count of 20
         * with 10 records in hand is a state this class allows.
         */
        private int totalElements;

        public List<RecordBean> getRecord() {
            return record;
        }

        public int getTotalElements() {
            return totalElements;
        }

        public static class RecordBean {

            private String content;
            private List<RepliesBean> replies;
            private int sid;
            /**
             * A long with no unit fixed by this class; an unset value reads as 0.
             */
            private long time;
            private String writeUserAccid;
            private String writeUserAvatar;
            private String writeUserName;
            /**
             * Primitive, so false covers both a flag set to false and one never set.
             */
            private boolean author;

            public String getContent() {
                return content;
            }

            public List<RepliesBean> getReplies() {
                return replies;
            }

            public int getSid() {
                return sid;
            }

            public long getTime() {
                return time;
            }

            public String getWriteUserAccid() {
                return writeUserAccid;
            }

            public String getWriteUserAvatar() {
                return writeUserAvatar;
            }

            public String getWriteUserName() {
                return writeUserName;
            }

            public boolean isAuthor() {
                return author;
            }

            /**
             * ReceiveUserBean and WriteUserBean hold the same two fields but are separate classes,
             * so one cannot stand in for the other.
             */
            public static class RepliesBean {

                private String content;
                private ReceiveUserBean receiveUser;
                private int sid;
                private WriteUserBean writeUser;

                public String getContent() {
                    return content;
                }

                public ReceiveUserBean getReceiveUser() {
                    return receiveUser;
                }

                public int getSid() {
                    return sid;
                }

                public WriteUserBean getWriteUser() {
                    return writeUser;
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

                public static class WriteUserBean {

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
        }
    }
}
