// Stand-in for the Matisse library (com.zhihu.matisse): where camera shots go. Shots are added to MediaStore, so no FileProvider authority is needed.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;
    public final String directory;

    public CaptureStrategy(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }
}
