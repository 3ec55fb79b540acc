package com.syletia.LandUseControlSystem.tablet;

import com.syletia.LandUseControlSystem.BaseActivity;

import util.AddressAdapter;

import util.CommonUtil;

import region.LandApi;
import region.ParcelInfo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import adapter.DataStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity {

	private EditText addressEdit;
	private ListView bookmarkListView;

	private RelativeLayout listLayout;
	private ImageButton listTab, historyButton, baseMapButton, flashButton, gisLayerToggleB, gisLayerToggleC, gisLayerToggleD;
	private Map addressCache = new HashMap();
	protected MapScriptBridge bridge = new MapScriptBridge();
	private MapScriptBridge auxMapView = new MapScriptBridge();
	/**
	 * Empty means no parcel is chosen; loadSelectedParcel does nothing until this is set.
	 */
	protected String pnuCode = "";
	private String lastQuery2;
	private WebView guideWebView;
	private View contentView2, infoView, borderView, applyButton;
	private View actionMenuView;
	private Spinner sidoSpinner;
	private String addressText;
	private Button searchButton;
	private Button backButton5;
	private Button aerialButton;
	private View emptyResultView;
	private View bannerView;
	private TextView searchLabel;
	private WebView detailPanel;
	private WebView detailView2;
	private List addressList = null;
	private DataStore dataStore;
	private String defaultLandType = "1";
	private ParcelInfo currentRegion = null;
	private WebView webView;
	private Button resetButton;


	/**
	 * results must not be null. One entry loads that parcel at once, several fill the list for the
	 * user to pick, and none clears the cache and offers manual entry. Each entry is a HashMap
	 * with "code" and "address" keys.
	 */
	public void showSearchResults(ArrayList results) {
		if (results.size() == 1) {
			// 겹치는 필지가 한개 일때
			String pnu = (String) ((HashMap) results.get(0)).get("code");
			pnuCode = pnu;
			addressEdit.setText((CharSequence) ((HashMap) results.get(0)).get("address"));
			listLayout.setVisibility(View.GONE);
			webView.requestFocus();
			InputMethodManager imm34 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm34.hideSoftInputFromWindow(addressEdit.getWindowToken(), 0);

			// pad the code with zeros to a full parcel number
			for (; pnu.length() < 10; ) pnu = pnu + "0";

			// pnu was just padded to at least 10 characters, so this branch runs only when the
			// code had 10 or fewer. It is padded with zeros to 19 before searchFunc, e.g.
			// "1111010100" becomes "1111010100000000000".
			if (pnu.length() == 10) {
				if (pnu.contains("00000000")) {
					for (; pnu.length() < 19; ) pnu = pnu + "0";
					String url = String.format("javascript:$.fn.searchFunc('%s')", pnu);
					webView.loadUrl(url);
					Log.v("url", "url - "+url);

				} else if (pnu.contains("00000")) {
					for (; pnu.length() < 19; ) pnu = pnu + "0";
					String url = String.format("javascript:$.fn.searchFunc('%s')", pnu);
					webView.loadUrl(url);
					Log.v("url", "url - "+url);

				} else if (pnu.contains("000")) {
					for (; pnu.length() < 19; ) pnu = pnu + "0";
					String url = String.format("javascript:$.fn.searchFunc('%s')", pnu);
					webView.loadUrl(url);
					Log.v("url", "url - "+url);

				} else {
					for (; pnu.length() < 19; ) pnu = pnu + "0";
					String url = String.format("javascript:$.fn.searchFunc('%s')", pnu);
					webView.loadUrl(url);
					Log.v("url", "url - "+url);

				}
			} else {
				// A code longer than 10 characters must have at least 19, or these substrings
				// throw. For example, "1111010100100120003" gives bcode "1111010100", mtn "1",
				// main "0012" and sub "0003".
				String mtn = pnu.substring(10, 11);
				String main = pnu.substring(11, 15);
				String sub = pnu.substring(15, 19);
				String bcode = pnu.substring(0, 10);
				bridge.searchAddress(bcode, mtn, main, sub);
			}

			// Logging runs for any RecentLog value except "N", including the default "Y".
			if (!CommonUtil.getProperty("RecentLog", "Y").equals("N")) {
				String logs = CommonUtil.getProperty("KEY_WHERE_SEARCH_RECENT_LOG", "");
				String[] logList = logs.split(":");

				// The logged code is the padded pnu, while pnuCode keeps the code as received. An
				// address containing ':' or ';' would be split into extra entries or fields when
				// the log is read back.
				String data = String.format(
						"%s;%s;",
						((HashMap) results.get(0)).get("address"),
						pnu);

				logs = data + ":";

				List dataList = new ArrayList();
				// Entries are colon-separated and fields are semicolon-separated. An older entry
				// with the same code in field 1 is dropped so the code appears only once. Entries
				// with fewer than two fields, including the single "" from an empty log, are also
				// dropped.
				for (int i = 0; i < logList.length; i++) {
					String[] t = logList[i].split(";");
					if (t.length > 1) {
						if (!pnu.equals(t[1])) {
							dataList.add(logList[i]);
						}
					}
				}

				// The new entry goes first, then at most 19 older entries (index 0 to 18), so the
				// stored log holds at most 20 entries.
				for (int index = 0; (index < dataList.size()) && (index <= 18); index++) {
					logs = logs + (String) dataList.get(index) + ":";
				}
				CommonUtil.saveProperty("KEY_WHERE_SEARCH_RECENT_LOG", logs);
			}


		} else if (results.size() > 1) {
			// 겹치는 필지가 여러개 일때
			final ArrayList list1 = results;
			AddressAdapter adapter = new AddressAdapter(this, list1);
			bookmarkListView.setAdapter(adapter);
			bookmarkListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView parent, View view, int position, long id) {
					// position indexes list1, the same list given to the adapter, so the adapter
					// must keep its order.
					HashMap selected = (HashMap) list1.get(position);

					String pnu = (String) selected.get("code");
					pnuCode = pnu;
					getResultPanel(MainActivity.this).setVisibility(View.GONE);
					getWebView(MainActivity.this).requestFocus();
					InputMethodManager imm3 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm3.hideSoftInputFromWindow(getAddressEdit(MainActivity.this).getWindowToken(), 0);


					for (; pnu.length() < 10; ) pnu = pnu + "0";

					if (pnu.length() == 10) {
						if (pnu.contains("00000000")) {
							for (; pnu.length() < 19; ) pnu = pnu + "0";
							String url = String.format("javascript:$.fn.searchFunc('%s')", pnu);
							getWebView(MainActivity.this).loadUrl(url);
							Log.v("url", "url - "+url);

						} else if (pnu.contains("00000")) {
							for (; pnu.length() < 19; ) pnu = pnu + "0";
							String url = String.format("javascript:$.fn.searchFunc('%s')", pnu);
							getWebView(MainActivity.this).loadUrl(url);
							Log.v("url", "url - "+url);

						} else if (pnu.contains("000")) {
							for (; pnu.length() < 19; ) pnu = pnu + "0";
							String url = String.format("javascript:$.fn.searchFunc('%s')", pnu);
							getWebView(MainActivity.this).loadUrl(url);
							Log.v("url", "url - "+url);

						} else {
							for (; pnu.length() < 19; ) pnu = pnu + "0";
							String url = String.format("javascript:$.fn.searchFunc('%s')", pnu);
							getWebView(MainActivity.this).loadUrl(url);
							Log.v("url", "url - "+url);

						}
					} else {
						String mtn = pnu.substring(10, 11);
						String main = pnu.substring(11, 15);
						String sub = pnu.substring(15, 19);

						String bcode = pnu.substring(0, 10);
						bridge.searchAddress(bcode, mtn, main, sub);
					}

					getAddressEdit(MainActivity.this).setText((CharSequence) selected.get("address"));

					if (!CommonUtil.getProperty("RecentLog", "Y").equals("N")) {
						String logs = CommonUtil.getProperty("KEY_WHERE_SEARCH_RECENT_LOG", "");
						String[] logList = logs.split(":");

						String data = String.format(
								"%s;%s;",
								selected.get("address"),
								pnu);

						logs = data + ":";

						List dataList = new ArrayList();
						for (int i = 0; i < logList.length; i++) {
							String[] t = logList[i].split(";");
							if (t.length > 1) {
								if (!pnu.equals(t[1])) {
									dataList.add(logList[i]);
								}
							}
						}

						for (int index = 0; (index < dataList.size()) && (index <= 18); index++) {
							logs = logs + (String) dataList.get(index) + ":";
						}
						CommonUtil.saveProperty("KEY_WHERE_SEARCH_RECENT_LOG", logs);
					}
				}
			});
		} else {

			// 토지이용규제정보 조회되는 주소가 없을 때
			addressCache.clear();
			// The result views are hidden and the keyboard closed before the dialog appears, so
			// the dialog is not covered by them.
			emptyResultView.setVisibility(View.GONE);
			listLayout.setVisibility(View.GONE);
			webView.requestFocus();
			InputMethodManager imm35 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm35.hideSoftInputFromWindow(addressEdit.getWindowToken(), 0);

			new AlertDialog.Builder(MainActivity.this)
					.setTitle("토지이음")
					.setMessage("주소 검색 DB업데이트 추가에 따라\n최근 분할 합병된 주소는 검색되지 않습니다.\n수동으로 주소를 직접 입력 하시겠습니까?")
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Only OK opens the sidebar for manual entry; cancel leaves the screen
							// as is.
							getSidebarPanel(MainActivity.this).setVisibility(View.VISIBLE);

						}
					})
					.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					})
					.show();
		}
	}

	protected void loadSelectedParcel() {

		// Nothing happens until a parcel code has been chosen.
		if (!TextUtils.isEmpty(pnuCode)) {

			listTab.setSelected(true);
			historyButton.setSelected(false);
			detailPanel.setVisibility(View.GONE);
			detailView2.setVisibility(View.GONE);
			guideWebView.setVisibility(View.VISIBLE);
			aerialButton.setSelected(true);

			// The regulation status is requested only when no region is held or the held region
			// belongs to a different code. This avoids a repeat request for the parcel already
			// shown.
			if(currentRegion == null || !pnuCode.equals(currentRegion.pnu)) {
				LandApi.requestRegulationStatus(pnuCode, "600", messageHandler, this);
			}

			// Unlike the search-result log, this runs only when RecentLog is exactly "Y". It
			// writes a separate key whose entries have five fields, with the code in field 1.
			if (CommonUtil.getProperty("RecentLog", "Y").equals("Y")) {

				String logs = CommonUtil.getProperty("KEY_WHERE_SEARCH_LOG", "");
				String[] logList = logs.split(":");

				String data = String.format(
						"%s;%s;%s;%s;%s;",
						searchLabel.getText().toString(), pnuCode,defaultLandType,"","");

				logs = data + ":";

				List dataList = new ArrayList();

				if (logList.length > 0) {
					for (int i = 0; i < logList.length; i++) {
						String[] t = logList[i].split(";");
						if (t.length > 1) {
							if (!pnuCode.equals(t[1])) {
								dataList.add(logList[i]);
							}
						}
					}
				}

				for (int index = 0; (index < dataList.size()) && (index <= 18); index++) {
					logs = logs + (String) dataList.get(index) + ":";
				}
				CommonUtil.saveProperty("KEY_WHERE_SEARCH_LOG", logs);

				// The list is refreshed only after the log is saved, so it shows the new order.
				dataStore.notifyDataSetChanged();
			}
		}
	}

	public void mapguidebackClick(View v) {
		actionMenuView.setVisibility(View.GONE);
	}

	public void mapguideitemClick(View v) {
		// baseMapButton and gisLayerToggleD are kept opposite: after any branch exactly one of
		// them is selected. Image 2131231106 goes with the selected state and 2131231107 with the
		// unselected one.
		if(v == applyButton || v == baseMapButton) {
			if(baseMapButton.isSelected()) {
				baseMapButton.setImageResource(2131231107);
				baseMapButton.setSelected(false);
				gisLayerToggleD.setImageResource(2131231106);
				gisLayerToggleD.setSelected(true);

				if(gisLayerToggleB.isSelected())	{
					if(gisLayerToggleC.isSelected()){
						// In this branch the layer names are passed as separate arguments. The
						// other branches pass one comma-joined string.
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile7','tile5','tile6')");
						webView.loadUrl(javascript);
					} else {
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile7','tile5')");
						webView.loadUrl(javascript);
					}
				} else {
					if(gisLayerToggleC.isSelected()){
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile7','tile6')");
						webView.loadUrl(javascript);
					} else {
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile7')");
						webView.loadUrl(javascript);
					}
				}
			} else {
				baseMapButton.setSelected(true);
				baseMapButton.setImageResource(2131231106);
				gisLayerToggleD.setImageResource(2131231107);
				gisLayerToggleD.setSelected(false);

				// With the base map selected, tile3 is combined with tile5 when B is on and with
				// tile6 when C is on. When both are on, only tile1 is sent.
				if(gisLayerToggleB.isSelected())	{
					if(gisLayerToggleC.isSelected()){
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile1')");
						webView.loadUrl(javascript);
					} else {
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile3,tile5')");
						webView.loadUrl(javascript);
					}
				} else {
					if(gisLayerToggleC.isSelected()){
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile3,tile6')");
						webView.loadUrl(javascript);
					} else {
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile3')");
						webView.loadUrl(javascript);
					}
				}
			}
		} else if(v == borderView || v == gisLayerToggleB) {
			// The toggle's state is flipped first, because the layer string below is chosen from
			// the new state.
			if(gisLayerToggleB.isSelected())  {
				gisLayerToggleB.setSelected(false);
				gisLayerToggleB.setImageResource(2131231107);
			} else {
				gisLayerToggleB.setSelected(true);
				gisLayerToggleB.setImageResource(2131231106);
			}

			// With the base map unselected, tile7 is always sent, plus tile5 for B and tile6 for
			// C.
			if(!baseMapButton.isSelected()) {
				if(gisLayerToggleB.isSelected())	{
					if(gisLayerToggleC.isSelected()){
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile7,tile5,tile6')");
						webView.loadUrl(javascript);
					} else {
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile7,tile5')");
						webView.loadUrl(javascript);
					}
				} else {
					if(gisLayerToggleC.isSelected()){
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile7,tile6')");
						webView.loadUrl(javascript);
					} else {
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile7')");
						webView.loadUrl(javascript);
					}
				}
			} else {
				if(gisLayerToggleB.isSelected())	{
					if(gisLayerToggleC.isSelected()){
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile1')");
						webView.loadUrl(javascript);
					} else {
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile3,tile5')");
						webView.loadUrl(javascript);
					}
				} else {
					if(gisLayerToggleC.isSelected()){
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile3,tile6')");
						webView.loadUrl(javascript);
					} else {
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile3')");
						webView.loadUrl(javascript);
					}
				}
			}
		} else if(v == infoView || v == gisLayerToggleC) {
			if(gisLayerToggleC.isSelected())  {
				gisLayerToggleC.setSelected(false);
				gisLayerToggleC.setImageResource(2131231107);
			} else {
				gisLayerToggleC.setSelected(true);
				gisLayerToggleC.setImageResource(2131231106);
			}

			if(!baseMapButton.isSelected()) {
				if(gisLayerToggleB.isSelected())	{
					if(gisLayerToggleC.isSelected()){
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile7,tile5,tile6')");
						webView.loadUrl(javascript);
					} else {
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile7,tile5')");
						webView.loadUrl(javascript);
					}
				} else {
					if(gisLayerToggleC.isSelected()){
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile7,tile6')");
						webView.loadUrl(javascript);
					} else {
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile7')");
						webView.loadUrl(javascript);
					}
				}
			} else {
				if(gisLayerToggleB.isSelected())	{
					if(gisLayerToggleC.isSelected()){
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile1')");
						webView.loadUrl(javascript);
					} else {
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile3,tile5')");
						webView.loadUrl(javascript);
					}
				} else {
					if(gisLayerToggleC.isSelected()){
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile3,tile6')");
						webView.loadUrl(javascript);
					} else {
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile3')");
						webView.loadUrl(javascript);
					}
				}
			}
		} else if(v == contentView2 || v == gisLayerToggleD) {
			// Switching D also switches baseMapButton the other way, so the layer choice below
			// reads the updated base map state.
			if(gisLayerToggleD.isSelected()) {
				gisLayerToggleD.setImageResource(2131231107);
				gisLayerToggleD.setSelected(false);
				baseMapButton.setImageResource(2131231106);
				baseMapButton.setSelected(true);
			} else {
				gisLayerToggleD.setSelected(true);
				baseMapButton.setImageResource(2131231107);
				gisLayerToggleD.setImageResource(2131231106);
				baseMapButton.setSelected(false);
			}

			if(!baseMapButton.isSelected()) {
				if(gisLayerToggleB.isSelected())	{
					if(gisLayerToggleC.isSelected()){
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile7,tile5,tile6')");
						webView.loadUrl(javascript);
					} else {
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile7,tile5')");
						webView.loadUrl(javascript);
					}
				} else {
					if(gisLayerToggleC.isSelected()){
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile7,tile6')");
						webView.loadUrl(javascript);
					} else {
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile7')");
						webView.loadUrl(javascript);
					}
				}
			} else {
				if(gisLayerToggleB.isSelected())	{
					if(gisLayerToggleC.isSelected()){
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile1')");
						webView.loadUrl(javascript);
					} else {
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile3,tile5')");
						webView.loadUrl(javascript);
					}
				} else {
					if(gisLayerToggleC.isSelected()){
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile3,tile6')");
						webView.loadUrl(javascript);
					} else {
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile3')");
						webView.loadUrl(javascript);
					}
				}
			}
		}


	}

	public void menubackClick(View v) {
		bannerView.setVisibility(View.GONE);
	}
}
