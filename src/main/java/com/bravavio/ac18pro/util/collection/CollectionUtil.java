/*
 * Splits a list into consecutive chunks of at most childrenNum elements, kept in source order. The
 * chunks are subList views of the source rather than copies, and a null or empty list or a
 * non-positive size gives an empty result.
 */
package com.bravavio.ac18pro.util.collection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description:集合拆分工具，把集合拆成若干个子集合
 */
public class CollectionUtil {


    /**
     * 集合按每组 childrenNum 个元素拆分成子集合
     *
     * @param sourceList  源集合
     * @param childrenNum 每个子集合的元素数量
     * @param <T>
     * @return 子集合列表
     */
    public static <T> List<List<T>> groupList(List<T> sourceList, int childrenNum) {
        if (null == sourceList || sourceList.isEmpty() || childrenNum <= 0) {
            return Collections.emptyList();
        }
        List<List<T>> groupList = new ArrayList<>();
        int listSize = sourceList.size();
        int batchRem = listSize % childrenNum;
        // The loop runs once more than the count of full chunks so that any remainder gets a
        // chunk. For 10 elements in groups of 3, batchRem is 1 and the four passes give ranges
        // 0-3, 3-6, 6-9 and 9-10.
        int batchSize = listSize / childrenNum + 1;
        for (int i = 0; i < batchSize; i++) {
            int fromIndex = i * childrenNum;
            int toIndex = batchRem + fromIndex == listSize ? listSize : (i + 1) * childrenNum;
            List<T> subList = sourceList.subList(fromIndex, toIndex);
            // When the size divides evenly, the extra pass yields an empty range (9 to 9 for 9
            // elements in groups of 3), and this check drops it.
            if (!subList.isEmpty()) {
                groupList.add(subList);
            }
        }
        return groupList;
    }
}
