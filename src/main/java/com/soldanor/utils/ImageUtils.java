/*
 * Copies a picked image byte for byte into a destination directory, creating that directory first;
 * any failure comes back as false instead of an exception.
 */
package com.soldanor.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers for picked images.
 */
public class ImageUtils {

    /** Copies srcPath to destDir/destName, replacing it; false when the copy fails. */
    public static boolean copyFile(String srcPath, File destDir, String destName) {
        InputStream in = null;
        OutputStream out = null;
        try {
            // The mkdirs result is ignored; a directory that cannot be made shows up as an
            // IOException from the FileOutputStream below.
            destDir.mkdirs();
            in = new FileInputStream(srcPath);
            out = new FileOutputStream(new File(destDir, destName));
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at end of file, and only the bytes actually read are written, so the
            // last short buffer adds nothing extra.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
