/*
 * Shows a two-tab pager for managing a family's members: one tab holds FamilySpFragment and the
 * other FamilyDeleteFragment, with tab titles drawn by PagerSlidingTabStrip. onCreate stores the
 * incoming UserNumber in AppValue before building the pager. The fragments are created here
 * without arguments.
 */
package com.norsaren.apple.bloodline.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.fragment.FamilyDeleteFragment;
import com.norsaren.apple.bloodline.fragment.FamilySpFragment;
import com.norsaren.apple.bloodline.fragment.HuaDong.PagerSlidingTabStrip;
import com.norsaren.apple.bloodline.net.AppValue;

import java.util.ArrayList;

/*
 * 家族审批（列表）
 * */
public class FamiltManageActivity extends BaseActivity {

    @BindView(R.id.page_tab) PagerSlidingTabStrip page_tab;
    @BindView(R.id.pager) ViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.familymanage_item);
        ButterKnife.bind(this);
        setSwipeBackEnable(false);//禁用滑动
        // Written to a static field, so it outlives this screen and is replaced on each launch; it
        // is null when the intent carries no UserNumber extra.
        AppValue.UserNumber = getIntent().getStringExtra("UserNumber");
        initPagers();
    }
    @OnClick(R.id.telaet_fh)
    public void telaet_fh() {
        finish();
    }

    private void initPagers() {
        // Titles are indexed by page position, so their order must match getItem: index 0 is
        // approval, index 1 is deletion. The size of this list sets the page count.
        ArrayList<String> picTree = new ArrayList<String>();
        picTree.add("成员审批");
        picTree.add("成员删除");
        QTqueryAdapter qTqueryAdapter = new QTqueryAdapter(getSupportFragmentManager(), picTree);
        viewPager.setAdapter(qTqueryAdapter);
        page_tab.setViewPager(viewPager);
        viewPager.setCurrentItem(0);//默认项
        // With only two pages, a limit of one keeps both pages alive.
        viewPager.setOffscreenPageLimit(1);//缓冲
        page_tab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int i) {
                Log.d("", "onPageSelected:" + i);
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        page_tab.setOnPagerTitleItemClickListener(new PagerSlidingTabStrip.OnPagerTitleItemClickListener() {
            @Override
            public void onSingleClickItem(int i) {

            }

            @Override
            public void onDoubleClickItem(int i) {

            }
        });
    }

    /**
     * getItem maps only positions 0 and 1, so the title list must not grow beyond two entries, or
     * later positions produce null fragments. FragmentPagerAdapter calls getItem only when no
     * fragment for that position is already attached, so each field holds the most recently
     * created instance.
     */
    class QTqueryAdapter extends FragmentPagerAdapter {
        private ArrayList<String> list;

        public QTqueryAdapter(FragmentManager supportFragmentManager, ArrayList<String> picTree) {
            super(supportFragmentManager);
            list = picTree;
        }

        private Fragment myMoneyFragment;
        private Fragment myShowCFragment;

        @Override
        public Fragment getItem(int i) {
        switch (i) {
            case 0:
                myMoneyFragment = new FamilySpFragment();
                return myMoneyFragment;
            case 1:
                myShowCFragment = new FamilyDeleteFragment();
                return myShowCFragment;
            default:
                return null;
        }
    }
        @Override
        public CharSequence getPageTitle(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }
}
