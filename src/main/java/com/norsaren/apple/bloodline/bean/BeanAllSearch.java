/*
 * Holds a combined search result as a tree of plain objects: an outer code, msg and state envelope
 * around a DataBean that carries four separate groups, buddyArr, joyousArr, userArr and
 * villageArr. Each group pairs a list of entries with a more flag, so a reader calls getData(),
 * picks a group, then walks getList() and checks isMore(). Nothing in these classes assigns a
 * field, so each field keeps its Java default (null, false or 0) until something outside these
 * methods fills it. The getters hand back the stored references, not copies.
 */
package com.norsaren.apple.bloodline.bean;

import java.util.List;

public class BeanAllSearch {

    /**
     * Kept as a String rather than a number, so compare it with equals and not with ==, since two
     * equal codes need not be the same object.
     */
    private String code;
    /**
     * Null when unset, so callers must check it before calling getBuddyArr() or the other group
     * getters, or they get a NullPointerException.
     */
    private DataBean data;
    private String msg;
    /**
     * Primitive, so a flag that was never set reads as false and cannot be told apart from one
     * that was set to false.
     */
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

    /**
     * Any of the four groups may be null on its own; one group being present says nothing about
     * the others.
     */
    public static class DataBean {

        private BuddyArrBean buddyArr;
        private JoyousArrBean joyousArr;
        private UserArrBean userArr;
        private VillageArrBean villageArr;

        public BuddyArrBean getBuddyArr() {
            return buddyArr;
        }

        public JoyousArrBean getJoyousArr() {
            return joyousArr;
        }

        public UserArrBean getUserArr() {
            return userArr;
        }

        public VillageArrBean getVillageArr() {
            return villageArr;
        }

        /**
         * Its entry type ListBean has the same five fields as ListBeanX and ListBeanXXX, yet the
         * three are distinct classes, so a list of one cannot be passed where another is expected
         * and code that handles all three must be written per type.
         */
        public static class BuddyArrBean {

            private List<ListBean> list;
            /**
             * Read through isMore(); false is also what it reads when the flag was never set.
             */
            private boolean more;

            /**
             * Returns the held list itself, so adding or removing items through it changes what
             * later calls see; null when unset.
             */
            public List<ListBean> getList() {
                return list;
            }

            public boolean isMore() {
                return more;
            }

            public static class ListBean {

                private String avatar;
                private String country;
                private String name;
                private String province;
                private String wangyicloudAccid;

                public String getAvatar() {
                    return avatar;
                }

                public String getCountry() {
                    return country;
                }

                public String getName() {
                    return name;
                }

                public String getProvince() {
                    return province;
                }

                public String getWangyicloudAccid() {
                    return wangyicloudAccid;
                }
            }
        }

        /**
         * Unlike the other three groups, its entries carry template, image, title and text fields
         * plus the releasing user's name and location, rather than the five person fields the
         * others share.
         */
        public static class JoyousArrBean {

            private List<ListBeanXX> list;
            private boolean more;

            public List<ListBeanXX> getList() {
                return list;
            }

            public boolean isMore() {
                return more;
            }

            public static class ListBeanXX {

                private String contentTemplate;
                private String imgContent;
                private String releaseUserCountry;
                private String releaseUserName;
                private String releaseUserProvince;
                private String shearTitle;
                private String shearTxtContent;
                /**
                 * An int, so a missing sid reads as 0 and cannot be told apart from a real 0.
                 */
                private int sid;

                public String getContentTemplate() {
                    return contentTemplate;
                }

                public String getImgContent() {
                    return imgContent;
                }

                public String getReleaseUserCountry() {
                    return releaseUserCountry;
                }

                public String getReleaseUserName() {
                    return releaseUserName;
                }

                public String getReleaseUserProvince() {
                    return releaseUserProvince;
                }

                public String getShearTitle() {
                    return shearTitle;
                }

                public String getShearTxtContent() {
                    return shearTxtContent;
                }

                public int getSid() {
                    return sid;
                }
            }
        }

        public static class UserArrBean {

            private List<ListBeanX> list;
            private boolean more;

            public List<ListBeanX> getList() {
                return list;
            }

            public boolean isMore() {
                return more;
            }

            /**
             * Same field set as ListBean and ListBeanXXX, but a change to one of these classes is
             * not carried over to the others.
             */
            public static class ListBeanX {

                private String avatar;
                private String country;
                private String name;
                private String province;
                private String wangyicloudAccid;

                public String getAvatar() {
                    return avatar;
                }

                public String getCountry() {
                    return country;
                }

                public String getName() {
                    return name;
                }

                public String getProvince() {
                    return province;
                }

                public String getWangyicloudAccid() {
                    return wangyicloudAccid;
                }
            }
        }

        public static class VillageArrBean {

            private List<ListBeanXXX> list;
            private boolean more;

            public List<ListBeanXXX> getList() {
                return list;
            }

            public boolean isMore() {
                return more;
            }

            /**
             * The third copy of the person entry shape; keep it in step with ListBean and
             * ListBeanX by hand if they are meant to match.
             */
            public static class ListBeanXXX {

                private String avatar;
                private String country;
                private String name;
                private String province;
                private String wangyicloudAccid;

                public String getAvatar() {
                    return avatar;
                }

                public String getCountry() {
                    return country;
                }

                public String getName() {
                    return name;
                }

                public String getProvince() {
                    return province;
                }

                public String getWangyicloudAccid() {
                    return wangyicloudAccid;
                }
            }
        }
    }
}
