/*
 * Shows a two-tab pager of fragments for one of two sections, chosen by the ItemType extra, and
 * adjusts the header by the ViewType extra. onCreate reads the extras, then InStringTitle builds
 * the tab titles and calls InViewPage, which attaches the adapter and keeps the CommonTabLayout
 * and the ViewPager in step. Four static AppValue ids act as shared state: paging or switching
 * tabs clears them. In ViewType 2 the agree card posts each non-empty id through PostGenealogy,
 * whose Handler shows the result and closes the activity on success.
 */
package com.norsaren.apple.bloodline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanDzOk;
import com.norsaren.apple.bloodline.bean.TabEntity;
import com.norsaren.apple.bloodline.dialog.popup.MyAddFamliyWindow;
import com.norsaren.apple.bloodline.fragment.MyCemetery.MyJtTombFragment;
import com.norsaren.apple.bloodline.fragment.MyCemetery.MySmTombFragment;
import com.norsaren.apple.bloodline.fragment.MyJiaPu.MyJtJpFragment;
import com.norsaren.apple.bloodline.fragment.MyJiaPu.MySmJpFragment;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.Utils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyFamilyTabActivity extends BaseActivity {
    @BindView(R.id.view_page)
    ViewPager mViewPager;
    @BindView(R.id.com_tab)
    CommonTabLayout com_tab;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.lin_menu_btn)
    LinearLayout lin_menu_btn;
    @BindView(R.id.card_agree)
    CardView card_agree;

    /**
     * Passed unchanged from the intent to every fragment built by MyPagerAdapter, as is messageId;
     * messageId is also the jurSid sent by PostGenealogy.
     */
    private String accid;
    private String messageId;

    /**
     * Holds the two titles set by InStringTitle; its length drives the pager's offscreen limit and
     * the number of tab entities.
     */
    private String[] StringTitle;
    private String[] Jp_Title = {"我的家谱", "私密家谱"};
    private String[] Family_Title = {"我的家谱", "私密家谱"};

    private MyPagerAdapter mAdapter;
    private List<String> mDataJp = Arrays.asList(Jp_Title);
    private List<String> mDataFamily = Arrays.asList(Family_Title);
    /**
     * Holds one TabEntity per title; its size is the adapter's page count, so it must be filled
     * before the adapter is attached.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Read from the intent with 0 as default; 0 selects the first title set and fragment pair, 1
     * the second.
     */
    private int ItemType = 0;
    /**
     * 0 shows the menu button, 1 hides it but keeps its space, and 2 removes it and shows the
     * agree card; the value is also passed to each fragment.
     */
    private int ViewType = 0;
    /**
     * Start page for both the pager and the tab strip; nothing shown changes it from 0.
     */
    private int TabType = 0;
    /**
     * Backs getPageTitle and is replaced in InStringTitle by a fixed-size list view of
     * StringTitle.
     */
    private List<String> listTilte = new ArrayList<String>();
    private List<String> listName = new ArrayList<String>();
    private List<String> listId = new ArrayList<String>();

    @OnClick({R.id.lly_back})
    public void lly_back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_tab_family);
        // Binding must happen before InStringTitle, which writes tv_title and configures
        // mViewPager and com_tab.
        ButterKnife.bind(this);
        Intent in = getIntent();
        ItemType = in.getIntExtra("ItemType", 0);
        ViewType = in.getIntExtra("ViewType", 0);
        accid = in.getStringExtra("accid");
        messageId = in.getStringExtra("messageId");
        // Runs after ItemType is read, because the title set and the fragments depend on it.
        InStringTitle();

        if (ViewType == 0) {
            lin_menu_btn.setVisibility(View.VISIBLE);
        } else if (ViewType == 1) {
            // In ViewType 1 this title replaces the one InStringTitle just set, so the order of
            // these calls matters.
            if (ItemType == 0) {
                tv_title.setText("查看家谱");
            } else {
                tv_title.setText("查看扫墓");
            }
            lin_menu_btn.setVisibility(View.INVISIBLE);
        } else if (ViewType == 2) {
            lin_menu_btn.setVisibility(View.GONE);
            card_agree.setVisibility(View.VISIBLE);
            card_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isFastDoubleClick is keyed by the card's id, so rapid taps do not send
                    // duplicate requests.
                    if (!ButtonUtils.isFastDoubleClick(R.id.card_agree)) {
                        // Each non-empty id yields one request, typed 1 to 4. For example, with
                        // only JiaTNumberId set to "7", one post is sent with key 7 and type 1.
                        // Several non-empty ids start several requests, and the first success
                        // finishes the activity.
                        if(!AppValue.JiaTNumberId.equals("")) {
                            PostGenealogy(messageId, AppValue.JiaTNumberId ,"1");
                        }
                        if(!AppValue.SiMNumberId.equals("")) {
                            PostGenealogy(messageId, AppValue.SiMNumberId,"2");
                        }
                        if(!AppValue.JiaTCemeterySid.equals("")){
                            PostGenealogy(messageId, AppValue.JiaTCemeterySid,"3");
                        }
                        if(!AppValue.SiMCemeterySid.equals("")){
                            PostGenealogy(messageId, AppValue.SiMCemeterySid,"4");
                        }
                    }
                }
            });
        }
    }

    @OnClick({R.id.lin_menu_btn})
    public void lin_menu_btn() {
        // The popup receives ItemType so its two buttons match the current section; the handlers
        // below branch on the same value.
        MyAddFamliyWindow mapmenuWindow = new MyAddFamliyWindow(this, ItemType);
        mapmenuWindow.setAnimationStyle(R.style.AnimationRightFades);
        // Anchors the popup below the menu button, aligned to its start edge.
        PopupWindowCompat.showAsDropDown(mapmenuWindow, lin_menu_btn, 0, 0,
                Gravity.START);
        mapmenuWindow.ButInterfaceOne(new MyAddFamliyWindow.ButInterfaceOne() {
            @Override
            public void onclick(View view) {
                if (ItemType == 0) {
                    Toast.makeText(MyFamilyTabActivity.this, "新建家庭家谱暂不可用", Toast.LENGTH_SHORT).show();
                } else {
                    // Posts a plain String event, which reaches any EventBus subscriber registered
                    // for String.
                    EventBus.getDefault().post("UpdataJTJP");
                }
            }
        });
        mapmenuWindow.ButInterfaceTwo(new MyAddFamliyWindow.ButInterfaceTwo() {
            @Override
            public void onclick(View view) {
                if (ItemType == 0) {
                    Intent intent = new Intent(MyFamilyTabActivity.this, TeamSettingActivity.class);
                    intent.putExtra("TinfoTag", 5);
                    startActivity(intent);
                } else {
                    Intent in = new Intent(MyFamilyTabActivity.this, NamelistAddActitivy.class);
                    in.putExtra("type", 0);
                    in.putExtra("SmCemetery", 1);
                    startActivity(in);
                }
            }
        });
    }


    private void InStringTitle() {
        if (ItemType == 0) {
            tv_title.setText("我的家谱");
            StringTitle = new String[]{"家庭家谱", "私密家谱"};
        } else if (ItemType == 1) {
            tv_title.setText("我的墓地");
            StringTitle = new String[]{"家庭墓地", "私密墓地"};
        }

        // Arrays.asList gives a fixed-size view backed by StringTitle, so listTilte cannot be
        // added to.
        listTilte = Arrays.asList(StringTitle);
        // Clearing first keeps exactly one entity per title if this method runs again.
        mTabEntities.clear();
        for (int i = 0; i < StringTitle.length; i++) {
            mTabEntities.add(new TabEntity(StringTitle[i], 0, 0));
        }
        InViewPage();
    }


    private void InViewPage() {
        // With two titles the limit is 1, so the pager keeps both fragments alive instead of
        // recreating them on each swipe.
        mViewPager.setOffscreenPageLimit(StringTitle.length-1);
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);

        com_tab.setTabSpaceEqual(true);
        // Tab data must be set before setCurrentTab, which indexes into these entities.
        com_tab.setTabData(mTabEntities);
        mViewPager.setCurrentItem(TabType);
        com_tab.setCurrentTab(TabType);
        // Tab taps drive the pager, and the page-change listener below drives the tabs back, which
        // keeps the two in step.
        com_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
                // Switching tabs discards all four shared ids, so an id picked on one page is not
                // sent from another.
                AppValue.SiMNumberId = "";
                AppValue.JiaTNumberId = "";
                AppValue.JiaTCemeterySid = "";
                AppValue.SiMCemeterySid = "";
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires repeatedly while a page moves, so the ids are cleared on
                // every scroll step, not only once per page change.
                AppValue.SiMNumberId = "";
                AppValue.JiaTNumberId = "";
                AppValue.JiaTCemeterySid = "";
                AppValue.SiMCemeterySid = "";
            }

            @Override
            public void onPageSelected(int position) {
                com_tab.setCurrentTab(position);
                com_tab.setTabData(mTabEntities);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Builds a fresh fragment for a position on request. FragmentPagerAdapter keeps created
     * fragments in the FragmentManager, so getItem is called only when a page has none yet.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // ItemType 0 maps positions 0 and 1 to the Jp fragments, and any other ItemType maps
            // them to the Tomb fragments; each fragment receives ViewType, accid and messageId.
            if (ItemType == 0) {
                switch (position) {
                    case 0:
                        return MyJtJpFragment.newInstance(ViewType, accid, messageId);
                    case 1:
                        return MySmJpFragment.newInstance(ViewType, accid, messageId);
                }
            } else {
                switch (position) {
                    case 0:
                        return MyJtTombFragment.newInstance(ViewType, accid, messageId);
                    case 1:
                        return MySmTombFragment.newInstance(ViewType, accid, messageId);
                }
            }

            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions come from the adapter's count, which equals the two titles here, so the
            // index stays within listTilte.
            return listTilte.get(position);
        }

        @Override
        public int getCount() {
            return mTabEntities.size();
        }
    }

    /**
     * typeA is sent as jurSid, typeB as key and Dxtype as type; Dxtype also selects the success
     * toast.
     */
    private void PostGenealogy(String typeA,String typeB,String Dxtype) {
        // The loading display opened here is closed by Utils.exitLoad at the start of the Handler
        // callback, before any early return.
        Utils.showLoad(MyFamilyTabActivity.this);
        final MyFamilyTabActivity activity = this;

        // Created on the UI thread, this Handler runs its callback on the main looper, so the
        // toasts and finish run on the UI thread.
        Handler mHandler = new Handler(msg -> {
            Utils.exitLoad();
            Bundle bundle = msg.getData();
            // The reply body is read from the "post" key of the message's data bundle.
            String json = bundle.getString("post");
            Log.e("json:", json);
            BeanDzOk thall = (BeanDzOk) Json.toObject(json, BeanDzOk.class);
            // An unparsable reply ends the callback silently, with the loading display already
            // closed.
            if (thall == null) {
                return false;
            }
            // A false state means the request failed; the server's message is shown and the
            // activity stays open.
            if (!thall.isState()) {
                Toast.makeText(activity, thall.getMsg(), Toast.LENGTH_SHORT).show();
                return false;
            }
            switch (thall.getCode()) {
                // "000" is the server's success code
                case "000":
                    if(Dxtype.equals("1")){
                    Toast.makeText(activity, "家庭家谱授权成功", Toast.LENGTH_SHORT).show();
                    }else  if(Dxtype.equals("2")){
                        Toast.makeText(activity, "私密家谱授权成功", Toast.LENGTH_SHORT).show();
                    }else  if(Dxtype.equals("3")) {
                        Toast.makeText(activity, "家庭墓地授权成功", Toast.LENGTH_SHORT).show();
                    }else  if(Dxtype.equals("4")) {
                        Toast.makeText(activity, "私密墓地授权成功", Toast.LENGTH_SHORT).show();
                    }
                    // Finishes after any "000" reply, even when Dxtype matches none of the four
                    // toasts.
                    activity.finish();
                    break;
                default:
                    Toast.makeText(activity, thall.getMsg(), Toast.LENGTH_SHORT).show();
                    break;
            }
            // Returning false tells the Handler that the message was not fully handled, so its own
            // handleMessage also runs.
            return false;
        });

        // The reply arrives later as a message to mHandler, whose callback handles it.
        Client.sendPost("https://api.service.example/jurisdiction/set", "jurSid=" + typeA + "&key=" + typeB + "&type=" + Dxtype,"2.4.0",mHandler);
    }
}
