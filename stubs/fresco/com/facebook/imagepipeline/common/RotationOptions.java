// Stand-in for Fresco (see Fresco.java): how a loaded image is turned.
package com.facebook.imagepipeline.common;

public class RotationOptions {
    public static RotationOptions autoRotateAtRenderTime() {
        return new RotationOptions();
    }
}
