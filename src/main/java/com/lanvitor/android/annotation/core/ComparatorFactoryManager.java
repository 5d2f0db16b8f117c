/*
 * Keeps the registered ComparatorFactory instances and picks one comparator for each query. The
 * most recently added factory that returns a non-null comparator wins. A read-write lock lets many
 * lookups run together while addFactory waits for exclusive access.
 */
package com.lanvitor.android.annotation.core;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

final class ComparatorFactoryManager {

    /**
     * Factories in the order they were added; the lookups scan it from the end.
     */
    private List<ComparatorFactory> factories = new ArrayList<>(16);
    private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    static ComparatorFactoryManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    void addFactory(ComparatorFactory factory) {
        // Later factories take precedence because the lookups scan from the newest factory
        // backward.
        lock.writeLock().lock();
        factories.add(factory);
        lock.writeLock().unlock();
    }

    Comparator<ClassDesc> getClassComparator(Class clazz,
                                             Class[] extendClasses,
                                             Class[] annotationClasses) {
        Comparator<ClassDesc> comparator = null;

        lock.readLock().lock();
        try {
            // Walks from the newest factory and stops at the first non-null comparator. With [F0,
            // F1], if F1 returns null and F0 returns one, F0's is used. If all return null, so
            // does this method.
            for (int i = factories.size() - 1; i > -1 && comparator == null; i--) {
                comparator = factories.get(i).productClassComparator(clazz, extendClasses, annotationClasses);
            }
        } finally {
            lock.readLock().unlock();
        }

        return comparator;
    }

    Comparator<MethodDesc> getMethodComparator(Class clazz, Class[] annotationClasses) {
        Comparator<MethodDesc> comparator = null;

        lock.readLock().lock();
        try {
            // Same newest-first search as for classes, over method comparators.
            for (int i = factories.size() - 1; i > -1 && comparator == null; i--) {
                comparator = factories.get(i).productMethodComparator(clazz, annotationClasses);
            }
        } finally {
            lock.readLock().unlock();
        }

        return comparator;
    }

    Comparator<FieldDesc> getFieldComparator(Class clazz, Class[] annotationClasses) {
        Comparator<FieldDesc> comparator = null;

        lock.readLock().lock();
        try {
            // Same newest-first search, over field comparators.
            for (int i = factories.size() - 1; i > -1 && comparator == null; i--) {
                comparator = factories.get(i).productFieldComparator(clazz, annotationClasses);
            }
        } finally {
            lock.readLock().unlock();
        }

        return comparator;
    }

    private static class SingletonHolder {
        private static final ComparatorFactoryManager INSTANCE = new ComparatorFactoryManager();
    }
}
