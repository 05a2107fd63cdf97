/*
 * Read-only album list response: a code, a message and a state flag wrap a list of album entries.
 */
package com.norsaren.apple.bloodline.bean;

import java.io.Serializable;
import java.util.List;

public class BeanAlbum {

    private String code;
    private List<DataBean> data;
    private String msg;
    private boolean state;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isState() {
        return state;
    }

    /**
     * Serializable, so a single album can be put in an Intent extra by itself; the outer response
     * is not.
     */
    public static class DataBean implements Serializable {

        private String cover;
        private String description;
        private String name;
        /**
         * The album id is an int, while quantity below is kept as a string.
         */
        private int photoAlbumSid;
        private String quantity;
        /**
         * available and manager are plain flags read through is-getters; nothing in this class
         * sets them.
         */
        private boolean available;
        private boolean manager;

        public String getCover() {
            return cover;
        }

        public String getDescription() {
            return description;
        }

        public String getName() {
            return name;
        }

        public int getPhotoAlbumSid() {
            return photoAlbumSid;
        }

        public String getQuantity() {
            return quantity;
        }

        public boolean isAvailable() {
            return available;
        }

        public boolean isManager() {
            return manager;
        }
    }
}
