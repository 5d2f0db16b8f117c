/*
 * Static helpers for bundle packages. They tell compiled bytecode bundles from plain scripts by
 * their leading bytes, check a package's RSA signature, and unpack a zip while refusing entries
 * that would land outside the target directory.
 */
package com.lanvitor.android.jarvis.rn.bundle.manager;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Checks and unpacks bundle files.
 */
public final class BundleHelper {
    /** The first bytes of a Hermes bytecode bundle. */
    private static final byte[] BYTE_CODE_MAGIC = {(byte) 0xc6, 0x1f, (byte) 0xbc, 0x03, (byte) 0xc1, 0x03, 0x19, 0x1f};

    /**
     * Any read problem yields false, so BundleManagerImpl labels such files js.
     */
    static boolean isBundleByteCode(String bundleFilePath) {
        byte[] head = new byte[BYTE_CODE_MAGIC.length];
        try (InputStream in = new FileInputStream(bundleFilePath)) {
            // A file shorter than the header, or a short single read, counts as not bytecode.
            if (in.read(head) != head.length) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        return java.util.Arrays.equals(head, BYTE_CODE_MAGIC);
    }

    /** True when sign is data's SHA256withRSA signature under the X.509 base64 publicKey. */
    static boolean verify(byte[] data, String sign, String publicKey) {
        try {
            // publicKey is base64 text of an X.509 SubjectPublicKeyInfo.
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(key);
            signature.update(data);
            // A null sign gives false. A malformed key, bad base64 or a wrong algorithm throws and
            // also gives false, so callers cannot tell a bad key from a bad signature.
            return sign != null && signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }

    /** Unpacks the zip into dir. */
    public static void unzip(InputStream zip, File dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(zip)) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                // Canonical paths resolve .. segments, so an entry named ../x resolves outside dir
                // and is rejected before anything is written.
                String dirPath = dir.getCanonicalPath();
                String outPath = out.getCanonicalPath();
                // The separator suffix stops a sibling such as dir-other from passing the prefix
                // test for dir.
                if (!outPath.equals(dirPath) && !outPath.startsWith(dirPath + File.separator)) {
                    throw new IOException("Zip entry outside target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // A zip may list files without their directory entries, so parent folders are
                // created first.
                out.getParentFile().mkdirs();
                try (FileOutputStream fos = new FileOutputStream(out)) {
                    // readAll stops at the end of the current entry, because ZipInputStream
                    // reports end of stream there.
                    fos.write(readAll(in));
                }
            }
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // Reads until end of stream, 8 KiB at a time.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
