/*
 * Hosts three swipeable worship pages (incense, drinks and firecrackers) under a tab bar that
 * shows icons only. onCreate builds one tab entity per icon, then gives the ViewPager an adapter
 * whose page count comes from the title list. It then links the two widgets both ways, so tapping
 * a tab turns the page and swiping selects the tab. The title array, the icon array and the switch
 * in getItem match by position and must change together.
 */
package com.norsaren.apple.bloodline.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.TabEntity;
import com.norsaren.apple.bloodline.fragment.Worship.DrinkFragment;
import com.norsaren.apple.bloodline.fragment.Worship.FirecrackerFragment;
import com.norsaren.apple.bloodline.fragment.Worship.IncenseFragment;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InnerChurchActivity extends AppCompatActivity {

    @BindView(R.id.com_tab)
    CommonTabLayout com_tab;

    @BindView(R.id.view_page)
    ViewPager mViewPager;

    //标题文字数组
    private String[] mTitles = {"香火", "酒水", "炮竹"};

    //标题List集合
    private List<String> mDataList = Arrays.asList(mTitles);

    //标题Entity集合
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    //tab选中图标
    private int[] mIconSelectIds = {
            R.drawable.bg_incense, R.drawable.bg_drinks,
            R.drawable.bg_firecrackers
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_innerchur);

        ButterKnife.bind(this);


        //往Entity集合中添加图标
        for (int icon : mIconSelectIds) {
            // The title is null, and the same drawable ID fills both icon arguments of each
            // entity.
            mTabEntities.add(new TabEntity(null, icon, icon));
        }

        // The page count comes from mDataList, which holds three titles; getItem must cover every
        // index below that count.
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), mDataList));


        // Runs after the adapter is set, so that setCurrentItem(0) has pages to select.
        inVIewTabEn_2();

    }

    @OnClick(R.id.lin_out)
    public void lin_out() {
        // isFastDoubleClick on this view ID filters out a rapid second tap, so a double tap calls
        // finish only once.
        if (!ButtonUtils.isFastDoubleClick(R.id.lin_out))
            finish();
    }

    /**
     * 带有图标的Tab
     */
    private void inVIewTabEn_2() {

        com_tab.setTabData(mTabEntities);
        //点击Tab监听
        com_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });


        // Swipes update the tab here, while the tab listener above handles taps on the pager, so
        // both stay on the same index.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                com_tab.setCurrentTab(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        //默认显示第一页
        mViewPager.setCurrentItem(0);
        // Both widgets are set to 0 explicitly so they start in agreement.
        com_tab.setCurrentTab(0);

    }


    /**
     * FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment for that
     * position yet. Each case therefore builds a fresh instance, and its field keeps only the
     * latest one.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        private List<String> list;
        private Fragment myMyFragment;
        private Fragment myIncenseFragment;
        private Fragment myDrinkFragment;

        MyPagerAdapter(FragmentManager fm, List<String> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    myIncenseFragment = new IncenseFragment();
                    return myIncenseFragment;
                case 1:
                    myDrinkFragment = new DrinkFragment();
                    return myDrinkFragment;
                case 2:
                    myMyFragment = new FirecrackerFragment();
                    return myMyFragment;

                // Returns null for indexes outside 0 to 2. The list is a fixed-size view of the
                // three titles, so the pager never asks for them.
                default:
                    break;
            }
            return null;
        }


        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Serves the text titles to pager clients, even though the tab bar itself shows only
            // icons.
            return list.get(position);
        }
    }
}
