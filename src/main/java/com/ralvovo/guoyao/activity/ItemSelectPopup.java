/*
 * Shows a full-width, focusable popup with a ListView whose rows each display one "abbreviation"
 * string, and reports which row was tapped. The constructor builds the adapter once over the
 * hoslist field. setOnData then pulls items from an OnGetData listener, turns each into a
 * one-entry map appended to hoslist and refreshes the adapter. One row is added per item, so a row
 * position is also its dataList index, and onItemClick hands that position and the whole dataList
 * back to the same listener.
 */
package com.ralvovo.guoyao.activity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.bean.HospitalBean;

import java.util.ArrayList;
import java.util.HashMap;

public class ItemSelectPopup extends PopupWindow implements AdapterView.OnItemClickListener{

    private Activity mActivity;
    /**
     * Each row copies the map value under "abbreviation" into the hositem_tv view.
     */
    private String[] from={"abbreviation"};
    private int[] to={R.id.hositem_tv};

    //1. constructor

    public ItemSelectPopup(Activity activity) {
        super(activity);
        this.mActivity=activity;
        // mActivity is assigned first because initView builds the adapter with it.
        initView(activity);
    }

    private void initView(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.activity_item_select_popup, null);
        setContentView(inflate);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        getContentView().setFocusableInTouchMode(true);
        getContentView().setFocusable(true);
        setBackgroundDrawable(null);

        ListView lv_selected = (ListView) inflate.findViewById(R.id.lv_selected);

        // The adapter keeps hoslist itself, so rows that initDatasource adds later appear once
        // notifyDataSetChanged runs.
        adapter = new SimpleAdapter(mActivity, hoslist,
                R.layout.hoslist, from, to);
        lv_selected.setAdapter(adapter);
        lv_selected.setOnItemClickListener(this);
    }

    //2. data
    private SimpleAdapter adapter;
    private ArrayList<Object> dataList = new ArrayList<Object>();
    private ArrayList<HashMap<String,String>> hoslist=new ArrayList<HashMap<String,String>>();

    // Non-HospitalBean items are maps keyed by their 1-based position
    private void initDatasource(){
        for (int i=0;i<dataList.size();i++){
            // Items are told apart by simple class name, ignoring case.
            if(dataList.get(i).getClass().getSimpleName().toString().equalsIgnoreCase("HospitalBean")){
                HashMap<String, String> map = new HashMap<>();
                map.put("abbreviation",((HospitalBean)dataList.get(i)).getAbbreviation());
                hoslist.add(map);
            }else {
                HashMap<String, String> map = new HashMap<>();
                // Example: the item at index 0 is read under key "1"; a map without that key gives
                // null, and toString then throws NullPointerException.
                map.put("abbreviation",((HashMap<String, String>)dataList.get(i)).get(String.valueOf(i+1)).toString());
                hoslist.add(map);
            }
        }
        adapter.notifyDataSetChanged();
    }

    // 3. onGetData. listener for data process. onArrayList to get data

    OnGetData mOnGetData;
    public interface OnGetData{
        ArrayList<Object> onArrayList();
        void onDataCallBack(int id, ArrayList<Object> mDataSource);
    }

    // Takes the data from the listener set via setOnData.
    public void setOnData(OnGetData mOnGetData){
        this.mOnGetData=mOnGetData;
        if(this.mOnGetData!=null){
            dataList=this.mOnGetData.onArrayList();
            initDatasource();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent,  View view, int position, long id) {
        mOnGetData.onDataCallBack(position, dataList);
    }
}
