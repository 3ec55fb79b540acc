/*
 * Shows a dimmed, dialog-style screen for choosing a land-use keyword, either by browsing up to
 * nine category tabs or by typing a search. On start it sends LandApi requests for categories and
 * keywords, passing messageHandler, which stores the replies in categories and allItems, relabels
 * the tabs and fills the list for the first tab. A tab click filters allItems into filteredItems
 * through selectCategory, while a search reply goes straight into filteredItems; updateResultList
 * then draws the names. Picking a row returns the matching TermLink's name, code and primary flag
 * to the caller and closes the screen.
 */
package com.syletia.LandUseControlSystem.tablet;

import com.syletia.LandUseControlSystem.BaseActivity;
import com.syletia.LandUseControlSystem.R;

import region.LandApi;
import region.TermLink;
import region.TermNote;
import region.TermReference;

import util.CommonUtil;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.ArrayList;
import java.util.List;

public class ProcessSearchWhat extends BaseActivity {

	private Button backButton;
	private EditText searchInput = null;
	private ImageButton searchButton = null;
	private OnClickListener buttonClickListener = null;
	private ListView resultList = null;
	/**
	 * Holds TermLink entries, filled either by a tab's filter or directly from a search reply, and
	 * used both to draw the list and to resolve a tapped row.
	 */
	private ArrayList filteredItems = null;
	/**
	 * Every keyword as a TermLink, set from the handler; selectCategory only reads and filters it.
	 */
	private List allItems = null; 
	/**
	 * TermReference entries, one per tab in order, so index i labels and filters tab i+1.
	 */
	private List categories = null;
	private Button tabButton1 = null;
	private Button tabButton2 = null;
	private Button tabButton3 = null;
	private Button tabButton4 = null;
	private Button tabButton5 = null;
	private Button tabButton6 = null;
	private Button tabButton7 = null;
	private Button tabButton8 = null;
	private Button tabButton9 = null;
	private Handler messageHandler = null;
	private Context context = null;
	private ImageButton closeButton = null;
	private ImageButton resetButton = null;
	private RelativeLayout emptyLayout = null;
	
	/**
	 * True only from a search until the next selectCategory; the adapter reads it when drawing
	 * each row to decide on highlighting.
	 */
	private boolean searching = false;  // for what 검색 flag

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Alpha 150 of 255 on black lets the screen behind show through, dimmed.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(150, 0, 0, 0)));
		// requestWindowFeature has to run before setContentView and EdgeToEdge.enable.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		EdgeToEdge.enable(this);
		setContentView(R.layout.processsearchwhat);
		// Edge-to-edge lets content draw under the system bars, so the root view is padded by the
		// bar insets to keep it clear of them.
		ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.SearchList), (v, insets) -> {
	            Insets innerPadding = insets.getInsets(WindowInsetsCompat.Type.systemBars());
	            v.setPadding(innerPadding.left, innerPadding.top, innerPadding.right, innerPadding.bottom);
	            return insets;
	        });
		context = this;
		
		messageHandler = new Handler() {
			@Override
            public void handleMessage(Message message) {
				// In each case, a payload that is a single TermNote is shown as an alert, and the
				// stored lists are left untouched.
				switch (message.what) {
				case 2000:
					if (((List)(message.obj)).size()==1) {
						Object obj = ((List)(message.obj)).get(0);
						if (obj instanceof TermNote) {
							CommonUtil.showAlert(ProcessSearchWhat.this, ((TermNote)obj).getValue());
							return;
						}
					}
					// A search reply replaces the list without going through selectCategory, so
					// searching stays true and the matches are highlighted.
					filteredItems = (ArrayList)(message.obj);
					updateResultList();
                    break;

				case 8000:
					if (((List) message.obj).size() == 1) {
						Object obj = ((List) message.obj).get(0);
						if (obj instanceof TermNote) {
							CommonUtil.showAlert(ProcessSearchWhat.this, ((TermNote) obj).getValue());
							return;
						}
					}
					categories = (List) message.obj;
					updateTabLabels();
					break;

				case 8001:
					if (((List) message.obj).size() == 1) {
						Object obj = ((List) message.obj).get(0);
						if (obj instanceof TermNote) {
							CommonUtil.showAlert(ProcessSearchWhat.this, ((TermNote) obj).getValue());
							return;
						}
					}
					allItems = (List) message.obj;
					// Shows the first tab's items; if categories has not arrived yet,
					// selectCategory returns without changing anything.
					selectCategory(0);
					break;
				}
                super.handleMessage(message);
            }
        };
        LandApi.requestRestrictCategories(messageHandler, ProcessSearchWhat.this);
        LandApi.requestRestrictKeywords(messageHandler, ProcessSearchWhat.this);
		
		backButton=(Button)findViewById(R.id.SearchList_Header_Button_Back);
		backButton.setOnClickListener(new OnClickListener() {
			public void onClick(View buttonView) {
				finish();
			}
		});
		
		searchInput = (EditText) findViewById(R.id.SearchList_SearchBar_Tx);
		searchButton = (ImageButton)findViewById(R.id.SearchList_SearchBar_SearchButton);
		closeButton = (ImageButton)findViewById(R.id.SearchList_Header_Button_close);
		resetButton = (ImageButton)findViewById(R.id.SearchList_Header_Button_reset);

		tabButton1 = (Button)findViewById(R.id.btn1);
		// Tab 1 starts selected to match the selectCategory(0) call made when the keywords arrive.
		tabButton1.setSelected(true);
		tabButton2 = (Button)findViewById(R.id.btn2);
		tabButton3 = (Button)findViewById(R.id.btn3);
		tabButton4 = (Button)findViewById(R.id.btn4);
		tabButton5 = (Button)findViewById(R.id.btn5);
		tabButton6 = (Button)findViewById(R.id.btn6);
		tabButton7 = (Button)findViewById(R.id.btn7);
		tabButton8 = (Button)findViewById(R.id.btn8);
		tabButton9 = (Button)findViewById(R.id.btn9);
		
		emptyLayout = (RelativeLayout)findViewById(R.id.empty_Layout);

		// Must run before the tabs are wired, because it puts the tab listener into
		// buttonClickListener, and each tab captures that object below before the field is
		// reassigned.
		setupTabListeners();


		tabButton1.setOnClickListener(buttonClickListener);
		tabButton2.setOnClickListener(buttonClickListener);
		tabButton3.setOnClickListener(buttonClickListener);
		tabButton4.setOnClickListener(buttonClickListener);
		tabButton5.setOnClickListener(buttonClickListener);
		tabButton6.setOnClickListener(buttonClickListener);
		tabButton7.setOnClickListener(buttonClickListener);
		tabButton8.setOnClickListener(buttonClickListener);
		tabButton9.setOnClickListener(buttonClickListener);

		// Replaces the field, but the tabs keep the tab listener they already hold; only the
		// search, close and reset buttons get this one.
		buttonClickListener = new OnClickListener() {
			public void onClick(View targetView) {
				if (targetView == searchButton) {
					// 검색 
					String text = searchInput.getText().toString().trim();
					// An empty query goes back to browsing: emptyLayout is shown, every tab is
					// cleared, tab 1 is reselected and its category is listed again.
					if (text.length() == 0) {
						emptyLayout.setVisibility(View.VISIBLE);
						for (int loop=1;loop<=9;loop++) {
							int btnId=getResources().getIdentifier("btn"+loop, "id", getPackageName());
							Button btn=(Button)findViewById(btnId);
							btn.setSelected(false);
						}
						tabButton1.setSelected(true);
						selectCategory(0);
						InputMethodManager manager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						manager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
					} else {
						searching = true;
						emptyLayout.setVisibility(View.GONE);
						// The list is left as it is here; only the handler's reply replaces it.
						LandApi.requestLandUseSearch(text, messageHandler, getApplicationContext());
						InputMethodManager manager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						manager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
					}
				} else if (targetView == closeButton) {
					finish();
				} else if (targetView == resetButton) {
					// Reuses the intent this screen was started with and adds reset=true to it,
					// rather than building a new one.
					Intent resultIntent = getIntent();
					resultIntent.putExtra("reset", true);
					setResult(RESULT_OK, resultIntent);
					finish();
				}

			}
		};
		searchButton.setOnClickListener(buttonClickListener);
		closeButton.setOnClickListener(buttonClickListener);
		resetButton.setOnClickListener(buttonClickListener);

		resultList = (ListView)findViewById(R.id.SearchList_SearchBar_List);
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView parent, View v, int position, long id) {
                // Rows hold only names, so the tapped name is matched back to the first TermLink
                // in filteredItems with the same name; duplicate names resolve to the first.
                String item=(String)resultList.getItemAtPosition(position);
                for (int loop=0;loop<filteredItems.size();loop++) {
                	TermLink link = (TermLink)filteredItems.get(loop);
                    if (item.equals(link.getName())) {
                        // All three extras go on the same intent, so the last setResult carries
                        // all of them.
                        Intent resultIntent = new Intent();
                        setResult(RESULT_OK, resultIntent.putExtra("what", link.getName()));
                        setResult(RESULT_OK, resultIntent.putExtra("what_code", link.getCode()));
                        setResult(RESULT_OK, resultIntent.putExtra("what_is_exist_rg", link.isPrimary()));
                    	finish();
                    	return;
                    }
                }
                // When no name matches, the screen closes without setting a result.
                finish();
            }
        });
        searchInput.setOnKeyListener(new OnKeyListener() {
        	@Override
        	public boolean onKey(View view, int keyCode, KeyEvent event) {
        		// Acting only on the key release makes one Enter press run one search; returning
        		// false leaves the key to the EditText's normal handling.
        		if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
        			String text = searchInput.getText().toString().trim();
    				if (text.length() == 0) {
    					emptyLayout.setVisibility(View.VISIBLE);
    					for (int loop=1;loop<=9;loop++) {
    						int btnId=getResources().getIdentifier("btn"+loop, "id", getPackageName());
    						Button btn=(Button)findViewById(btnId);
    						btn.setSelected(false);
    					}
    					tabButton1.setSelected(true);
    					selectCategory(0);
    					InputMethodManager manager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    					manager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    				} else {
    					searching = true;
    					emptyLayout.setVisibility(View.GONE);
    					LandApi.requestLandUseSearch(text, messageHandler, getApplicationContext());
    					InputMethodManager manager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    					manager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    				}
        		}
        		return false;
        	}
		});
        
	}

	/**
	 * Labels tab n as url(code) of the category at index n-1; for example, a category with url X
	 * and code 7 gives the label X(7).
	 */
	public void updateTabLabels() {
		for (int loop=0;loop<categories.size();loop++) {
			TermReference ref = (TermReference)categories.get(loop);
			// Looks up the id by its resource name, so the layout must define btn1 through btn9.
			int btnId=getResources().getIdentifier("btn"+(loop+1), "id", getPackageName());
			Button btn=(Button)findViewById(btnId);
			btn.setText(ref.getUrl()+"("+ref.getCode()+")");
		}
		// Tabs past the last category have none to show.
		for (int loop=categories.size();loop<9;loop++) {
			findViewById(getResources().getIdentifier("btn"+(loop+1), "id", getPackageName())).setEnabled(false);
		}
	}

	public void selectCategory(int index) {
		// Any tab click drops the search highlight, even when the method returns early below.
		searching = false;
		// Tab n passes n-1; a tab with no category, or any tab before the lists came, does nothing.
		// An item is kept when its url equals the category title.
		if (categories == null || allItems == null || index >= categories.size()) return;
		TermReference ref = (TermReference)categories.get(index);
		// Builds a new list rather than clearing the old one, so a list taken from a search reply
		// is never altered here.
		filteredItems = new ArrayList();
		for (int loop=0;loop<allItems.size();loop++) {
			TermLink item = (TermLink)allItems.get(loop);
			if (item.getUrl().equals(ref.getTitle())) {
				filteredItems.add(item);
			}
		}
		updateResultList();
	}

	private void updateResultList() {

		// An empty result empties the list and shows a toast.
		if (filteredItems == null || filteredItems.size() == 0) {
			resultList.setAdapter(null);
			CommonUtil.showToast(activityContext, "검색된 정보가 없습니다.");
			return;
		}
		// Names are copied in filteredItems order, so row position p matches filteredItems index
		// p.
		final ArrayList names = new ArrayList();
		for (int loop=0;loop<filteredItems.size();loop++) {
			names.add(((TermLink)filteredItems.get(loop)).getName());
		}
		resultList.setAdapter(new ArrayAdapter(activityContext, R.layout.dbkeeplistrow, names) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView textView = (TextView) super.getView(position, convertView, parent);
				// Checked each time a row is drawn, not when the adapter is created.
				if (searching) {
					String name = "\u2022  " + names.get(position);
					SpannableString foregroundSpan = new SpannableString(name);
					// Reads the box's current text, so editing the query after a search changes
					// which part is highlighted on the next redraw.
					String toSearch = searchInput.getText().toString().trim();
					// The bullet prefix is three characters long, so a found match starts at index
					// 3 or later, indexOf gives -1 when the query is absent, and an empty box
					// gives 0. So start > 0 means found. For example, the name ABC with query B
					// becomes a bullet, two spaces and ABC, giving start 4 and end 5.
					int start = name.indexOf(toSearch);
					int end = start + toSearch.length();
					if (start > 0) {
						foregroundSpan.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					textView.setText(foregroundSpan);
				} else {
					textView.setText("\u2022  " + names.get(position));
				}
				return textView;
			}
		});
	}
	
	/**
	 * Builds, but does not attach, the one listener shared by all nine tabs; it clears every tab's
	 * selection, then selects the clicked tab and shows category n-1 for tab n.
	 */
	private void setupTabListeners() {
        buttonClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
            	for (int loop=1;loop<=9;loop++) {
            		int btnId=getResources().getIdentifier("btn"+loop, "id", getPackageName());
            		Button btn=(Button)findViewById(btnId);
            		btn.setSelected(false);
            	}

                if (view == tabButton1) {
                	tabButton1.setSelected(true);
                	selectCategory(0);
                } else if (view == tabButton2) {
                	tabButton2.setSelected(true);
                	selectCategory(1);
                } else if (view == tabButton3) {
                	tabButton3.setSelected(true);
                	selectCategory(2);
                } else if (view == tabButton4) {
                	tabButton4.setSelected(true);
                	selectCategory(3);
                } else if (view == tabButton5) {
                	tabButton5.setSelected(true);
                	selectCategory(4);
                } else if (view == tabButton6) {
                	tabButton6.setSelected(true);
                	selectCategory(5);
                } else if (view == tabButton7) {
                	tabButton7.setSelected(true);
                	selectCategory(6);
                } else if (view == tabButton8) {
                	tabButton8.setSelected(true);
                	selectCategory(7);
                } else if (view == tabButton9) {
                	tabButton9.setSelected(true);
                	selectCategory(8);
                }
            }
        };
    }
}
