/*
 * Reads, writes, renames and deletes files under the shared root sRoot, which must be set before
 * any call because file() resolves every name against it. Text is UTF-8 both ways. Failures come
 * back as null or false, never as exceptions. delete works depth-first, so a folder is already
 * empty when its own delete runs.
 */
package com.lanvitor.android.jarvis.rn.bundle.manager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Files of the bundle root; every name is relative to it.
 */
final class FileHelper {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    static File sRoot;

    static File file(String name) {
        return new File(sRoot, name);
    }

    /** The file's text, or null when it can't be read. */
    static String read(String name) {
        File f = file(name);
        // A missing name or a folder gives null, the same as a read error.
        if (!f.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(f)) {
            return new String(BundleHelper.readAll(in), UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    static boolean write(String name, String content) {
        File f = file(name);
        // The mkdirs result is not checked; if the folder can't be made, opening the stream throws
        // and the method returns false.
        f.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(f)) {
            out.write(content.getBytes(UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    static boolean rename(String from, String to) {
        File target = file(to);
        // An existing target is removed first, and if that delete fails renameTo is never tried;
        // when the delete succeeds but renameTo fails, the old target is already gone.
        return (!target.exists() || target.delete()) && file(from).renameTo(target);
    }

    /** Deletes a file or a whole folder; true when nothing is left. */
    static boolean delete(String name) {
        return deleteAll(file(name));
    }

    private static boolean deleteAll(File f) {
        // listFiles is null for a plain file, so the recursion stops there.
        File[] children = f.listFiles();
        if (children != null) {
            for (File child : children) {
                // Child results are ignored; the exists check below still reports a leftover
                // child, because its folder then can't be deleted.
                deleteAll(child);
            }
        }
        return !f.exists() || f.delete();
    }
}
