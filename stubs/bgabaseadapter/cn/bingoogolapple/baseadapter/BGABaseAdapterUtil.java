// Stand-in for the BGABaseAdapter library (cn.bingoogolapple.baseadapter): resource helpers on the application context.
package cn.bingoogolapple.baseadapter;

import android.support.v4.content.ContextCompat;

import com.norsaren.apple.bloodline.App;

public class BGABaseAdapterUtil {
    public static int getColor(int colorResId) {
        return ContextCompat.getColor(App.getContext(), colorResId);
    }
}
