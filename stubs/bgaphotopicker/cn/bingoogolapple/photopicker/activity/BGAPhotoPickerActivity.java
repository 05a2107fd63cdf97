// Stand-in for the BGAPhotoPicker library (cn.bingoogolapple.photopicker): picks image files from MediaStore or the camera.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

public class BGAPhotoPickerActivity extends Activity {
    private static final String EXTRA_CAMERA_DIR = "EXTRA_CAMERA_FILE_DIR", EXTRA_MAX = "EXTRA_MAX_CHOOSE_COUNT";
    private static final int REQUEST_TAKE_PHOTO = 1;
    private final ArrayList<String> photos = new ArrayList<>();
    private ArrayList<String> selected;
    private File cameraDir, shot;
    private int max, cell;
    private BaseAdapter adapter;
    private Button done;

    public static class IntentBuilder {
        private final Intent intent;

        public IntentBuilder(Context context) {
            intent = new Intent(context, BGAPhotoPickerActivity.class);
        }

        /** With a folder the grid starts with a camera cell whose shots are saved there. */
        public IntentBuilder cameraFileDir(File dir) {
            intent.putExtra(EXTRA_CAMERA_DIR, dir);
            return this;
        }

        public IntentBuilder maxChooseCount(int max) {
            intent.putExtra(EXTRA_MAX, max);
            return this;
        }

        public IntentBuilder selectedPhotos(ArrayList<String> photos) {
            intent.putStringArrayListExtra(BGAPhotoPickerPreviewActivity.EXTRA_SELECTED, photos);
            return this;
        }

        /** Thumbnails are small local files, so loading goes on while scrolling. */
        public IntentBuilder pauseOnScroll(boolean pause) {
            // The argument is ignored here, unlike the library, where true pauses thumbnail
            // loading while the grid scrolls.
            return this;
        }

        public Intent build() {
            return intent;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        cameraDir = (File) in.getSerializableExtra(EXTRA_CAMERA_DIR);
        max = in.getIntExtra(EXTRA_MAX, 1);
        ArrayList<String> given = in.getStringArrayListExtra(BGAPhotoPickerPreviewActivity.EXTRA_SELECTED);
        selected = given == null ? new ArrayList<>() : new ArrayList<>(given);
        cell = getResources().getDisplayMetrics().widthPixels / 4;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        GridView grid = new GridView(this);
        grid.setNumColumns(4);
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((p, v, position, id) -> onCellClick(position));
        root.addView(grid, new LinearLayout.LayoutParams(-1, 0, 1));
        done = new Button(this);
        done.setOnClickListener(v -> finishWith(selected));
        root.addView(done, new LinearLayout.LayoutParams(-2, -2, Gravity.END));
        setContentView(root);
        updateDone();
        new Thread(this::query).start();
    }

    /**
     * All images come back as one list, newest first, with no album to choose, unlike the library,
     * which lets the user switch between photo folders.
     */
    private void query() {
        ArrayList<String> found = new ArrayList<>();
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media.SIZE + ">0", null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (c != null && c.moveToNext()) {
                found.add(c.getString(0));
            }
        } catch (SecurityException e) {
            runOnUiThread(() -> Toast.makeText(this, "没有读取相册的权限", Toast.LENGTH_SHORT).show());
        }
        runOnUiThread(() -> {
            photos.clear();
            photos.addAll(found);
            adapter.notifyDataSetChanged();
        });
    }

    private void onCellClick(int position) {
        if (cameraDir != null && position == 0) {
            takePhoto();
            return;
        }
        String photo = photos.get(position - (cameraDir != null ? 1 : 0));
        if (!selected.remove(photo)) {
            if (selected.size() >= max) {
                Toast.makeText(this, "最多只能选择" + max + "张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(photo);
        }
        updateDone();
        adapter.notifyDataSetChanged();
    }

    private void updateDone() {
        done.setText("完成(" + selected.size() + "/" + max + ")");
        done.setEnabled(!selected.isEmpty());
    }

    /** The camera writes through the app's FileProvider (authority: package name + ".fileprovider"). */
    private void takePhoto() {
        if (selected.size() >= max) {
            Toast.makeText(this, "最多只能选择" + max + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        if (cameraDir.isFile()) {
            cameraDir.delete();
        }
        cameraDir.mkdirs();
        shot = new File(cameraDir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            Uri uri = Build.VERSION.SDK_INT >= 24
                    ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", shot) : Uri.fromFile(shot);
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), REQUEST_TAKE_PHOTO);
        } catch (RuntimeException e) {
            Toast.makeText(this, "无法启动相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TAKE_PHOTO && shot != null) {
            if (resultCode == RESULT_OK && shot.length() > 0) {
                selected.add(shot.getAbsolutePath());
                finishWith(selected);
            } else {
                shot.delete();
            }
        }
    }

    private void finishWith(ArrayList<String> result) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(BGAPhotoPickerPreviewActivity.EXTRA_SELECTED, result));
        finish();
    }

    private class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photos.size() + (cameraDir != null ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return cameraDir != null && position == 0 ? 0 : 1;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (getItemViewType(position) == 0) {
                ImageView camera = new ImageView(BGAPhotoPickerActivity.this);
                camera.setLayoutParams(new GridView.LayoutParams(-1, cell));
                camera.setScaleType(ImageView.ScaleType.CENTER);
                camera.setImageResource(android.R.drawable.ic_menu_camera);
                camera.setBackgroundColor(Color.DKGRAY);
                return camera;
            }
            if (view == null) {
                FrameLayout f = new FrameLayout(BGAPhotoPickerActivity.this);
                ImageView image = new ImageView(BGAPhotoPickerActivity.this);
                image.setBackgroundColor(Color.BLACK);
                f.addView(image, new FrameLayout.LayoutParams(-1, cell));
                TextView mark = new TextView(BGAPhotoPickerActivity.this);
                mark.setTextColor(Color.WHITE);
                mark.setGravity(Gravity.CENTER);
                f.addView(mark, new FrameLayout.LayoutParams(cell / 4, cell / 4, Gravity.TOP | Gravity.END));
                view = f;
            }
            ImageView image = (ImageView) ((FrameLayout) view).getChildAt(0);
            TextView mark = (TextView) ((FrameLayout) view).getChildAt(1);
            String photo = photos.get(position - (cameraDir != null ? 1 : 0));
            Glide.with(BGAPhotoPickerActivity.this).load(photo)
                    .apply(new RequestOptions().override(cell, cell).centerCrop()).into(image);
            boolean on = selected.contains(photo);
            mark.setBackgroundColor(on ? 0xFF1E8AE8 : 0x66000000);
            mark.setText(on ? "✓" : "");
            return view;
        }
    }
}
