/*
 * Opens a local file in another app with ACTION_VIEW, picking its MIME type from its extension and
 * exposing it through a FileProvider content URI.
 */
package com.bralevex.ziang.pepe.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 按文件后缀找打开方式
 */
public class MapTable {
    private static final String[][] MIME_MAP = {
            {".pdf", "application/pdf"},
            {".doc", "application/msword"},
            {".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
            {".ppt", "application/vnd.ms-powerpoint"},
            {".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
            {".xls", "application/vnd.ms-excel"},
            {".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
            {".txt", "text/plain"},
    };

    //用其它应用打开下载的文件
    public static void openFileEx(Context context, String filePath) {
        // Used when no listed extension matches.
        String type = "*/*";
        for (String[] mime : MIME_MAP) {
            // The match ignores case, so "A.PDF" maps to application/pdf, and ".doc" does not
            // match a ".docx" name.
            if (filePath.toLowerCase().endsWith(mime[0])) {
                type = mime[1];
            }
        }
        // The authority is the package name plus ".fileprovider" and must match a provider
        // declared for the app, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(filePath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type);
        // The read grant lets the receiving app open the content URI, and NEW_TASK allows starting
        // from a non-Activity context.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
