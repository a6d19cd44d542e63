package com.ralvovo.guoyao.bean;

/**
 * One uploaded file of USER_FILE_UPLOAD ([{path}]).
 */
public class FileUploadBean {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
