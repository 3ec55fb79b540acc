/*
 * Builds a search panel over the dictionary's index list. Fourteen consonant buttons filter
 * entries by the first syllable of each name, a text field filters by substring, and a ListView
 * shows the current matches. The index list and the term map are read from DictionaryLoader once,
 * in the constructor. Every search builds a new list and a new EntryListAdapter and leaves the
 * full list unchanged. Choosing a result looks up its TermEntry by getCode() and posts message 101
 * with that entry to the caller's Handler; the history button posts 102 with no object.
 * selectJamoIndex keeps at most one filter button highlighted to match what the list shows.
 */
package util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import region.DictionaryLoader;
import region.TermEntry;
import region.TermIndex;

import com.syletia.LandUseControlSystem.R;

public class KoreanKeyboardView extends RelativeLayout {

    /**
     * Set by createTouchListener. It posts message 101 for a touched view whose tag is a
     * TermIndex.
     */
    private View.OnTouchListener itemTouchListener = null;
    // 검색 결과 목록
    private ListView resultList = null;
    private LinearLayout jamoPanel = null;
    // 초성 버튼 ㄱ~ㅎ
    private ImageButton giyeokButton = null;
    private ImageButton nieunButton = null;
    private ImageButton digeutButton = null;
    private ImageButton rieulButton = null;
    private ImageButton mieumButton = null;
    private ImageButton bieupButton = null;
    private ImageButton siotButton = null;
    private ImageButton ieungButton = null;
    private ImageButton jieutButton = null;
    private ImageButton chieutButton = null;
    private ImageButton kieukButton = null;
    private ImageButton tieutButton = null;
    private ImageButton pieupButton = null;
    private ImageButton hieutButton = null;
    // 초기화 버튼
    private ImageButton clearButton = null;
    private ImageButton historyButton = null;
    // 검색어 입력 창
    private EditText searchInput = null;
    // 검색 버튼
    private ImageButton searchButton = null;

    private EditText auxiliaryInput = null;

    private int initialSelection = 1;
    private int secondarySelection = 2;
    private int selectedIndex = 0;
    private int lastSelectedIndex = 0;
    private final int consonantCount = 7;
    private int vowelCount = 9;

    private int rowLimit = 5;
    private int rowHeightDp = 45;

    /**
     * Both arrays are sized from the counts above. This works because field initializers run in
     * declaration order and both counts are declared before these lines.
     */
    private LinearLayout[] consonantRows = new LinearLayout[consonantCount];
    private LinearLayout[] vowelRows = new LinearLayout[vowelCount];
    /**
     * The full index list, shared with every search. Filters copy matching elements into new lists
     * and never modify this one.
     */
    private List entries = null;
    /**
     * Terms keyed by TermIndex.getCode(). The click listener reads this map when a row is tapped,
     * to turn the row into its TermEntry.
     */
    private Map entryMap = null;
    private ArrayList recentEntries = null;
    private View.OnClickListener buttonClickListener = null;


    private Context context = null;
    /**
     * Gets 101 with a TermEntry when a result is chosen, and 102 when the history button is
     * pressed. Messages are handled on the thread of this Handler's Looper.
     */
    private Handler handler = null;
    public KoreanKeyboardView(Context context, Handler handler) {
        super(context);
        this.context = context;
        this.handler = handler;
        // initViews must run first: it inflates the layout that the findViewById below and all the
        // button wiring depend on.
        initViews();
        resultList = (ListView) findViewById(R.id.dictionary_result_list);
        recentEntries = new ArrayList();
        // A tapped row is looked up in the term map by its getCode() key. An index with no matching
        // entry is ignored and sends nothing.
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position is resolved through the adapter currently set, so after a filter it
                // points into the filtered list, not into entries.
                TermIndex index = (TermIndex) resultList.getItemAtPosition(position);
                if(!(index == null)) {

                    TermEntry dictionaryEntry = (TermEntry) entryMap.get(index.getCode());
                    if(!(dictionaryEntry == null)){
                        // obtainMessage takes a pooled Message that is already targeted at this
                        // handler.
                        Message message = handler.obtainMessage();
                        message.what = 101;
                        message.obj = dictionaryEntry;
                        handler.sendMessage(message);
                    }
                }

            }
        });

        // These load after the click listener is attached, which works because the listener reads
        // entryMap only when a row is tapped. setupResultList below needs entries to be set
        // already.
        entries = DictionaryLoader.getInstance(context).getIndexes();
        entryMap = DictionaryLoader.getInstance(context).getTerms();


        createTouchListener();

        setupResultList();

        // One listener serves all seventeen buttons and tells them apart by identity. Consonant
        // buttons filter and then highlight themselves, clear restores the full list, history only
        // notifies the handler, and search filters by the typed text.
        buttonClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (v == giyeokButton) {
                    searchInitial("ㄱ");
                    // The index passed to selectJamoIndex follows the button order: 0 for ㄱ
                    // through 13 for ㅎ, and 14 for clear.
                    selectJamoIndex(0);
                }else if (v == nieunButton) {
                    searchInitial("ㄴ");
                    selectJamoIndex(1);
                }else if (v == digeutButton) {
                    searchInitial("ㄷ");
                    selectJamoIndex(2);
                }else if (v == rieulButton) {
                    searchInitial("ㄹ");
                    selectJamoIndex(3);
                }else if (v == mieumButton) {
                    searchInitial("ㅁ");
                    selectJamoIndex(4);
                }else if (v == bieupButton) {
                    searchInitial("ㅂ");
                    selectJamoIndex(5);
                }else if (v == siotButton) {
                    searchInitial("ㅅ");
                    selectJamoIndex(6);
                }else if (v == ieungButton) {
                    searchInitial("ㅇ");
                    selectJamoIndex(7);
                }else if (v == jieutButton) {
                    searchInitial("ㅈ");
                    selectJamoIndex(8);
                }else if (v == chieutButton) {
                    searchInitial("ㅊ");
                    selectJamoIndex(9);
                }else if (v == kieukButton) {
                    searchInitial("ㅋ");
                    selectJamoIndex(10);
                }else if (v == tieutButton) {
                    searchInitial("ㅌ");
                    selectJamoIndex(11);
                }else if (v == pieupButton) {
                    searchInitial("ㅍ");
                    selectJamoIndex(12);
                }else if (v == hieutButton) {
                    searchInitial("ㅎ");
                    selectJamoIndex(13);
                }else if (v == clearButton) {
                    resetResults();
                    selectJamoIndex(14);
                }else if (v == historyButton) {

                    Message message = handler.obtainMessage();
                    message.what = 102;
                    handler.sendMessage(message);
                }else if(v == searchButton){

                    // Empty text restores the full list but leaves the current highlight as it
                    // was. Non-empty text filters the list, clears every highlight with -1 and
                    // hides the soft keyboard.
                    if(searchInput.getText().toString().length() > 0){
                        searchKeyword(searchInput.getText().toString());
                        selectJamoIndex(-1);

                        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);

                    }else{
                        resetResults();
                    }
                }

            }

        };

        giyeokButton.setOnClickListener(buttonClickListener);
        nieunButton.setOnClickListener(buttonClickListener);
        digeutButton.setOnClickListener(buttonClickListener);
        rieulButton.setOnClickListener(buttonClickListener);
        mieumButton.setOnClickListener(buttonClickListener);
        bieupButton.setOnClickListener(buttonClickListener);
        siotButton.setOnClickListener(buttonClickListener);
        ieungButton.setOnClickListener(buttonClickListener);
        jieutButton.setOnClickListener(buttonClickListener);
        chieutButton.setOnClickListener(buttonClickListener);
        kieukButton.setOnClickListener(buttonClickListener);
        tieutButton.setOnClickListener(buttonClickListener);
        pieupButton.setOnClickListener(buttonClickListener);
        hieutButton.setOnClickListener(buttonClickListener);
        clearButton.setOnClickListener(buttonClickListener);
        historyButton.setOnClickListener(buttonClickListener);
        searchButton.setOnClickListener(buttonClickListener);
        // Starts with the clear button highlighted, matching the full list that setupResultList
        // has just shown.
        selectJamoIndex(14);
    }

    /**
     * A null divider removes the separators between rows. The choice mode is a property of the
     * ListView, so it stays when later methods swap adapters.
     */
    private void setupResultList(){
        EntryListAdapter adapter = new EntryListAdapter(context, R.layout.dictionary_list_item, entries);
        resultList.setDivider(null);
        resultList.setAdapter(adapter);
        resultList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    }

    /**
     * Clears all fifteen filter buttons, then selects the one whose index matches. Any value
     * outside 0 to 14, such as the -1 passed after a keyword search, leaves all of them
     * unselected. historyButton and searchButton are never changed here.
     */
    private void selectJamoIndex(int index){

        giyeokButton.setSelected(false);
        nieunButton.setSelected(false);
        digeutButton.setSelected(false);
        rieulButton.setSelected(false);
        mieumButton.setSelected(false);
        bieupButton.setSelected(false);
        siotButton.setSelected(false);
        ieungButton.setSelected(false);
        jieutButton.setSelected(false);
        chieutButton.setSelected(false);
        kieukButton.setSelected(false);
        tieutButton.setSelected(false);
        pieupButton.setSelected(false);
        hieutButton.setSelected(false);
        clearButton.setSelected(false);
        if(index == 0){
            giyeokButton.setSelected(true);
        }else if (index == 1){
            nieunButton.setSelected(true);
        }else  if (index == 2){
            digeutButton.setSelected(true);
        }else if (index == 3){
            rieulButton.setSelected(true);
        }else if (index == 4){
            mieumButton.setSelected(true);
        }else if (index == 5){
            bieupButton.setSelected(true);
        }else if (index == 6){
            siotButton.setSelected(true);
        }else if (index == 7){
            ieungButton.setSelected(true);
        }else if (index == 8){
            jieutButton.setSelected(true);
        }else if (index == 9){
            chieutButton.setSelected(true);
        }else if (index == 10){
            kieukButton.setSelected(true);
        }else if (index == 11){
            tieutButton.setSelected(true);
        }else if (index == 12){
            pieupButton.setSelected(true);
        }else if (index == 13){
            hieutButton.setSelected(true);
        }else if (index == 14){
            clearButton.setSelected(true);
        }
    }
    /**
     * Shows the full index list again through a new adapter. The clear button and an empty search
     * from the search button use this.
     */
    private void resetResults(){

        EntryListAdapter adapter = new EntryListAdapter(context, R.layout.dictionary_list_item, entries);
        resultList.setAdapter(adapter);
    }
    /**
     * Keeps the indexes whose getName() text contains keyword, case-sensitively and in their
     * original order. An empty keyword matches every index. When nothing matches, a toast is shown
     * and the list is still replaced with the empty result.
     */
    private void searchKeyword(String keyword){
        List newList = new ArrayList();
        for(int i=0; i<entries.size(); i++){
            TermIndex index = (TermIndex)entries.get(i);
            index.getCode();
            if(index.getName().contains(keyword)){
                newList.add(index);
            }
        }
        if(newList.size() == 0){
            Toast.makeText(context,"검색 결과가 없습니다. 최근에 신설된 \n지번인 경우에는 주소를 직접 선택하여\n검색해 주세요", Toast.LENGTH_SHORT).show();
        }
        EntryListAdapter adapter = new EntryListAdapter(context, R.layout.dictionary_list_item, newList);
        resultList.setAdapter(adapter);
    }
    /**
     * Keeps the indexes whose first getName() character passes CommonUtil.matchesInitialConsonants
     * for initial. An empty result shows no toast. An empty getName() string makes substring(0,1)
     * throw StringIndexOutOfBoundsException.
     */
    private void searchInitial(String initial){
        List newList = new ArrayList();
        for(int i=0; i<entries.size(); i++){
            TermIndex index = (TermIndex)entries.get(i);
            index.getCode();
            // substring(0,1) takes one UTF-16 unit, which for a Hangul syllable is the whole
            // syllable. For a name such as "강남구", "강" is compared with the pressed consonant, for
            // example "ㄱ".
            if(CommonUtil.matchesInitialConsonants(index.getName().substring(0,1), initial)){
                newList.add(index);
            }
        }
        // An empty result still replaces the list and leaves it blank.
        EntryListAdapter adapter = new EntryListAdapter(context, R.layout.dictionary_list_item, newList);
        resultList.setAdapter(adapter);
    }

    /**
     * Resolves the touched view's TermIndex tag to a TermEntry, looking it up in the loader's term
     * map at that moment rather than in entryMap. It runs for every touch event, not only for a
     * completed tap.
     */
    private void createTouchListener() {
        itemTouchListener = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The tag must be a TermIndex. Any other tag type causes a ClassCastException, and
                // a null tag fails at getCode().
                TermIndex index = (TermIndex)v.getTag();
                TermEntry dictionaryEntry = (TermEntry) DictionaryLoader.getInstance(context).getTerms().get(index.getCode());

                if(!(dictionaryEntry == null)){
                    Message message = handler.obtainMessage();
                    message.what = 101;
                    message.obj = dictionaryEntry;
                    handler.sendMessage(message);
                }
                // Returning false leaves the touch unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
        };
    }

    /**
     * This method initializes our view from a layout resource file
     */
    protected void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Loads a layout resource definition file into our current View
        inflater.inflate(R.layout.korean_keyboard_layout, this, true);



        // Each id must exist in korean_keyboard_layout. A missing button comes back null and fails
        // when the constructor sets its click listener.
        giyeokButton = (ImageButton) findViewById(R.id.button_giyeok);
        nieunButton = (ImageButton) findViewById(R.id.button_nieun);
        digeutButton = (ImageButton) findViewById(R.id.button_digeut);
        rieulButton = (ImageButton) findViewById(R.id.button_rieul);
        mieumButton = (ImageButton) findViewById(R.id.button_mieum);
        bieupButton = (ImageButton) findViewById(R.id.button_bieup);
        siotButton = (ImageButton) findViewById(R.id.button_siot);
        ieungButton = (ImageButton) findViewById(R.id.button_ieung);
        jieutButton = (ImageButton) findViewById(R.id.button_jieut);
        chieutButton = (ImageButton) findViewById(R.id.button_chieut);
        kieukButton = (ImageButton) findViewById(R.id.button_kieuk);
        tieutButton = (ImageButton) findViewById(R.id.button_tieut);
        pieupButton = (ImageButton) findViewById(R.id.button_pieup);
        hieutButton = (ImageButton) findViewById(R.id.button_hieut);
        clearButton = (ImageButton) findViewById(R.id.button_clear);
        historyButton = (ImageButton) findViewById(R.id.button_history);


        // searchInput must be found, because its editor listener is set on the next statement.
        searchInput = (EditText)findViewById(R.id.keyword_input);
        searchButton = (ImageButton)findViewById(R.id.search_button);

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled here; other action ids are ignored.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    if(!(searchInput == null)){
                        // Unlike the search button, this runs searchKeyword even for empty text,
                        // which matches every index and so shows the full list.
                        searchKeyword(searchInput.getText().toString());
                        selectJamoIndex(-1);

                        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                    }
                }
                // Returning false lets the editor's default action handling continue.
                return false;
            }
        });

        // 생성만 하고 입력창에는 등록하지 않음
        TextWatcher searchListener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Highlights the clear button on every text change.
                selectJamoIndex(14);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }
}
