package com.lanvitor.fengche.lib.base.view.photo;

/**
 * Picks photos from the device's albums.
 */
public class PickImageActivity {

    /**
     * An album: a folder holding images.
     */
    public static class ImageFloder {
        private String dir;
        private String firstImagePath;
        private String name;
        private int count;

        public String getFirstImagePath() {
            return firstImagePath;
        }

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }
    }
}
