/*
 * Lists the route module classes by scanning the router package's folder on the class path: plain
 * folders and jars on a JVM. When those yield nothing, it scans the dex entries of the apk that
 * holds AndroidManifest.xml. Every candidate path goes through add, which keeps only top-level
 * RouteModules$$ classes, once each, and the result is sorted.
 */
package com.lanvitor.android.router.scan.core;

import com.lanvitor.android.router.core.RouteModules;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;

import dalvik.system.DexFile;

/**
 * Finds the route modules that the build holds: the {@code RouteModules$$<name>} classes on the
 * class path (class folders and jars on a JVM, the app's dex files on a device).
 */
public class RouteScanner {

    /**
     * The text after this prefix in a class name is the module name that RouteModules.get takes,
     * for example storage.
     */
    private static final String PREFIX = RouteModules.class.getName() + "$$";

    /** Class names of the modules, sorted. */
    public static synchronized List<String> getRouterModuleNameList() {
        List<String> names = new ArrayList<>();
        ClassLoader loader = RouteScanner.class.getClassLoader();
        // This is the package part of PREFIX as a resource path: com/lanvitor/android/router/core.
        String folder = PREFIX.substring(0, PREFIX.lastIndexOf('.')).replace('.', '/');
        try {
            Enumeration<URL> urls = loader.getResources(folder);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    String[] files = new File(url.toURI()).list();
                    for (String file : files == null ? new String[0] : files) {
                        add(names, folder + "/" + file);
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    // A jar connection lists every entry of the whole jar, not only this folder;
                    // add filters them.
                    Enumeration<JarEntry> entries = ((JarURLConnection) url.openConnection()).getJarFile().entries();
                    while (entries.hasMoreElements()) {
                        add(names, entries.nextElement().getName());
                    }
                }
            }
            // on a device classes sit in the apk's dex files, found beside its manifest
            URL manifest = names.isEmpty() ? loader.getResource("AndroidManifest.xml") : null;
            if (manifest != null && "jar".equals(manifest.getProtocol())) {
                String apk = ((JarURLConnection) manifest.openConnection()).getJarFileURL().getPath();
                Enumeration<String> entries = new DexFile(apk).entries();
                while (entries.hasMoreElements()) {
                    // Dex entries are dotted class names. Turning them into paths ending in .class
                    // lets add treat them like files.
                    add(names, entries.nextElement().replace('.', '/') + ".class");
                }
            }
        } catch (Exception e) {
            // Any I/O or URL failure stops the scan instead of returning a partial list.
            throw new IllegalStateException("can't list the route modules", e);
        }
        Collections.sort(names);
        return names;
    }

    private static void add(List<String> names, String path) {
        // This strips the six characters of ".class". Any other path gives "", which never matches
        // PREFIX.
        String name = path.endsWith(".class") ? path.substring(0, path.length() - 6).replace('/', '.') : "";
        // The '$' check drops nested and anonymous classes, such as RouteModules$$storage$1, the
        // MethodInfo subclass of a module. contains skips a class found again in another
        // class-path root.
        if (name.startsWith(PREFIX) && name.indexOf('$', PREFIX.length()) < 0 && !names.contains(name)) {
            names.add(name);
        }
    }
}
