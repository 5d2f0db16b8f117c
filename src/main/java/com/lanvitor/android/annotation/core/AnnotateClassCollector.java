/*
 * Holds one shared registry of class descriptions, kept in named groups, and answers filtered and
 * sorted queries against it. The AptTool helpers take Object arguments, check their runtime types,
 * and build ClassStructImpl chains and ClassDescImpl objects. putList2GroupMapSync then appends
 * whole lists to a group. getClassList finds the group by the queried class's name, drops entries
 * that fail the annotation, supertype or filter checks, and sorts the rest with a comparator from
 * ComparatorFactoryManager if one is offered.
 */
package com.lanvitor.android.annotation.core;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

final class AnnotateClassCollector {
    /**
     * Maps a group name to its descriptions in registration order; queries use a class's getName()
     * as the key, and only putList2GroupMapSync replaces a group's list.
     */
    private final Map<String, List<ClassDescImpl>> sGroupsMap = new HashMap<>();

    public static AnnotateClassCollector getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The keys are copied into an array first, so the result is a snapshot that later
     * registrations don't change; Arrays.asList makes it fixed-size, so add or remove on it
     * throws.
     */
    List<String> getClassGroupNameList() {
        return Arrays.asList(sGroupsMap.keySet().toArray(new String[sGroupsMap.keySet().size()]));
    }

    List<ClassDesc> getClassList(Class clazz,
                                 Class[] extendClasses,
                                 Class[] annotationClasses,
                                 List<AnnotationFilter<ClassDesc>> filters) {
        List<ClassDescImpl> listClass = sGroupsMap.get(clazz.getName());
        if (listClass != null) {
            // A LinkedList copy lets the loop remove entries through the iterator without touching
            // the stored group list.
            List<ClassDescImpl> listTmp = new LinkedList<>(listClass);
            classloop:
            for (Iterator<ClassDescImpl> iterator = listTmp.iterator(); iterator.hasNext(); ) {
                ClassDescImpl descImpl = iterator.next();
                // Every listed annotation must be present, using the key list captured when the
                // ClassDescImpl was built; with annotationClasses {X, Y}, an entry annotated only
                // with X is dropped. An empty array keeps every entry.
                for (Class annotationClass : annotationClasses) {
                    if (!descImpl.annotationClassList.contains(annotationClass)) {
                        iterator.remove();
                        continue classloop;
                    }
                }
                // The class itself, its superclasses and its interfaces all pass extend, so
                // listing the queried class here keeps everything.
                for (Class extendClass : extendClasses) {
                    if (!descImpl.clazz.extend(extendClass)) {
                        iterator.remove();
                        continue classloop;
                    }
                }
                // A filter that returns true excludes the entry, and the remaining filters are
                // skipped for it.
                for (AnnotationFilter<ClassDesc> filter : filters) {
                    if (filter.doFilter(descImpl)) {
                        iterator.remove();
                        break;
                    }
                }
            }
            Comparator<ClassDesc> comparator;
            // With no comparator from any factory, the result keeps registration order; either way
            // the caller gets a new ArrayList of its own.
            if ((comparator = ComparatorFactoryManager.getInstance().getClassComparator(clazz, extendClasses, annotationClasses)) != null) {
                List<ClassDesc> listR = new ArrayList<>(listTmp);
                Collections.sort(listR, comparator);
                return listR;
            }
            return new ArrayList<ClassDesc>(listTmp);
        }
        // Reached when the class name was never registered as a group; the empty list returned
        // here is immutable.
        return Collections.emptyList();
    }

    private static class SingletonHolder {
        private static final AnnotateClassCollector INSTANCE = new AnnotateClassCollector();
    }

    static class AptTool {

        /**
         * Builds one link of a hierarchy chain from subclass upward: s1 = createClassStruct(C,
         * null) and then s2 = createClassStruct(B, s1) makes s1.supers() return s2. A lastClass
         * that is not a ClassStructImpl, such as null, links nothing.
         */
        static ClassDescImpl.ClassStructImpl createClassStruct(Object aClass,
                                                               Object lastClass,
                                                               Class... interList) {
            if (aClass instanceof Class == false) {
                throw new IllegalArgumentException("createClassStruct()'s argument clazz isn't Class type");
            }
            if (interList == null) {
                throw new IllegalArgumentException("createClassStruct()'s argument interfaces can't be null");
            }

            final ClassDescImpl.ClassStructImpl classStruct = new ClassDescImpl.ClassStructImpl();
            classStruct.clazz = (Class) aClass;
            classStruct.superClass = null;
            classStruct.listInterface = new ArrayList<>(Arrays.asList(interList));

            if (lastClass instanceof ClassDescImpl.ClassStructImpl) {
                ((ClassDescImpl.ClassStructImpl) lastClass).superClass = classStruct;
            }
            return classStruct;
        }

        static ClassDescImpl createClassDesc(Object classStructImpl,
                                             Object annotationMap) {
            // A null map becomes an empty one, so the class simply has no annotations; keys added
            // to the map after construction are not seen by getClassList's annotation check.
            if (annotationMap == null) {
                annotationMap = new HashMap<Class, Annotation>();
            }
            if (classStructImpl instanceof ClassDescImpl.ClassStructImpl == false) {
                throw new IllegalArgumentException("createClassDesc()'s argument clazz isn't ClassDesc.ClassStruct type");
            }
            if (annotationMap instanceof Map == false) {
                throw new IllegalArgumentException("createClassDesc()'s argument annotationMap isn't Map<Class, Annotation> type");
            }

            return new ClassDescImpl((ClassDescImpl.ClassStructImpl) classStructImpl, (Map) annotationMap);
        }

        static void putList2GroupMapSync(String group,
                                         Object listObj) {
            if (listObj instanceof List == false) {
                throw new IllegalArgumentException("putList2GroupMapSync()'s argument list isn't List<ClassDesc> type");
            }

            @SuppressWarnings("unchecked")
            List<ClassDescImpl> list = (List<ClassDescImpl>) listObj;

            // Merging builds a new list of the old entries followed by the new ones and stores
            // that, so the caller's list is never kept and duplicates stay. Locking on the class
            // object stops two concurrent merges into one group from losing entries.
            synchronized (AnnotateClassCollector.class) {
                List<ClassDescImpl> listOld = AnnotateClassCollector.getInstance().sGroupsMap.get(group);
                if (listOld != null) {
                    List<ClassDescImpl> lastList = new ArrayList<>(listOld.size() + list.size());
                    lastList.addAll(listOld);
                    lastList.addAll(list);
                    list = lastList;
                } else {
                    list = new ArrayList<>(list);
                }

                AnnotateClassCollector.getInstance().sGroupsMap.put(group, list);
            }
        }

        static Map<Class, Annotation> addAnnotation(Object map,
                                                    Object aClass,
                                                    Object annotation) {
            return Utils.addAnnotation(map, aClass, annotation);
        }

    }

}
