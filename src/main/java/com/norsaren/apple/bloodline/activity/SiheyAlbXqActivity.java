/*
 * Shows one album's header and its photos grouped by date, and lets the user add photos or switch
 * to a selection mode for deleting them. onCreate reads the album bean from the launching intent,
 * fills the header and requests the photo list. Each network reply arrives on a Handler and is
 * parsed into a BeanAlbumCont; on code "000" it replaces the RecyclerView adapter. DeleteOk
 * records selection mode, and the menu, the back button and the back key switch it together with
 * the visibility of ll_top, lin_menu_zq and ll_delete. After a successful delete or upload, the
 * list, the count and the cover are refreshed.
 */
package com.norsaren.apple.bloodline.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.ShyAlbXqAdapter;
import com.norsaren.apple.bloodline.bean.BeanAlbum;
import com.norsaren.apple.bloodline.bean.BeanAlbumCont;
import com.norsaren.apple.bloodline.dialog.bottom.ActionSheetDialog;
import com.norsaren.apple.bloodline.dialog.bottom.DialogMenuItems;
import com.norsaren.apple.bloodline.dialog.bottom.OnOperItemClickL;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.shared.BitmapUtils;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.LogUtil;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.norsaren.apple.bloodline.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class SiheyAlbXqActivity extends BaseActivity {

  /**
   * These views are filled by ButterKnife.bind in onCreate and are null before that call.
   */
  @BindView(R.id.tv_title)
  TextView tv_title;
  @BindView(R.id.rv_mr_all)
  RecyclerView recyclerView;
  @BindView(R.id.tv_sc_name)
  TextView tv_sc_name;
  @BindView(R.id.tv_sc_sum)
  TextView tv_sc_sum;
  @BindView(R.id.tv_sc_miaosu)
  TextView tv_sc_miaosu;
  @BindView(R.id.cimg_item)
  ImageView cimg_item;
  @BindView(R.id.ll_top)
  LinearLayout ll_top;
  @BindView(R.id.lin_menu_zq)
  LinearLayout lin_menu_zq;
  @BindView(R.id.ll_delete)
  LinearLayout ll_delete;


  /**
   * Only the detail reply assigns this list; delete and upload replies build their adapters from
   * their own data.
   */
  private List<BeanAlbumCont.DataBean.DateGroupBean> listData;
  private ShyAlbXqAdapter circleAdapter;
  private ArrayList<DialogMenuItems> mMenuItems = new ArrayList<>();
  /**
   * The positions in this array are the ones ActionSixDialog's switch matches: 0 edits the album,
   * 1 enters selection mode.
   */
  private String[] mStringItems = {"编辑相册", "批量管理"};
  private BeanAlbum.DataBean bean;
  private int type = 0;
  /**
   * Copied from the bean in onCreate and used only for the first detail request.
   */
  private int PhotoAlbumSid = 0;
  /**
   * onActivityResult handles only results that come back with this code.
   */
  private static final int REQUEST_CODE_CHOOSE = 23;
  /**
   * Holds the compressed paths of the last photo pick, in pick order, and FileImage uploads them.
   */
  private List<String> imgsPath = new ArrayList<>();

  /**
   * True while selection mode is showing; both back paths read it to decide between leaving the
   * mode and closing the screen.
   */
  private boolean DeleteOk = false;
  /**
   * Null until the first detail reply, then that reply's rule or "". Every adapter built later
   * receives it.
   */
  private String ImgDisposeRule;   //图片加载规则
  /**
   * Runs the cover retries; onDestroy removes them.
   */
  private Handler handler = new Handler();

  @SuppressLint("SetTextI18n")
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.item_sihey_album_xq);
    ButterKnife.bind(this);

    tv_title.setText("相册");
    mMenuItems.clear();
    // Each label gets 0 as its second argument, so the sheet shows exactly these two entries.
    for (String mStringItem : mStringItems) {
      mMenuItems.add(new DialogMenuItems(mStringItem, 0));
    }
    Intent intent = getIntent();
    // The launcher must pass a Bundle under "data" holding the album as a Serializable "DataBean".
    // With a null bean, only the title is set, no list is requested and the menu keeps its layout
    // visibility.
    Bundle bundle = intent.getBundleExtra("data");
    bean = (BeanAlbum.DataBean) bundle.getSerializable("DataBean");
    type = intent.getIntExtra("type", 0);
    intent.getIntExtra("number", 0);
    if (bean == null) return;

    tv_sc_name.setText(bean.getName());
    // The count is the bean's quantity followed by a unit suffix, for example 12 gives "12个".
    // Delete and upload replies overwrite it.
    tv_sc_sum.setText(bean.getQuantity() + "个");
    tv_sc_miaosu.setText(bean.getDescription());
    // The cover is center-cropped; a failed load shows a flat color instead.
    Glide.with(App.getContext())
        .load(bean.getCover())
        .apply(new RequestOptions()
            .centerCrop()
            .error(R.color.e8e8e8))
        .into(cimg_item);
    recyclerView.setFocusable(true);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    PhotoAlbumSid = bean.getPhotoAlbumSid();
    GetXcList(PhotoAlbumSid);
    // The menu button shows only for albums whose isAvailable() is true.
    if (bean.isAvailable()) {
      lin_menu_zq.setVisibility(View.VISIBLE);
    } else {
      lin_menu_zq.setVisibility(View.GONE);
    }
    lin_menu_zq.setOnClickListener(new View.OnClickListener() {   //菜单按钮功能
      @Override
      public void onClick(View view) {
        // isFastDoubleClick is keyed by view id, so repeat taps on this button are ignored.
        if (ButtonUtils.isFastDoubleClick(R.id.lin_menu_zq)) {
          // 重复点击时不处理
        } else {
          // Managers get the two-item sheet. Everyone else goes straight into selection mode, with
          // the same steps as sheet item 1.
          if (bean.isManager()) {
            ActionSixDialog();
          } else {
            ll_top.setVisibility(View.GONE);
            lin_menu_zq.setVisibility(View.GONE);
            ll_delete.setVisibility(View.VISIBLE);
            DeleteOk = true;
            // The adapter exists only once the detail reply has arrived, so a tap before that
            // changes the visibilities alone.
            if (circleAdapter != null) {
              circleAdapter.selectList(true);
            }
          }
        }
      }
    });
  }

  @OnClick(R.id.lly_back)
  public void lly_back() {
    // In selection mode, back leaves the mode and clears the picked ids rather than closing the
    // screen; onKeyDown does the same for the hardware key.
    if (DeleteOk) {
      AppValue.XiangCeId = "";
      ll_top.setVisibility(View.VISIBLE);
      lin_menu_zq.setVisibility(View.VISIBLE);
      ll_delete.setVisibility(View.GONE);
      DeleteOk = false;
      if (circleAdapter != null) {
        circleAdapter.selectList(false);
      }
    } else {
      finish();
    }

  }

  @OnClick(R.id.ll_delete)
  public void ll_delete() {
    // Sends whatever ids AppValue.XiangCeId holds at that moment.
    Getdelete();
  }

  @OnClick(R.id.ll_add)
  public void ll_add() {
    if (ButtonUtils.isFastDoubleClick(R.id.ll_add)) {
      // 重复点击时不处理
    } else {
      // Opens the picker for up to 9 photos with none preselected. The pick returns through
      // onActivityResult with REQUEST_CODE_CHOOSE.
      Intent intent = new BGAPhotoPickerActivity.IntentBuilder(this)
          .maxChooseCount(9) // 图片选择张数的最大值
          .selectedPhotos(null) // 当前已选中的图片路径集合
          .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
          .build();
      startActivityForResult(intent, REQUEST_CODE_CHOOSE);
    }
  }


  private void ActionSixDialog() {
    // The sheet lists mMenuItems, so the clicked position indexes mStringItems.
    final ActionSheetDialog dialog = new ActionSheetDialog(this, mMenuItems, null);
    dialog.isTitleShow(false).show();
    dialog.setOnOperItemClickL(new OnOperItemClickL() {
      @Override
      public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        switch (position) {
          case 0: //编辑相册
            // Item 0 opens the add screen with type 1 and this album's sid, name and description,
            // then finishes this screen.
            Intent intent1 = new Intent(SiheyAlbXqActivity.this, ShyAlbumAddActivity.class);
            intent1.putExtra("type", 1);
            intent1.putExtra("photoAlbumSid", bean.getPhotoAlbumSid());
            intent1.putExtra("Name", bean.getName());
            intent1.putExtra("Description", bean.getDescription());
            startActivity(intent1);
            finish();
            break;
          case 1://批量管理
            // Item 1 enters selection mode exactly like the non-manager path in onCreate.
            ll_top.setVisibility(View.GONE);
            lin_menu_zq.setVisibility(View.GONE);
            ll_delete.setVisibility(View.VISIBLE);
            DeleteOk = true;
            if (circleAdapter != null) {
              circleAdapter.selectList(true);
            }
            break;

        }
      }
    });
  }


  private void GetXcList(int photoAlbumSid) {
    // GET carrying the album sid and version "1.0.0". The reply body comes back under the "get"
    // key of the message data.
    Client.sendGet("https://api.album.example/photoAlbum/detail",
        "photoAlbumSid="+ photoAlbumSid, "1.0.0", new Handler(msg -> {
          String string = msg.getData().getString("get");
          LogUtil.e("json:", string);
          final BeanAlbumCont bml = (BeanAlbumCont) Json.toObject(string, BeanAlbumCont.class);
          // A body that does not parse is ignored without any message.
          if (bml == null) return false;
          // A false state and a code other than "000" both end in a toast of the server message,
          // and the list stays unchanged.
          if (!bml.isState()) {
            ToastUtils.showToast(SiheyAlbXqActivity.this, bml.getMsg());
            return false;
          }
          switch (bml.getCode()) {
            case "000": // 成功
              if (bml.getData().getImgDisposeRule() != null) {
                ImgDisposeRule = bml.getData().getImgDisposeRule();
              } else {
                ImgDisposeRule = "";
              }
              listData = bml.getData().getDateGroup();
              circleAdapter = new ShyAlbXqAdapter(listData, SiheyAlbXqActivity.this, ImgDisposeRule);
              recyclerView.setAdapter(circleAdapter);
              break;
            default:
              ToastUtils.showToast(this, bml.getMsg());
              break;
          }
          // Returning false lets the Handler's own handleMessage run as well, which does nothing
          // for a plain Handler.
          return false;
        })
    );
  }
  //私和圈子删除照片
  private void Getdelete() {
    // The loading view closes as the first step of the reply handler, before parsing, so every
    // reply that arrives closes it.
    Utils.showLoad(this);
    // POST whose "sids" parameter is the raw content of AppValue.XiangCeId.
    Client.sendPost("https://api.album.example/photoAlbum/trash", "sids=" + AppValue.XiangCeId, "1.0.0", new Handler(msg -> {
      Utils.exitLoad();
      String string = msg.getData().getString("post");
      LogUtil.e("json:", string);
      final BeanAlbumCont bml = (BeanAlbumCont) Json.toObject(string, BeanAlbumCont.class);
      if (bml == null) return false;
      if (!bml.isState()) {
        ToastUtils.showToast(App.getContext(), bml.getMsg());
        return false;
      }
      switch (bml.getCode()) {
        case "000": // 成功
          // After a successful delete, the ids are cleared, but the screen stays in selection mode
          // with a fresh adapter already selecting, so more photos can be picked.
          AppValue.XiangCeId = "";
          circleAdapter = new ShyAlbXqAdapter(bml.getData().getDateGroup(), SiheyAlbXqActivity.this, ImgDisposeRule);
          recyclerView.setAdapter(circleAdapter);
          DeleteOk = true;
          if (circleAdapter != null) {
            circleAdapter.selectList(true);
          }
          tv_sc_sum.setText(bml.getData().getQuantity() + "个");
          AppValue.finish = 1;//私和圈子照片列表刷新完成
          String url = "";
          try {
            // The cover becomes the first image of the first user group of the first date group.
            // An empty or missing level throws into the empty catch, and the cover stays as it
            // was.
            url = bml.getData().getDateGroup().get(0).getUserGroup().get(0).getImages().
                get(0).getUrl();
            ImageLoader.getInstance().displayImage(url, cimg_item, null, new ImageLoadingListener() {
              @Override
              public void onLoadingStarted(String s, View view) {

              }

              @Override
              public void onLoadingFailed(String s, View view, FailReason failReason) {
                // After 3000 ms the cover load is retried through inView, which keeps retrying
                // every 3000 ms while loading fails, until the screen is destroyed.
                handler.postDelayed(new Runnable() {
                  public void run() {
                    // The chain is read again from the same reply, so the retry uses the same url
                    // that just failed.
                    String url = bml.getData().getDateGroup().get(0).getUserGroup().get(0).getImages().
                        get(0).getUrl();
                    inView(url, cimg_item);
                  }
                }, 3000);
              }

              @Override
              public void onLoadingComplete(String s, View view, Bitmap bitmap) {

              }

              @Override
              public void onLoadingCancelled(String s, View view) {

              }
            });
          } catch (Exception e) {
          }
          break;
        default:
          ToastUtils.showToast(App.getContext(), bml.getMsg());
          break;
      }
      return false;
    }));
  }

  //私和圈子上传照片
  private void FileImage(int photoAlbumSid) {
    // Uploads every path in imgsPath for this album. The reply comes under the "file" key.
    Client.sendFile("https://api.album.example/photoAlbum/upload", "photoAlbumSid=" + photoAlbumSid, imgsPath,
        "1.0.0", new Handler(msg -> {
          String string = msg.getData().getString("file");
          Log.e("json:", string);
          final BeanAlbumCont bml = (BeanAlbumCont) Json.toObject(string, BeanAlbumCont.class);
          if (bml == null) return false;
          if (!bml.isState()) {
            ToastUtils.showToast(App.getContext(), bml.getMsg());
            return false;
          }
          switch (bml.getCode()) {
            case "000": // 成功
              // Unlike a delete, an upload leaves selection mode as it was.
              circleAdapter = new ShyAlbXqAdapter(bml.getData().getDateGroup(), SiheyAlbXqActivity.this, ImgDisposeRule);
              recyclerView.setAdapter(circleAdapter);
              tv_sc_sum.setText(bml.getData().getQuantity() + "个");
              AppValue.finish = 1;//私和圈子照片列表刷新完成
              String url = "";
              try {
                // Same cover rule as after a delete: first image of the first group, or no change
                // if any level is empty.
                url = bml.getData().getDateGroup().get(0).getUserGroup().get(0).getImages().
                    get(0).getUrl();
                ImageLoader.getInstance().displayImage(url, cimg_item, null, new ImageLoadingListener() {
                  @Override
                  public void onLoadingStarted(String s, View view) {
                  }

                  @Override
                  public void onLoadingFailed(String s, View view, FailReason failReason) {
                    // Same 3000 ms retry as after a delete, handed to inView.
                    handler.postDelayed(new Runnable() {
                      public void run() {
                        String url = bml.getData().getDateGroup().get(0).getUserGroup().get(0).getImages().
                            get(0).getUrl();
                        inView(url, cimg_item);
                      }
                    }, 3000);
                  }

                  @Override
                  public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                  }

                  @Override
                  public void onLoadingCancelled(String s, View view) {

                  }
                });
              } catch (Exception e) {
              }
              break;
            default:
              ToastUtils.showToast(App.getContext(), bml.getMsg());
              break;
          }
          return false;
        }));
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Clearing on every result, including cancels and other request codes, means an upload never
    // resends an earlier pick.
    imgsPath.clear();//千万别忘了清空集合
    if (requestCode == REQUEST_CODE_CHOOSE) {
      if (resultCode == RESULT_OK) {
        // Each picked photo is compressed, and the returned path is stored. For example, picking 3
        // photos gives 3 paths, then one upload request.
        for (int j = 0; j < BGAPhotoPickerPreviewActivity.getSelectedPhotos(data).size(); j++) {
          String s = BitmapUtils.compressImageUpload(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data).get(j));
          imgsPath.add(s);
        }
        // The upload starts only after a successful pick, and it targets the bean's sid.
        FileImage(bean.getPhotoAlbumSid());
        Log.e("---------", "111111: " + imgsPath.toString());
      }
    }
  }

  /**
   * Each failed load schedules another attempt 3000 ms later, with the same url and view, until
   * the screen is destroyed.
   */
  final void inView(String finalImageUrl, ImageView imageView) {
    ImageLoader.getInstance().displayImage(finalImageUrl, imageView, null, new ImageLoadingListener() {
      @Override
      public void onLoadingStarted(String s, View view) {
      }

      @Override
      public void onLoadingFailed(String s, View view, FailReason failReason) {
        handler.postDelayed(new Runnable() {
          public void run() {
            // Each retry calls inView again with a new listener, so the chain ends only when a
            // load succeeds or onDestroy clears the handler.
            inView(finalImageUrl, imageView);
          }
        }, 3000);
      }

      @Override
      public void onLoadingComplete(String s, View view, Bitmap bitmap) {

      }

      @Override
      public void onLoadingCancelled(String s, View view) {

      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops the cover retries: the waiting ones, and a load under way, which would fail into a
    // new one.
    handler.removeCallbacksAndMessages(null);
    ImageLoader.getInstance().cancelDisplayTask(cimg_item);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key mirrors lly_back and returns true in both branches, so the default back
    // handling never runs.
    if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键

      if (DeleteOk) {
        AppValue.XiangCeId = "";
        ll_top.setVisibility(View.VISIBLE);
        lin_menu_zq.setVisibility(View.VISIBLE);
        ll_delete.setVisibility(View.GONE);
        DeleteOk = false;
        if (circleAdapter != null) {
          circleAdapter.selectList(false);
        }
      } else {
        finish();
      }
      return true;
    }
    // All other keys get the default handling.
    return super.onKeyDown(keyCode, event);
  }
}
