/*
 * Shows a list of food places passed in by the starting Intent and opens a detail screen for the
 * tapped row. onCreate wires the back button, starts the ad helper, reads the Intent extras into
 * findJob, totalCount and alIndexlist, and only then builds the adapter, because the adapter and
 * the click listener read those fields. Every list step compares findJob with the
 * ListGoodFoodService name. For any other value the list is empty and taps do nothing.
 */
package com.selrelix.seoul.safefoodlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selrelix.seoul.safefoodlist.communication.RequestData;
import com.selrelix.seoul.safefoodlist.data.IndexList;
import com.selrelix.seoul.safefoodlist.utils.AdamApi;

import java.util.ArrayList;

public class SafeFoodListActivity extends Activity {
	private final String TAG = SafeFoodListActivity.class.getSimpleName();
	
	ListView mListView;
	AdamApi mAdamApi;
	
	/**
	 * Stays null unless findJob is ListGoodFoodService; getSize, getListTitle and the click
	 * handler only read it after the same check.
	 */
	ArrayList<IndexList> alIndexlist = null;
	
	int totalCount=0;
	/**
	 * Replaced from the Intent before the adapter exists; all branching in this class compares it
	 * with equals.
	 */
	String findJob = "";
	DataListAdapter mAdapter=null;

	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.food_list);
        
        ImageView back = (ImageView) findViewById(R.id.back_list);
        back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
				
			}
        });
        
        initAdamAPI();
        getIntentItems();
        initAdapter();	//get Intent 한후에 호출해야 함.
       
    }

    
    @Override
    protected  void onDestroy() {
        super.onDestroy();
        // Releases the ad helper that initAdamAPI created in onCreate.
        mAdamApi.destroyAdam();
        
    }

	private void getIntentItems(){

		// The extra keys are the enum constant names, so the sender must use the same
		// RequestData.IntentKey names.
		findJob= this.getIntent().getExtras().getString(RequestData.IntentKey.findJob.name());

		if(findJob.equals(RequestData.ReqService.ListGoodFoodService.name())){
			// The count and the parcelable list are only read for the food-list job, so other jobs
			// leave alIndexlist null.
			totalCount = this.getIntent().getExtras().getInt(RequestData.IntentKey.totalCount.name());
			alIndexlist = this.getIntent().getExtras().getParcelableArrayList(RequestData.IntentKey.items.name());
		}
	}

	private void initAdamAPI() {
		mAdamApi = new AdamApi(getApplicationContext(),this);
		mAdamApi.initAdam();
	}
	private void initAdapter() {
		mListView = (ListView) findViewById(R.id.content_list);
		mAdapter = new DataListAdapter();

		mListView.setAdapter(mAdapter);

		// 이벤트 처리 (새로운 Intent 및 상세화면 띄우기가 필요하기 때문)
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// position indexes alIndexlist directly, which works because getView draws row n
				// from element n in the same order.
				if(findJob.equals(RequestData.ReqService.ListGoodFoodService.name())){
					//음식점 정보 처리
					Intent intent = new Intent(SafeFoodListActivity.this , SafeFoodListDetailActivity.class);
					
					String CTF_CODE  = alIndexlist.get(position).CTF_CODE;		//일련번호 
					String CTF_TYPE  = alIndexlist.get(position).CTF_TYPE;		//업종코드
					String CTF_TYPE_NAME  = alIndexlist.get(position).CTF_TYPE_NAME;		//업종이름					
					String CTF_GU  = alIndexlist.get(position).CTF_GU;		//소재구
					String CTF_NAME  = alIndexlist.get(position).CTF_NAME;		//대상명
					String CTF_X  = alIndexlist.get(position).CTF_X;		//위도 X
					String CTF_Y  = alIndexlist.get(position).CTF_Y;		//경도 Y
					String CTF_ADDR  = alIndexlist.get(position).CTF_ADDR;		//주소
					String CTF_TEL  = alIndexlist.get(position).CTF_TEL;		//전화번호
					
					// Each value goes under a key spelled like its field, and the detail screen
					// must read it back with these exact strings.
					intent.putExtra("CTF_CODE", CTF_CODE );
					intent.putExtra("CTF_TYPE", CTF_TYPE );
					intent.putExtra("CTF_TYPE_NAME", CTF_TYPE_NAME );
					intent.putExtra("CTF_GU", CTF_GU );
					intent.putExtra("CTF_NAME", CTF_NAME );
					intent.putExtra("CTF_X", CTF_X );
					intent.putExtra("CTF_Y", CTF_Y );
					intent.putExtra("CTF_ADDR", CTF_ADDR);
					intent.putExtra("CTF_TEL", CTF_TEL);
					
					startActivity(intent);
				}
			}
		});

	}
    

	
	/**
	 * Gives the adapter its row count: the list size for the food job, otherwise 0, so the
	 * ListView shows no rows.
	 */
	private int getSize(){
		int rtn  =0;
		if(findJob.equals(RequestData.ReqService.ListGoodFoodService.name())){
			rtn = alIndexlist.size();
		}
		
		return rtn;
	}
	
	/**
	 * Gives the row text, the place name, or an empty string for other jobs.
	 */
	private String getListTitle(int position){
		String rtn = "";
		if(findJob.equals(RequestData.ReqService.ListGoodFoodService.name())){
			rtn = alIndexlist.get(position).CTF_NAME;
		}
		
		return rtn;
	}
	
	private class DataListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return getSize();
		}

		/**
		 * getItem returns null and getItemId returns 0, so row data is looked up by position in
		 * alIndexlist instead.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// 생성된 View를 재활용 (현재는 사용하지 않으나...)

			View rowView = inflater
					.inflate(R.layout.food_list_row, parent, false);
			TextView listTitle = (TextView) rowView
					.findViewById(R.id.list_title);
			// Selecting the title lets a marquee-styled TextView scroll a long name, since a
			// marquee only runs while the view is selected.
			listTitle.setSelected(true);
			listTitle.setText(getListTitle(position));

			return rowView;
		}

	}
	
}
