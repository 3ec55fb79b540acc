/*
 * Lets the user build a parcel address in one of two modes and returns it to the caller as result
 * extras. In the first mode the user walks province, city, town and ri with pick dialogs, chooses
 * 일반 or 산 and types main and sub numbers, and the search button returns that address at once. In
 * the second mode the user walks province and city, picks an initial consonant and then a road,
 * and the search button asks LandApi for matches whose list the user picks from. Each level past
 * the province is fetched asynchronously: a click sends a LandApi request with the shared handler,
 * and the reply's message code stores the list and opens the next dialog. The picks, the fetched
 * lists, addressCode and addressType are shared fields, so each level only works once the level
 * above it has been picked and its list has arrived.
 */
package com.syletia.LandUseControlSystem;

import region.LandApi;
import region.TermNote;
import region.TermPair;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class ProcessSearchWhere_tablet extends BaseActivity
{
	/**
	 * One remembered search, rebuilt from the stored log. Its fields map one to one onto the
	 * result extras the activity returns.
	 */
	public static class SearchLogEntry
	{
		public String where;
		public String addressCode;
		public String addressType;
		public String mailNumber1;
		public String mailNumber2;

	}

	private RelativeLayout modeToggleLayout = null;
	private TextView provinceValue = null;
	private TextView cityValue = null;
	private TextView townValue = null;
	private TextView riValue = null;
	private TextView lotTypeValue = null;
	private EditText mainNumberInput = null; // 본번
	private EditText subNumberInput = null; // 부번
	private ListView recentListView = null;
	private ListView searchResultListView = null;

	private TextView provinceTitle = null;
	private TextView cityTitle = null;
	private TextView townTitle = null;
	private TextView riTitle = null;
	private TextView lotTypeTitle = null;

	private ImageButton searchButton = null;
	private ImageButton closeButton = null;
	private ImageButton resetButton = null;
	private LinearLayout numberInputLayout = null;

	private View.OnClickListener clickListener = null;
	private View.OnTouchListener touchListener = null;

	/**
	 * Each list holds TermPair items with the shown name as key and its code as value.
	 * provinceList is filled once in onCreate, and the other lists are filled by handler replies.
	 */
	private List provinceList = null;
	private List cityList = null;
	private List townList = null;
	private List riList = null;
	private List roadList = null;
	/**
	 * Each key is the label shown in the result list, and each value is an address code of at
	 * least 19 characters that the item click slices into parts.
	 */
	private List searchResults = null; // 지번 검색 결과

	/**
	 * Names of the current picks, matched against the lists to find codes. In the second mode,
	 * showRoadDialog and showJamoDialog also write the road name and the consonant into
	 * selectedCity.
	 */
	private String selectedProvince = "";
	private String selectedCity = "";
	private String selectedTown = "";
	private String selectedRi = "";
	private String lotType = "";
	private String whereText = "";
	private String selectedRoadCode = "";
	/**
	 * Code of the deepest level picked so far. clearPicksBelow empties it on every pick before the
	 * pick sets its own code, and a first-mode search refuses an empty one unless mode is 1.
	 */
	private String addressCode = "";
	/**
	 * "1" stands for 일반 and "2" for 산, as set in onLotTypeClick.
	 */
	private String addressType = "1";
	private String mailNumber1 = "";
	private String mailNumber2 = "";
	private Handler handler = null;

	/**
	 * Taken from the launching intent. 1 makes every pick set addressCode and lets the first-mode
	 * search skip its completeness check, and 2 only selects the simple layout.
	 */
	private int mode = 0;

	private Button firstModeButton = null;
	private Button secondModeButton = null;

	/**
	 * recentEntries and recentNames are parallel lists, so a row's position in the recent list
	 * indexes its entry. searchResultNames is the list the result adapter shows, kept parallel to
	 * searchResults.
	 */
	private List recentEntries = new ArrayList();
	private List recentNames = new ArrayList();
	private List searchResultNames = new ArrayList();

	/**
	 * Sets up the layout, reply handler, recent log, list listeners and click wiring, then loads
	 * the province list. The levels below the province load later, on demand.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Must come before setContentView, because window features cannot be requested after
		// content is set, and before EdgeToEdge.enable, which makes Android 5 throw here too.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		EdgeToEdge.enable(this);

		Intent intent = getIntent();
		mode = intent.getIntExtra("mode", 0);

		// Mode 2 only chooses the simple layout and is then turned into 0, so everything after it
		// behaves as the default mode.
		if (mode == 2)
		{
			this.setContentView(R.layout.where_dialog_simple_tablet);
			mode = 0;
		}
		else
		{
			this.setContentView(R.layout.where_dialog_tablet);
		}

		// Pads the scroll view by the system bar insets so content is not hidden behind bars that
		// edge to edge drawing lets overlap.
		ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.scrollView), (v, insets) ->
		{
			Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
			v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);

			return insets;
		});

		// Created on the main thread in onCreate, so replies are handled there and may touch
		// views. Every reply must carry a List in msg.obj, because it is cast before the message
		// code is checked.
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				List objs = (List) msg.obj;

				// A reply made of exactly one TermNote is a message to show rather than data. It
				// ends handling before any list field is overwritten. For example, a reply with
				// code 1001 holding a single TermNote leaves townList as it was.
				if (objs.size() == 1)
				{
					Object o = ((List) msg.obj).get(0);

					if (o instanceof TermNote)
					{
						TermNote note = (TermNote) o;
						CommonUtil.showAlert(ProcessSearchWhere_tablet.this, note.getValue());
						return;
					}
				}

				// The what codes pair with the LandApi requests: 1000 gungu list, 1001
				// dong list, 1002 ri list, 1004 road list, 1005 new-address search.
				if (msg.what == 1000) // 시군구 목록
				{
					cityList = (List) msg.obj;

					showCityDialog();
				}
				else if (msg.what == 1001) // 읍면동 목록
				{
					townList = (List) msg.obj;

					showTownDialog();
				}
				else if (msg.what == 1002) // 리 목록
				{
					riList = (List) msg.obj;

					showRiDialog();
				}
				else if (msg.what == 1004)
				{
					roadList = (List) msg.obj;

					showRoadDialog();
				}
				else if (msg.what == 1005) // 새주소 주소 검색
				{
					// The adapter was built on searchResultNames itself, so that list is cleared
					// and refilled in place and then notifyDataSetChanged makes the rows redraw.
					searchResults = (List) msg.obj;

					searchResultNames.clear();
					TermPair pair;
					for (int i = 0; i < searchResults.size(); i++)
					{
						pair = (TermPair) searchResults.get(i);
						searchResultNames.add(pair.getKey());
					}

					((ArrayAdapter) searchResultListView.getAdapter()).notifyDataSetChanged();

					// The keyboard is hidden once results arrive so the result list is not
					// covered.
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}

				// Every reply also reaches the base Handler, including ones whose code matched
				// none of the branches.
				super.handleMessage(msg);
			}
		};

		modeToggleLayout = (RelativeLayout) findViewById(R.id.modeToggleLayout);
		mainNumberInput = (EditText) findViewById(R.id.mainNumberInput);
		subNumberInput = (EditText) findViewById(R.id.subNumberInput);

		// The same four-character limit applies to both number fields. It matches the
		// four-character main and sub parts sliced from address codes, so typing "12345" leaves
		// "1234".
		InputFilter[] inputFilters = new InputFilter[1];
		inputFilters[0] = new InputFilter.LengthFilter(4);

		mainNumberInput.setFilters(inputFilters);
		subNumberInput.setFilters(inputFilters);

		provinceValue = (TextView) findViewById(R.id.provinceValue); // 시도
		cityValue = (TextView) findViewById(R.id.cityValue); // 시군구
		townValue = (TextView) findViewById(R.id.townValue); // 읍면동
		riValue = (TextView) findViewById(R.id.riValue); // 리
		lotTypeValue = (TextView) findViewById(R.id.lotTypeValue); // 지번구분
		numberInputLayout = (LinearLayout) findViewById(R.id.numberInputLayout);

		// Entries are separated by ':' and fields by ';'. Both layouts are accepted:
		// where;code;type;num1[;num2], or where;code with type and numbers packed into code.
		String logList = CommonUtil.getProperty("KEY_WHERE_SEARCH_LOG", "");
		// Splitting an empty string gives one empty element, so the length check below is what
		// keeps an empty log from being parsed.
		String[] pipe = logList.split(":");
		String[] semic;

		if (logList.length() > 0)
		{

			for (String s : pipe)
			{
				semic = s.split(";");

				// Layout one has four or more fields. For example, "W;C;2;0012" gives where W,
				// code C, type "2", main "0012" and an empty sub number.
				if (semic.length > 3)
				{
					SearchLogEntry entry = new SearchLogEntry();
					entry.where = semic[0];
					entry.addressCode = semic[1];
					entry.addressType = semic[2];
					entry.mailNumber1 = semic[3];
					entry.mailNumber2 = semic.length > 4 ? semic[4] : "";

					recentNames.add(entry.where);
					recentEntries.add(entry);
				}
				else
				{
					SearchLogEntry entry = new SearchLogEntry();

					// Layout two packs the parts into a code longer than 10 characters: character
					// 10 is the type, 11 to 14 the main number and 15 to 18 the sub number. For
					// example, a code of ten characters followed by "1", "0012" and "0003" gives
					// type "1", main "0012" and sub "0003". Here the whole code is kept as
					// addressCode. Entries with a code of 10 characters or fewer are dropped.
					if (semic[1].length() > 10)
					{
						entry.where = semic[0];
						entry.addressCode = semic[1];
						entry.addressType = entry.addressCode.substring(10, 11);
						entry.mailNumber1 = entry.addressCode.substring(11, 15);
						entry.mailNumber2 = entry.addressCode.substring(15, 19);

						recentNames.add(entry.where);
						recentEntries.add(entry);
					}
				}
			}
		}

		recentListView = (ListView) findViewById(R.id.recentListView);
		searchResultListView = (ListView) findViewById(R.id.searchResultListView);

		// A recent row returns its stored entry unchanged, apart from dropping "세종시 " from the
		// shown address.
		recentListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView parent, View v, int position, long id)
			{
				Intent intent = getIntent();

				SearchLogEntry entry = ((SearchLogEntry) recentEntries.get(position));

				intent.putExtra("where", entry.where.replace("세종시 ", ""));
				intent.putExtra("addressCode", entry.addressCode);
				intent.putExtra("addressType", entry.addressType);
				intent.putExtra("mailNumber1", entry.mailNumber1);
				intent.putExtra("mailNumber2", entry.mailNumber2);
				setResult(RESULT_OK, intent);

				finish();
			}
		});

		searchResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView parent, View v, int position, long id)
			{
				Intent intent = getIntent();

				// The result code is split into a 10-character area code, the one-character type
				// at index 10 and two four-character numbers at 11 to 14 and 15 to 18, the same
				// layout the log parser reads.
				String addressCode = ((TermPair) searchResults.get(position)).getValue(); // 주소코드
				String jibun = ((TermPair) searchResults.get(position)).getKey();
				// The returned address is the province and city texts followed by the result's own
				// label.
				String region = provinceValue.getText() + " " + cityValue.getText() + " ";

				String addressType = addressCode.substring(10, 11);

				region = region + jibun;
				region = region.replace("세종시 ", "");

				intent.putExtra("where", region);
				intent.putExtra("addressCode", addressCode.substring(0, 10));
				intent.putExtra("addressType", addressCode.substring(10, 11));
				intent.putExtra("mailNumber1", addressCode.substring(11, 15));
				intent.putExtra("mailNumber2", addressCode.substring(15, 19));
				setResult(RESULT_OK, intent);

				finish();
			}
		});

		// The adapter wraps searchResultNames directly, so the handler's in-place refills show up
		// after a notify.
		searchResultListView.setAdapter(new ArrayAdapter(context, R.layout.search_log_list_item_tablet, searchResultNames));

		// With any value other than "Y" the recent list gets no adapter and stays empty, although
		// its entries are still parsed above.
		String recentLog = CommonUtil.getProperty("RecentLog", "Y");

		if (recentLog.equals("Y"))
		{
			recentListView.setAdapter(new ArrayAdapter(context, R.layout.search_log_list_item_tablet, recentNames));
		}

		provinceTitle = (TextView) findViewById(R.id.provinceTitle);
		cityTitle = (TextView) findViewById(R.id.cityTitle);
		townTitle = (TextView) findViewById(R.id.townTitle);
		riTitle = (TextView) findViewById(R.id.riTitle);
		lotTypeTitle = (TextView) findViewById(R.id.lotTypeTitle);

		searchButton = (ImageButton) findViewById(R.id.searchButton);
		closeButton = (ImageButton) findViewById(R.id.closeButton);
		resetButton = (ImageButton) findViewById(R.id.resetButton);

		// Must run before the setOnClickListener calls below, or they would all be given a null
		// listener.
		initClickListener();

		firstModeButton = (Button) findViewById(R.id.firstModeButton);
		secondModeButton = (Button) findViewById(R.id.secondModeButton);

		// The selected state of the two mode buttons is the first/second mode flag that every
		// later method reads through secondModeButton.isSelected().
		firstModeButton.setSelected(true);

		firstModeButton.setOnClickListener(clickListener);
		secondModeButton.setOnClickListener(clickListener);

		provinceValue.setOnClickListener(clickListener);
		cityValue.setOnClickListener(clickListener);
		townValue.setOnClickListener(clickListener);
		riValue.setOnClickListener(clickListener);
		lotTypeValue.setOnClickListener(clickListener);

		provinceTitle.setOnClickListener(clickListener);
		cityTitle.setOnClickListener(clickListener);
		townTitle.setOnClickListener(clickListener);
		riTitle.setOnClickListener(clickListener);
		lotTypeTitle.setOnClickListener(clickListener);
		searchButton.setOnClickListener(clickListener);
		closeButton.setOnClickListener(clickListener);
		resetButton.setOnClickListener(clickListener);

		// These exact placeholder texts are compared later to tell an unpicked row from a picked
		// one, so changing one here means changing those checks as well.
		provinceValue.setText("시도 선택");
		cityValue.setText("시군구 선택");
		townValue.setText("읍면동 선택");
		riValue.setText("리 선택");

		// Provinces come back directly from LandApi with no request, unlike the lower levels,
		// which arrive through the handler.
		provinceList = LandApi.getCityList();

		// Returning false leaves the touch to the field's normal handling, so the tap still places
		// the cursor and opens the keyboard after focus is enabled.
		touchListener = new View.OnTouchListener() // 터치이벤트에 따른 리스너 설정
		{
			@Override
			public boolean onTouch(View view, MotionEvent event)
			{
				if (view == ProcessSearchWhere_tablet.this.mainNumberInput)
				{
					ProcessSearchWhere_tablet.this.mainNumberInput.setFocusableInTouchMode(true);
				}
				else if (view == ProcessSearchWhere_tablet.this.subNumberInput)
				{
					ProcessSearchWhere_tablet.this.subNumberInput.setFocusableInTouchMode(true);
				}

				return false;
			}
		};

		mainNumberInput.setOnTouchListener(touchListener);
		mainNumberInput.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// The keyboard's search key acts like the
				// search button.
				if (actionId == EditorInfo.IME_ACTION_SEARCH)
				{
					// performClick runs the shared click listener, so a search from the keyboard
					// goes through the same checks and mode branch as the button.
					ProcessSearchWhere_tablet.this.searchButton.performClick();
				}
				return false;
			}
		});

		subNumberInput.setOnTouchListener(touchListener);
		subNumberInput.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// Same as the main number field: the keyboard's search key triggers the search
				// button.
				if (actionId == EditorInfo.IME_ACTION_SEARCH)
				{
					ProcessSearchWhere_tablet.this.searchButton.performClick();
				}

				return false;
			}
		});

		Intent intent2 = getIntent();
		String name = intent2.getStringExtra("name");

	}

	/**
	 * A pick at a level (0 province, 1 city, 2 town, 3 ri) forgets what was chosen below it: the
	 * lower names, the address code and the 일반/산 type, whose texts go back to their
	 * placeholders. The pick then sets its own code.
	 */
	private void clearPicksBelow(int level)
	{
		// Only city and town are cleared, and only at levels below them. For example, level 1
		// keeps selectedCity, empties selectedTown, and resets the code to "" and the type to "1".
		// Level 2 or 3 keeps both names.
		if (level < 1)
			selectedCity = "";

		if (level < 2)
			selectedTown = "";

		// The code and type reset at every level, so each caller has to set addressCode again
		// itself, after this call.
		addressCode = "";
		addressType = "1";
	}

	/**
	 * Lists the provinces from LandApi. Picking one resets every lower level to its
	 * placeholder for the current mode.
	 */
	private void showProvinceDialog()
	{
		// With no provinces the click does nothing, with no toast.
		if (provinceList == null || provinceList.size() < 1)
			return;

		final String[] items = new String[provinceList.size()];

		for (int i = 0; i < provinceList.size(); i++)
		{
			TermPair pair = (TermPair) provinceList.get(i);
			items[i] = pair.getKey();
		}

		// Selects the row whose text matches what is shown now. A placeholder matches nothing,
		// which leaves -1 and no row checked.
		int selected = -1;
		String str = provinceValue.getText().toString();

		for (int i = 0; i < items.length; i++)
		{
			if (str.equals(items[i]))
			{
				selected = i;
				break;
			}
		}

		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setSingleChoiceItems(items, selected, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int whichButton)
			{
				selectedProvince = items[whichButton];
				// Clearing comes after storing the province, and before the mode 1 lookup below,
				// which would otherwise be wiped out. Outside mode 1, addressCode stays empty
				// after a province pick.
				clearPicksBelow(0);

				if (mode == 1)
				{
					addressCode = getProvinceCodeByName(selectedProvince);
				}

				provinceValue.setText(selectedProvince);

				// In the second mode the ri row holds a consonant, starting at "ㄱ", and the lot
				// row holds the road name, which starts empty.
				if (secondModeButton.isSelected())
				{
					cityValue.setText("시군구 선택");
					townValue.setText("읍면동 선택");
					riValue.setText("ㄱ");
					lotTypeValue.setText("");
				}
				else
				{
					cityValue.setText("시군구 선택");
					townValue.setText("읍면동 선택");
					riValue.setText("리 선택");
					lotTypeValue.setText("일반");
				}

				// Tapping a choice applies it and closes the dialog. There is no confirm button.
				dialog.cancel();
			}
		}).setNegativeButton("취소", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				;
			}
		});

		AlertDialog alert = ab.create();
		alert.show();
	}

	private void showTownDialog()
	{
		// townList comes from reply 1001. An empty reply shows a toast and opens nothing.
		if (townList.size() < 1)
		{
			CommonUtil.showToast(context, "검색된 정보가 없습니다.");
			return;
		}

		final String[] items = new String[townList.size()];

		for (int i = 0; i < townList.size(); i++)
		{
			TermPair pair = (TermPair) townList.get(i);
			items[i] = pair.getKey();
		}

		int selected = -1;
		String str = townValue.getText().toString();

		for (int i = 0; i < items.length; i++)
		{
			if (str.equals(items[i]))
			{
				selected = i;
				break;
			}
		}

		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setSingleChoiceItems(items, selected, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int whichButton)
			{
				ProcessSearchWhere_tablet.this.selectedTown = items[whichButton];
				// Level 2 keeps the city and town names but resets the code and type. The
				// unconditional lookup after setText then makes addressCode the town code in every
				// mode.
				clearPicksBelow(2);

				if (mode == 1)
				{
					addressCode = getTownCodeByName(selectedTown);
				}

				townValue.setText(selectedTown);
				addressCode = getTownCodeByName(selectedTown);

				if (secondModeButton.isSelected())
				{
					riValue.setText("ㄱ");
					lotTypeValue.setText("");
				}
				else
				{
					riValue.setText("리 선택");
					lotTypeValue.setText("일반");
				}

				dialog.cancel();
			}
		}).setNegativeButton("취소", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				;
			}
		});

		AlertDialog alert = ab.create();
		alert.show();
	}

	private void showRiDialog()
	{
		// riList comes from reply 1002. An empty reply shows a toast instead of a dialog.
		if (riList.size() < 1)
		{
			CommonUtil.showToast(context, "검색된 정보가 없습니다.");
			return;
		}

		final String[] items = new String[riList.size()];

		for (int i = 0; i < riList.size(); i++)
		{
			TermPair pair = (TermPair) riList.get(i);
			items[i] = pair.getKey();
		}

		int selected = -1;
		String str = riValue.getText().toString();

		for (int i = 0; i < items.length; i++)
		{
			if (str.equals(items[i]))
			{
				selected = i;
				break;
			}
		}

		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setSingleChoiceItems(items, selected, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int whichButton)
			{
				ProcessSearchWhere_tablet.this.selectedRi = items[whichButton];
				// Level 3 clears neither name. The later unconditional lookup makes addressCode
				// the ri code in every mode.
				clearPicksBelow(3);

				CommonUtil.logInfo("ProcessSearchWhere DialogSelectCity setPositiveButton whichButton = " + whichButton + " selectedEtc = " + selectedRi);

				if (mode == 1)
				{
					addressCode = getRiCodeByName(ProcessSearchWhere_tablet.this.selectedRi);
				}

				riValue.setText(selectedRi);
				addressCode = getRiCodeByName(ProcessSearchWhere_tablet.this.selectedRi);

				if (secondModeButton.isSelected())
				{
					lotTypeValue.setText("");
				}
				else
				{
					lotTypeValue.setText("일반");
				}

				dialog.cancel();
			}
		}).setNegativeButton("취소", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				;
			}
		});

		AlertDialog alert = ab.create();
		alert.show();
	}

	/**
	 * Shows the road list from reply 1004 in the second mode. The chosen code is kept in
	 * selectedRoadCode for requestNewAddressSearch.
	 */
	private void showRoadDialog()
	{
		// roadList comes from reply 1004.
		if (roadList.size() < 1)
		{
			CommonUtil.showToast(context, "검색된 정보가 없습니다.");
			return;
		}

		final String[] items = new String[roadList.size()];

		for (int i = 0; i < roadList.size(); i++)
		{
			TermPair pair = (TermPair) roadList.get(i);
			items[i] = pair.getKey();
		}

		int selected = -1;
		// The lot row shows the current road name, so the matching road starts checked.
		String str = lotTypeValue.getText().toString();

		for (int i = 0; i < items.length; i++)
		{
			if (str.equals(items[i]))
			{
				selected = i;
				break;
			}
		}

		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setSingleChoiceItems(items, selected, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int whichButton)
			{
				ProcessSearchWhere_tablet.this.selectedCity = items[whichButton];
				// The code is read from roadList at the tapped index, which works because items
				// was built in the same order.
				ProcessSearchWhere_tablet.this.selectedRoadCode = ((TermPair) ProcessSearchWhere_tablet.this.roadList.get(whichButton)).getValue();
				lotTypeValue.setText(ProcessSearchWhere_tablet.this.selectedCity);

				dialog.cancel();
			}
		}).setNegativeButton("취소", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				;
			}
		});

		AlertDialog alert = ab.create();
		alert.show();
	}

	/**
	 * The second mode fetches roads for addressCode and the chosen initial consonant, and the
	 * reply opens showRoadDialog. The first mode picks between "일반" and "산", which sets addressType
	 * to "1" or "2".
	 */
	private void onLotTypeClick()
	{
		// addressCode here is the city code that showCityDialog sets in the second mode, and
		// riValue holds the chosen consonant.
		if (secondModeButton.isSelected())
		{
			LandApi.requestRoadAddress(addressCode, riValue.getText().toString(), handler, this);
			return;
		}

		final String[] items = new String[]{"일반", "산"};

		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		// The dialog always opens with 일반 checked, whatever is currently shown.
		ab.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int whichButton)
			{
				ProcessSearchWhere_tablet.this.lotType = items[whichButton];
				lotTypeValue.setText(ProcessSearchWhere_tablet.this.lotType);

				// Any choice other than 일반, which can only be 산, sets type "2".
				if (ProcessSearchWhere_tablet.this.lotType.equals("일반"))
				{
					addressType = "1";
				}
				else
				{
					addressType = "2";
				}

				dialog.cancel();
			}
		}).setNegativeButton("취소", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				;
			}
		});

		AlertDialog alert = ab.create();
		alert.show();
	}

	private void onCityClick()
	{
		// Requires a province pick whose name resolves to a code. The reply, code 1000, opens
		// showCityDialog.
		if (provinceList == null || provinceList.size() == 0)
		{
			return;
		}

		if (provinceValue.getText().equals("시도 선택") || selectedProvince.length() == 0)
		{
			return;
		}

		String areaCode = getProvinceCodeByName(selectedProvince);

		if (areaCode.length() == 0)
		{
			return;
		}

		LandApi.requestGunguList(areaCode, handler, this);
	}

	/**
	 * Requires a city pick whose name resolves in cityList. The reply, code 1001, opens
	 * showTownDialog.
	 */
	private void onTownClick()
	{
		if (cityList == null || cityList.size() == 0)
			return;

		if (selectedCity.length() == 0)
			return;

		String cityCode = getCityCodeByName(selectedCity);

		if (cityCode.length() == 0)
			return;

		LandApi.requestDongList(cityCode, handler, this);
	}

	private void onRiClick()
	{
		// The second mode has no ri level. The row picks a consonant locally instead.
		if (secondModeButton.isSelected())
		{
			showJamoDialog();
			return;
		}

		// Requires a town pick whose name resolves in townList. The reply, code 1002, opens
		// showRiDialog.
		if (townList == null || townList.size() == 0)
			return;

		if (selectedTown.length() == 0)
			return;

		String townCode = getTownCodeByName(selectedTown);

		if (townCode.length() == 0)
			return;

		LandApi.requestRiList(townCode, handler, this);
	}

	/**
	 * Linear scan that returns the code of the first pair whose key equals the name, or "" when
	 * none does. Callers treat "" as "do not request". The three lookups below work the same way
	 * on their own lists.
	 */
	private String getCityCodeByName(String city)
	{
		for (int i = 0; i < cityList.size(); i++)
		{
			TermPair pair = (TermPair) cityList.get(i);

			if (pair.getKey().equals(city))
				return pair.getValue();
		}

		return "";
	}

	private String getProvinceCodeByName(String province)
	{
		for (int i = 0; i < provinceList.size(); i++)
		{
			TermPair pair = (TermPair) provinceList.get(i);

			if (pair.getKey().equals(province))
				return pair.getValue();
		}

		return "";
	}

	private String getTownCodeByName(String town)
	{
		for (int i = 0; i < townList.size(); i++)
		{
			TermPair pair = (TermPair) townList.get(i);

			if (pair.getKey().equals(town))
				return pair.getValue();
		}

		return "";
	}

	private String getRiCodeByName(String ri)
	{
		for (int i = 0; i < riList.size(); i++)
		{
			TermPair pair = (TermPair) riList.get(i);

			if (pair.getKey().equals(ri))
				return pair.getValue();
		}

		return "";
	}

	/**
	 * Fills the ri row with an initial consonant taken from LandApi.getJamoList. No
	 * server request is made.
	 */
	private void showJamoDialog()
	{
		// The consonant choices come from LandApi. Nothing is fetched from the server here.
		final String[] items = new String[LandApi.getJamoList().size()];

		for (int i = 0; i < LandApi.getJamoList().size(); i++)
		{
			TermPair pair = (TermPair) LandApi.getJamoList().get(i);
			items[i] = pair.getKey();
		}

		int selected = -1;
		String str = riValue.getText().toString();

		for (int i = 0; i < items.length; i++)
		{
			if (str.equals(items[i]))
			{
				selected = i;
				break;
			}
		}

		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setSingleChoiceItems(items, selected, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int whichButton)
			{
				// The consonant is written to selectedCity and shown in the ri row, where
				// onLotTypeClick reads it.
				ProcessSearchWhere_tablet.this.selectedCity = items[whichButton];
				riValue.setText(ProcessSearchWhere_tablet.this.selectedCity);

				if (secondModeButton.isSelected())
				{
					lotTypeValue.setText("");
				}
				else
				{
					lotTypeValue.setText("일반");
				}

				dialog.cancel();
			}
		}).setNegativeButton("취소", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				;
			}
		});

		AlertDialog alert = ab.create();
		alert.show();
	}

	private void showCityDialog()
	{
		// cityList comes from reply 1000. An empty reply shows a toast.
		if (cityList.size() < 1)
		{
			CommonUtil.showToast(context, "검색된 정보가 없습니다.");
			return;
		}

		final String[] items = new String[cityList.size()];

		for (int i = 0; i < cityList.size(); i++)
		{
			TermPair pair = ((TermPair) cityList.get(i));
			items[i] = pair.getKey();
		}

		int selected = -1;
		String str = cityValue.getText().toString();

		for (int i = 0; i < items.length; i++)
		{
			if (str.equals(items[i]))
			{
				selected = i;
				break;
			}
		}

		AlertDialog.Builder ab = new AlertDialog.Builder(this);

		ab.setSingleChoiceItems(items, selected, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int whichButton)
			{
				ProcessSearchWhere_tablet.this.selectedCity = items[whichButton];
				// Level 1 keeps the new city and clears the town, code and type.
				clearPicksBelow(1);

				if (mode == 1)
				{
					addressCode = getCityCodeByName(ProcessSearchWhere_tablet.this.selectedCity);
				}

				cityValue.setText(selectedCity);

				// In the second mode the city code has to be in addressCode, because the road
				// request in onLotTypeClick sends it.
				if (secondModeButton.isSelected())
				{
					addressCode = getCityCodeByName(ProcessSearchWhere_tablet.this.selectedCity);
					townValue.setText("읍면동 선택");
					riValue.setText("ㄱ");
					lotTypeValue.setText("");
				}
				else
				{
					townValue.setText("읍면동 선택");
					riValue.setText("리 선택");
					lotTypeValue.setText("일반");
				}

				dialog.cancel();
			}
		}).setNegativeButton("취소", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				;
			}
		});

		// show() builds and shows the dialog in one step.
		ab.show();
	}

	/**
	 * One listener serves every clickable view and dispatches by identity. Each row's title and
	 * value views do the same thing.
	 */
	private void initClickListener()
	{
		clickListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (v == provinceTitle || v == provinceValue)
				{
					showProvinceDialog();
				}
				else if (v == cityTitle || v == cityValue)
				{
					onCityClick();
				}
				else if (v == townTitle || v == townValue)
				{
					onTownClick();
				}
				else if (v == riTitle || v == riValue)
				{
					onRiClick();
				}
				else if (v == lotTypeTitle || v == lotTypeValue)
				{
					onLotTypeClick();
				}
				else if (v == searchButton)
				{
					// First-mode search: builds the address text from the rows and returns it
					// directly without a server search.
					if (secondModeButton.isSelected() == false)
					{

						String province = provinceValue.getText().toString();
						String city = cityValue.getText().toString();
						String dong = townValue.getText().toString();
						String riName = riValue.getText().toString();
						String lotType = lotTypeValue.getText().toString();

						String word = "";

						if (province.equals("시도 선택"))
							province = "";

						if (city.equals("시군구 선택"))
							city = "";

						if (dong.equals("읍면동 선택"))
							dong = "";

						if (riName.equals("리 선택"))
							riName = "";

						String mainNumber = mainNumberInput.getText().toString();
						String subNumber = subNumberInput.getText().toString();

						// The ri is added only when one was picked. For example, province "X특별시",
						// city "Y구", town "Z동" and no ri give "X특별시 Y구 Z동 ".
						if (riName.length() > 0)
						{
							word = province + " " + city + " " + dong + " " + riName + " ";
						}
						else
						{
							word = province + " " + city + " " + dong + " ";
						}

						// Continuing the example, removing "특별시" gives "X Y구 Z동 ".
						word = word.replace("특별시", "").replace("광역시", "").replace("세종시 ", "");

						// A 산 lot trims and appends " 산 ", giving "X Y구 Z동 산 ".
						if (lotType.equals("일반") == false)
						{
							word = word.trim() + " 산 ";
						}

						// Main 12 and sub 3 give "...12-3". A main number alone is appended as is,
						// and so is a sub number alone, without a dash.
						if (mainNumber.length() > 0 && subNumber.length() > 0)
						{
							word = word + mainNumber + "-" + subNumber;
						}
						else if (mainNumber.length() > 0 && subNumber.length() == 0)
						{
							word = word + mainNumber;
						}
						else if (mainNumber.length() == 0 && subNumber.length() > 0)
						{
							word = word + subNumber;
						}

						mailNumber1 = mainNumberInput.getText().toString();
						mailNumber2 = subNumberInput.getText().toString();

						Intent intent = getIntent();

						// Outside mode 1, a first-mode addressCode is only set by a town or ri
						// pick, so a search needs at least a town and a main number.
						if (mode != 1)
						{
							if (addressCode.length() == 0 || TextUtils.isEmpty(mailNumber1))
							{
								CommonUtil.showAlert(ProcessSearchWhere_tablet.this, "검색 요소가 부족합니다.");
								return;
							}
						}

						intent.putExtra("where", word);
						intent.putExtra("addressCode", addressCode);
						intent.putExtra("addressType", addressType);
						intent.putExtra("mailNumber1", mailNumber1);
						intent.putExtra("mailNumber2", mailNumber2);
						setResult(RESULT_OK, intent);

						// The keyboard is hidden before finishing so it does not stay over the
						// calling screen.
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(mainNumberInput.getWindowToken(), 0);
						imm.hideSoftInputFromWindow(subNumberInput.getWindowToken(), 0);

						finish();
					}
					else
					{
						// Second-mode search: the text uses the road name shown in the lot row in
						// place of the ri.
						String province = provinceValue.getText().toString();
						String city = cityValue.getText().toString();
						String dong = townValue.getText().toString();
						String riName = riValue.getText().toString();
						String lotType = lotTypeValue.getText().toString();

						if (province.equals("시도 선택"))
							province = "";

						if (city.equals("시군구 선택"))
							city = "";

						if (dong.equals("읍면동 선택"))
							dong = "";

						if (riName.equals("리 선택"))
							riName = "";

						String inputMailNumber1 = mainNumberInput.getText().toString();
						String inputMailNumber2 = subNumberInput.getText().toString();

						whereText = province + " " + city + " " + dong + " " + lotType + " ";

						whereText = whereText.replace("특별시", "");
						whereText = whereText.replace("광역시", "");
						whereText = whereText.replace("세종시 ", "");

						if (inputMailNumber1.length() > 0 && inputMailNumber2.length() > 0)
							whereText = whereText + inputMailNumber1 + "-" + inputMailNumber2;
						else if (inputMailNumber1.length() > 0 && inputMailNumber2.length() == 0)
							whereText = whereText + inputMailNumber1;

						// Needs a chosen road, which makes the lot row non-empty, and a main
						// number. The reply, code 1005, fills the result list, and picking a row
						// there finishes the activity.
						if (lotType.length() != 0 && !TextUtils.isEmpty(inputMailNumber1))
						{
							LandApi.requestNewAddressSearch(selectedRoadCode, inputMailNumber1, inputMailNumber2, handler, ProcessSearchWhere_tablet.this);
							return;
						}

						CommonUtil.showAlert(ProcessSearchWhere_tablet.this, "검색 요소가 부족합니다.");
					}
				}
				else if (v == closeButton)
				{
					// Finishes without setting a result, so the caller receives RESULT_CANCELED.
					finish();
				}
				else if (v == resetButton)
				{
					// Reset clears the fields to the defaults of whichever mode is active, and
					// forgets the picks behind them. It does not switch modes.
					clearPicksBelow(0);
					// The town row's visibility and the number area's background are left alone
					// here. Only the mode buttons change them.
					if (secondModeButton.isSelected())
					{
						searchResultNames.clear();
						((ArrayAdapter) searchResultListView.getAdapter()).notifyDataSetChanged();

						searchResultListView.setVisibility(View.VISIBLE);
						recentListView.setVisibility(View.GONE);

						modeToggleLayout.setBackgroundResource(R.drawable.jibun_move_l);
						secondModeButton.setSelected(true);
						firstModeButton.setSelected(false);

						provinceValue.setText("시도 선택");
						cityValue.setText("시군구 선택");
						townValue.setText("읍면동 선택");
						riValue.setText("ㄱ");
						lotTypeValue.setText("");

						ProcessSearchWhere_tablet.this.mainNumberInput.setText("");
						ProcessSearchWhere_tablet.this.subNumberInput.setText("");
					}
					else
					{
						searchResultListView.setVisibility(View.GONE);
						recentListView.setVisibility(View.VISIBLE);

						modeToggleLayout.setBackgroundResource(R.drawable.jibun_move_r);
						firstModeButton.setSelected(true);
						secondModeButton.setSelected(false);

						provinceValue.setText("시도 선택");
						cityValue.setText("시군구 선택");
						townValue.setText("읍면동 선택");
						riValue.setText("리 선택");
						lotTypeValue.setText("일반");

						ProcessSearchWhere_tablet.this.mainNumberInput.setText("");
						ProcessSearchWhere_tablet.this.subNumberInput.setText("");
					}
				}
				else if (v == firstModeButton)
				{
					// Acts only when switching into the first mode. It brings back the town row
					// and the number area background that the second mode removed.
					if (firstModeButton.isSelected() == false)
					{
						clearPicksBelow(0);
						searchResultListView.setVisibility(View.GONE);
						recentListView.setVisibility(View.VISIBLE);

						modeToggleLayout.setBackgroundResource(R.drawable.jibun_move_r);
						firstModeButton.setSelected(true);
						secondModeButton.setSelected(false);

						provinceValue.setText("시도 선택");
						cityValue.setText("시군구 선택");
						townValue.setText("읍면동 선택");
						riValue.setText("리 선택");
						lotTypeValue.setText("일반");

						townValue.setVisibility(View.VISIBLE);
						townTitle.setVisibility(View.VISIBLE);
						numberInputLayout.setBackground(ContextCompat.getDrawable(ProcessSearchWhere_tablet.this.context, R.drawable.spinner_right_tablet));

						ProcessSearchWhere_tablet.this.mainNumberInput.setText("");
						ProcessSearchWhere_tablet.this.subNumberInput.setText("");
					}
				}
				else if (v == secondModeButton)
				{
					// Acts only when switching into the second mode. It clears old results and
					// hides the town row, because that mode goes straight from city to consonant
					// to road.
					if (secondModeButton.isSelected() == false)
					{
						clearPicksBelow(0);
						searchResultNames.clear();
						((ArrayAdapter) searchResultListView.getAdapter()).notifyDataSetChanged();

						searchResultListView.setVisibility(View.VISIBLE);
						recentListView.setVisibility(View.GONE);

						modeToggleLayout.setBackgroundResource(R.drawable.jibun_move_l);
						secondModeButton.setSelected(true);
						firstModeButton.setSelected(false);

						provinceValue.setText("시도 선택");
						cityValue.setText("시군구 선택");
						townValue.setText("읍면동 선택");
						riValue.setText("ㄱ");
						lotTypeValue.setText("");

						townValue.setVisibility(View.GONE);
						townTitle.setVisibility(View.GONE);
						numberInputLayout.setBackground(null);

						ProcessSearchWhere_tablet.this.mainNumberInput.setText("");
						ProcessSearchWhere_tablet.this.subNumberInput.setText("");
					}
				}
			}
		};
	}
}
