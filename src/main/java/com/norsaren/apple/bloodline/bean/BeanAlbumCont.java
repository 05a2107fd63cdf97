/*
 * Read-only album content response, nested as data, then dateGroup per date, then userGroup per
 * uploader, then images. Only the isCheck fields can be written. They are exposed so that a screen
 * can mark selections on the date groups and images it already holds.
 */
package com.norsaren.apple.bloodline.bean;

import java.util.List;

public class BeanAlbumCont {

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

        private List<DateGroupBean> dateGroup;
        /**
         * ImageAdapters takes a rule string of this name and appends it to each image URL.
         */
        private String imgDisposeRule;
        /**
         * A string count at this level, while each UserGroupBean carries an int quantity.
         */
        private String quantity;

        public List<DateGroupBean> getDateGroup() {
            return dateGroup;
        }

        public String getImgDisposeRule() {
            return imgDisposeRule;
        }

        public String getQuantity() {
            return quantity;
        }

        public static class DateGroupBean {

            /**
             * Public and without a getter, so callers read the field directly; setCheck is the
             * only writer here.
             */
            public boolean isCheck;
            private String date;
            private List<UserGroupBean> userGroup;

            public void setCheck(boolean check) {
                this.isCheck = check;
            }

            public String getDate() {
                return date;
            }

            public List<UserGroupBean> getUserGroup() {
                return userGroup;
            }

            public static class UserGroupBean {

                private List<ImagesBean> images;
                /**
                 * Per-uploader count held as an int.
                 */
                private int quantity;
                private UserBean user;

                public List<ImagesBean> getImages() {
                    return images;
                }

                public int getQuantity() {
                    return quantity;
                }

                public UserBean getUser() {
                    return user;
                }

                public static class ImagesBean {

                    /**
                     * Both public and exposed through isCheck and setCheck; the selection state
                     * lives in the model object itself.
                     */
                    public boolean isCheck;
                    private String sid;
                    /**
                     * Only the URL and sid identify an image; no size is kept here.
                     */
                    private String url;

                    public boolean isCheck() {
                        return isCheck;
                    }

                    public void setCheck(boolean check) {
                        this.isCheck = check;
                    }

                    public String getSid() {
                        return sid;
                    }

                    public String getUrl() {
                        return url;
                    }
                }

                /**
                 * Uploader name and avatar for one user group; both can only be read.
                 */
                public static class UserBean {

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
}
