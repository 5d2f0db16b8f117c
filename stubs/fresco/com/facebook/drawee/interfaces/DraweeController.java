// Stand-in for Fresco (see Fresco.java).
package com.facebook.drawee.interfaces;

public interface DraweeController {
}
