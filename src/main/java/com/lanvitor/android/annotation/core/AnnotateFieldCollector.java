/*
 * Keeps one shared registry of field descriptions in named groups and answers filtered, sorted
 * queries against it. The AptTool helpers take Object arguments, check their runtime types,
 * combine modifier flags and build FieldDescImpl objects. putList2GroupMapSync appends those to a
 * group. getFieldList finds the group by the queried class's name, keeps entries carrying every
 * requested annotation and not rejected by a filter, and sorts them if ComparatorFactoryManager
 * offers a field comparator.
 */
package com.lanvitor.android.annotation.core;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

final class AnnotateFieldCollector {

    /**
     * Group name to field descriptions in registration order; only putList2GroupMapSync replaces a
     * group's list.
     */
    private final Map<String, List<FieldDescImpl>> sGroupsMap = new HashMap<>();

    public static AnnotateFieldCollector getInstance() {
        return SingletonHolder.INSTANCE;
    }

    List<String> getFieldGroupNameList() {
        // Returns a fixed-size snapshot of the group names; later registrations don't show up in
        // it.
        return Arrays.asList(sGroupsMap.keySet().toArray(new String[sGroupsMap.keySet().size()]));
    }

    List<FieldDesc> getFieldList(Class clazz,
                                 Class[] annotationClasses,
                                 List<AnnotationFilter<FieldDesc>> filters) {
        // Fields have no supertype check, only the annotation and filter steps below.
        List<FieldDescImpl> listField = sGroupsMap.get(clazz.getName());
        if (listField != null) {
            // Removal happens on this LinkedList copy, so the registered group keeps all its
            // entries.
            final List<FieldDescImpl> listTmp = new LinkedList<>(listField);
            methodloop:
            for (Iterator<FieldDescImpl> iterator = listTmp.iterator(); iterator.hasNext(); ) {
                FieldDescImpl fieldDesc = iterator.next();
                // All requested annotations are required; an empty array lets every field through
                // this step.
                for (Class annotationClass : annotationClasses) {
                    if (!fieldDesc.annotationClasses().contains(annotationClass)) {
                        iterator.remove();
                        continue methodloop;
                    }
                }

                // The first filter that returns true drops the field and ends the filter checks
                // for it.
                for (AnnotationFilter<FieldDesc> filter : filters) {
                    if (filter.doFilter(fieldDesc)) {
                        iterator.remove();
                        break;
                    }
                }
            }
            Comparator<FieldDesc> comparator;
            // A null comparator means the fields stay in registration order in the new list.
            if ((comparator = ComparatorFactoryManager.getInstance().getFieldComparator(clazz, annotationClasses)) != null) {
                List<FieldDesc> listR = new ArrayList<>(listTmp);
                Collections.sort(listR, comparator);
                return listR;
            }
            return new ArrayList<FieldDesc>(listTmp);
        }
        // An unregistered class name gets an immutable empty list.
        return Collections.emptyList();
    }

    private static class SingletonHolder {
        private static final AnnotateFieldCollector INSTANCE = new AnnotateFieldCollector();
    }

    static class AptTool {

        /**
         * ORs all flags into one int; for example 1 and 8 give 9, and no arguments give 0. A null
         * element fails when unboxed.
         */
        static Integer getFieldModifier(Integer... fieldModifiers) {
            if (fieldModifiers == null) {
                throw new IllegalArgumentException("getFieldModifier()'s argument modifiers can't be null");
            }

            int listModifier = 0;
            for (Integer modifier : fieldModifiers) {
                listModifier |= modifier;
            }
            return listModifier;
        }

        /**
         * Only checks and casts; the same Type object comes back.
         */
        static java.lang.reflect.Type createFieldType(Object type) {
            if (type instanceof Type == false) {
                throw new IllegalArgumentException("createFieldType()'s argument type isn't Type type");
            }
            return (Type) type;
        }

        static FieldDescImpl createFieldDesc(Object fieldModifier,
                                             Object fieldName,
                                             Object declareClazz,
                                             Object beanMethod,
                                             Object fieldType,
                                             Object annotationMap) {
            // A null map becomes an empty one, so the field is treated as having no annotations.
            if (annotationMap == null) {
                annotationMap = new HashMap<Class, Annotation>();
            }
            // The checks run in argument order, so the first argument with the wrong type names
            // the exception.
            if (fieldModifier instanceof Integer == false) {
                throw new IllegalArgumentException("createFieldDesc()'s argument modifiers isn't Integer type");
            }
            if (fieldName instanceof String == false) {
                throw new IllegalArgumentException("createFieldDesc()'s argument fieldName isn't String type");
            }
            if (declareClazz instanceof Type == false) {
                throw new IllegalArgumentException("createFieldDesc()'s argument declareClazz isn't Type type");
            }
            if (beanMethod instanceof FieldDesc.BeanMethod == false) {
                throw new IllegalArgumentException("createFieldDesc()'s argument beanMethod isn't FieldDesc.BeanMethod type");
            }
            if (fieldType instanceof Type == false) {
                throw new IllegalArgumentException("createFieldDesc()'s argument fieldClazz isn't Type type");
            }
            if (annotationMap instanceof Map == false) {
                throw new IllegalArgumentException("createFieldDesc()'s argument annotationMap isn't Map<Class, Annotation> type");
            }

            return new FieldDescImpl((Integer) fieldModifier,
                    (String) fieldName,
                    (Class) declareClazz,
                    (FieldDesc.BeanMethod) beanMethod,
                    (Type) fieldType,
                    (Map) annotationMap);
        }

        static void putList2GroupMapSync(String group,
                                         Object listObj) {
            if (listObj instanceof List == false) {
                throw new IllegalArgumentException("putList2GroupMapSync()'s argument list isn't List<FieldDesc> type");
            }

            @SuppressWarnings("unchecked")
            List<FieldDescImpl> list = (List<FieldDescImpl>) listObj;

            // The stored list is always a new one holding old entries and then new ones;
            // duplicates are kept and the caller's list is not retained. The class-object lock
            // serialises merges so none is lost.
            synchronized (AnnotateFieldCollector.class) {
                List<FieldDescImpl> listOld = AnnotateFieldCollector.getInstance().sGroupsMap.get(group);
                if (listOld != null) {
                    List<FieldDescImpl> lastList = new ArrayList<>(listOld.size() + list.size());
                    lastList.addAll(listOld);
                    lastList.addAll(list);
                    list = lastList;
                } else {
                    list = new ArrayList<>(list);
                }

                AnnotateFieldCollector.getInstance().sGroupsMap.put(group, list);
            }
        }

        static Map<Class, Annotation> addAnnotation(Object map,
                                                    Object aClass,
                                                    Object annotation) {
            // Delegates to the shared Utils helper, which the class and method collectors also
            // use.
            return Utils.addAnnotation(map, aClass, annotation);
        }
    }

}
