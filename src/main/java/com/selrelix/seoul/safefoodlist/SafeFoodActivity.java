/*
 * Lets the user pick search filters (certification category, district, result count) through
 * single-choice dialogs and a company name field, then starts a plain or detailed list search
 * through RequestData. Each dialog records a pending index in a choice field while the user taps
 * items, and only the "선택" button copies it into the matching REQ_ field that the search buttons
 * read, so cancelling leaves the last committed value in place. The AdamApi instance is created in
 * onCreate and released in onDestroy.
 */
package com.selrelix.seoul.safefoodlist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.selrelix.seoul.safefoodlist.communication.RequestData;
import com.selrelix.seoul.safefoodlist.utils.AdamApi;

public class SafeFoodActivity extends Activity {
	private final String TAG = SafeFoodActivity.class.getSimpleName();
	private AdamApi mAdamApi;
	private Button btnCtfType;
	/**
	 * Holds the item checked in the category dialog, which may not be committed yet; the dialog
	 * reopens with this item checked.
	 */
	private int choiceCtfType        = 0; // 인증대상 (카테고리구분)
	/**
	 * These REQ_ fields belong to this activity instance, like the button labels that show them.
	 */
	private int REQ_CTF_TYPE  = 0;
	
	private Button btnNewAddr;
	private int choiceNewAddr        = 0; // 신주소 (구분)
	private int REQ_CTF_GU    = 0;
	
	private Button btnListCount;
	private int choiceEndCount       = 0; // 조회갯수
	/**
	 * Starts at 50 to match the first count option, so a search before any count is picked still
	 * asks for 50 rows.
	 */
	private int REQ_END_COUNT = 50;
	
	private EditText editCtfName;
	
	private int exit = 0;
	
	private static String REQ_CTF_NAME = "";  // 검색 업체명
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		// Runs before the views are looked up, so mAdamApi exists for the whole life of the
		// activity and onDestroy can release it.
		initAdamAPI();
		
		/********** 인증 분야 선택 *************************/
		btnCtfType = (Button) findViewById(R.id.main_ctfTypeBtn);
		btnCtfType.setOnClickListener(ctfType);
		
		/********** 신주소 선택 ***************************/
		btnNewAddr = (Button) findViewById(R.id.main_newAddrBtn);
		btnNewAddr.setOnClickListener(newAddr);
		
		/********** 조회갯수 ******************************/
		btnListCount = (Button) findViewById(R.id.main_listCountBtn);
		btnListCount.setOnClickListener(listCount);
		
		/********** 업체명 *******************************/
		editCtfName = (EditText) findViewById(R.id.main_ctfNameEdit);
		
		/********** 목록조회 ***************************/
		Button go = (Button) findViewById(R.id.goBtn);
		go.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				RequestData req = new RequestData(SafeFoodActivity.this);
				// The plain search always starts at 0 and uses only the committed count; the
				// category, district and name filters are not passed.
				req.listSearch(0, REQ_END_COUNT);
			}
		});
		
		/********** 상세조회 ***************************/
		Button goDetail = (Button) findViewById(R.id.goDetailBtn);
		goDetail.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Trimmed so leading or trailing spaces do not reach the detailed search; an empty
				// name is still passed through.
				String ctfName = editCtfName.getText().toString().trim();
				
				// Index 0 of both lists is "전체", so a value of 0 or less means no specific choice.
				// Both unset gives one combined message, and otherwise the first missing filter is
				// named.
				if(REQ_CTF_TYPE <=0 && REQ_CTF_GU <= 0) {
					showAlert("상세검색", "상세검색은 [인증분야] [새주소]를 검색하셔야 조회가 됩니다.");
				} else if(REQ_CTF_TYPE <=0) {
					showAlert("인증분야선택", "상세 검색은 [전체]를 선택할수 없습니다. 인증분야 를 선택해 주세요.");
				} else if(REQ_CTF_GU <=0) {
					showAlert("새주소선택", "상세 검색은 [전체]를 선택할수 없습니다. 새주소 를 선택해 주세요.");
				} else {
					RequestData req = new RequestData(SafeFoodActivity.this);
					req.listSearchDetail(0, REQ_END_COUNT, 
							REQ_CTF_TYPE, REQ_CTF_GU, ctfName);
				}
			}
		});
		
	}
	
	public void showAlert(String header, String msg) {
		new AlertDialog.Builder(this)
        .setTitle(header)
        .setMessage(msg)
        .setNegativeButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	// 확인시 처리 로직
            	dialog.dismiss();
            }
        })
        .show();
	}
	
	// 인증분야
	View.OnClickListener ctfType = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The position in this array is what becomes REQ_CTF_TYPE, so the order of entries
			// decides the value sent to the detailed search.
			final String[] arrValue = new String[] {
					"전체",
					"원산지표시 우수음식점", 
					"안심 식육판매점",
					"안심 참기름",
					"트랜스지방 안심제과점",
					"자랑스러운 한국음식점",
			};
			AlertDialog.Builder ab = new AlertDialog.Builder(SafeFoodActivity.this);
			ab.setTitle("인증분야선택");
			ab.setSingleChoiceItems(arrValue, choiceCtfType,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							choiceCtfType = whichButton;
						}
			}).setPositiveButton("선택", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// Commits the pending choice only on confirm; the label is then set
							// from the same index, keeping button text and request value in step.
							REQ_CTF_TYPE = choiceCtfType;
							btnCtfType.setText(arrValue[REQ_CTF_TYPE]);			
						}
			}).setNegativeButton("취소", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
			});
			ab.show();			
		}		
	};
	
	// 신주소
	View.OnClickListener newAddr = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// As with the category list, the district's position here is used directly as
			// REQ_CTF_GU, so inserting or reordering entries changes the value sent.
			final String[] arrValue = new String[] {
					"전체",
					"강남구",
					"강동구",
					"강북구",
					"강서구",
					"관악구",
					"광진구",
					"구로구",
					"금천구",
					"노원구",
					"도봉구",
					"동대문구",
					"동작구",
					"마포구",
					"서대문구",
					"서초구",
					"성북구",
					"양천구",
					"은평구",
					"종로구",
					"중랑구",
					"남산공원",
					"북한산공원",
					"서울대공원",
					"중구",
					"중랑구"
			};
			
			AlertDialog.Builder ab = new AlertDialog.Builder(SafeFoodActivity.this);
			ab.setTitle("새주소 선택");
			ab.setSingleChoiceItems(arrValue, choiceNewAddr,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							choiceNewAddr = whichButton;
						}
			}).setPositiveButton("선택", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							REQ_CTF_GU = choiceNewAddr;
							btnNewAddr.setText(arrValue[REQ_CTF_GU]);
						}
			}).setNegativeButton("취소", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
			});
			ab.show();			
		}
	};
	
	// 조회갯수
	View.OnClickListener listCount = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			final String[] arrValue = new String[] {
					"50", "100", "150", "200", "250", "300"
			};
			AlertDialog.Builder ab = new AlertDialog.Builder(SafeFoodActivity.this);
			ab.setTitle("조회갯수");
			ab.setSingleChoiceItems(arrValue, choiceEndCount,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							choiceEndCount = whichButton;
						}
			}).setPositiveButton("선택", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// REQ_END_COUNT briefly holds the list index, is used to set the
							// label, then is replaced by the parsed number; for example picking
							// the third item gives index 2, label "150" and a count of 150.
							REQ_END_COUNT = choiceEndCount;
							btnListCount.setText(arrValue[REQ_END_COUNT]);
							REQ_END_COUNT = Integer.parseInt(arrValue[REQ_END_COUNT]);
						}
			}).setNegativeButton("취소", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
			});
			ab.show();			
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the initAdam call made from onCreate.
		mAdamApi.destroyAdam();
	}
	
	/**
     * API 초기화
     */
    private void initAdamAPI() {
    	mAdamApi = new AdamApi(getApplicationContext(), this);
    	mAdamApi.initAdam();
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if(keyCode == KeyEvent.KEYCODE_BACK) {
    		// The first back press only shows a toast, and a later one finishes the activity.
    		if(exit <= 0) {
    			Toast.makeText(getApplicationContext(), 
    					"한번더 누르시면 종료됩니다.", Toast.LENGTH_SHORT).show();
    			exit++;
    		} else {
    			finish();
    		}
    	}
    	// Returns false for every key, the back key included, so the event is never reported as
    	// handled here.
    	return false;
    }
    
}
