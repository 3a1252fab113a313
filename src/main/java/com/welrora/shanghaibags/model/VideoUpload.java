/*
 * Describes one picked video as four strings with plain getters and setters, and no validation.
 */
package com.welrora.shanghaibags.model;

/**
 * 选中的待上传视频
 */
public class VideoUpload {

    /**
     * The id is kept as text, not as a number.
     */
    private String id;
    private String mimeType;
    private String name;
    /**
     * Stored as given; nothing here checks that the path exists.
     */
    private String path;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
