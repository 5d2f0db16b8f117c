package com.lanvitor.android.annotation.core;

import com.lanvitor.android.core.autoinit.annotation.AutoInitTiming;
import com.lanvitor.android.core.autoinit.annotation.CompilerCollection$AnnotationClass1542883090485_com$lanvitor$android$core$autoinit$annotation$InitAuto;
import com.lanvitor.android.core.autoinit.annotation.CompilerCollection$AnnotationClass1542883090485_com$lanvitor$android$core$autoinit$annotation$InitContext;
import com.lanvitor.android.core.autoinit.annotation.CompilerCollection$AnnotationClass1542883090485_com$lanvitor$android$core$autoinit$annotation$InitParam;
import com.lanvitor.android.core.autoinit.annotation.InitAuto;
import com.lanvitor.android.core.autoinit.annotation.InitContext;
import com.lanvitor.android.core.autoinit.annotation.InitParam;
import com.lanvitor.android.sdk.proxy.CompilerCollection$AdaptableClass1542883090485_1;
import com.lanvitor.android.sdk.proxy.CompilerCollection$AdaptableClass1542883090485_2;
import com.lanvitor.android.sdk.proxy.CompilerCollection$AdaptableClass1542883090485_3;
import com.lanvitor.android.sdk.proxy.CompilerCollection$AdaptableClass1542883090485_4;
import com.lanvitor.android.sdk.proxy.CompilerCollection$AdaptableClass1542883090485_5;
import com.lanvitor.android.sdk.proxy.CompilerCollection$AdaptableClass1542883090485_6;

import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
* Annotation Processor Generate AnnotateMethodCollector entry class
*/
public class CompilerCollection$Method1542883090485_ {

  static {
    // Sized for one entry because init1 adds exactly one method description.
    List<Object> list1Content = new ArrayList<>(1);
    init1(list1Content);
    // The group key is the fully qualified name of the InitAuto annotation, so lookups must use
    // that exact string.
    AnnotateMethodCollector.AptTool.putList2GroupMapSync("com.lanvitor.android.core.autoinit.annotation.InitAuto", list1Content);
  }

  /**
   * Builds the description of a single annotated "setup" method and appends it to list1.
   */
  private static void init1(final List<Object> list1) {
    // Method-level annotations. The values are stored exactly as given, and the two arrays keep
    // their order.
    Map<Class, Annotation> annotationMap1 = AnnotateMethodCollector.AptTool.addAnnotation(null,
            InitAuto.class, CompilerCollection$AnnotationClass1542883090485_com$lanvitor$android$core$autoinit$annotation$InitAuto.newAnnotation("socket_proxy", new String[] {"host_config_center"}, "通过WebSocket实现反向代理", AutoInitTiming.APP_ON_CREATE, new String[] {}));
    // Combines the public and static flags into one value stored as the method's modifier.
    Integer methodModifier1 = AnnotateMethodCollector.AptTool.getMethodModifierList(Modifier.PUBLIC, Modifier.STATIC);
    // Each argument gets its own annotation map, started from null, so one argument's InitParam
    // key never leaks into another's.
    Map<Class, Annotation> annotationMap2 = AnnotateMethodCollector.AptTool.addAnnotation(null,
            InitParam.class, CompilerCollection$AnnotationClass1542883090485_com$lanvitor$android$core$autoinit$annotation$InitParam.newAnnotation("app_info.device_id"));
    // The argument list is chained: each call takes the previous list. Argument order is therefore
    // the order of these calls, and reordering them changes the described signature.
    List<MethodDescImpl.ParamDescImpl> paramList1 = AnnotateMethodCollector.AptTool.createMethodArgumentsList(null,
            CompilerCollection$AdaptableClass1542883090485_1.getClazz(), annotationMap2);
    Map<Class, Annotation> annotationMap3 = AnnotateMethodCollector.AptTool.addAnnotation(null,
            InitParam.class, CompilerCollection$AnnotationClass1542883090485_com$lanvitor$android$core$autoinit$annotation$InitParam.newAnnotation("host_center.socketproxy"));
    List<MethodDescImpl.ParamDescImpl> paramList2 = AnnotateMethodCollector.AptTool.createMethodArgumentsList(paramList1,
            CompilerCollection$AdaptableClass1542883090485_1.getClazz(), annotationMap3);
    Map<Class, Annotation> annotationMap4 = AnnotateMethodCollector.AptTool.addAnnotation(null,
            InitParam.class, CompilerCollection$AnnotationClass1542883090485_com$lanvitor$android$core$autoinit$annotation$InitParam.newAnnotation("host_center.socketproxytrack"));
    List<MethodDescImpl.ParamDescImpl> paramList3 = AnnotateMethodCollector.AptTool.createMethodArgumentsList(paramList2,
            CompilerCollection$AdaptableClass1542883090485_1.getClazz(), annotationMap4);
    Map<Class, Annotation> annotationMap5 = AnnotateMethodCollector.AptTool.addAnnotation(null,
            InitParam.class, CompilerCollection$AnnotationClass1542883090485_com$lanvitor$android$core$autoinit$annotation$InitParam.newAnnotation("host_config_center.token_callback"));
    // This fourth argument uses a different type holder from the string-style arguments around it.
    List<MethodDescImpl.ParamDescImpl> paramList4 = AnnotateMethodCollector.AptTool.createMethodArgumentsList(paramList3,
            CompilerCollection$AdaptableClass1542883090485_2.getClazz(), annotationMap5);
    Map<Class, Annotation> annotationMap6 = AnnotateMethodCollector.AptTool.addAnnotation(null,
            InitParam.class, CompilerCollection$AnnotationClass1542883090485_com$lanvitor$android$core$autoinit$annotation$InitParam.newAnnotation("app_info.app_name"));
    List<MethodDescImpl.ParamDescImpl> paramList5 = AnnotateMethodCollector.AptTool.createMethodArgumentsList(paramList4,
            CompilerCollection$AdaptableClass1542883090485_1.getClazz(), annotationMap6);
    Map<Class, Annotation> annotationMap7 = AnnotateMethodCollector.AptTool.addAnnotation(null,
            InitParam.class, CompilerCollection$AnnotationClass1542883090485_com$lanvitor$android$core$autoinit$annotation$InitParam.newAnnotation("app_info.version_name"));
    List<MethodDescImpl.ParamDescImpl> paramList6 = AnnotateMethodCollector.AptTool.createMethodArgumentsList(paramList5,
            CompilerCollection$AdaptableClass1542883090485_1.getClazz(), annotationMap7);
    // The last argument carries InitContext instead of InitParam, so it is matched by annotation
    // class rather than by a key string.
    Map<Class, Annotation> annotationMap8 = AnnotateMethodCollector.AptTool.addAnnotation(null,
            InitContext.class, CompilerCollection$AnnotationClass1542883090485_com$lanvitor$android$core$autoinit$annotation$InitContext.newAnnotation());
    List<MethodDescImpl.ParamDescImpl> paramList7 = AnnotateMethodCollector.AptTool.createMethodArgumentsList(paramList6,
            CompilerCollection$AdaptableClass1542883090485_3.getClazz(), annotationMap8);
    Type returnType = AnnotateMethodCollector.AptTool.createMethodReturnType(
            CompilerCollection$AdaptableClass1542883090485_4.getClazz());
    // paramList7 holds all seven arguments in call order. The last constructor argument is the
    // object that performs invoke for this description.
    list1.add(AnnotateMethodCollector.AptTool.createMethodDesc(
            CompilerCollection$AdaptableClass1542883090485_5.getClazz(), methodModifier1, paramList7, returnType, "setup", annotationMap1, new CompilerCollection$AdaptableClass1542883090485_6()));
  }
}
