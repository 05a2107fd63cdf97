/*
 * Holds one reference to another HappyPresenter, set through its single setter.
 */
package com.norsaren.apple.bloodline.fragment.presenter;

public class HappyPresenter {
        private HappyPresenter presenter;
        public void setHappyPresenter(HappyPresenter presenter){
            this.presenter=presenter;
        }
        }
