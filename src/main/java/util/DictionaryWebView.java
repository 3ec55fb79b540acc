package util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import region.DictionaryLoader;
import region.LandApi;
import region.TermEntry;

import com.syletia.LandUseControlSystem.R;

public class DictionaryWebView extends RelativeLayout {

    LinearLayout contentLayout = null;
    private boolean imageMode = false;
    private Context context = null;
    private WebView webView = null;
    private TermEntry currentEntry = null;
    /**
     * Entries in visit order. After a non-history load, the last element is the entry on screen.
     */
    private List history = new ArrayList();

    public DictionaryWebView(Context context) {
        super(context);
        this.context = context;
        inflateLayout();
        webView = (WebView) findViewById(R.id.dictionary_web_view);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebViewClient(new DictionaryWebViewClient());
        // With file access on, the WebView may load local files that the generated HTML refers to.
        webView.getSettings().setAllowFileAccess(true);
    }

    protected void inflateLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_dictionary_web_view, this, true);
    }

    /**
     * Drops the entry on screen, then reloads the one before it without pushing it again. Example:
     * with [A, B, C], C is removed, B is loaded and the method returns true. With [A], A is
     * removed, the list becomes empty, nothing is loaded and the method returns false, so the page
     * still shows A.
     */
    public boolean goBack() {

        if(history.size() > 0) history.remove(history.size() - 1);
        if(history.size() == 0){
            return false;
        }else{
            loadEntry((TermEntry) history.get(history.size()-1), true);
            return true;
        }
    }

    /**
     * Re-renders currentEntry without touching history. This takes the view from an image page
     * back to the entry that linked to it, because image links change neither currentEntry nor
     * history.
     */
    public void reload(){
        loadEntry(currentEntry, true);
    }



    public boolean isImage() {
        return imageMode;
    }

    /**
     * isHistory is true for back navigation and reload, so the entry is not appended a second
     * time. The loaded dictionary's image folder is the base URL, so relative image paths in the
     * generated HTML resolve there.
     */
    public void loadEntry(TermEntry entry, boolean isHistory){

        // A new visit becomes the last element, which is the one goBack removes next.
        if(!isHistory){
            history.add(entry);
        }
        currentEntry = entry;
        // Any entry load clears image mode, so isImage reports false until an image link is tapped
        // again.
        imageMode = false;
        String html = LandApi.buildLawHtml(entry);
        // Writes the whole generated HTML to the debug log under the tag "html".
        Log.d("html", html);
        webView.loadDataWithBaseURL(DictionaryLoader.getInstance(context).getImagePath(),html, "text/html", "UTF-8", null);
        webView.getSettings().setAllowFileAccess(true);
    }

    public void setIsImage(boolean isImage){
        imageMode = isImage;
    }

    private class DictionaryWebViewClient extends WebViewClient {

        /**
         * Returns true for every URL, so the WebView never navigates on its own. The case is
         * chosen with contains, in the order code, image, law. A URL that matches none of them
         * does nothing.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (url.contains("code://")) {
                imageMode = false;
                url = url.replaceAll("code://", "");

                TermEntry entry = DictionaryLoader.getInstance(context).getTerm(url);
                // This is loaded as a new visit, so the linked term is pushed onto history.
                loadEntry(entry, false);


            } else if (url.contains("image://")) {
                imageMode = true;
                url = url.replaceAll("image://", "");

                String filePath = DictionaryLoader.getInstance(context).getImagePath()+url;
                // The base URL is null, so the img src holds the full path built above. The table
                // cell centres the image vertically, and max-width 100% keeps it within the view's
                // width.
                String html = "<html><head><style>img{display: inline; height: auto; max-width: 100%;}</style></head><body><table style=\"width:100%; height:100%;\"><tr><td style=\"vertical-align:middle;\"><img src=\""+filePath+"\"></td></tr></table></body></html>";
                webView.loadDataWithBaseURL(null,html,"text/html", "utf-8", null);
                // Zoom, JavaScript and the no-cache mode stay enabled for later entries, because
                // loadEntry does not reset them.
                webView.getSettings().setBuiltInZoomControls(true);
                webView.getSettings().setSupportZoom(true);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                webView.getSettings().setAllowFileAccess(true);
            } else if(url.contains("law://")){
                final String lawPath = url.replaceAll("law://", "");
                // Asks for confirmation first. The positive button opens the law path on the
                // public site through ACTION_VIEW, and the negative button only closes the dialog.
                new AlertDialog.Builder(context).setMessage("법제처 국가법령정보센터로 이동합니다.").setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Uri uri = Uri.parse("https://www.law.go.kr"+lawPath);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    }
                }).setNegativeButton("취소", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
            }
            return true;
        }
    }
}
