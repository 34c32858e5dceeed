/*
 * Reads picture and video files from the directories given by DCIM_Util on one background thread,
 * wraps each file as a MediaData, sorts newest first and posts the list to mediaDataSuccess. The
 * three public loads differ only in which directories they read. Because all of them share a
 * single-thread executor, requests run one at a time in call order, each building and posting its
 * own new list.
 */
package com.bravavio.ac18pro.module.home.fragment.local_storage;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.bravavio.ac18pro.module.home.fragment.local_storage.bean.MediaData;
import com.bravavio.ac18pro.util.dcim.DCIM_Util;
import com.blankj.utilcode.util.FileUtils;
import com.framework.common_lib.base.BaseViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocalStorageViewModel extends BaseViewModel {
    public static final String TAG = LocalStorageViewModel.class.getSimpleName();
    private ArrayList<MediaData> mediaDataArrayList = new ArrayList<>();
    public MutableLiveData<ArrayList<MediaData>> mediaDataSuccess = new MutableLiveData<>();
    private final ExecutorService executorService;

    public LocalStorageViewModel() {
        executorService = Executors.newSingleThreadExecutor();
    }

    public void loadMedia() {
        executorService.execute(() -> {
            // Each load fills and posts a new list instance. The fragment copies its
            // contents into its own dataSet.
            mediaDataArrayList = new ArrayList<>();
            mediaDataArrayList.addAll(loadPic());
            mediaDataArrayList.addAll(loadVideo());
            // Sorts by last-modified time descending: a file modified at 2000 ms comes before one
            // at 1000 ms. Long.compare avoids the overflow that subtracting two longs could cause.
            Collections.sort(mediaDataArrayList, (o1, o2) -> Long.compare(o2.getDateCreate(), o1.getDateCreate()));
            // postValue hands the list to the main thread; if several loads post before it runs,
            // observers see only the last list.
            mediaDataSuccess.postValue(mediaDataArrayList);

        });

    }

    public void loadMediaPic() {
        executorService.execute(() -> {
            mediaDataArrayList = new ArrayList<>();
            mediaDataArrayList.addAll(loadPic());
            Collections.sort(mediaDataArrayList, (o1, o2) -> Long.compare(o2.getDateCreate(), o1.getDateCreate()));

            mediaDataSuccess.postValue(mediaDataArrayList);
        });
    }

    public void loadMediaVideo() {
        executorService.execute(() -> {
            mediaDataArrayList = new ArrayList<>();
            mediaDataArrayList.addAll(loadVideo());
            Collections.sort(mediaDataArrayList, (o1, o2) -> Long.compare(o2.getDateCreate(), o1.getDateCreate()));

            mediaDataSuccess.postValue(mediaDataArrayList);
        });
    }

    private ArrayList<MediaData> loadPic() {
        ArrayList<MediaData> list = new ArrayList<>();
        String picPathDir = DCIM_Util.getPicPathDir();
        Log.d(TAG, "loadPic: picPathDir===========>"+picPathDir);
        // Every file returned by the directory listing becomes an entry; the extension is not
        // checked.
        List<File> files = FileUtils.listFilesInDir(picPathDir);
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            MediaData mediaData = new MediaData();
            // Media type 0 marks pictures and 1 marks videos; the creation date is the file's
            // last-modified time, which is 0 when it cannot be read.
            mediaData.setMediaType(0);
            mediaData.setDateCreate(file.lastModified());
            mediaData.setSrcPath(file.getAbsolutePath());
            mediaData.setFileName(file.getName());
            list.add(mediaData);
        }
        Log.d("LocalStorageViewModel", "loadPic: ==========>" +list);
        return list;
    }

    private ArrayList<MediaData> loadVideo() {
        ArrayList<MediaData> list = new ArrayList<>();
        List<File> files = FileUtils.listFilesInDir(DCIM_Util.getVideoPathDir());
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            MediaData mediaData = new MediaData();
            mediaData.setMediaType(1);
            mediaData.setDateCreate(file.lastModified());
            mediaData.setSrcPath(file.getAbsolutePath());
            mediaData.setFileName(file.getName());
            list.add(mediaData);
        }
        return list;
    }
}
