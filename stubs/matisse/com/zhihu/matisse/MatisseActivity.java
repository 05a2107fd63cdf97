// Stand-in for the Matisse library (com.zhihu.matisse): the picker screen, a grid of the device's media.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zhihu.matisse.filter.Filter;

import java.util.ArrayList;

public class MatisseActivity extends Activity {
    private static final int REQUEST_CAPTURE = 1;
    private SelectionCreator spec;
    private final ArrayList<Item> items = new ArrayList<>();
    private final ArrayList<Item> selected = new ArrayList<>();
    private BaseAdapter adapter;
    private Button done;
    private CheckBox original;
    private Uri captureUri;
    private int cell;

    private static class Item {
        Uri uri;
        String path;
        long size;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spec = SelectionCreator.current;
        if (spec == null) {
            finish();
            return;
        }
        setRequestedOrientation(spec.orientation);
        int width = getResources().getDisplayMetrics().widthPixels;
        int columns = Math.max(3, spec.gridExpectedSize > 0 ? width / spec.gridExpectedSize : 4);
        cell = width / columns;

        // A single grid lists every matching item on the device; real Matisse groups media into
        // albums and offers a switcher between them.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        GridView grid = new GridView(this);
        grid.setNumColumns(columns);
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((p, v, position, id) -> onCellClick(position));
        root.addView(grid, new LinearLayout.LayoutParams(-1, 0, 1));

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        if (spec.originalEnable) {
            original = new CheckBox(this);
            original.setText("原图");
            original.setOnCheckedChangeListener((b, checked) -> onOriginalChecked(checked));
            bar.addView(original);
        }
        done = new Button(this);
        done.setOnClickListener(v -> finishWith(selected));
        bar.addView(done);
        root.addView(bar);
        setContentView(root);
        updateDone();
        new Thread(this::query).start();
    }

    /** Lists the media of the chosen MIME types, newest first, less what a filter rejects. */
    private void query() {
        ArrayList<String> mimes = new ArrayList<>();
        StringBuilder in = new StringBuilder();
        for (MimeType t : spec.mimeTypes) {
            mimes.add(t.mime);
            in.append(in.length() == 0 ? "?" : ",?");
        }
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT,
                MediaStore.MediaColumns.DATA};
        ArrayList<Item> found = new ArrayList<>();
        try (Cursor c = getContentResolver().query(MediaStore.Files.getContentUri("external"), projection,
                MediaStore.MediaColumns.MIME_TYPE + " IN (" + in + ")", mimes.toArray(new String[0]),
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            while (c != null && c.moveToNext()) {
                String mime = c.getString(1);
                boolean ok = true;
                // Here filters drop media from the listing; real Matisse lists them and applies
                // filters only when an item is checked, then shows why it cannot be picked.
                for (Filter f : spec.filters) {
                    ok &= f.accept(mime, c.getInt(3), c.getInt(4), c.getLong(2));
                }
                if (ok) {
                    Item item = new Item();
                    item.uri = ContentUris.withAppendedId(mime.startsWith("video/")
                            ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0));
                    item.size = c.getLong(2);
                    item.path = c.getString(5);
                    found.add(item);
                }
            }
        } catch (SecurityException e) {
            runOnUiThread(() -> Toast.makeText(this, "没有读取相册的权限", Toast.LENGTH_SHORT).show());
        }
        runOnUiThread(() -> {
            items.clear();
            items.addAll(found);
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * A tap on a cell only toggles its selection; real Matisse opens a full-screen preview on a
     * thumbnail tap and toggles selection from the check mark.
     */
    private void onCellClick(int position) {
        if (spec.capture && position == 0) {
            capture();
            return;
        }
        Item item = items.get(position - (spec.capture ? 1 : 0));
        if (!selected.remove(item)) {
            if (selected.size() >= spec.maxSelectable) {
                Toast.makeText(this, "最多只能选择" + spec.maxSelectable + "个", Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(item);
        }
        updateDone();
        adapter.notifyDataSetChanged();
        if (spec.onSelectedListener != null) {
            ArrayList<Uri> uris = new ArrayList<>();
            ArrayList<String> paths = new ArrayList<>();
            for (Item i : selected) {
                uris.add(i.uri);
                paths.add(i.path);
            }
            spec.onSelectedListener.onSelected(uris, paths);
        }
    }

    private void onOriginalChecked(boolean checked) {
        if (checked) {
            for (Item i : selected) {
                if (i.size > spec.maxOriginalSize * 1024L * 1024L) {
                    Toast.makeText(this, "原图不能超过" + spec.maxOriginalSize + "M", Toast.LENGTH_SHORT).show();
                    original.setChecked(false);
                    return;
                }
            }
        }
        if (spec.onCheckedListener != null) {
            spec.onCheckedListener.onCheck(checked);
        }
    }

    private void updateDone() {
        done.setText("确定(" + selected.size() + "/" + spec.maxSelectable + ")");
        done.setEnabled(!selected.isEmpty());
    }

    /** The shot is written straight into MediaStore, so its Uri is like any picked one. */
    private void capture() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        if (Build.VERSION.SDK_INT >= 29 && spec.captureStrategy != null) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + "/" + spec.captureStrategy.directory);
        }
        try {
            captureUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, captureUri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (RuntimeException e) {
            Toast.makeText(this, "无法启动相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE || captureUri == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            Item shot = new Item();
            // The shot is given no path, so the result's path list holds a single null; real
            // Matisse returns the captured file's path along with its Uri.
            shot.uri = captureUri;
            ArrayList<Item> one = new ArrayList<>();
            one.add(shot);
            finishWith(one);
        } else {
            getContentResolver().delete(captureUri, null, null);
        }
    }

    private void finishWith(ArrayList<Item> chosen) {
        ArrayList<Uri> uris = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        for (Item i : chosen) {
            uris.add(i.uri);
            paths.add(i.path);
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(Matisse.EXTRA_RESULT, uris)
                .putStringArrayListExtra(Matisse.EXTRA_RESULT_PATH, paths)
                .putExtra("extra_result_original_enable", original != null && original.isChecked()));
        finish();
    }

    private class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size() + (spec.capture ? 1 : 0);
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
            return spec.capture && position == 0 ? 0 : 1;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (getItemViewType(position) == 0) {
                TextView camera = new TextView(MatisseActivity.this);
                camera.setLayoutParams(new GridView.LayoutParams(-1, cell));
                camera.setGravity(Gravity.CENTER);
                camera.setTextColor(Color.WHITE);
                camera.setBackgroundColor(Color.DKGRAY);
                camera.setText("拍照");
                return camera;
            }
            if (view == null) {
                FrameLayout f = new FrameLayout(MatisseActivity.this);
                ImageView image = new ImageView(MatisseActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setBackgroundColor(Color.BLACK);
                f.addView(image, new FrameLayout.LayoutParams(-1, cell));
                TextView mark = new TextView(MatisseActivity.this);
                mark.setTextColor(Color.WHITE);
                mark.setGravity(Gravity.CENTER);
                f.addView(mark, new FrameLayout.LayoutParams(cell / 4, cell / 4, Gravity.TOP | Gravity.END));
                view = f;
            }
            ImageView image = (ImageView) ((FrameLayout) view).getChildAt(0);
            TextView mark = (TextView) ((FrameLayout) view).getChildAt(1);
            Item item = items.get(position - (spec.capture ? 1 : 0));
            spec.imageEngine.loadThumbnail(MatisseActivity.this, (int) (cell * spec.thumbnailScale), image, item.uri);
            int index = selected.indexOf(item);
            mark.setBackgroundColor(index < 0 ? 0x66000000 : 0xFF1E8AE8);
            mark.setText(index < 0 ? "" : spec.countable ? String.valueOf(index + 1) : "✓");
            return view;
        }
    }
}
