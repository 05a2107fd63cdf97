// Stand-in for the CombineBitmap library (com.othershe.combinebitmap): lays up to nine pictures out like a WeChat group avatar.
package com.othershe.combinebitmap.layout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/** 1 fills the square, 2-4 go in two columns, 5-9 in three; a short first row is centred. */
public class WechatLayoutManager {
    public static int columns(int count) {
        return count <= 1 ? 1 : count <= 4 ? 2 : 3;
    }

    public static int cellSize(int size, int gap, int count) {
        int cols = columns(count);
        return (size - (cols + 1) * gap) / cols;
    }

    public Bitmap combine(int size, int gap, int gapColor, Bitmap[] bitmaps) {
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(gapColor);
        int n = bitmaps.length, cols = columns(n), cell = cellSize(size, gap, n);
        int rows = (n + cols - 1) / cols, first = n % cols == 0 ? cols : n % cols;
        int top = (size - rows * cell - (rows + 1) * gap) / 2;
        for (int i = 0; i < n; i++) {
            int row = i < first ? 0 : 1 + (i - first) / cols, col = i < first ? i : (i - first) % cols;
            int left = i < first ? (size - first * cell - (first + 1) * gap) / 2 : 0;
            int x = left + gap + col * (cell + gap), y = top + gap + row * (cell + gap);
            if (bitmaps[i] != null) {
                canvas.drawBitmap(bitmaps[i], null, new Rect(x, y, x + cell, y + cell), null);
            }
        }
        return result;
    }
}
