/*
 * Callback for file transfers that adds progress and state notifications to the usual success,
 * error and update callbacks, all of them optional.
 */
package com.norsaren.apple.bloodline.net.net.callback;

import com.norsaren.apple.bloodline.net.net.empty.SpeedEmpty;
import com.norsaren.apple.bloodline.net.net.state.State;

public interface FileCallback extends NetCallback{
    /**
     * 进度
     * @param speed
     */
    default void onProcess(SpeedEmpty speed){}

    /**
     * 状态
     * @param state
     */
    default void onState(State state){}
}
