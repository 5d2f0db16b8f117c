/*
 * Builds InitAuto annotation instances in code. newAnnotation wraps the five member values in
 * Inner, which implements the annotation interface itself. Inner supplies the equality, hashing
 * and annotationType behaviour of a declared annotation. An instance made here can therefore be
 * compared with, or stand in for, one read by reflection.
 */
package com.lanvitor.android.core.autoinit.annotation;

import com.lanvitor.android.annotation.core.internal.$Annotation$Util;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.Objects;

/**
 * Helper class for the {@link InitAuto} annotation.
 */
public class CompilerCollection$AnnotationClass1542883090485_com$lanvitor$android$core$autoinit$annotation$InitAuto {

  /**
   * 创建一个内部实现的 {@link InitAuto} 注解。与直接申明注解相同。eg:
   * <pre>
   *     {@code @InitAuto(name = "", depend = {""}, description = "", when = AutoInitTiming.DEF)}
   *     这将完美等价于
   *     {@link #newAnnotation(String, String[], String, AutoInitTiming, String[])}
   * </pre>
   */
  public static Inner newAnnotation(String name,
      String[] depend,
      String description,
      AutoInitTiming when,
      String[] includes) {
    return new Inner(name, depend, description, when, includes);
  }

  public static class Inner implements InitAuto {
    private String name;
    private String[] depend;
    private String description;
    private AutoInitTiming when;
    private String[] includes;

    Inner(String name, String[] depend, String description, AutoInitTiming when, String[] includes) {
      this.name = name;
      this.depend = depend;
      this.description = description;
      this.when = when;
      this.includes = includes;
    }

    @Override
    public boolean equals(Object other) {
      if (this == other) {
        return true;
      } else if (!(other instanceof InitAuto)) {
        return false;
      } else {
        final InitAuto init = (InitAuto) other;

        // Accepts any InitAuto implementation, including instances the runtime creates for
        // declared annotations, and compares the arrays by content.
        return $Annotation$Util.objectEquals(name, init.name())
            && Arrays.equals(depend, init.depend())
            && $Annotation$Util.objectEquals(description, init.description())
            && when == init.when()
            && Arrays.equals(includes, init.includes());
      }
    }

    @Override
    public int hashCode() {
      // Follows the java.lang.annotation.Annotation hashCode rule so declared instances agree.
      int result = (127 * "name".hashCode()) ^ Objects.hashCode(name);
      result += (127 * "description".hashCode()) ^ Objects.hashCode(description);
      result += (127 * "when".hashCode()) ^ Objects.hashCode(when);
      result += (127 * "depend".hashCode()) ^ Arrays.hashCode(depend);
      result += (127 * "includes".hashCode()) ^ Arrays.hashCode(includes);
      return result;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
      return InitAuto.class;
    }

    @Override
    public String name() {
      return name;
    }

    @Override
    public String[] depend() {
      // Returns a copy so callers can't change the stored array; includes() does the same.
      return depend.clone();
    }

    @Override
    public String description() {
      return description;
    }

    @Override
    public AutoInitTiming when() {
      return when;
    }

    @Override
    public String[] includes() {
      return includes.clone();
    }
  }

}
