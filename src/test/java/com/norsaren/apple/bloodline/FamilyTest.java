package com.norsaren.apple.bloodline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norsaren.apple.bloodline.activity.FamiltAddActivity;
import com.norsaren.apple.bloodline.activity.FamilyListActivity;
import com.norsaren.apple.bloodline.fragment.AHome.FamilyFragment;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.utils.ButtonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

public class FamilyTest extends ServerTest {

    /** Signs a phone up with a nickname; returns its login answer's data. */
    private static JsonObject user(String phone, String nickname) throws Exception {
        JsonObject d = JsonParser.parseString(login(phone)).getAsJsonObject().getAsJsonObject("data");
        call("POST", "/user/register", "nickname=" + nickname + "&sex=1&surnameSid=1&provinceSid=11&countrySid=1101", token(d));
        return d;
    }

    private static String token(JsonObject d) {
        return d.get("apiToken").getAsString();
    }

    private static String accid(JsonObject d) {
        return d.getAsJsonObject("user").getAsJsonObject("wangyicloud").get("accid").getAsString();
    }

    private static JsonObject api(String path, String body, JsonObject who) throws Exception {
        return JsonParser.parseString(call("POST", path, body, token(who))).getAsJsonObject();
    }

    /** Creates a family on the server for that user and returns its number. */
    private static String family(JsonObject who, String name) throws Exception {
        api("/familyGroup/create", "name=" + name + "&precept=", who);
        JsonArray own = api("/familyGroup/own", "", who).getAsJsonArray("data");
        return own.get(own.size() - 1).getAsJsonObject().get("number").getAsString();
    }

    /** Opens the app as that user on the family tab. */
    private static FamilyFragment familyTab(JsonObject who) throws Exception {
        JsonObject login = new JsonObject();
        login.addProperty("state", true);
        login.addProperty("code", "000");
        login.add("data", who);
        ACache.get(App.getContext()).put("https://api.vspfire.com/login/token", login.toString(), 31104000);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        click(main.findViewById(R.id.tab_family));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FamilyFragment) {
                return (FamilyFragment) f;
            }
        }
        throw new AssertionError("no family tab");
    }

    /** A tap; the looper runs after it, as ButterKnife takes the next tap only after a frame. */
    private static void click(View v) {
        assertTrue(v.performClick());
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** The view of row i of a list, after laying the list out. */
    private static View row(View list, int id, int i) {
        RecyclerView rv = list.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static int count(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    @Test
    public void createAFamily() throws Exception {
        JsonObject me = user("13810000001", "王一");
        FamilyFragment tab = familyTab(me);
        View root = tab.getView();
        waitFor(() -> count(root, R.id.rv_mr_all) == 0);
        assertEquals(View.VISIBLE, root.findViewById(R.id.lin_null_xs).getVisibility());

        click(root.findViewById(R.id.tv_Add));
        FamiltAddActivity add = next(tab.getActivity(), FamiltAddActivity.class);
        click(add.findViewById(R.id.tv_xyb));
        assertTrue(!add.isFinishing());
        ((EditText) add.findViewById(R.id.edi_name)).setText("王家");
        ((EditText) add.findViewById(R.id.edi_content)).setText("耕读传家");
        click(add.findViewById(R.id.tv_xyb));
        waitFor(add::isFinishing);

        waitFor(() -> count(root, R.id.rv_mr_all) == 1);
        View r = row(root, R.id.rv_mr_all, 0);
        assertEquals("王家", text(r, R.id.tv_name));
        assertEquals("耕读传家", text(r, R.id.tv_family_cont));
        assertEquals(View.VISIBLE, r.findViewById(R.id.iv_admin_qz).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.lin_null_xs).getVisibility());
    }
}
