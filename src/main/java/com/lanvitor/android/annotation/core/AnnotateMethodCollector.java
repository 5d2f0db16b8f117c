/*
 * Keeps one shared registry of method descriptions in named groups and answers filtered, sorted
 * queries against it. The AptTool helpers take Object arguments and check their runtime types.
 * They OR modifier flags together, grow a parameter list one ParamDescImpl per call, and check the
 * return type. Then they build a MethodDescImpl, and putList2GroupMapSync appends a list of these
 * to a group. getMethodList finds the group by the queried class's name, keeps methods carrying
 * every requested annotation and not rejected by a filter, and sorts them if
 * ComparatorFactoryManager offers a method comparator.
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

final class AnnotateMethodCollector {

    /**
     * Group name to method descriptions in registration order; only putList2GroupMapSync replaces
     * a group's list.
     */
    private final Map<String, List<MethodDescImpl>> sGroupsMap = new HashMap<>();

    public static AnnotateMethodCollector getInstance() {
        return SingletonHolder.INSTANCE;
    }

    List<String> getClassGroupNameList() {
        // Returns a fixed-size snapshot of the group names, not a live view.
        return Arrays.asList(sGroupsMap.keySet().toArray(new String[sGroupsMap.keySet().size()]));
    }

    List<MethodDesc> getMethodList(Class clazz,
                                   Class[] annotationClasses,
                                   List<AnnotationFilter<MethodDesc>> filters) {
        // Methods have no supertype check; only the annotation and filter steps below apply.
        List<MethodDescImpl> listMethod = sGroupsMap.get(clazz.getName());
        if (listMethod != null) {
            // The LinkedList copy takes the removals, leaving the stored group intact for later
            // queries.
            final List<MethodDescImpl> listTmp = new LinkedList<>(listMethod);
            methodloop:
            for (Iterator<MethodDescImpl> iterator = listTmp.iterator(); iterator.hasNext(); ) {
                MethodDescImpl methodDesc = iterator.next();
                // Every requested annotation must appear in the method's annotationClassList; with
                // {X, Y}, a method carrying only Y is dropped. An empty array removes nothing
                // here.
                for (Class annotationClass : annotationClasses) {
                    if (!methodDesc.annotationClassList.contains(annotationClass)) {
                        iterator.remove();
                        continue methodloop;
                    }
                }
                // A filter result of true excludes the method; later filters are then skipped for
                // it.
                for (AnnotationFilter<MethodDesc> filter : filters) {
                    if (filter.doFilter(methodDesc)) {
                        iterator.remove();
                        break;
                    }
                }
            }
            Comparator<MethodDesc> comparator;
            // Without a comparator the new list keeps registration order; with one, it is sorted
            // and returned as a separate ArrayList.
            if ((comparator = ComparatorFactoryManager.getInstance().getMethodComparator(clazz, annotationClasses)) != null) {
                List<MethodDesc> listR = new ArrayList<>(listTmp);
                Collections.sort(listR, comparator);
                return listR;
            }
            return new ArrayList<MethodDesc>(listTmp);
        }
        // An unregistered class name yields an immutable empty list.
        return Collections.emptyList();
    }

    private static class SingletonHolder {
        private static final AnnotateMethodCollector INSTANCE = new AnnotateMethodCollector();
    }

    static class AptTool {

        /**
         * ORs all flags into one int, for example 1 and 8 give 9; an empty call gives 0 and a null
         * element fails on unboxing.
         */
        static Integer getMethodModifierList(Integer... modifierList) {
            if (modifierList == null) {
                throw new IllegalArgumentException("getMethodModifierList()'s argument modifiers can't be null");
            }

            int listModifier = 0;
            for (Integer modifier : modifierList) {
                listModifier = listModifier | modifier;
            }
            return listModifier;
        }

        /**
         * Appends one parameter to listArguments and returns that same list, so calls can be
         * chained to build parameters in order: a first call with null gives [p0], and passing
         * that list again gives [p0, p1]. The caller's list is changed in place.
         */
        static List<MethodDescImpl.ParamDescImpl> createMethodArgumentsList(Object listArguments,
                                                                            Object clazz,
                                                                            Object annotationMap) {
            // A null map gives the parameter an empty annotation map instead of failing.
            if (annotationMap == null) {
                annotationMap = new HashMap<Class, Annotation>();
            }

            if (clazz instanceof Type == false) {
                throw new IllegalArgumentException("createMethodDesc()'s argument type isn't Type type");
            }
            if (annotationMap instanceof Map == false) {
                throw new IllegalArgumentException(
                        "createMethodDesc()'s argument annotationMap isn't Map<Class, Map<String, MetaValue>> type");
            }
            // Null starts a new list, which is what lets the first parameter begin a chain.
            if (listArguments == null) {
                listArguments = new ArrayList<MethodDescImpl.ParamDescImpl>();
            } else if (listArguments instanceof List == false) {
                throw new IllegalArgumentException("createMethodDesc()'s argument list isn't List<Type> type");
            }
            MethodDescImpl.ParamDescImpl paramDescImpl = new MethodDescImpl.ParamDescImpl();
            paramDescImpl.annotationMap = (Map) annotationMap;
            paramDescImpl.type = (Type) clazz;

            List<MethodDescImpl.ParamDescImpl> list = (List) listArguments;
            list.add(paramDescImpl);

            return list;
        }

        /**
         * Only a type check and cast; the same Type is returned.
         */
        static Type createMethodReturnType(Object returnClass) {
            if (returnClass instanceof Type == false) {
                throw new IllegalArgumentException("createMethodReturnType()'s argument type isn't Type type");
            }

            return (Type) returnClass;
        }

        static MethodDescImpl createMethodDesc(Object aClass,
                                               Object modifierList,
                                               Object listArguments,
                                               Object returnClass,
                                               Object methodName,
                                               Object annotationMap,
                                               Object methodInvoke) {
            // Null parameters and annotations become empty collections, describing a method with
            // no parameters and no annotations.
            if (listArguments == null) {
                listArguments = new ArrayList<MethodDescImpl.ParamDescImpl>();
            }
            if (annotationMap == null) {
                annotationMap = new HashMap<Class, Annotation>();
            }

            // The checks run in order and the first mismatch throws; the declaring class is
            // checked last.
            if (modifierList instanceof Integer == false) {
                throw new IllegalArgumentException("createMethodDesc()'s argument listModifier isn't Integer type");
            }
            if (listArguments instanceof List == false) {
                throw new IllegalArgumentException(
                        "createMethodDesc()'s argument listArguments isn't List<MethodDesc.ParamDesc> type");
            }
            if (returnClass instanceof Type == false) {
                throw new IllegalArgumentException("createMethodDesc()'s argument returnValue isn't Type type");
            }
            if (methodName instanceof String == false) {
                throw new IllegalArgumentException("createMethodDesc()'s argument method isn't String type");
            }
            if (annotationMap instanceof Map == false) {
                throw new IllegalArgumentException("createMethodDesc()'s argument annotationMap isn't Map<Class, Annotation> type");
            }
            if (methodInvoke instanceof MethodDesc.MethodInvoke == false) {
                throw new IllegalArgumentException(
                        "createMethodDesc()'s argument invoke isn't MethodDescImpl.MethodInvoke type");
            }
            if (aClass instanceof Class == false) {
                throw new IllegalArgumentException("createMethodDesc()'s argument clazz isn't Class type");
            }
            return new MethodDescImpl((Class) aClass,
                    (Integer) modifierList,
                    (List) listArguments,
                    (Type) returnClass,
                    (String) methodName,
                    (Map) annotationMap,
                    (MethodDesc.MethodInvoke) methodInvoke);
        }

        static void putList2GroupMapSync(String group,
                                         Object listObj) {
            if (listObj instanceof List == false) {
                throw new IllegalArgumentException("putList2GroupMapSync()'s argument list isn't List<MethodDesc> type");
            }

            @SuppressWarnings("unchecked")
            List<MethodDescImpl> list = (List<MethodDescImpl>) listObj;

            // Merging always stores a new list of old entries followed by new ones; duplicates are
            // kept and the caller's list is not held. The class-object lock stops two concurrent
            // merges into one group from losing entries.
            synchronized (AnnotateMethodCollector.class) {
                List<MethodDescImpl> listOld = AnnotateMethodCollector.getInstance().sGroupsMap.get(group);
                if (listOld != null) {
                    List<MethodDescImpl> lastList = new ArrayList<>(listOld.size() + list.size());
                    lastList.addAll(listOld);
                    lastList.addAll(list);
                    list = lastList;
                } else {
                    list = new ArrayList<>(list);
                }

                AnnotateMethodCollector.getInstance().sGroupsMap.put(group, list);
            }
        }

        static Map<Class, Annotation> addAnnotation(Object map,
                                                    Object aClass,
                                                    Object annotation) {
            // Delegates to the shared Utils helper used by all three collectors.
            return Utils.addAnnotation(map, aClass, annotation);
        }
    }

}
