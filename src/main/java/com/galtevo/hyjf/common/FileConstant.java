/*
 * Creates the app's storage directories once, when the class is first used, and exposes three
 * directory paths as static strings.
 */
package com.galtevo.hyjf.common;

import com.galtevo.hyjf.util.FileUtils;

import java.io.File;

/**
 * 文件存储路径
 */
public class FileConstant {
    static {
        File file = new File(FileUtils.getStorePath() + "hyfinancial/");
        if (!file.exists()) {
            // mkdir creates only the last path segment, so each parent must already exist; this is
            // why each img directory is made after its parent.
            file.mkdir();
        }

        File fileIMG = new File(FileUtils.getStorePath(), "hyfinancial/img/");
        if (!fileIMG.exists()) {
            fileIMG.mkdir();
        }

        File fileData = new File(FileUtils.getDataStorePath() + "/hyfinancial/");
        if (!fileData.exists()) {
            fileData.mkdir();
        }

        File fileIMGData = new File(FileUtils.getDataStorePath(), "hyfinancial/img/");
        if (!fileIMGData.exists()) {
            fileIMGData.mkdir();
        }

        //pdf
        File filePdfData = new File(FileUtils.getDataStorePath() + "/pdf/");
        if (!filePdfData.exists()) {
            filePdfData.mkdir();
        }
        CACHE_DIR = FileUtils.getStorePath() + "hyfinancial/";
        CACHE_DIR_IMG = FileUtils.getDataStorePath() + "/hyfinancial/img/";
        CACHE_DIR_PDF = FileUtils.getDataStorePath() + "/pdf/";
    }


    /**
     * These fields have no initializers, so the values assigned in the static block above are
     * kept; adding an initializer such as = null would overwrite them, because static initializers
     * run in source order.
     */
    public static String CACHE_DIR;
    public static String CACHE_DIR_IMG;
    public static String CACHE_DIR_PDF;
}
