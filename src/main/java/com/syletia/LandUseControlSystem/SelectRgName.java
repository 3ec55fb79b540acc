package com.syletia.LandUseControlSystem;

import util.CommonUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * 규제항목명 또는 시설물명을 선택하는 액티비티
 */
public class SelectRgName extends Activity
{
	private ListView resultList = null;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// When the extra is missing, the default of true shows the getNotices list.
		final boolean rgName = intent.getBooleanExtra("RGNAME", true);		
		
		// This must run before setContentView, or Android rejects the window feature.
		requestWindowFeature(Window.FEATURE_NO_TITLE);			//앱의 상단바를 없애기 위한 설정
		setContentView(R.layout.select_name);
		
		resultList = (ListView)findViewById(R.id.listResult);			//규제항목명 또는 시설물명 목록이 나타나는 리스트뷰
		resultList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView parent, View view, int pos, long id)
			{
				// The item is a String because both adapters below are ArrayAdapter<String>.
				String selectedItem = (String) resultList.getItemAtPosition(pos);
				
				Intent intent = new Intent();
				
				// The result key follows the same flag that picked the list, so the caller
				// receives either "rgname" or "facilityname", never both.
				if(rgName)
					setResult(RESULT_OK, intent.putExtra("rgname", selectedItem));				//부모 액티비티에 규제항목명을 전달하는 전달 인자
				else
					setResult(RESULT_OK, intent.putExtra("facilityname", selectedItem));			//부모 액티비티에 시설물명을 전달하는 전달 인자 
				
				finish();
			}
		});

		if(rgName)
			resultList.setAdapter(new ArrayAdapter<String>(this, R.layout.list_row, CommonUtil.getNotices()));
		else
			resultList.setAdapter(new ArrayAdapter<String>(this, R.layout.list_row, CommonUtil.getRootConcernList()));
	}
}
