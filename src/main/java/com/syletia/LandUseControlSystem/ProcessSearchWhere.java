/*
 * Lets the user build an address on one of two tabs, lot or road, and hands it back to the screen
 * that started this one as Intent extras through setResult. The province list is read from LandApi
 * at once. County, dong, ri and road lists arrive later on a Handler that stores each list and
 * opens its pick dialog. Each pick resets the levels below it and may set addressCode. On the lot
 * tab the search button returns the built text directly. On the road tab it sends a search whose
 * results fill a list, and tapping a result returns it. A saved recent log, parsed in onCreate,
 * offers earlier entries that return in one tap.
 */
package com.syletia.LandUseControlSystem;

import region.LandApi;
import region.TermNote;
import region.TermPair;

import android.app.AlertDialog;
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

import com.syletia.LandUseControlSystem.R.drawable;
import com.syletia.LandUseControlSystem.R.id;
import com.syletia.LandUseControlSystem.R.layout;

import util.CommonUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Which tab is active is kept only in the selected flags of lotAddressButton and
 * roadAddressButton, and every branch reads it from there. The String fields hold the current
 * picks, and the List fields hold the latest level lists that the find*Code lookups scan by name.
 */
public class ProcessSearchWhere extends BaseActivity {
	private RelativeLayout tabLayout = null;
	private TextView provinceText = null;
	private TextView countyText = null;
	private TextView dongText = null;
	private TextView riText = null;
	private TextView lotTypeText = null;
	private EditText mailNumber1Edit = null;
	private EditText mailNumber2Edit = null;

	private ListView recentLogList = null;
	private ListView searchResultList = null;

	private TextView provinceLabel = null;
	private TextView countyLabel = null;
	private TextView dongLabel = null;
	private TextView riLabel = null;
	private TextView lotTypeLabel = null;
	private ImageButton searchButton = null;
	private ImageButton closeButton = null;
	private ImageButton resetButton = null;

	private LinearLayout lotNumberLayout = null;

	private View.OnClickListener clickListener = null;
	private View.OnTouchListener touchListener = null;

	/**
	 * Each list holds TermPair items: the key is the name shown in a dialog, the value is the code
	 * used by the next request or by addressCode. Only provinceList is filled in onCreate; the
	 * handler fills the rest.
	 */
	private List provinceList = null;
	private List countyList = null;
	private List dongList = null;
	private List riList = null;
	private List roadList = null;
	/**
	 * Road search results; position i here matches entry i of searchResultNames, and the result
	 * click reads this list by the tapped position.
	 */
	private List searchResults = null;

	private String provinceName = "";
	private String countyName = "";
	private String dongName = "";
	private String riName = "";
	private String lotTypeName = "";
	private String whereText = "";
	/**
	 * Value of the road picked in showRoadDialog; clearPicksBelow does not touch it, so it keeps
	 * the last road until another is picked.
	 */
	private String roadCode = "";
	/**
	 * Empty until a pick sets it; every call to clearPicksBelow empties it again, and the lot-tab
	 * search refuses an empty code unless mode is 1.
	 */
	private String addressCode = "";
	/**
	 * "1" stands for the 일반 lot type and "2" for 산, as set in showLotTypeDialog; clearPicksBelow
	 * puts it back to "1".
	 */
	private String addressType = "1";
	private String mailNumber1 = "";
	private String mailNumber2 = "";
	private Handler handler = null;

	/**
	 * With mode 1, each province, county, dong or ri pick writes its own code into addressCode,
	 * and the lot search skips its check for a code and a first number; other values get the
	 * default checks.
	 */
	private int mode = 0;

	private Button lotAddressButton = null;
	private Button roadAddressButton = null;

	/**
	 * Filled together in onCreate, so the name at index i labels entry i and one list position
	 * indexes both lists.
	 */
	private List recentLogEntries = new ArrayList();
	private List recentLogNames = new ArrayList();
	/**
	 * Backs the search result adapter, which keeps this same list object, so clearing or refilling
	 * it and then calling notifyDataSetChanged is enough to update the view.
	 */
	private List searchResultNames = new ArrayList();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView,
		// or the call throws, and before EdgeToEdge.enable, after which Android 5 throws too.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		EdgeToEdge.enable(this);
		this.mode = this.getIntent().getIntExtra("mode", 0);
		// Mode 2 only selects the simple layout and is then turned into 0, so the rest of the
		// screen treats it like the default mode. Both layouts must contain every id looked up
		// below, since each view is used without a null check.
		if (this.mode == 2) {
			this.setContentView(layout.process_search_where_simple);
			this.mode = 0;
		} else {
			this.setContentView(layout.process_search_where);
		}
		// Pads the root by the system bar insets so content stays clear of the status and
		// navigation bars once edge-to-edge drawing is on; the insets are returned unconsumed.
		ViewCompat.setOnApplyWindowInsetsListener(this.findViewById(id.root), (v, insets) -> {
			Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
			v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
			return insets;
		});

		// Created on the UI thread in onCreate, so the handler runs there and can open dialogs and
		// touch views directly; it is passed to every LandApi request below.
		this.handler = new Handler() {
			public void handleMessage(Message msg) {
				// Every message's obj is read as a List. A list holding exactly one TermNote is
				// shown as an alert with its value, and nothing is stored; a one-item list of
				// TermPair passes on normally.
				if (((List) msg.obj).size() == 1) {
					Object noteTerm = ((List) msg.obj).get(0);
					if (noteTerm instanceof TermNote) {
						CommonUtil.showAlert(ProcessSearchWhere.this, ((TermNote) noteTerm).getValue());
						return;
					}
				}

				// Each what code stores its list in the matching field and opens the dialog for
				// that level.
				if (msg.what == 1000) {
					ProcessSearchWhere.this.countyList = (List) msg.obj;
					ProcessSearchWhere.this.showCountyDialog();
				} else if (msg.what == 1001) {
					ProcessSearchWhere.this.dongList = (List) msg.obj;
					ProcessSearchWhere.this.showDongDialog();
				} else if (msg.what == 1002) {
					ProcessSearchWhere.this.riList = (List) msg.obj;
					ProcessSearchWhere.this.showRiDialog();
				} else if (msg.what == 1004) {
					ProcessSearchWhere.this.roadList = (List) msg.obj;
					ProcessSearchWhere.this.showRoadDialog();
				} else if (msg.what == 1005) {
					// Rebuilds the displayed names from the result keys in order, keeping
					// positions aligned with searchResults for the result click.
					ProcessSearchWhere.this.searchResults = (List) msg.obj;
					ProcessSearchWhere.this.searchResultNames.clear();
					Iterator iter = ProcessSearchWhere.this.searchResults.iterator();

					while (iter.hasNext()) {
						TermPair pair = (TermPair) iter.next();
						ProcessSearchWhere.this.searchResultNames.add(pair.getKey());
					}

					((ArrayAdapter) ProcessSearchWhere.this.searchResultList.getAdapter()).notifyDataSetChanged();
					// The keyboard is hidden so the refreshed result list is not covered.
					InputMethodManager imm = (InputMethodManager) ProcessSearchWhere.this.getSystemService("input_method");
					imm.hideSoftInputFromWindow(ProcessSearchWhere.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}

				// Reached for every what code, including unknown ones; only the TermNote path
				// returns before it.
				super.handleMessage(msg);
			}
		};

		this.tabLayout = (RelativeLayout) this.findViewById(id.tab_layout);
		this.mailNumber1Edit = (EditText) this.findViewById(id.mail_number1_edit);
		this.mailNumber2Edit = (EditText) this.findViewById(id.mail_number2_edit);
		// One shared array caps both number fields at four characters, the same width as the two
		// four-character slices read from address codes below.
		InputFilter[] filterArray = new InputFilter[] { new InputFilter.LengthFilter(4) };
		this.mailNumber1Edit.setFilters(filterArray);
		this.mailNumber2Edit.setFilters(filterArray);
		this.provinceText = (TextView) this.findViewById(id.province_text);
		this.countyText = (TextView) this.findViewById(id.county_text);
		this.dongText = (TextView) this.findViewById(id.dong_text);
		this.riText = (TextView) this.findViewById(id.ri_text);
		this.lotTypeText = (TextView) this.findViewById(id.lot_text);
		this.lotNumberLayout = (LinearLayout) this.findViewById(id.lot_number_layout);
		// The saved log is a ":"-separated list of entries whose fields are separated by ";".
		String whereLog = CommonUtil.getProperty("KEY_WHERE_SEARCH_LOG", "");
		String[] logEntries = whereLog.split(":");
		// Splitting an empty string still yields one empty entry, so the length check keeps an
		// empty log from being parsed at all.
		if (whereLog.length() > 0) {
			String[] entryArray = logEntries;
			int entryCount = logEntries.length;

			int i;
			for (i = 0; i < entryCount; ++i) {
				String entry = entryArray[i];
				String[] parts = entry.split(";");
				ProcessSearchWhere.RecentSearchEntry logLog;
				// Entries with more than three fields are read as five: where text, address code,
				// address type, first number, second number. An empty second number leaves four.
				if (parts.length > 3) {
					logLog = new ProcessSearchWhere.RecentSearchEntry();
					logLog.whereText = parts[0];
					logLog.addressCode = parts[1];
					logLog.addressType = parts[2];
					logLog.mailNumber1 = parts[3];
					logLog.mailNumber2 = parts.length > 4 ? parts[4] : "";
					this.recentLogNames.add(logLog.whereText);
					this.recentLogEntries.add(logLog);
				} else {
					logLog = new ProcessSearchWhere.RecentSearchEntry();
					// Shorter entries pack the type and numbers into the code itself. For a
					// 19-character code, the character at index 10 is the type, indices 11 to 14
					// are the first number and 15 to 18 the second. The whole string stays in
					// addressCode. Codes of ten characters or fewer are skipped.
					if (parts[1].length() > 10) {
						logLog.whereText = parts[0];
						logLog.addressCode = parts[1];
						logLog.addressType = logLog.addressCode.substring(10, 11);
						logLog.mailNumber1 = logLog.addressCode.substring(11, 15);
						logLog.mailNumber2 = logLog.addressCode.substring(15, 19);
						this.recentLogNames.add(parts[0]);
						this.recentLogEntries.add(logLog);
					}
				}
			}
		}

		this.recentLogList = (ListView) this.findViewById(id.recent_log_list);
		this.searchResultList = (ListView) this.findViewById(id.search_result_list);
		// Tapping a recent entry returns its stored fields at once, without any request.
		this.recentLogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
				Intent intent = ProcessSearchWhere.this.getIntent();
				ProcessSearchWhere.RecentSearchEntry entry = (ProcessSearchWhere.RecentSearchEntry) ProcessSearchWhere.this.recentLogEntries.get(position);
				// "세종시 " is removed from the returned text here, in the result click below and in
				// both search branches.
				intent.putExtra("where", entry.whereText.replace("세종시 ", ""));
				intent.putExtra("addressCode", entry.addressCode);
				intent.putExtra("addressType", entry.addressType);
				intent.putExtra("mailNumber1", entry.mailNumber1);
				intent.putExtra("mailNumber2", entry.mailNumber2);
				// The caller reads the extras from the same Intent that
				// started this screen.
				ProcessSearchWhere.this.setResult(RESULT_OK, intent);
				ProcessSearchWhere.this.finish();
			}
		});
		// A tapped road result returns its own code, split into slices, and not the picks on
		// screen.
		this.searchResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
				Intent intent = ProcessSearchWhere.this.getIntent();
				// The value is sliced by fixed positions: 0 to 9 is the address code, 10 is the
				// type, 11 to 14 the first number and 15 to 18 the second, so it needs at least 19
				// characters.
				String searchCode = ((TermPair) ProcessSearchWhere.this.searchResults.get(position)).getValue();
				String searchName = ((TermPair) ProcessSearchWhere.this.searchResults.get(position)).getKey();
				// Only the province and county texts go before the result name; the dong row is
				// hidden on the road tab.
				String searchTitle = ProcessSearchWhere.this.provinceText.getText() + " " + ProcessSearchWhere.this.countyText.getText() + " " + searchName;
				searchCode.substring(10, 11);
				intent.putExtra("where", searchTitle.replace("세종시 ", ""));
				intent.putExtra("addressCode", searchCode.substring(0, 10));
				intent.putExtra("addressType", searchCode.substring(10, 11));
				intent.putExtra("mailNumber1", searchCode.substring(11, 15));
				intent.putExtra("mailNumber2", searchCode.substring(15, 19));
				ProcessSearchWhere.this.setResult(RESULT_OK, intent);
				ProcessSearchWhere.this.finish();
			}
		});
		this.searchResultList.setAdapter(new ArrayAdapter(this.context, layout.select_item_layout, this.searchResultNames));
		// When the "RecentLog" property is anything but "Y", the recent list gets no adapter and
		// shows nothing, even though its entries were parsed.
		String recentLog = CommonUtil.getProperty("RecentLog", "Y");
		if (recentLog.equals("Y")) {
			this.recentLogList.setAdapter(new ArrayAdapter(this.context, layout.select_item_layout, this.recentLogNames));
		}

		this.provinceLabel = (TextView) this.findViewById(id.province_label);
		this.countyLabel = (TextView) this.findViewById(id.county_label);
		this.dongLabel = (TextView) this.findViewById(id.dong_label);
		this.riLabel = (TextView) this.findViewById(id.ri_label);
		this.lotTypeLabel = (TextView) this.findViewById(id.lot_label);
		this.searchButton = (ImageButton) this.findViewById(id.search_button);
		this.closeButton = (ImageButton) this.findViewById(id.close_button);
		this.resetButton = (ImageButton) this.findViewById(id.erase_button);
		this.createClickListener();
		this.lotAddressButton = (Button) this.findViewById(id.lot_btn);
		this.roadAddressButton = (Button) this.findViewById(id.road_btn);
		// The screen opens on the lot tab, and isSelected on these two buttons is the only tab
		// state that other code checks.
		this.lotAddressButton.setSelected(true);
		this.lotAddressButton.setOnClickListener(this.clickListener);
		this.roadAddressButton.setOnClickListener(this.clickListener);
		this.provinceText.setOnClickListener(this.clickListener);
		this.countyText.setOnClickListener(this.clickListener);
		this.dongText.setOnClickListener(this.clickListener);
		this.riText.setOnClickListener(this.clickListener);
		this.lotTypeText.setOnClickListener(this.clickListener);
		this.provinceLabel.setOnClickListener(this.clickListener);
		this.countyLabel.setOnClickListener(this.clickListener);
		this.dongLabel.setOnClickListener(this.clickListener);
		this.riLabel.setOnClickListener(this.clickListener);
		this.lotTypeLabel.setOnClickListener(this.clickListener);
		this.searchButton.setOnClickListener(this.clickListener);
		this.closeButton.setOnClickListener(this.clickListener);
		this.resetButton.setOnClickListener(this.clickListener);
		this.provinceText.setText("시도 선택");
		this.countyText.setText("시군구 선택");
		this.dongText.setText("읍면동 선택");
		this.riText.setText("리 선택");
		// Provinces are read synchronously here, while every lower level is requested and arrives
		// through handler.
		this.provinceList = LandApi.getCityList();
		// A touch turns on focusable-in-touch-mode for the touched number field so it can take
		// focus. Returning false lets the EditText handle the same touch as usual.
		this.touchListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (v == ProcessSearchWhere.this.mailNumber1Edit) {
					ProcessSearchWhere.this.mailNumber1Edit.setFocusableInTouchMode(true);
				} else if (v == ProcessSearchWhere.this.mailNumber2Edit) {
					ProcessSearchWhere.this.mailNumber2Edit.setFocusableInTouchMode(true);
				}

				return false;
			}
		};
		this.mailNumber1Edit.setOnTouchListener(this.touchListener);
		this.mailNumber1Edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The keyboard's search key acts like the
				// search button. Returning false keeps the default editor handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					ProcessSearchWhere.this.searchButton.performClick();
				}

				return false;
			}
		});
		this.mailNumber2Edit.setOnTouchListener(this.touchListener);
		this.mailNumber2Edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					ProcessSearchWhere.this.searchButton.performClick();
				}

				return false;
			}
		});
		this.getIntent().getStringExtra("name");
	}

	private void createClickListener() {
		this.clickListener = new View.OnClickListener() {
			public void onClick(View v) {
				// The nested checks route a click by its view: province, county, dong and ri (text
				// or label) open their level, then lot type, search, close, reset and the two tab
				// buttons. Any other view does nothing.
				if (v != ProcessSearchWhere.this.provinceLabel && v != ProcessSearchWhere.this.provinceText) {
					if (v != ProcessSearchWhere.this.countyLabel && v != ProcessSearchWhere.this.countyText) {
						if (v != ProcessSearchWhere.this.dongLabel && v != ProcessSearchWhere.this.dongText) {
							if (v == ProcessSearchWhere.this.riLabel || v == ProcessSearchWhere.this.riText) {
								ProcessSearchWhere.this.searchRisByDong();
								return;
							}

							if (v == ProcessSearchWhere.this.lotTypeLabel || v == ProcessSearchWhere.this.lotTypeText) {
								ProcessSearchWhere.this.showLotTypeDialog();
								return;
							}

							if (v == ProcessSearchWhere.this.searchButton) {
								String sTitle;
								String sTitle1;
								String sTitle2;
								// Road tab branch: it only sends a search and keeps the screen
								// open; the lot branch below returns directly.
								if (ProcessSearchWhere.this.roadAddressButton.isSelected()) {
									sTitle = ProcessSearchWhere.this.provinceText.getText().toString();
									sTitle1 = ProcessSearchWhere.this.countyText.getText().toString();
									sTitle2 = ProcessSearchWhere.this.dongText.getText().toString();
									String sTitle3 = ProcessSearchWhere.this.riText.getText().toString();
									String sTitle4 = ProcessSearchWhere.this.lotTypeText.getText().toString();
									if (sTitle.equals("시도 선택")) {
										sTitle = "";
									}

									if (sTitle1.equals("시군구 선택")) {
										sTitle1 = "";
									}

									if (sTitle2.equals("읍면동 선택")) {
										sTitle2 = "";
									}

									if (sTitle3.equals("리 선택")) {
										sTitle3 = "";
									}

									String mailNumber1 = ProcessSearchWhere.this.mailNumber1Edit.getText().toString();
									String mailNumber2 = ProcessSearchWhere.this.mailNumber2Edit.getText().toString();
									// The road where text is province, county, dong and road name.
									// On this tab the ri slot holds only a consonant filter, and
									// sTitle4 holds the road picked in showRoadDialog.
									// whereText is overwritten even when the check below refuses
									// the search.
									ProcessSearchWhere.this.whereText = sTitle + " " + sTitle1 + " " + sTitle2 + " " + sTitle4 + " ";
									ProcessSearchWhere.this.whereText = ProcessSearchWhere.this.whereText.replace("특별시", "");
									ProcessSearchWhere.this.whereText = ProcessSearchWhere.this.whereText.replace("광역시", "");
									ProcessSearchWhere.this.whereText = ProcessSearchWhere.this.whereText.replace("세종시 ", "");
									// With province "P특별시", county "C", no dong, road "R", numbers
									// "12" and "3", the text becomes "P C  R 12-3": the empty dong
									// slot leaves a double space. A second number without a first
									// adds nothing here.
									if (mailNumber1.length() > 0 && mailNumber2.length() > 0) {
										ProcessSearchWhere.this.whereText = ProcessSearchWhere.this.whereText + mailNumber1 + "-" + mailNumber2;
									} else if (mailNumber1.length() > 0 && mailNumber2.length() == 0) {
										ProcessSearchWhere.this.whereText = ProcessSearchWhere.this.whereText + mailNumber1;
									}

									// A road must have been picked into the lot-type slot and a
									// first number typed; the province and county are not checked
									// at this point.
									if (sTitle4.length() == 0 || TextUtils.isEmpty(mailNumber1)) {
										CommonUtil.showAlert(ProcessSearchWhere.this, "검색 요소가 부족합니다.");
										return;
									}

									// roadCode is the value of the road chosen in
									// showRoadDialog.
									LandApi.requestNewAddressSearch(ProcessSearchWhere.this.roadCode, mailNumber1, mailNumber2, ProcessSearchWhere.this.handler, ProcessSearchWhere.this);
									// Nothing is returned yet; the screen stays open until a
									// result or recent entry is tapped.
									return;
								}

								// Lot tab branch: placeholders again count as empty.
								sTitle = ProcessSearchWhere.this.provinceText.getText().toString();
								sTitle1 = ProcessSearchWhere.this.countyText.getText().toString();
								sTitle2 = ProcessSearchWhere.this.dongText.getText().toString();
								String riTitle = ProcessSearchWhere.this.riText.getText().toString();
								String title6 = ProcessSearchWhere.this.lotTypeText.getText().toString();
								if (sTitle.equals("시도 선택")) {
									sTitle = "";
								}

								if (sTitle1.equals("시군구 선택")) {
									sTitle1 = "";
								}

								if (sTitle2.equals("읍면동 선택")) {
									sTitle2 = "";
								}

								if (riTitle.equals("리 선택")) {
									riTitle = "";
								}

								String title8 = ProcessSearchWhere.this.mailNumber1Edit.getText().toString();
								String title9 = ProcessSearchWhere.this.mailNumber2Edit.getText().toString();
								String title10 = "";
								// The ri part is included only when a ri has been picked.
								if (riTitle.length() > 0) {
									title10 = sTitle + " " + sTitle1 + " " + sTitle2 + " " + riTitle + " ";
								} else {
									title10 = sTitle + " " + sTitle1 + " " + sTitle2 + " ";
								}

								title10 = title10.replace("특별시", "");
								title10 = title10.replace("광역시", "");
								title10 = title10.replace("세종시 ", "");
								// Any type other than "일반" adds the 산 marker. For province "P광역시",
								// county "C", dong "D", no ri, type "산" and numbers "12" and "3":
								// "P C D " is trimmed to "P C D", then gives "P C D 산 " and
								// finally "P C D 산 12-3".
								if (!title6.equals("일반")) {
									title10 = title10.trim() + " 산 ";
								}

								// Unlike the road branch, a lone second number is appended here as
								// well.
								if (title8.length() > 0 && title9.length() > 0) {
									title10 = title10 + title8 + "-" + title9;
								} else if (title8.length() > 0 && title9.length() == 0) {
									title10 = title10 + title8;
								} else if (title8.length() == 0 && title9.length() > 0) {
									title10 = title10 + title9;
								}

								// The typed numbers are copied into the fields, which the check
								// and the extras below read.
								ProcessSearchWhere.this.mailNumber1 = ProcessSearchWhere.this.mailNumber1Edit.getText().toString();
								ProcessSearchWhere.this.mailNumber2 = ProcessSearchWhere.this.mailNumber2Edit.getText().toString();
								Intent intent = ProcessSearchWhere.this.getIntent();
								// In mode 0, addressCode is set only by a dong or ri pick on this
								// tab, so at least a dong must be chosen; a first number is also
								// required. Mode 1 skips both checks and may return an empty code.
								if (ProcessSearchWhere.this.mode != 1 && (ProcessSearchWhere.this.addressCode.length() == 0 || TextUtils.isEmpty(ProcessSearchWhere.this.mailNumber1))) {
									CommonUtil.showAlert(ProcessSearchWhere.this, "검색 요소가 부족합니다.");
									return;
								}

								// The result goes out on the same Intent that started the screen,
								// like the list clicks above.
								intent.putExtra("where", title10);
								intent.putExtra("addressCode", ProcessSearchWhere.this.addressCode);
								intent.putExtra("addressType", ProcessSearchWhere.this.addressType);
								intent.putExtra("mailNumber1", ProcessSearchWhere.this.mailNumber1);
								intent.putExtra("mailNumber2", ProcessSearchWhere.this.mailNumber2);
								ProcessSearchWhere.this.setResult(RESULT_OK, intent);
								ProcessSearchWhere.this.finish();
								return;
							}

							// Closing calls no setResult, so the caller gets the default canceled
							// result.
							if (v == ProcessSearchWhere.this.closeButton) {
								ProcessSearchWhere.this.finish();
								return;
							}

							// Reset keeps the current tab, restores that tab's placeholders and
							// forgets the picks behind them.
							if (v == ProcessSearchWhere.this.resetButton) {
								ProcessSearchWhere.this.clearPicksBelow(0);
								// The road tab background is tab_left_on and the lot tab
								// background is tab_right_on. Only the road reset clears the
								// result list, and neither reset changes the dong row's
								// visibility.
								if (ProcessSearchWhere.this.roadAddressButton.isSelected()) {
									ProcessSearchWhere.this.searchResultNames.clear();
									((ArrayAdapter) ProcessSearchWhere.this.searchResultList.getAdapter()).notifyDataSetChanged();
									// The road tab shows
									// search results, the lot tab the recent log.
									ProcessSearchWhere.this.searchResultList.setVisibility(View.VISIBLE);
									ProcessSearchWhere.this.recentLogList.setVisibility(View.GONE);
									ProcessSearchWhere.this.tabLayout.setBackgroundResource(drawable.tab_left_on);
									ProcessSearchWhere.this.roadAddressButton.setSelected(true);
									ProcessSearchWhere.this.lotAddressButton.setSelected(false);
									ProcessSearchWhere.this.provinceText.setText("시도 선택");
									ProcessSearchWhere.this.countyText.setText("시군구 선택");
									ProcessSearchWhere.this.dongText.setText("읍면동 선택");
									ProcessSearchWhere.this.riText.setText("ㄱ");
									ProcessSearchWhere.this.lotTypeText.setText("");
									ProcessSearchWhere.this.mailNumber1Edit.setText("");
									ProcessSearchWhere.this.mailNumber2Edit.setText("");
								} else {
									ProcessSearchWhere.this.searchResultList.setVisibility(View.GONE);
									ProcessSearchWhere.this.recentLogList.setVisibility(View.VISIBLE);
									ProcessSearchWhere.this.tabLayout.setBackgroundResource(drawable.tab_right_on);
									ProcessSearchWhere.this.lotAddressButton.setSelected(true);
									ProcessSearchWhere.this.roadAddressButton.setSelected(false);
									ProcessSearchWhere.this.provinceText.setText("시도 선택");
									ProcessSearchWhere.this.countyText.setText("시군구 선택");
									ProcessSearchWhere.this.dongText.setText("읍면동 선택");
									ProcessSearchWhere.this.riText.setText("리 선택");
									ProcessSearchWhere.this.lotTypeText.setText("일반");
									ProcessSearchWhere.this.mailNumber1Edit.setText("");
									ProcessSearchWhere.this.mailNumber2Edit.setText("");
								}

								return;
							}

							// Clicking the tab that is already active does nothing, so typed
							// numbers and picks survive a repeated tap.
							if (v == ProcessSearchWhere.this.lotAddressButton) {
								if (!ProcessSearchWhere.this.lotAddressButton.isSelected()) {
									ProcessSearchWhere.this.clearPicksBelow(0);
									ProcessSearchWhere.this.searchResultList.setVisibility(View.GONE);
									ProcessSearchWhere.this.recentLogList.setVisibility(View.VISIBLE);
									ProcessSearchWhere.this.tabLayout.setBackgroundResource(drawable.tab_right_on);
									ProcessSearchWhere.this.lotAddressButton.setSelected(true);
									ProcessSearchWhere.this.roadAddressButton.setSelected(false);
									ProcessSearchWhere.this.provinceText.setText("시도 선택");
									ProcessSearchWhere.this.countyText.setText("시군구 선택");
									ProcessSearchWhere.this.dongText.setText("읍면동 선택");
									ProcessSearchWhere.this.riText.setText("리 선택");
									ProcessSearchWhere.this.lotTypeText.setText("일반");
									// The dong row and the lot-number background hidden by the
									// road tab come back here.
									ProcessSearchWhere.this.dongText.setVisibility(View.VISIBLE);
									ProcessSearchWhere.this.dongLabel.setVisibility(View.VISIBLE);
									ProcessSearchWhere.this.lotNumberLayout.setBackground(ContextCompat.getDrawable(ProcessSearchWhere.this.context, drawable.spinner_right));
									ProcessSearchWhere.this.mailNumber1Edit.setText("");
									ProcessSearchWhere.this.mailNumber2Edit.setText("");
								}

								return;
							}

							// Switching to the road tab drops old results, hides the dong row and
							// strips the lot-number background. The ri slot then holds the
							// consonant filter and the lot-type slot holds the road name.
							if (v == ProcessSearchWhere.this.roadAddressButton && !ProcessSearchWhere.this.roadAddressButton.isSelected()) {
								ProcessSearchWhere.this.clearPicksBelow(0);
								ProcessSearchWhere.this.searchResultNames.clear();
								((ArrayAdapter) ProcessSearchWhere.this.searchResultList.getAdapter()).notifyDataSetChanged();
								ProcessSearchWhere.this.searchResultList.setVisibility(View.VISIBLE);
								ProcessSearchWhere.this.recentLogList.setVisibility(View.GONE);
								ProcessSearchWhere.this.tabLayout.setBackgroundResource(drawable.tab_left_on);
								ProcessSearchWhere.this.roadAddressButton.setSelected(true);
								ProcessSearchWhere.this.lotAddressButton.setSelected(false);
								ProcessSearchWhere.this.provinceText.setText("시도 선택");
								ProcessSearchWhere.this.countyText.setText("시군구 선택");
								ProcessSearchWhere.this.dongText.setText("읍면동 선택");
								// "ㄱ" is the default consonant the road list request sends until
								// another one is picked.
								ProcessSearchWhere.this.riText.setText("ㄱ");
								ProcessSearchWhere.this.lotTypeText.setText("");
								ProcessSearchWhere.this.dongText.setVisibility(View.GONE);
								ProcessSearchWhere.this.dongLabel.setVisibility(View.GONE);
								ProcessSearchWhere.this.lotNumberLayout.setBackground(null);
								ProcessSearchWhere.this.mailNumber1Edit.setText("");
								ProcessSearchWhere.this.mailNumber2Edit.setText("");
								return;
							}

							return;
						}

						ProcessSearchWhere.this.searchDongs();
						return;
					}

					ProcessSearchWhere.this.searchCounties();
					return;
				}

				ProcessSearchWhere.this.showProvinceDialog();
			}
		};
	}

	/**
	 * A pick at a level (0 province, 1 county, 2 dong, 3 ri) forgets what was chosen below it:
	 * the lower names, the address code and the 일반/산 type, whose texts go back to their
	 * placeholders. The pick then sets its own code.
	 */
	private void clearPicksBelow(int level) {
		// The pick's own name is set before this call, so its level survives. For example, level 1
		// keeps the new countyName, empties dongName and resets addressCode to "" and addressType
		// to "1". The name of ri is never cleared here.
		if (level < 1) {
			this.countyName = "";
		}
		if (level < 2) {
			this.dongName = "";
		}
		this.addressCode = "";
		this.addressType = "1";
	}

	private void showProvinceDialog() {
		// With no province list there is no dialog, and the click does nothing.
		if (this.provinceList != null && this.provinceList.size() >= 1) {
			String[] names = new String[this.provinceList.size()];
			int dialogIndex = 0;

			for (int i = 0; i < this.provinceList.size(); ++i) {
				names[i] = ((TermPair) this.provinceList.get(i)).getKey();
			}

			// Preselects the row whose name equals the shown text; a placeholder matches nothing,
			// giving -1, which means no row is checked.
			String targetName = this.provinceText.getText().toString();
			int defaultIndex = -1;

			for (dialogIndex = 0; dialogIndex < names.length; ++dialogIndex) {
				if (targetName.equals(names[dialogIndex])) {
					defaultIndex = dialogIndex;
					break;
				}
			}

			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setSingleChoiceItems(names, defaultIndex, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Tapping a row applies it right away, because the dialog has no confirm
					// button; dialog.cancel then closes it.
					ProcessSearchWhere.this.provinceName = names[which];
					ProcessSearchWhere.this.clearPicksBelow(0);
					// Outside mode 1, a province pick leaves addressCode empty.
					if (ProcessSearchWhere.this.mode == 1) {
						ProcessSearchWhere.this.addressCode = ProcessSearchWhere.this.findProvinceCode(ProcessSearchWhere.this.provinceName);
					}

					ProcessSearchWhere.this.provinceText.setText(ProcessSearchWhere.this.provinceName);
					// Both tabs reset the lower texts; the road tab uses its consonant default and
					// an empty road slot, and the lot tab uses "리 선택" and "일반".
					if (ProcessSearchWhere.this.roadAddressButton.isSelected()) {
						ProcessSearchWhere.this.countyText.setText("시군구 선택");
						ProcessSearchWhere.this.dongText.setText("읍면동 선택");
						ProcessSearchWhere.this.riText.setText("ㄱ");
						ProcessSearchWhere.this.lotTypeText.setText("");
					} else {
						ProcessSearchWhere.this.countyText.setText("시군구 선택");
						ProcessSearchWhere.this.dongText.setText("읍면동 선택");
						ProcessSearchWhere.this.riText.setText("리 선택");
						ProcessSearchWhere.this.lotTypeText.setText("일반");
					}

					dialog.cancel();
				}
			}).setNegativeButton("취소", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			dialog.show();
		}

	}

	/**
	 * Consonant filter for the road tab, built from LandApi.getJamoList keys and preselected from
	 * the current riText.
	 */
	private void showConsonantDialog() {
		String[] names = new String[LandApi.getJamoList().size()];
		int dialogIndex = 0;

		for (int i = 0; i < LandApi.getJamoList().size(); ++i) {
			names[i] = ((TermPair) LandApi.getJamoList().get(i)).getKey();
		}

		String targetName = this.riText.getText().toString();
		int defaultIndex = -1;

		for (dialogIndex = 0; dialogIndex < names.length; ++dialogIndex) {
			if (targetName.equals(names[dialogIndex])) {
				defaultIndex = dialogIndex;
				break;
			}
		}

		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setSingleChoiceItems(names, defaultIndex, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				ProcessSearchWhere.this.countyName = names[which];
				// riText is the value showLotTypeDialog sends with the road list request.
				ProcessSearchWhere.this.riText.setText(ProcessSearchWhere.this.countyName);
				// On the road tab, a new consonant empties the road slot, so a road must be picked
				// again before the road search passes its check.
				if (ProcessSearchWhere.this.roadAddressButton.isSelected()) {
					ProcessSearchWhere.this.lotTypeText.setText("");
				} else {
					ProcessSearchWhere.this.lotTypeText.setText("일반");
				}

				dialog.cancel();
			}
		}).setNegativeButton("취소", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		dialog.show();
	}

	/**
	 * Requests counties only when a province list exists, a province has been picked and its code
	 * is found; otherwise the click does nothing.
	 */
	private void searchCounties() {
		if (this.provinceList != null && this.provinceList.size() != 0) {
			if (!this.provinceText.getText().equals("시도 선택")) {
				if (this.provinceName.length() != 0) {
					String code = this.findProvinceCode(this.provinceName);
					if (code.length() != 0) {
						LandApi.requestGunguList(code, this.handler, this);
					}

				}
			}
		}
	}

	/**
	 * Linear scan for the first key equal to the name; returns "" when none matches, and callers
	 * then skip their request.
	 */
	private String findProvinceCode(String name) {
		String code = "";

		for (int i = 0; i < this.provinceList.size(); ++i) {
			TermPair pair = (TermPair) this.provinceList.get(i);
			if (pair.getKey().equals(name)) {
				code = pair.getValue();
				break;
			}
		}

		return code;
	}

	private void showCountyDialog() {
		// An empty list shows a toast and opens no dialog; the same holds for the dong, ri and
		// road dialogs.
		if (this.countyList.size() < 1) {
			CommonUtil.showToast(this.context, "검색된 정보가 없습니다.");
		} else {
			String[] names = new String[this.countyList.size()];
			int dialogIndex = 0;

			for (int i = 0; i < this.countyList.size(); ++i) {
				names[i] = ((TermPair) this.countyList.get(i)).getKey();
			}

			String targetName = this.countyText.getText().toString();
			int defaultIndex = -1;

			for (dialogIndex = 0; dialogIndex < names.length; ++dialogIndex) {
				if (targetName.equals(names[dialogIndex])) {
					defaultIndex = dialogIndex;
					break;
				}
			}

			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setSingleChoiceItems(names, defaultIndex, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					ProcessSearchWhere.this.countyName = names[which];
					// Level 1 keeps the county just set but clears the dong and the code.
					ProcessSearchWhere.this.clearPicksBelow(1);
					if (ProcessSearchWhere.this.mode == 1) {
						ProcessSearchWhere.this.addressCode = ProcessSearchWhere.this.findCountyCode(ProcessSearchWhere.this.countyName);
					}

					ProcessSearchWhere.this.countyText.setText(ProcessSearchWhere.this.countyName);
					// On the road tab, the county code always becomes addressCode, because the
					// dong row is hidden and showLotTypeDialog sends this code with the road list
					// request.
					if (ProcessSearchWhere.this.roadAddressButton.isSelected()) {
						ProcessSearchWhere.this.addressCode = ProcessSearchWhere.this.findCountyCode(ProcessSearchWhere.this.countyName);
						ProcessSearchWhere.this.dongText.setText("읍면동 선택");
						ProcessSearchWhere.this.riText.setText("ㄱ");
						ProcessSearchWhere.this.lotTypeText.setText("");
					} else {
						ProcessSearchWhere.this.dongText.setText("읍면동 선택");
						ProcessSearchWhere.this.riText.setText("리 선택");
						ProcessSearchWhere.this.lotTypeText.setText("일반");
					}

					dialog.cancel();
				}
			});
			dialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			dialog.show();
		}

	}

	private String findCountyCode(String name) {
		String code = "";

		for (int i = 0; i < this.countyList.size(); ++i) {
			TermPair pair = (TermPair) this.countyList.get(i);
			if (pair.getKey().equals(name)) {
				code = pair.getValue();
				break;
			}
		}

		return code;
	}

	/**
	 * After a new province pick, countyName is empty, so clicking dong does nothing until a county
	 * is picked.
	 */
	private void searchDongs() {
		if (this.countyList != null && this.countyList.size() != 0) {
			if (this.countyName.length() != 0) {
				String code = this.findCountyCode(this.countyName);
				if (code.length() != 0) {
					LandApi.requestDongList(code, this.handler, this);
				}

			}
		}
	}

	private String findDongCode(String name) {
		String code = "";

		for (int i = 0; i < this.dongList.size(); ++i) {
			TermPair pair = (TermPair) this.dongList.get(i);
			if (pair.getKey().equals(name)) {
				code = pair.getValue();
				break;
			}
		}

		return code;
	}

	/**
	 * Same pattern as the county dialog, one level down.
	 */
	private void showDongDialog() {
		if (this.dongList.size() < 1) {
			CommonUtil.showToast(this.context, "검색된 정보가 없습니다.");
		} else {
			String[] names = new String[this.dongList.size()];
			int dialogIndex = 0;

			for (int i = 0; i < this.dongList.size(); ++i) {
				names[i] = ((TermPair) this.dongList.get(i)).getKey();
			}

			String targetName = this.dongText.getText().toString();
			int defaultIndex = -1;

			for (dialogIndex = 0; dialogIndex < names.length; ++dialogIndex) {
				if (targetName.equals(names[dialogIndex])) {
					defaultIndex = dialogIndex;
					break;
				}
			}

			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setSingleChoiceItems(names, defaultIndex, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					ProcessSearchWhere.this.dongName = names[which];
					ProcessSearchWhere.this.clearPicksBelow(2);
					if (ProcessSearchWhere.this.mode == 1) {
						ProcessSearchWhere.this.addressCode = ProcessSearchWhere.this.findDongCode(ProcessSearchWhere.this.dongName);
					}

					ProcessSearchWhere.this.dongText.setText(ProcessSearchWhere.this.dongName);
					// The dong code is written to addressCode in every mode, which is what lets
					// the lot search pass its check in mode 0.
					ProcessSearchWhere.this.addressCode = ProcessSearchWhere.this.findDongCode(ProcessSearchWhere.this.dongName);
					if (ProcessSearchWhere.this.roadAddressButton.isSelected()) {
						ProcessSearchWhere.this.riText.setText("ㄱ");
						ProcessSearchWhere.this.lotTypeText.setText("");
					} else {
						ProcessSearchWhere.this.riText.setText("리 선택");
						ProcessSearchWhere.this.lotTypeText.setText("일반");
					}

					dialog.cancel();
				}
			});
			dialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			dialog.show();
		}

	}

	private String findRiCode(String name) {
		String code = "";

		for (int i = 0; i < this.riList.size(); ++i) {
			TermPair pair = (TermPair) this.riList.get(i);
			if (pair.getKey().equals(name)) {
				code = pair.getValue();
				break;
			}
		}

		return code;
	}

	/**
	 * On the road tab, the ri slot opens the consonant dialog without a request; on the lot tab,
	 * it asks for the ri list of the picked dong.
	 */
	private void searchRisByDong() {
		if (this.roadAddressButton.isSelected()) {
			this.showConsonantDialog();
		} else {
			if (this.dongList != null && this.dongList.size() != 0) {
				if (this.dongName.length() != 0) {
					String code = this.findDongCode(this.dongName);
					if (code.length() != 0) {
						// Skipped silently when no dong was picked or its code is not found in
						// dongList.
						LandApi.requestRiList(code, this.handler, this);
					}

				}
			}
		}
	}

	/**
	 * Same pattern as the dong dialog; picking a ri replaces the dong's code with the ri's code.
	 */
	private void showRiDialog() {
		if (this.riList.size() < 1) {
			CommonUtil.showToast(this.context, "검색된 정보가 없습니다.");
		} else {
			String[] names = new String[this.riList.size()];
			int dialogIndex = 0;

			for (int i = 0; i < this.riList.size(); ++i) {
				names[i] = ((TermPair) this.riList.get(i)).getKey();
			}

			String targetName = this.riText.getText().toString();
			int defaultIndex = -1;

			for (dialogIndex = 0; dialogIndex < names.length; ++dialogIndex) {
				if (targetName.equals(names[dialogIndex])) {
					defaultIndex = dialogIndex;
					break;
				}
			}

			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setSingleChoiceItems(names, defaultIndex, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					ProcessSearchWhere.this.riName = names[whichButton];
					// Level 3 keeps county and dong and only resets the code and type before the
					// ri code is set below.
					ProcessSearchWhere.this.clearPicksBelow(3);
					CommonUtil.logInfo("ProcessSearchWhere DialogSelectCity setPositiveButton whichButton = " + whichButton + " selectedEtc = " + ProcessSearchWhere.this.riName);
					if (ProcessSearchWhere.this.mode == 1) {
						ProcessSearchWhere.this.addressCode = ProcessSearchWhere.this.findRiCode(ProcessSearchWhere.this.riName);
					}

					ProcessSearchWhere.this.riText.setText(ProcessSearchWhere.this.riName);
					ProcessSearchWhere.this.addressCode = ProcessSearchWhere.this.findRiCode(ProcessSearchWhere.this.riName);
					if (ProcessSearchWhere.this.roadAddressButton.isSelected()) {
						ProcessSearchWhere.this.lotTypeText.setText("");
					} else {
						ProcessSearchWhere.this.lotTypeText.setText("일반");
					}

					dialog.cancel();
				}
			});
			dialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			dialog.show();
		}

	}

	private void showLotTypeDialog() {
		if (this.roadAddressButton.isSelected()) {
			// On the road tab, the lot-type slot asks for the road list of addressCode, the county
			// code, filtered by the consonant in riText.
			LandApi.requestRoadAddress(this.addressCode, this.riText.getText().toString(), this.handler, this);
		} else {
			String[] names = new String[]{"일반", "산"};
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			// Unlike the other dialogs, row 0 is always preselected, whatever the slot currently
			// shows.
			dialog.setSingleChoiceItems(names, 0, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					ProcessSearchWhere.this.lotTypeName = names[which];
					ProcessSearchWhere.this.lotTypeText.setText(ProcessSearchWhere.this.lotTypeName);
					// Only "일반" maps to "1"; "산" maps to "2".
					if (ProcessSearchWhere.this.lotTypeName.equals("일반")) {
						ProcessSearchWhere.this.addressType = "1";
					} else {
						ProcessSearchWhere.this.addressType = "2";
					}

					dialog.cancel();
				}
			});
			dialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			dialog.show();
		}

	}

	/**
	 * The picked road's name goes into the lot-type slot, and its value into roadCode, which
	 * the road search sends.
	 */
	private void showRoadDialog() {
		if (this.roadList.size() < 1) {
			CommonUtil.showToast(this.context, "검색된 정보가 없습니다.");
		} else {
			String[] names = new String[this.roadList.size()];
			int dialogIndex = 0;

			for (int i = 0; i < this.roadList.size(); ++i) {
				names[i] = ((TermPair) this.roadList.get(i)).getKey();
			}

			// Preselects the road whose name is already shown in the lot-type slot.
			String targetName = this.lotTypeText.getText().toString();
			int defaultIndex = -1;

			for (dialogIndex = 0; dialogIndex < names.length; ++dialogIndex) {
				if (targetName.equals(names[dialogIndex])) {
					defaultIndex = dialogIndex;
					break;
				}
			}

			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setSingleChoiceItems(names, defaultIndex, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					ProcessSearchWhere.this.countyName = names[which];
					// The road's position in the dialog matches its index in roadList, because
					// names were built from roadList in order.
					ProcessSearchWhere.this.roadCode = ((TermPair) ProcessSearchWhere.this.roadList.get(which)).getValue();
					ProcessSearchWhere.this.lotTypeText.setText(ProcessSearchWhere.this.countyName);
					dialog.cancel();
				}
			}).setNegativeButton("취소", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			dialog.show();
		}

	}

	/**
	 * One parsed recent-log entry; every field is returned as an extra of the same name when the
	 * entry is tapped.
	 */
	public static class RecentSearchEntry {
		public String whereText;
		public String addressCode;
		public String addressType;
		public String mailNumber1;
		public String mailNumber2;
	}

	/**
	 * One entry of the recent parcel log ("address;pnu;place;posX;posY").
	 */
	public static class SearchLog {
		public String address;
		public String pnu;
		public String place;
		public String posX;
		public String posY;
	}
}
