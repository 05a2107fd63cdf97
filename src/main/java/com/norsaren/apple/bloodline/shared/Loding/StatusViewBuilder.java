/*
 * Holds the texts and retry listeners of a status view. A caller chains the Builder's setters in
 * any order and then calls build, which copies the four values into final fields that code in the
 * same package reads. Any value that was never set stays null.
 */
package com.norsaren.apple.bloodline.shared.Loding;

import android.view.View;

/**
 * Texts and retry actions of a StatusView.
 */
public class StatusViewBuilder {

    /**
     * These fields are set once, in the constructor, from the Builder. Later setter calls on the
     * Builder do not change an instance that was already built.
     */
    final String emptyTip;
    final String emptyRetryText;
    final View.OnClickListener onEmptyRetryClickListener;
    final View.OnClickListener onErrorRetryClickListener;

    private StatusViewBuilder(Builder builder) {
        emptyTip = builder.emptyTip;
        emptyRetryText = builder.emptyRetryText;
        onEmptyRetryClickListener = builder.onEmptyRetryClickListener;
        onErrorRetryClickListener = builder.onErrorRetryClickListener;
    }

    public static class Builder {
        private String emptyTip;
        private String emptyRetryText;
        private View.OnClickListener onEmptyRetryClickListener;
        private View.OnClickListener onErrorRetryClickListener;

        /** The message of the empty view. */
        public Builder setEmptyip(String tip) {
            emptyTip = tip;
            return this;
        }

        /** The text of the retry button of the empty view. */
        public Builder setEmptyRetryText(String text) {
            emptyRetryText = text;
            return this;
        }

        /**
         * Listener for the retry action of the empty view; it stays null when never set.
         */
        public Builder setOnEmptyRetryClickListener(View.OnClickListener listener) {
            onEmptyRetryClickListener = listener;
            return this;
        }

        /** Also used by the no-network view. */
        public Builder setOnErrorRetryClickListener(View.OnClickListener listener) {
            onErrorRetryClickListener = listener;
            return this;
        }

        /**
         * Each call returns a new instance holding the Builder's current values.
         */
        public StatusViewBuilder build() {
            return new StatusViewBuilder(this);
        }
    }
}
