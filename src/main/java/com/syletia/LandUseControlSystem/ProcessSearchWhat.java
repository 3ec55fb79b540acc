package com.syletia.LandUseControlSystem;

import region.LandApi;
import region.TermLink;
import region.TermNote;

import util.CommonUtil;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.activity.EdgeToEdge;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 키워드 검색으로 토지이용규제정보를 검색하는 액티비티이다.
 */
public class ProcessSearchWhat extends BaseActivity
{	
	private EditText searchInput = null;
	private ImageButton searchButton = null;
	private View.OnClickListener clickListener = null;
	private ListView resultList = null;
	private List<TermLink> results = null;				//검색된 결과 토지이용규제정보 목록이 멤버변수로 있다.(핸들러로 받았는데 목록으로 활용)
	private Handler handler = null;
	private Context context = null;
	
	private ImageButton backButton = null;				//상단바의 뒤로가기 버튼
	private ImageButton clearButton = null;				//상단바의 초기화 버튼
	
	/**
	 * 검색된 토지이용규제정보를 화면에 리스트로 표시해주는 메소드.
	 */
	private void showSearchResults()
	{
		// Results are null before the first search; an empty or missing list shows a toast and
		// clears the list on screen, whose rows the item click handler looks up in results.
		if(results == null || results.size() == 0)
		{
			CommonUtil.showToast(activityContext, "검색된 정보가 없습니다.");
			resultList.setAdapter(null);
		}
		else
		{
			// Names are added in the same order as results, and the item click handler maps a
			// clicked name back to its TermLink by comparing names.
			List<String> names = new ArrayList<String>();				//검색된 규제항목/소분류/중분류/대분류의 이름을 리스트로 출력하기 위해 따로 리스트를 생성한다.
			
			for(int i=0;i<results.size();i++) names.add(results.get(i).getName());	//검색된 토지이용규제항목 로부터 항목명을 얻어 리스트에 하나씩 담아 준다.
			
			final ArrayAdapter<String> adapter = new ArrayAdapter<String>(activityContext, R.layout.list_row, names)	//어댑터를 만들어서 결과 리스트를 담아 준다.
			{
				@Override
				public View getView(int position, View convertView, ViewGroup parent)
				{
					return super.getView(position, convertView, parent);
				}
			};
			resultList.setAdapter(adapter);				//리스트뷰를 통해 항목들을 화면에 뿌려 언제든지 클릭시 선택할 수 있는 형태로 출력한다.
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// This must be called before setContentView and EdgeToEdge.enable; Android rejects window
		// features requested after content is set (Android 5 already after the window decor is).
		requestWindowFeature(Window.FEATURE_NO_TITLE);		//앱의 상단바를 없애기 위한 설정
		EdgeToEdge.enable(this);									//시스템 바 영역까지 화면을 확장하는 설정

		setContentView(R.layout.search_what);
		ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.layMain), (view, windowInsets) ->		//시스템 바 크기만큼 여백을 준다.
		{
			Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
			view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
			return windowInsets;
		});

		// The activity is kept as a field so the inner listeners can pass it to LandApi.
		context = this;
		
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				// Only messages with what == 2000 are treated as search results; all others fall
				// through to the default handling.
				if(msg.what == 2000)
				{
					// A single TermNote is shown as an alert instead of a list, and the previous
					// results and list stay as they were.
					if(((List<TermLink>)msg.obj).size() == 1)
					{
						Object obj = ((List<TermLink>)msg.obj).get(0);
						
						if(obj instanceof TermNote)
						{
							CommonUtil.showAlert(ProcessSearchWhat.this, ((TermNote)(obj)).getValue());
							return;
						}
					}
					
					// Kept as a field because the item click handler looks up the clicked name in
					// this list.
					results = (List<TermLink>)msg.obj;
					
					showSearchResults();
				}
				
				super.handleMessage(msg);
			}
		};
		
		searchInput = (EditText)findViewById(R.id.txtSearchInput);			//검색할 항목을 키보드로 입력하는 창과 검색대상을 저장하는 변수
		searchButton = (ImageButton)findViewById(R.id.btnSearch);
		
		backButton = (ImageButton)findViewById(R.id.btnBack);
		clearButton = (ImageButton)findViewById(R.id.btnClear);

		clickListener = new View.OnClickListener()		//Inner Class를 이용하였고 간단하게 Listener를 만들었다.
		{
			@Override
			public void onClick(View view)
			{
				if(view == searchButton)		//검색버튼 클릭시
				{
					// Trimming makes whitespace-only input count as empty, so no request is sent
					// for it.
					String inputText = searchInput.getText().toString().trim();			//리스너에서 얻어낸 검색창에 입력된 키워드를 받아와서 trim을 거쳐 가공을 한다.
					
					if(inputText == null || inputText.length() == 0) return;			//입력된 키워드가 비었으면 처리 하지 않는다.
					
					LandApi.requestLandUseSearch(inputText, handler, context);		//키워드를 API에 전달해 검색하도록 한다.
					((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
				}
				else if(view == backButton)				//뒤로가기 버튼 클릭시 현재 액티비티를 종료한다.
				{
					finish();
				}
				else if(view == clearButton)			//초기화버튼 클릭시 텍스트뷰와 리스트뷰를 초기화 한다.
				{
					searchInput.setText("");
					// Only the list view is cleared; the results field still holds the last
					// search.
					resultList.setAdapter(null);
				}
			}
		};
		
		searchButton.setOnClickListener(clickListener);			//클릭리스너를 버튼들에 장착
		
		backButton.setOnClickListener(clickListener);
		clearButton.setOnClickListener(clickListener);
		
		// This is assigned before onCreate returns, so the clear button handler sees it by the
		// time any click arrives.
		resultList = (ListView)findViewById(R.id.listResults);			//검색된 대분류/중분류/소분류/규제항목의 목록이 나타나는 리스트뷰가 필요
		
		resultList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView parent, View view, int pos, long id)
			{
				String selectedItem = (String) resultList.getItemAtPosition(pos);
				
				for(int i=0;i<results.size();i++)
				{
					TermLink link = results.get(i);
					
					if(selectedItem.equals(link.getName()))
					{
						Intent intent = new Intent();
						
						// All three extras go on the same intent, so each setResult call replaces
						// the result with an intent that holds every key added so far.
						setResult(RESULT_OK, intent.putExtra("what", link.getName()));			//부모 액티비티에 검색된 규제항목 이름을 전달
						setResult(RESULT_OK, intent.putExtra("what_code", link.getCode()));		//부모 액티비티에 검색된 규제항목 코드를 전달
						setResult(RESULT_OK, intent.putExtra("what_is_exist_rg", link.isPrimary()));//부모 액티비티에 검색된 규제항목의 존재여부를 전달
						
						finish();
					}
				}
				
				// If no name matches, no result was set and the caller receives RESULT_CANCELED.
				finish();
			}
		});
		
		searchInput.setFocusable(true);		//멤버변수로 있는 검색창 액세스를 가능하게 한다.(텍스트 입력 가능)
		
		searchInput.setOnKeyListener(new View.OnKeyListener()
		{
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				// Checking only ACTION_UP sends one search per Enter press rather than one each
				// for key down and key up.
				if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER)		//KeyEvent처리(enter)
				{
					String inputText = searchInput.getText().toString().trim();				//검색창에 입력한 텍스트를 받아 연산처리 한다.
					
					if(inputText == null || inputText.length() == 0) return false;
					
					LandApi.requestLandUseSearch(inputText, handler, context);
				}
				
				// Returning false for Enter as well lets the EditText carry out its own default
				// key handling.
				return false;						//이 액티비티에서 처리하지 않고 OS가 처리하도록 false를 리턴한다.
			}
		});
	}
}
