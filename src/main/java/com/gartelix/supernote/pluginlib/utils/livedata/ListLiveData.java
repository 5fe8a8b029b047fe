/*
 * Collects distinct items in one list and posts that same list instance to observers after each
 * new item.
 */
package com.gartelix.supernote.pluginlib.utils.livedata;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

public class ListLiveData<T> extends MutableLiveData<List<T>> {

    private List<T> dataList;

    public ListLiveData() {
        dataList = new ArrayList<>();
    }

    public void addData(T data) {
        // An item already present by equals is ignored and triggers no post.
        if (dataList.contains(data)) {
            return;
        }
        dataList.add(data);
        postValue(dataList);
    }
}
