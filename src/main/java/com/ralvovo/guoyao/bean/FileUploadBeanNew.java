/*
 * Carries the single filePath value of the upload answer, which stays null until set; the class
 * has no other state.
 */
package com.ralvovo.guoyao.bean;

/**
 * The answer of REQEST_REQ_UPLOAD ({filePath}).
 */
public class FileUploadBeanNew {
    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
