/*
 * Splits parallel GID and storage-type lists into aligned chunks of at most 50 entries. Each chunk
 * becomes a QueryBatch that joins its lists with commas for one request. ApiService sends one
 * request per chunk, in order.
 */
package com.bravavio.ac18pro.module.playback_lt.fragment.cloud.net;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量查询辅助类，用于将大量设备GID分批处理，每批不超过50个
 */
public class BatchQueryHelper {
    private static final int MAX_BATCH_SIZE = 50;
    
    /**
     * Holds subList views of the caller's lists, so those lists must not be structurally changed
     * until the batches have been used.
     */
    public static class QueryBatch {
        public final List<String> gids;
        public final List<String> storageTypes;
        
        public QueryBatch(List<String> gids, List<String> storageTypes) {
            this.gids = gids;
            this.storageTypes = storageTypes;
        }
        
        public String getGidListString() {
            return String.join(",", gids);
        }
        
        public String getStorageTypeListString() {
            return String.join(",", storageTypes);
        }
    }
    
    /**
     * 将设备GID列表分割成多个批次，每批不超过50个
     * 
     * @param gidList 设备GID列表
     * @param storageTypeList 存储类型列表
     * @return 分批后的查询批次列表
     */
    public static List<QueryBatch> splitIntoBatches(List<String> gidList, List<String> storageTypeList) {
        List<QueryBatch> batches = new ArrayList<>();
        
        // A null list yields no batches rather than an error, which ApiService reports as "[]".
        if (gidList == null || storageTypeList == null) {
            return batches;
        }
        
        // The i-th GID pairs with the i-th storage type, so the sizes must match.
        if (gidList.size() != storageTypeList.size()) {
            throw new IllegalArgumentException("GID list and storage type list must have the same size");
        }
        
        // 按50个一组进行分割
        for (int i = 0; i < gidList.size(); i += MAX_BATCH_SIZE) {
            int endIndex = Math.min(i + MAX_BATCH_SIZE, gidList.size());
            
            List<String> batchGids = gidList.subList(i, endIndex);
            List<String> batchStorageTypes = storageTypeList.subList(i, endIndex);
            
            batches.add(new QueryBatch(batchGids, batchStorageTypes));
        }
        
        return batches;
    }
}
