/*
 * Shows three tabbed pages, one fragment each, with a CommonTabLayout strip above a ViewPager.
 * mTitles sets both the number of tabs and the pager's page count. Listeners keep the two in step:
 * choosing a tab moves the pager, and swiping the pager moves the tab highlight. Both start on
 * page 0.
 */
package com.norsaren.apple.bloodline.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.TabEntity;
import com.norsaren.apple.bloodline.fragment.Workbook.WorkFragment;
import com.norsaren.apple.bloodline.fragment.Workbook.WorkFragment1;
import com.norsaren.apple.bloodline.fragment.Workbook.WorkFragment2;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WorkbookActivity extends BaseActivity{

    @BindView(R.id.tv_title)
    TextView tv_title;

    @OnClick(R.id.lly_back)
    public void lly_back(){
        finish();
    }

    @BindView(R.id.com_tab)
    CommonTabLayout com_tab;

    @BindView(R.id.view_page)
    ViewPager mViewPager;

    /**
     * Its length, 3, sets both the tab count and getCount. mIconUnselectIds must have at least
     * that many entries, or the loop in onCreate runs past its end.
     */
    private String[] mTitles = {"功德", "供奉", "打扫"};
    /**
     * Arrays.asList gives a fixed-size list backed by mTitles, so the adapter's count and titles
     * come from the same three strings.
     */
    private List<String> mDataList = Arrays.asList(mTitles);
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private int[] mIconUnselectIds = {
            R.drawable.icon_the_blood, R.drawable.icon_family_tow, R.drawable.icon_my
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_workbook);
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        tv_title.setText("功德簿");
        for (int i = 0; i < mTitles.length; i++) {
            // Each tab gets the same drawable for its selected and unselected states, so only the
            // strip's own styling marks the current tab.
            mTabEntities.add(new TabEntity(mTitles[i], mIconUnselectIds[i], mIconUnselectIds[i]));
        }

        // With a limit of 2 and three pages, every page stays loaded once visited from either end,
        // so switching tabs does not recreate fragments.
        mViewPager.setOffscreenPageLimit(2);     //预载几个 设置适配器
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), mDataList));
        inVIewTabEn_2();


    }


    private class MyPagerAdapter extends FragmentPagerAdapter {

        private List<String> list;
        private Fragment myHomeFragment,myFamilyFragment, myMyFragment;

        public MyPagerAdapter(FragmentManager fm, List<String> list) {
            super(fm);
            this.list = list;
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment is already attached for the
         * position, so each field holds the latest instance made for that page. Positions stay in
         * 0 to 2 because getCount returns 3.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    myHomeFragment = new WorkFragment();
                    return myHomeFragment;
                case 1:
                    myFamilyFragment = new WorkFragment1();
                    return myFamilyFragment;
                case 2:
                    myMyFragment = new WorkFragment2();
                    return myMyFragment;
                default:
                    return null;
            }

        }

        @Override
        public int getCount() {
            // The count comes from the title list, so adding a title without a matching case in
            // getItem leads to a null fragment.
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list.get(position);
        }


    }


    /**
     * Tab data has to be set before the listeners and the initial setCurrentTab, which act on the
     * tabs it creates.
     */
    private void inVIewTabEn_2(){
        com_tab.setTabData(mTabEntities);
        com_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
                // Reselecting tab 0 or tab 1 hides that tab's message badge; reselecting tab 2
                // does nothing.
                if (position == 0) {
                    com_tab.hideMsg(0);
                }else if(position == 1){
                    com_tab.hideMsg(1);
                }
            }
        });




        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int position) {
                // This keeps the tab highlight in step when the user swipes instead of tapping a
                // tab.
                com_tab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });


        // Both are set to 0 explicitly so the pager and the strip start on the same page.
        mViewPager.setCurrentItem(0);
        com_tab.setCurrentTab(0);


    }



}
