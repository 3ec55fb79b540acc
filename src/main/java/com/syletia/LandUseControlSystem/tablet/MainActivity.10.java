package com.syletia.LandUseControlSystem.tablet;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.syletia.LandUseControlSystem.BaseActivity;
import com.syletia.LandUseControlSystem.MapServiceActivity;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import util.CommonUtil;

// The map script bridge, the map web view client and the background tasks that load
// address and layer data. These members are used here but declared elsewhere in the class:
// static Button getSearchButton(MainActivity activity)
// static EditText getAddressEdit(MainActivity activity)
// static Context getAppContext()
// static View.OnClickListener getMapClickListener(MainActivity activity)
// static ArrayList getRiRegions(MainActivity activity)
// static void setSelectionList(MainActivity activity, ArrayList items)
// public void resetViews()
public class MainActivity extends BaseActivity {

    private TextView addressLabel;
    private TextView countText;
    private TimerTask refreshTask;
    private InterestFragment interestFragment;
    private Spinner sidoSpinner;
    protected MapScriptBridge bridge = new MapScriptBridge();
    private MapScriptBridge auxMapView = new MapScriptBridge();
    protected String pnuCode = "";
    private List resultItems = null;
    private String addressText;
    private RelativeLayout emptyLayout;
    private TextView statusText;
    private View contentView;
    private Button searchButton;
    private static SQLiteDatabase database;
    private static String DB_NAME = "address.db";
    private List geoCodeList;
    Document xmlDocument = null;

    private class MapWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            CookieSyncManager.getInstance().sync();
            boolean autoCollapse = Boolean.parseBoolean(CommonUtil.getProperty("Collapse", "true"));
            bridge.setCollapsed(!autoCollapse);
            if (url.equals("https://www.eum.go.kr/web/api/map/LvsMapMainViewV1GisAppPhone.jsp")) {
                if (!TextUtils.isEmpty(pnuCode)) {
                    String dongCode = pnuCode.substring(0, 10);
                    String mMorSan = pnuCode.substring(10, 11);
                    int jibun = Integer.parseInt(pnuCode.substring(11, 15));
                    int bukji = Integer.parseInt(pnuCode.substring(15, 19));
                    bridge.searchAddress(dongCode, mMorSan, String.valueOf(jibun), String.valueOf(bukji));
                    resetViews();
                } else {
                    if (CommonUtil.getProperty("PositionTrans", "true").equals("true")) {
                        MainActivity.getMapClickListener(MainActivity.this)
                                .onClick(MainActivity.getSearchButton(MainActivity.this));
                    }
                }
            } else if (url.contains("https://www.eum.go.kr/web/api/map/LvsMapMainViewV1GisAppPhone.jsp")) {
                if (!TextUtils.isEmpty(pnuCode)) {
                    String dongCode = pnuCode.substring(0, 10);
                    String mMorSan = pnuCode.substring(10, 11);
                    int jibun = Integer.parseInt(pnuCode.substring(11, 15));
                    int bukji = Integer.parseInt(pnuCode.substring(15, 19));
                    bridge.searchAddress(dongCode, mMorSan, String.valueOf(jibun), String.valueOf(bukji));
                    resetViews();
                } else {
                    if (CommonUtil.getProperty("PositionTrans", "true").equals("true")) {
                        MainActivity.getMapClickListener(MainActivity.this)
                                .onClick(MainActivity.getSearchButton(MainActivity.this));
                    }
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            CommonUtil.showToast(MainActivity.this, "서버와의 연결에 실패하였습니다.");
            view.loadUrl("about:blank");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    public class MapScriptBridge {
        private WebView webView = null;

        public void setAddressText(String address) {
            MainActivity.getAddressEdit(MainActivity.this).setText(address.replace("세종시 ", ""));
        }

        public void setWebView2(WebView wv) {
            webView = wv;
        }

        public void setCollapsed(boolean collapsed) {
            String jsCode = String.format("javascript:viewCollapseArea('%d')", collapsed ? 1 : 0);
            webView.loadUrl(jsCode);
        }

        public void setGpsSearchMark(double lon, double lat, int typeCode) {
            String jsCode = String.format("javascript:$.fn.setGpsSearchMarkInfo('%f','%f', '%d')", lat, lon, typeCode);
            webView.loadUrl(jsCode);
        }

        // Builds the 19-digit parcel code: 10-digit dong code, mountain flag, 4-digit main and sub lot numbers.
        public void searchAddress(String dongCode, String mMorSan, String jibun, String bukji) {
            pnuCode = "";
            while (dongCode.length() < 10) {
                dongCode += "0";
            }

            if (jibun.length() > 0) {
                jibun = String.format("%04d", Integer.parseInt(jibun));
            }

            if (bukji.length() > 0) {
                bukji = String.format("%04d", Integer.parseInt(bukji));
            }

            String serial = "";
            if (mMorSan.equals("2")) {
                serial = "2";
            } else {
                serial = "1";
            }

            String pnuCode = dongCode.substring(0, 10) + serial + jibun + bukji;

            if (dongCode.length() > 10) {
                pnuCode = dongCode;
            }

            String jsCode = String.format("javascript:$.fn.searchFunc('%s')", pnuCode);
            webView.loadUrl(jsCode);
        }

    }

    private class LayerLoadTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {
            return downloadDocument((String[]) objects);
        }

        protected Document downloadDocument(String... urls) {
            try {
                URL dongcode = new URL(urls[0]);
                Log.d("stream ", dongcode.openStream().toString());

                DocumentBuilder db = DocumentBuilderFactory.newInstance()
                        .newDocumentBuilder();
                InputSource in = new InputSource(dongcode.openStream());
                in.setEncoding("EUC-KR");
                xmlDocument = db.parse(in);

                xmlDocument.getDocumentElement().normalize();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getBaseContext(), "Parsing Error",
                        Toast.LENGTH_SHORT).show();
            } catch (SAXException se) {
                Toast.makeText(getBaseContext(), "Parsing Error",
                        Toast.LENGTH_SHORT).show();
            } catch (ParserConfigurationException pce) {
                Toast.makeText(getBaseContext(), "Parsing Error",
                        Toast.LENGTH_SHORT).show();
            }
            return xmlDocument;
        }


        protected void applyLayerItems(Document document) {

            NodeList nodeList = document.getElementsByTagName("item");

            MainActivity.setSelectionList(MainActivity.this, new ArrayList());

            for (int i = 0; i < nodeList.getLength(); i++) {

                HashMap hashMap = new HashMap();
                Element element = (Element) nodeList.item(i);

                Element geoSetCdElement = (Element) element.getElementsByTagName("GEO_SET_CD").item(0);
                NodeList geoSetCdNodeList = geoSetCdElement.getChildNodes();
                String geoSetCd = geoSetCdNodeList.item(0).getNodeValue();

                Log.d("GEO_SET_CD", geoSetCd);
                hashMap.put("GEO_SET_CD", geoSetCd);

                Element lineWidthElement = (Element) element.getElementsByTagName("LINE_WIDTH").item(0);
                NodeList lineWidthNodeList = lineWidthElement.getChildNodes();
                String width = lineWidthNodeList.item(0).getNodeValue();
                hashMap.put("LINE_WIDTH", width);


                Element lineColorElement = (Element) element.getElementsByTagName("LINE_COLOR").item(0);
                NodeList lineColorNodeList = lineColorElement.getChildNodes();
                String lineColor = lineColorNodeList.item(0).getNodeValue();
                hashMap.put("LINE_COLOR", lineColor);


                Element geoUCdElement = (Element) element.getElementsByTagName("GEO_U_CD").item(0);
                NodeList geoUCdNodeList = geoUCdElement.getChildNodes();
                String geoUCd = geoUCdNodeList.item(0).getNodeValue();
                hashMap.put("GEO_U_CD", geoUCd);


                Element geoNmElement = (Element) element.getElementsByTagName("U_NM").item(0);
                NodeList geoNmNodeList = geoNmElement.getChildNodes();
                String geoNm = geoNmNodeList.item(0).getNodeValue();
                Log.d("U_NM", geoNm);
                hashMap.put("U_NM", geoNm);


                Element geoMCdElement = (Element) element.getElementsByTagName("GEO_M_CD").item(0);
                NodeList geoMCdNodeList = geoMCdElement.getChildNodes();
                String geoMCd = geoMCdNodeList.item(0).getNodeValue();
                hashMap.put("GEO_M_CD", geoMCd);


                Element bgColorElement = (Element) element.getElementsByTagName("BG_COLOR").item(0);
                NodeList bgColorNodeList = bgColorElement.getChildNodes();
                String bgColor = bgColorNodeList.item(0).getNodeValue();
                hashMap.put("BG_COLOR", bgColor);


                Element uCodeCdElement = (Element) element.getElementsByTagName("UCODE").item(0);
                NodeList uCodeNodeList = uCodeCdElement.getChildNodes();
                String uCode = uCodeNodeList.item(0).getNodeValue();
                hashMap.put("UCODE", uCode);


                Element imgPathCdElement = (Element) element.getElementsByTagName("IMG_PATH").item(0);
                NodeList imgPathNodeList = imgPathCdElement.getChildNodes();
                String imgPath = imgPathNodeList.item(0).getNodeValue();
                hashMap.put("IMG_PATH", imgPath);


                MainActivity.getRiRegions(MainActivity.this).add(hashMap);

            }
            Log.d("Ucodelist", MainActivity.getRiRegions(MainActivity.this).toString());

            super.onPostExecute(document);
        }

        @Override
        protected void onPostExecute(Object o) {
            applyLayerItems((Document) o);
        }
    }

    private class AddressDbDownloadTask extends AsyncTask {

        public ProgressDialog progressDialog = null;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(MainActivity.getAppContext());
            progressDialog.setMessage("주소 업데이트 중");
            try {
                progressDialog.show();
            } catch (IllegalArgumentException e) {
                progressDialog = null;
            } catch (WindowManager.BadTokenException e) {
                progressDialog = null;
            } catch (Exception e) {
                progressDialog = null;
            }
            super.onPreExecute();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            try {
                progressDialog.cancel();
                progressDialog = null;
            } catch (IllegalArgumentException e) {
                progressDialog = null;
            } catch (WindowManager.BadTokenException e) {
                progressDialog = null;
            } catch (Exception e) {
                progressDialog = null;
            }
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return downloadAddressDb((String[]) objects);
        }

        protected String downloadAddressDb(String... urls) {
            InputStream is = null;
            FileOutputStream fos = null;
            DataInputStream dis = null;
            try {
                File extfolder = new File("/data/data/com.syletia.LandUseControlSystem/address");
                File downloaded = new File(extfolder, urls[0] + ".db");
                if (!downloaded.getCanonicalPath().startsWith(extfolder.getCanonicalPath() + File.separator)) {
                    throw new IOException("Invalid address version: " + urls[0]);
                }

                URL url = new URL(String.format("https://www.eum.go.kr/web/api/app/sgg/%s.db", urls[0]));
                is = url.openStream();
                dis = new DataInputStream(is);
                byte[] buffer = new byte[1024];
                int len;

                if (extfolder.exists() == false) {
                    extfolder.mkdirs();
                }

                fos = new FileOutputStream(downloaded);

                while ((len = dis.read(buffer)) > 0) {
                    fos.write(buffer, 0, len);
                }

                File source = new File("/data/data/com.syletia.LandUseControlSystem/databases/address.db");
                if (!source.exists()) {
                    source.createNewFile();
                }

                copyFile(downloaded, source.getAbsolutePath());

                CommonUtil.saveProperty("KEY_ADDRESS_VERSION", urls[0]);

                Intent intent = new Intent(MainActivity.getAppContext(), MapServiceActivity.class);
                startActivity(intent);

                try {
                    CommonUtil.setKeyword("");
                    progressDialog.dismiss();
                    progressDialog = null;
                } catch (IllegalArgumentException e) {
                    progressDialog = null;
                } catch (WindowManager.BadTokenException e) {
                    progressDialog = null;
                } catch (Exception e) {
                    progressDialog = null;
                }

            } catch (IOException e) {
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }

                if (dis != null) {
                    try {
                        dis.close();
                    } catch (IOException e) {
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                    }
                }
            }

            return null;
        }

        // Reports success whenever the source file exists, even if the copy failed part way.
        private boolean copyFile(File file, String out) {
            boolean copied = false;
            if (file != null && file.exists()) {
                try {
                    FileInputStream fis = new FileInputStream(file);
                    FileOutputStream fos = new FileOutputStream(out);
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = fis.read(buf, 0, 1024)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.close();
                    fis.close();
                } catch (IOException e) {
                }
                copied = true;
            }
            return copied;
        }
    }

    private class AddressVersionTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] objects) {
            return downloadDongcodeXml((String[]) objects);
        }

        protected Document downloadDongcodeXml(String... urls) {
            try {
                URL url = new URL(urls[0]);
                DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                xmlDocument = db.parse(new InputSource(url.openStream()));
                xmlDocument.getDocumentElement().normalize();
            } catch (IOException | ParserConfigurationException | SAXException e) {
                Toast.makeText(getBaseContext(), "Parsing Error", Toast.LENGTH_SHORT).show();
            }

            return xmlDocument;
        }

        protected void checkAddressVersion(Document document) {
            String version = "";
            String currentVersion = CommonUtil.getProperty("KEY_ADDRESS_VERSION", "2018080701");

            NodeList nodeList = document.getElementsByTagName("dongcode");

            for (int i = 0; i < nodeList.getLength(); i++) {
                Element element = (Element) nodeList.item(i);
                Element nameElement = (Element) element.getElementsByTagName("version").item(0);
                NodeList postVersion = nameElement.getChildNodes();

                version = postVersion.item(0).getNodeValue();
            }

            int currVersion = Integer.parseInt(currentVersion);
            int newVersion = Integer.parseInt(version);

            if (currVersion > newVersion) {
                new AddressDbDownloadTask().execute(new String[]{version});
            }

            super.onPostExecute(document);
        }

        @Override
        protected void onPostExecute(Object o) {
            checkAddressVersion((Document) o);
        }
    }
}
