/*
 * Loading this class runs its static block, which loads each generated collection class by name so
 * that their own static blocks register their entries.
 */
package com.lanvitor.android.annotation.core;

/**
* Annotation Processor Generate entry class: loading it registers every collection class
*/
public class CompilerCollection$AnnotationClassInit {

  static {
    try {
      Class.forName("com.lanvitor.android.annotation.core.CompilerCollection$Method1542883090485_");
      Class.forName("com.lanvitor.android.annotation.core.CompilerCollection$Method1542883090486_");
    } catch (ClassNotFoundException e) {
      // If a collection class is missing, initialising this class fails instead of leaving the
      // registry half filled.
      throw new IllegalStateException(e);
    }
  }
}
