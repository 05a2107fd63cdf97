// Stand-in for the Matisse library (com.zhihu.matisse): a rule that keeps media out of the picker.
package com.zhihu.matisse.filter;

public interface Filter {
    boolean accept(String mimeType, int width, int height, long bytes);
}
