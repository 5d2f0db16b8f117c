/*
 * Test helper that injects extra initialiser descriptors into the annotation collector's InitAuto
 * group and later restores the group. add first lets Nara load the generated index and remembers
 * that group's list once. It then builds an InitAuto annotation and a method descriptor from the
 * given modifiers and invoker, and adds them through the collector's own group API. reset puts the
 * remembered list back. groups reaches the collector's private group map by reflection, so both
 * public methods depend on that field's name.
 */
package com.lanvitor.android.annotation.core;

import com.lanvitor.android.core.autoinit.annotation.AutoInitTiming;
import com.lanvitor.android.core.autoinit.annotation.CompilerCollection$AnnotationClass1542883090485_com$lanvitor$android$core$autoinit$annotation$InitAuto;
import com.lanvitor.android.core.autoinit.annotation.InitAuto;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Test helper: registers initialisers in Nara's InitAuto group as the generated classes do, and
 * takes them out again.
 */
public final class InitAutoIndex {

    private static final String GROUP = InitAuto.class.getName();
    /**
     * The group's list as it stood before the first add since the last reset; while it is null,
     * reset does nothing.
     */
    private static List<MethodDescImpl> generated;

    public static void add(String name, String[] depend, AutoInitTiming when, int modifiers,
                           MethodDesc.MethodInvoke invoke) throws Exception {
        Nara.methodGroups(); // loads the generated index first
        // Saved only on the first add, so several adds in a row still restore to the state before
        // any of them.
        if (generated == null) {
            generated = groups().get(GROUP);
        }
        // The annotation carries the name, the dependencies and the timing, plus an empty string
        // and an empty array for its other members.
        Map<Class, Annotation> annotations = AnnotateMethodCollector.AptTool.addAnnotation(null, InitAuto.class,
                CompilerCollection$AnnotationClass1542883090485_com$lanvitor$android$core$autoinit$annotation$InitAuto
                        .newAnnotation(name, depend, "", when, new String[]{}));
        // The descriptor names InitAutoIndex as its declaring class and void as its return type;
        // invoke is what runs when the module initialises.
        AnnotateMethodCollector.AptTool.putList2GroupMapSync(GROUP, Collections.singletonList(
                AnnotateMethodCollector.AptTool.createMethodDesc(InitAutoIndex.class, modifiers, null, void.class,
                        name, annotations, invoke)));
    }

    public static void reset() throws Exception {
        if (generated != null) {
            groups().put(GROUP, generated);
            generated = null;
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, List<MethodDescImpl>> groups() throws Exception {
        // The field name must match the collector's private field, or every call here throws.
        Field field = AnnotateMethodCollector.class.getDeclaredField("sGroupsMap");
        field.setAccessible(true);
        return (Map<String, List<MethodDescImpl>>) field.get(AnnotateMethodCollector.getInstance());
    }
}
