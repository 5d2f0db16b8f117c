// Stand-in for Fresco (com.facebook.fresco): the served image pipeline keeps encoded images in its
// native memory engine, which does not load on this host (JVM under Robolectric). Local images are
// decoded with BitmapFactory and shown in an ImageView; the controller's listener hears the result.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;

public class Fresco {
    private static PipelineDraweeControllerBuilderSupplier sSupplier;

    /**
     * The context is ignored and no pipeline is configured, whereas Fresco builds its image
     * pipeline here; nothing here needs this call first.
     */
    public static void initialize(Context context) {
        sSupplier = new PipelineDraweeControllerBuilderSupplier();
    }

    public static PipelineDraweeControllerBuilderSupplier getDraweeControllerBuilderSupplier() {
        return sSupplier;
    }

    public static ImagePipelineFactory getImagePipelineFactory() {
        return ImagePipelineFactory.getInstance();
    }

    public static ImagePipeline getImagePipeline() {
        return getImagePipelineFactory().getImagePipeline();
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return new PipelineDraweeControllerBuilder();
    }
}
