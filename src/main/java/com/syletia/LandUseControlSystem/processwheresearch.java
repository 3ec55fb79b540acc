/*
 * Shows land-use items in a list that can be filtered by nine category buttons or by a typed
 * search, and returns the tapped item's name, code and primary flag to the calling activity.
 * onCreate asks LandApi for the category list and the full item list. categoryHandler and
 * resultHandler receive the replies on the main thread: the first relabels the buttons, and the
 * second fills the list with the first category. A category click filters allItems into
 * filteredItems through selectCategory. A non-empty search sends the query to LandApi, and
 * resultHandler then replaces filteredItems with the matches. showFilteredItems draws
 * filteredItems and highlights the query while the searching flag is set, and a row tap looks the
 * name up in filteredItems to build the result Intent.
 */
package com.syletia.LandUseControlSystem;

import region.LandApi;
import region.TermLink;
import region.TermNote;
import region.TermReference;
import util.CommonUtil;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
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

public class processwheresearch extends BaseActivity {
   /**
    * One listener is shared by all nine category buttons and the search button. It tells them
    * apart by comparing the clicked view with the stored fields, so it must be built by
    * initButtonListener before it is attached.
    */
   private View.OnClickListener buttonListener = null;
   private Handler categoryHandler = null;
   private Handler resultHandler = null;
   /**
    * Items shown right now, in list order. showFilteredItems draws their names, and the row click
    * handler searches this list by name. A category filter or a search reply replaces it.
    */
   private ArrayList filteredItems = null;
   /**
    * Every item from the keywords request (message 8001), used as the source that selectCategory
    * filters. It stays null until that reply arrives.
    */
   private List allItems = null;
   /**
    * Category entries from message 8000; entry i belongs to button btn(i+1).
    */
   private List categories = null;
   private Button categoryButton1 = null;
   private Button categoryButton2 = null;
   private Button categoryButton3 = null;
   private Button categoryButton4 = null;
   private Button categoryButton5 = null;
   private Button categoryButton6 = null;
   private Button categoryButton7 = null;
   private Button categoryButton8 = null;
   private Button categoryButton9 = null;
   private ListView resultList = null;
   private ImageButton searchButton = null;
   private EditText searchInput = null;
   private RelativeLayout hintLayout = null;
   /**
    * True while filteredItems holds search results; getView reads it to decide whether to
    * highlight the query. selectCategory sets it back to false.
    */
   private boolean searching = false;

   /**
    * Category buttons filter the loaded items locally through selectCategory, while the search
    * button either resets to category 0 or starts a remote search.
    */
   private void initButtonListener() {
      this.buttonListener = new View.OnClickListener() {
         public void onClick(View view) {
            // The buttons are found by resource names btn1 to btn9 so that every selection is
            // cleared before the clicked one is marked, leaving only that one selected.
            for (int i = 1; i <= 9; ++i) {
               Button button = (Button) processwheresearch.this.findViewById(
                  processwheresearch.this.getResources()
                     .getIdentifier("btn" + i, "id", processwheresearch.this.getPackageName())
               );
               button.setSelected(false);
            }

            // Button k selects category index k-1, e.g. categoryButton3 selects categories.get(2).
            if (view == processwheresearch.this.categoryButton1) {
               processwheresearch.this.categoryButton1.setSelected(true);
               processwheresearch.this.selectCategory(0);
            } else if (view == processwheresearch.this.categoryButton2) {
               processwheresearch.this.categoryButton2.setSelected(true);
               processwheresearch.this.selectCategory(1);
            } else if (view == processwheresearch.this.categoryButton3) {
               processwheresearch.this.categoryButton3.setSelected(true);
               processwheresearch.this.selectCategory(2);
            } else if (view == processwheresearch.this.categoryButton4) {
               processwheresearch.this.categoryButton4.setSelected(true);
               processwheresearch.this.selectCategory(3);
            } else if (view == processwheresearch.this.categoryButton5) {
               processwheresearch.this.categoryButton5.setSelected(true);
               processwheresearch.this.selectCategory(4);
            } else if (view == processwheresearch.this.categoryButton6) {
               processwheresearch.this.categoryButton6.setSelected(true);
               processwheresearch.this.selectCategory(5);
            } else if (view == processwheresearch.this.categoryButton7) {
               processwheresearch.this.categoryButton7.setSelected(true);
               processwheresearch.this.selectCategory(6);
            } else if (view == processwheresearch.this.categoryButton8) {
               processwheresearch.this.categoryButton8.setSelected(true);
               processwheresearch.this.selectCategory(7);
            } else if (view == processwheresearch.this.categoryButton9) {
               processwheresearch.this.categoryButton9.setSelected(true);
               processwheresearch.this.selectCategory(8);
            } else if (view == processwheresearch.this.searchButton) {
               // The text is trimmed, so a query of only spaces counts as empty and takes the
               // reset branch.
               String query = processwheresearch.this.searchInput.getText().toString().trim();
               if (query.length() == 0) {
                  // Empty search: return to the first category
                  processwheresearch.this.hintLayout.setVisibility(View.VISIBLE);

                  for (int i = 1; i <= 9; ++i) {
                     Button button = (Button) processwheresearch.this.findViewById(
                        processwheresearch.this.getResources()
                           .getIdentifier("btn" + i, "id", processwheresearch.this.getPackageName())
                     );
                     button.setSelected(false);
                  }

                  // selectCategory also sets searching to false, so the restored rows are drawn
                  // without a highlight.
                  processwheresearch.this.categoryButton1.setSelected(true);
                  processwheresearch.this.selectCategory(0);
                  ((InputMethodManager)processwheresearch.this.getSystemService(Context.INPUT_METHOD_SERVICE))
                     .hideSoftInputFromWindow(processwheresearch.this.searchInput.getWindowToken(), 0);
                  return;
               }

               // Set before the request so that, when resultHandler shows the 2000 reply, the rows
               // are drawn with the query highlighted.
               processwheresearch.this.searching = true;
               processwheresearch.this.hintLayout.setVisibility(View.GONE);
               // The call returns at once; the matches arrive later on resultHandler as message
               // 2000, which replaces filteredItems.
               LandApi.requestLandUseSearch(query, processwheresearch.this.resultHandler, processwheresearch.this.getApplicationContext());
               ((InputMethodManager)processwheresearch.this.getSystemService(Context.INPUT_METHOD_SERVICE))
                  .hideSoftInputFromWindow(processwheresearch.this.searchInput.getWindowToken(), 0);
               return;
            }
         }
      };
   }

   /**
    * Rebuilds filteredItems as the items in allItems whose URL equals the title of the chosen
    * category. Until both lists have loaded, or for a button beyond the categories returned, it
    * does nothing. It also turns off search highlighting.
    */
   public void selectCategory(int index) {
      this.searching = false;
      if (this.categories == null || this.allItems == null || index >= this.categories.size()) return;
      TermReference category = (TermReference)this.categories.get(index);
      this.filteredItems = new ArrayList();

      for (int i = 0; i < this.allItems.size(); ++i) {
         TermLink item = (TermLink)this.allItems.get(i);
         // The comparison is exact and case-sensitive: a category titled "A" keeps only items
         // whose URL is exactly "A".
         if (item.getUrl().equals(category.getTitle())) {
            this.filteredItems.add(item);
         }
      }

      // Called even when no item matches, so the list shows an empty adapter instead of keeping
      // the previous rows.
      this.showFilteredItems();
   }

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Window features must be requested before setContentView, which is why this call comes
      // first.
      this.requestWindowFeature(Window.FEATURE_NO_TITLE);
      EdgeToEdge.enable(this);
      this.setContentView(R.layout.process_where_search);
      // With edge-to-edge drawing the layout extends under the system bars; padding the root view
      // by their insets keeps the content clear of them.
      ViewCompat.setOnApplyWindowInsetsListener(this.findViewById(R.id.main), (view, insets) -> {
         Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
         view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
         return insets;
      });
      // Handlers created here with no looper argument bind to the main thread's looper, so their
      // callbacks can touch views directly.
      this.categoryHandler = new Handler() {
         public void handleMessage(Message message) {
            // 8000: category list loaded
            if (message.what == 8000) {
               // A one-element list holding a TermNote is treated as a message, not data. Its
               // value is shown as an alert and categories is left unchanged.
               if (((List)message.obj).size() == 1) {
                  Object item = ((List)message.obj).get(0);
                  if (item instanceof TermNote) {
                     CommonUtil.showAlert(processwheresearch.this, ((TermNote)item).getValue());
                     return;
                  }
               }

               processwheresearch.this.categories = (List)message.obj;
               // This only relabels the buttons. The list is filled when allItems arrives, because
               // selectCategory(0) needs both lists.
               processwheresearch.this.updateCategoryButtons();
            }

            super.handleMessage(message);
         }
      };
      this.resultHandler = new Handler() {
         public void handleMessage(Message message) {
            // 2000: search results, 8001: all items loaded
            int what = message.what;
            // Any message code other than 2000 or 8001 is ignored here and passed on to the
            // default handling.
            if (what != 2000) {
               if (what == 8001) {
                  if (((List)message.obj).size() == 1) {
                     Object item = ((List)message.obj).get(0);
                     if (item instanceof TermNote) {
                        CommonUtil.showAlert(processwheresearch.this, ((TermNote)item).getValue());
                        return;
                     }
                  }

                  // Selecting category 0 here reads categories; without the category list it
                  // shows nothing.
                  processwheresearch.this.allItems = (List)message.obj;
                  processwheresearch.this.selectCategory(0);
               }
            } else {
               if (((List)message.obj).size() == 1) {
                  Object item = ((List)message.obj).get(0);
                  if (item instanceof TermNote) {
                     // The old rows are removed before the alert, so stale results do not stay on
                     // screen after a search that returns a message.
                     processwheresearch.this.resultList.setAdapter(null);
                     CommonUtil.showAlert(processwheresearch.this, ((TermNote)item).getValue());
                     return;
                  }
               }

               // Search results replace the list directly, and searching is still true, so the
               // matched text gets highlighted.
               processwheresearch.this.filteredItems = (ArrayList)message.obj;
               processwheresearch.this.showFilteredItems();
            }

            super.handleMessage(message);
         }
      };
      // Both requests run at once and may reply in either order. The 8001 reply fills the list
      // only if categories is already set.
      LandApi.requestRestrictCategories(this.categoryHandler, this);
      LandApi.requestRestrictKeywords(this.resultHandler, this);
      this.categoryButton1 = (Button)this.findViewById(R.id.btn1);
      // Marked selected up front to match the first category, which selectCategory(0) shows once
      // the data loads.
      this.categoryButton1.setSelected(true);
      this.categoryButton2 = (Button)this.findViewById(R.id.btn2);
      this.categoryButton3 = (Button)this.findViewById(R.id.btn3);
      this.categoryButton4 = (Button)this.findViewById(R.id.btn4);
      this.categoryButton5 = (Button)this.findViewById(R.id.btn5);
      this.categoryButton6 = (Button)this.findViewById(R.id.btn6);
      this.categoryButton7 = (Button)this.findViewById(R.id.btn7);
      this.categoryButton8 = (Button)this.findViewById(R.id.btn8);
      this.categoryButton9 = (Button)this.findViewById(R.id.btn9);
      this.searchButton = (ImageButton)this.findViewById(R.id.what_search_button);
      this.searchInput = (EditText)this.findViewById(R.id.what_search_input);
      this.hintLayout = (RelativeLayout)this.findViewById(R.id.category_layout);
      this.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
         public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            // 3: IME search action
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
               processwheresearch.this.searchButton.performClick();
            }

            // Returning false leaves the editor's default handling of the action in place after
            // the click.
            return false;
         }
      });
      // Must run before the setOnClickListener calls below; otherwise they would attach the
      // still-null listener.
      this.initButtonListener();
      this.categoryButton1.setOnClickListener(this.buttonListener);
      this.categoryButton2.setOnClickListener(this.buttonListener);
      this.categoryButton3.setOnClickListener(this.buttonListener);
      this.categoryButton4.setOnClickListener(this.buttonListener);
      this.categoryButton5.setOnClickListener(this.buttonListener);
      this.categoryButton6.setOnClickListener(this.buttonListener);
      this.categoryButton7.setOnClickListener(this.buttonListener);
      this.categoryButton8.setOnClickListener(this.buttonListener);
      this.categoryButton9.setOnClickListener(this.buttonListener);
      this.searchButton.setOnClickListener(this.buttonListener);
      ImageButton backButton = (ImageButton)this.findViewById(R.id.back_button);
      backButton.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            processwheresearch.this.finish();
         }
      });
      this.resultList = (ListView)this.findViewById(R.id.result_list);
      this.resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         public void onItemClick(AdapterView parent, View view, int position, long id) {
            // Rows hold only names, so the item is found again by matching the name against
            // filteredItems. With duplicate names, each match calls setResult again, so the last
            // match's extras are the ones returned.
            String name = (String)processwheresearch.this.resultList.getItemAtPosition(position);

            for (int i = 0; i < processwheresearch.this.filteredItems.size(); ++i) {
               TermLink item = (TermLink)processwheresearch.this.filteredItems.get(i);
               if (name.equals(item.getName())) {
                  Intent intent = new Intent();
                  // The caller reads the name, the code and the isPrimary flag from extras "what",
                  // "what_code" and "what_is_exist_rg". Every setResult call passes the same
                  // Intent, so one result carries all three.
                  processwheresearch.this.setResult(RESULT_OK, intent.putExtra("what", item.getName()));
                  processwheresearch.this.setResult(RESULT_OK, intent.putExtra("what_code", item.getCode()));
                  processwheresearch.this.setResult(RESULT_OK, intent.putExtra("what_is_exist_rg", item.isPrimary()));
                  processwheresearch.this.finish();
               }
            }

            // Reached whether or not a name matched; with no match the screen closes without
            // setting a result.
            processwheresearch.this.finish();
         }
      });
   }

   /**
    * Rebuilds the list adapter from the names in filteredItems, which must be non-null by the time
    * this runs.
    */
   public void showFilteredItems() {
      ArrayList names = new ArrayList();

      for (int i = 0; i < this.filteredItems.size(); ++i) {
         names.add(((TermLink)this.filteredItems.get(i)).getName());
      }

      // The adapter captures names, so getView reads each row's label from that list.
      ArrayAdapter adapter = new ArrayAdapter<String>(this.context, R.layout.what_list_row, names) {
         public View getView(int position, View convertView, ViewGroup parent) {
            View textView = (TextView)super.getView(position, convertView, parent);
            if (processwheresearch.this.searching) {
               // Highlight the search text in red
               String text = "\u2022  " + (String)names.get(position);
               SpannableString spannable = new SpannableString(text);
               String query = processwheresearch.this.searchInput.getText().toString().trim();
               // The query is read again from the input at draw time, so the highlight follows the
               // current text, not the text that was sent. For the name "Farmland" and the query
               // "land", the text is "•  Farmland", indexOf returns 7 and the span covers 7 to 11.
               int start = text.indexOf(query);
               int end = start + query.length();
               // A start of -1 means the query does not occur in the row, so the row stays
               // uncolored. A match can begin at 0 only if the query itself starts with the
               // bullet.
               if (start > 0) {
                  spannable.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               }

               ((TextView)textView).setText(spannable);
            } else {
               ((TextView)textView).setText("\u2022  " + (String)names.get(position));
            }

            return textView;
         }
      };
      this.resultList.setAdapter(adapter);
   }

   /**
    * Labels button btn(i+1) with category i's URL and code; for example, URL "Zone" and code 5
    * give "Zone(5)". Buttons past the last category keep their layout text.
    */
   public void updateCategoryButtons() {
      for (int i = 0; i < this.categories.size(); ++i) {
         TermReference category = (TermReference)this.categories.get(i);
         Button button = (Button)this.findViewById(
            this.getResources().getIdentifier("btn" + (i + 1), "id", this.getPackageName())
         );
         button.setText(category.getUrl() + "(" + category.getCode() + ")");
      }
   }
}
