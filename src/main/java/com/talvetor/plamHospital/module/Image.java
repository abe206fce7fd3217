package com.talvetor.plamHospital.module;

/**
 * One floor picture: its place in the gallery and the file name of the picture in the app's
 * assets.
 */
public class Image {

    private int index;
    private String fileName;

    public void setIndex(int index) {
        this.index = index;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
