package com.norsaren.apple.bloodline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanFamilyMember;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.shared.Genealogy.familytree.FamilyMember;
import com.norsaren.apple.bloodline.shared.Genealogy.familytree.FamilyTreeView;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.NetUtil;
import com.norsaren.apple.bloodline.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 家谱树状图: extras "number" (or "quadrangleSid") = genealogy number, "quadrangName" = its name,
 * "numberType" 1 = 私人家谱, otherwise 家族家谱. A tap on a person selects him, a tap on the selected
 * person edits him; the add cards add relatives to the selected person.
 */
public class FamilyTreeActivity extends BaseActivity {

    private static final int REQUEST_FAMILY = 31;
    private static final float ZOOM_STEP = 0.25f;

    @BindView(R.id.ftv_tree)
    FamilyTreeView mFamilyTree;
    @BindView(R.id.rootview)
    CoordinatorLayout mRootView;
    @BindView(R.id.view_background)
    View mBackground;
    @BindView(R.id.ll_buttons)
    LinearLayout mButtons;
    @BindView(R.id.btn_add)
    FloatingActionButton btnAdd;
    @BindView(R.id.btn_brothers)
    CardView mAddBrothers;
    @BindView(R.id.btn_spouse)
    CardView mAddSpouse;
    @BindView(R.id.btn_child)
    CardView mAddChild;
    @BindView(R.id.btn_parent)
    CardView mAddParent;
    @BindView(R.id.btn_user)
    CardView mBtnUser;
    @BindView(R.id.iv_brothers_avatar)
    ImageView iv_brothers_avatar;
    @BindView(R.id.tv_brothers_title)
    TextView tv_brothers_title;
    @BindView(R.id.iv_spouse_avatar)
    ImageView iv_spouse_avatar;
    @BindView(R.id.tv_spouse_title)
    TextView tv_spouse_title;
    @BindView(R.id.iv_child_avatar)
    ImageView iv_child_avatar;
    @BindView(R.id.tv_child_title)
    TextView tv_child_title;
    @BindView(R.id.iv_parents_avatar)
    ImageView iv_parents_avatar;
    @BindView(R.id.tv_parents_title)
    TextView tv_parents_title;
    @BindView(R.id.iv_user_avatar)
    ImageView iv_user_avatar;
    @BindView(R.id.tv_user_title)
    TextView tv_user_title;
    @BindView(R.id.ll_new_add)
    LinearLayout ll_new_add;
    @BindView(R.id.ll_break)
    LinearLayout ll_break;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_enlarge)
    ImageView iv_enlarge;
    @BindView(R.id.iv_shrink_down)
    ImageView iv_shrink_down;

    private String number;
    private int numberType;
    private final Map<String, BeanFamilyMember.DataBean> mMembers = new LinkedHashMap<>();
    private String mUserId;//自己在树中的成员id
    private String mSelectedId;//当前选中的成员id

    /**
     * Tree member endpoints: personalGenealogy/member/... for 私人家谱, familyGenealogy/member/...
     * otherwise.
     */
    static String memberUrl(int numberType, String action) {
        return "https://api.genealogy-app.example/" + (numberType == 1 ? "personalGenealogy" : "familyGenealogy")
                + "/member/" + action;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_tree);
        ButterKnife.bind(this);
        Intent in = getIntent();
        number = in.getStringExtra("number");
        if (number == null) {
            number = in.getStringExtra("quadrangleSid");
        }
        numberType = in.getIntExtra("numberType", 0);
        String name = in.getStringExtra("quadrangName");
        tv_title.setText(TextUtils.isEmpty(name) ? "家谱" : name);
        Glide.with(this).load(AppValue.UserHerd).apply(new RequestOptions().circleCrop().error(R.drawable.icon_the_default_my)).into(iv_user_avatar);

        mFamilyTree.setOnFamilySelectListener(new FamilyTreeView.OnFamilySelectListener() {
            @Override
            public void onFamilySelect(FamilyMember member) {
                if (member.getId().equals(mSelectedId)) {
                    editMember(member.getId());
                } else {
                    showMember(member.getId());
                }
            }
        });
        btnAdd.setOnClickListener(v -> showButtons(mButtons.getVisibility() != View.VISIBLE));
        mBackground.setOnClickListener(v -> showButtons(false));
        iv_enlarge.setOnClickListener(v -> mFamilyTree.setZoom(mFamilyTree.getZoom() + ZOOM_STEP));
        iv_shrink_down.setOnClickListener(v -> mFamilyTree.setZoom(mFamilyTree.getZoom() - ZOOM_STEP));
        loadMembers();
    }

    @OnClick(R.id.lly_back)
    public void lly_back() {
        finish();
    }

    @OnClick(R.id.ll_dw_user)//回到自己
    public void ll_dw_user() {
        if (mUserId != null) {
            showMember(mUserId);
        }
    }

    @OnClick(R.id.iv_tree_parents)
    public void iv_tree_parents() {
        FamilyMember root = mFamilyTree.getFamilyMember();
        if (root != null && root.getFather() != null && root.getMother() != null) {
            ToastUtils.showToast(this, "已添加父母");
            return;
        }
        addRelative("parent");
    }

    @OnClick(R.id.iv_tree_spouse)
    public void iv_tree_spouse() {
        FamilyMember root = mFamilyTree.getFamilyMember();
        if (root != null && root.getSpouse() != null) {
            ToastUtils.showToast(this, "已添加配偶");
            return;
        }
        addRelative("spouse");
    }

    @OnClick(R.id.iv_tree_children)
    public void iv_tree_children() {
        addRelative("child");
    }

    @OnClick(R.id.iv_tree_brother)
    public void iv_tree_brother() {
        addRelative("brother");
    }

    private void showButtons(boolean show) {
        mButtons.setVisibility(show ? View.VISIBLE : View.GONE);
        mBackground.setVisibility(show ? View.VISIBLE : View.GONE);
        btnAdd.setRotation(show ? 45 : 0);
    }

    private void addRelative(String relation) {
        if (ButtonUtils.isFastDoubleClick(R.id.ll_new_add)) {
            return;
        }
        showButtons(false);
        Intent intent = new Intent(this, AddFamilyActivity.class);
        intent.putExtra("number", number);
        intent.putExtra("numberType", numberType);
        if (mSelectedId == null) {
            // An empty tree starts with the user himself.
            ToastUtils.showToast(this, "请先添加自己");
            intent.putExtra("relation", "self");
        } else {
            intent.putExtra("relation", relation);
            intent.putExtra("relativeId", mSelectedId);
        }
        startActivityForResult(intent, REQUEST_FAMILY);
    }

    private void editMember(String id) {
        Intent intent = new Intent(this, AddFamilyActivity.class);
        intent.putExtra("number", number);
        intent.putExtra("numberType", numberType);
        intent.putExtra("member", mMembers.get(id));
        startActivityForResult(intent, REQUEST_FAMILY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FAMILY && resultCode == RESULT_OK) {
            loadMembers();
        }
    }

    //获取家谱成员
    private void loadMembers() {
        Client.sendGet(memberUrl(numberType, "list"), "number=" + number, "2.4.0", new Handler(msg -> {
            String json = msg.getData().getString("get");
            Log.e("json:", json);
            BeanFamilyMember bean = Json.toObject(json, BeanFamilyMember.class);
            if (bean == null) {
                ToastUtils.showToast(this, NetUtil.isNetworkConnected(this) ? "家谱加载失败" : "网络未连接");
                return false;
            }
            if (!bean.isState() || !"000".equals(bean.getCode())) {
                ToastUtils.showToast(this, bean.getMsg());
                return false;
            }
            mMembers.clear();
            if (bean.getData() != null) {
                for (BeanFamilyMember.DataBean d : bean.getData()) {
                    mMembers.put(d.getId(), d);
                }
            }
            mUserId = null;
            for (BeanFamilyMember.DataBean d : mMembers.values()) {
                if (!TextUtils.isEmpty(d.getAccid()) && d.getAccid().equals(AppValue.UserAccID)) {
                    mUserId = d.getId();
                    break;
                }
            }
            if (mUserId == null && !mMembers.isEmpty()) {
                mUserId = mMembers.keySet().iterator().next();
            }
            ll_break.setVisibility(mUserId == null ? View.GONE : View.VISIBLE);
            if (mMembers.isEmpty()) {
                mSelectedId = null;
                mFamilyTree.setFamilyMember(null);
                ToastUtils.showToast(this, "家谱还没有成员，请先添加自己");
                showButtons(true);
            } else {
                showMember(mMembers.containsKey(mSelectedId) ? mSelectedId : mUserId);
            }
            return false;
        }));
    }

    /**
     * Selects a person and centres the tree on his parents, brothers, spouse and children.
     */
    private void showMember(String id) {
        mSelectedId = id;
        BeanFamilyMember.DataBean d = mMembers.get(id);
        FamilyMember root = node(d);
        // Brothers share a father or a mother, or were added as one another's brother; the first
        // parent found among them is the selected person's too.
        for (String s : siblings(id)) {
            BeanFamilyMember.DataBean b = mMembers.get(s);
            if (root.getFather() == null && mMembers.containsKey(b.getFatherId())) {
                root.setFather(node(mMembers.get(b.getFatherId())));
            }
            if (root.getMother() == null && mMembers.containsKey(b.getMotherId())) {
                root.setMother(node(mMembers.get(b.getMotherId())));
            }
            if (!s.equals(id)) {
                root.getBrothers().add(node(b));
            }
        }
        BeanFamilyMember.DataBean spouse = spouseOf(d);
        if (spouse != null) {
            root.setSpouse(node(spouse));
        }
        for (BeanFamilyMember.DataBean b : mMembers.values()) {
            if (isChildOf(b, id) || (spouse != null && isChildOf(b, spouse.getId()))) {
                root.getChildren().add(node(b));
            }
        }
        mFamilyTree.setFamilyMember(root);
    }

    private List<String> siblings(String id) {
        List<String> group = new ArrayList<>();
        group.add(id);
        for (int i = 0; i < group.size(); i++) {
            BeanFamilyMember.DataBean a = mMembers.get(group.get(i));
            for (BeanFamilyMember.DataBean b : mMembers.values()) {
                if (!group.contains(b.getId()) && (same(a.getFatherId(), b.getFatherId()) || same(a.getMotherId(), b.getMotherId())
                        || a.getId().equals(b.getBrotherId()) || b.getId().equals(a.getBrotherId()))) {
                    group.add(b.getId());
                }
            }
        }
        return group;
    }

    private BeanFamilyMember.DataBean spouseOf(BeanFamilyMember.DataBean d) {
        if (mMembers.containsKey(d.getSpouseId())) {
            return mMembers.get(d.getSpouseId());
        }
        for (BeanFamilyMember.DataBean b : mMembers.values()) {
            if (d.getId().equals(b.getSpouseId())) {
                return b;
            }
        }
        return null;
    }

    private static boolean isChildOf(BeanFamilyMember.DataBean b, String parentId) {
        return parentId.equals(b.getFatherId()) || parentId.equals(b.getMotherId());
    }

    private static boolean same(String x, String y) {
        return !TextUtils.isEmpty(x) && x.equals(y);
    }

    private static FamilyMember node(BeanFamilyMember.DataBean d) {
        FamilyMember m = new FamilyMember(d.getId(), d.getName(), d.getSex() != 2);
        m.setCall(d.getCall());
        return m;
    }
}
