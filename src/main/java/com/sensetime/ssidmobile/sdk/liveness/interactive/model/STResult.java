/*
 * Holds an array of results of type T plus a native context handle, and answers index queries over
 * that array through a Comparator the caller supplies. A null array counts as zero results
 * everywhere. recycle is native, and isRecycled only reads the context field.
 */
package com.sensetime.ssidmobile.sdk.liveness.interactive.model;

import java.util.Arrays;
import java.util.Comparator;

public abstract class STResult<T> {
    /**
     * Starts at -1. isRecycled returns true for both -1 and 0, where no native context is held.
     */
    public long context = -1;
    public final T[] data;

    public STResult(T[] t) {
        this.data = t;
    }

    /**
     * Returns -1 when empty. Otherwise a linear scan keeps the first index of the largest element,
     * because only a strictly greater comparison replaces it; for values 3, 7, 7 the result is
     * index 1.
     */
    public int getMaxIndexByComparator(Comparator<T> comparator) {
        if (isEmpty()) {
            return -1;
        }
        if (getResultCount() == 1) {
            return 0;
        }
        int maxIndex = 0;
        for (int i = 1; i < getResultCount(); i++) {
            if (comparator.compare(data[i], data[maxIndex]) > 0) {
                maxIndex = i;
            }
        }
        return maxIndex;
    }

    public int getResultCount() {
        if (data == null) {
            return 0;
        }
        return data.length;
    }

    /**
     * Returns null rather than an empty array when there are no results. It sorts boxed indexes
     * instead of the data, so data keeps its order, and the result lists indexes in ascending
     * comparator order. Arrays.sort on objects is stable, so tied elements keep ascending index
     * order.
     */
    public Integer[] getSortedIndexesByComparator(final Comparator<T> comparator) {
        if (getResultCount() == 0) {
            return null;
        }

        if (getResultCount() == 1) {
            return new Integer[]{0};
        }

        Integer[] indexes = new Integer[getResultCount()];

        for (int i = 0; i < getResultCount(); i++) {
            indexes[i] = i;
        }
        Arrays.sort(indexes, new Comparator<Integer>() {
            @Override
            public int compare(Integer index1, Integer index2) {
                return comparator.compare(data[index1], data[index2]);
            }
        });

        return indexes;
    }

    public boolean isEmpty() {
        return getResultCount() == 0;
    }

    public boolean isRecycled() {
        return this.context == -1 || this.context == 0;
    }

    public native void recycle();
}
