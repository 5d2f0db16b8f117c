/*
 * Registers one annotated static method, HostConfigCenter.setup, so that the method collector can
 * find it by annotation and call it. The static block fills a one-element list through init1 and
 * hands it to AnnotateMethodCollector keyed by InitAuto's qualified name. init1 gathers four
 * things: the method's InitAuto values, its public static modifiers, a two-entry parameter list
 * and an invoke callback. The parameter order in that list, Context then ProviderStack, must match
 * the casts inside the callback.
 */
package com.lanvitor.android.annotation.core;

import android.content.Context;

import com.lanvitor.android.core.autoinit.ProviderStack;
import com.lanvitor.android.core.autoinit.annotation.AutoInitTiming;
import com.lanvitor.android.core.autoinit.annotation.CompilerCollection$AnnotationClass1542883090485_com$lanvitor$android$core$autoinit$annotation$InitAuto;
import com.lanvitor.android.core.autoinit.annotation.CompilerCollection$AnnotationClass1542883090485_com$lanvitor$android$core$autoinit$annotation$InitContext;
import com.lanvitor.android.core.autoinit.annotation.CompilerCollection$AnnotationClass1542883090485_com$lanvitor$android$core$autoinit$annotation$InitProviderStack;
import com.lanvitor.android.core.autoinit.annotation.InitAuto;
import com.lanvitor.android.core.autoinit.annotation.InitContext;
import com.lanvitor.android.core.autoinit.annotation.InitProviderStack;
import com.lanvitor.mars.autoinit.HostConfigCenter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
* Annotation Processor Generate AnnotateMethodCollector entry class (the app's host_config_center)
*/
public class CompilerCollection$Method1542883090486_ {

  static {
    // Capacity 1 because this class registers exactly one method.
    List<Object> list1Content = new ArrayList<>(1);
    init1(list1Content);
    // Runs once, when the entry class loads this class by name.
    AnnotateMethodCollector.AptTool.putList2GroupMapSync("com.lanvitor.android.core.autoinit.annotation.InitAuto", list1Content);
  }

  private static void init1(final List<Object> list1) {
    // A null first argument starts a new annotation map. The InitAuto instance has
    // APP_BEFORE_CREATE timing and empty string arrays, so Ellen runs this initialiser in the
    // earliest phase.
    Map<Class, Annotation> annotationMap1 = AnnotateMethodCollector.AptTool.addAnnotation(null,
            InitAuto.class, CompilerCollection$AnnotationClass1542883090485_com$lanvitor$android$core$autoinit$annotation$InitAuto.newAnnotation("host_config_center", new String[] {}, "hosts, app info and token for the SDKs", AutoInitTiming.APP_BEFORE_CREATE, new String[] {}));
    Integer methodModifier1 = AnnotateMethodCollector.AptTool.getMethodModifierList(Modifier.PUBLIC, Modifier.STATIC);
    Map<Class, Annotation> annotationMap2 = AnnotateMethodCollector.AptTool.addAnnotation(null,
            InitContext.class, CompilerCollection$AnnotationClass1542883090485_com$lanvitor$android$core$autoinit$annotation$InitContext.newAnnotation());
    // The null first argument starts the parameter list. The next call builds on paramList1, so
    // each list position matches an argument position of setup.
    List<MethodDescImpl.ParamDescImpl> paramList1 = AnnotateMethodCollector.AptTool.createMethodArgumentsList(null,
            Context.class, annotationMap2);
    Map<Class, Annotation> annotationMap3 = AnnotateMethodCollector.AptTool.addAnnotation(null,
            InitProviderStack.class, CompilerCollection$AnnotationClass1542883090485_com$lanvitor$android$core$autoinit$annotation$InitProviderStack.newAnnotation());
    List<MethodDescImpl.ParamDescImpl> paramList2 = AnnotateMethodCollector.AptTool.createMethodArgumentsList(paramList1,
            ProviderStack.class, annotationMap3);
    // Besides the metadata, this passes the declaring class, modifiers, return type void and the
    // name setup, plus a callback that calls setup directly.
    list1.add(AnnotateMethodCollector.AptTool.createMethodDesc(
            HostConfigCenter.class, methodModifier1, paramList2, void.class, "setup", annotationMap1, new MethodDesc.MethodInvoke() {
              @Override
              public Object invoke(Object... params) {
                // params must arrive in paramList2 order. A different order or a short array
                // throws ClassCastException or ArrayIndexOutOfBoundsException here.
                HostConfigCenter.setup((Context) params[0], (ProviderStack) params[1]);
                // setup returns void, so this invocation always yields null.
                return null;
              }
            }));
  }
}
