// Stand-in for Fresco (see Fresco.java): what Fresco.initialize sets up.
package com.facebook.drawee.backends.pipeline;

public class PipelineDraweeControllerBuilderSupplier {
    public PipelineDraweeControllerBuilder get() {
        return new PipelineDraweeControllerBuilder();
    }
}
