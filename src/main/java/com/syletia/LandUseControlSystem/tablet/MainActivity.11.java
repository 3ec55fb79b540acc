package com.syletia.LandUseControlSystem.tablet;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import com.syletia.LandUseControlSystem.BaseActivity;

public class MainActivity extends BaseActivity {

	private TextView statusText; 
	private View contentView;
	private InterestFragment interestFragment;
	private Button searchButton; 
	private Spinner sidoSpinner;

	Document xmlDocument = null;
	
	
    /**
     * Runs the address lookup off the UI thread; the parsed document is handed to onPostExecute,
     * which runs on the UI thread.
     */
    private class AddressSearchTask extends AsyncTask<String, Void, Document> {  

		protected Document doInBackground(String... keywords) {       
		
		try {
			String url = "https://www.eum.go.kr/web/api/app/Rest/CM/CMSearchAddress?" +
			 "key=YOUR_API_KEY" +
					"&searchWord=" + keywords[0];		     

		    URL xmlUrl = new URL(url);
			Log.d("stream ", xmlUrl.openStream().toString());
			final DocumentBuilderFactory domFactory = DocumentBuilderFactory
					.newInstance();
			final DocumentBuilder domBuilder = domFactory
					.newDocumentBuilder();
			InputSource is = new InputSource(xmlUrl.openStream());
			// The response bytes are decoded as EUC-KR.
			is.setEncoding("EUC-KR");
			xmlDocument = domBuilder.parse(is);
			// Merges adjacent text nodes, so each item(0).getNodeValue() below reads an element's
			// whole text.
			xmlDocument.getDocumentElement().normalize();
		} catch (IOException e) { 
			e.printStackTrace();
			Toast.makeText(getBaseContext(), "Parsing Error",
					Toast.LENGTH_SHORT).show();
		} catch (SAXException | ParserConfigurationException e) {
			Toast.makeText(getBaseContext(),
					"Parsing Error", Toast.LENGTH_SHORT).show();
		}		

	
	// This returns the shared field, so when a request fails it still holds the previous search's
	// document, or null if none has loaded.
	return xmlDocument;
	
    }
	    
	protected void onPostExecute(Document isDocument) {    
		
		NodeList nodes = isDocument.getElementsByTagName("item");    
		
		ArrayList<HashMap<String, String>> addrlist = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < nodes.getLength(); i++) {
			HashMap<String, String> item = new HashMap<String, String>();
			Element fstElmnt = (Element) nodes.item(i);
	
			Element srchNmElement = (Element) fstElmnt
					.getElementsByTagName("SRCH_NM").item(0);
			String srchNmKey;
			
			if (srchNmElement != null) {
				srchNmKey = srchNmElement.getChildNodes().item(0).getNodeValue();
				Log.d("SRCH_NM", srchNmKey);
			} else {
				srchNmKey = "";
			}
					
			Element bonbunElement = (Element) fstElmnt
					.getElementsByTagName("BONBUN").item(0);
			String jibunKey = "";
			String addrTypeKey = "";
			
			if (bonbunElement != null) {
				NodeList bonbunKeyNodes = bonbunElement.getChildNodes();
				jibunKey = bonbunKeyNodes.item(0).getNodeValue();
				
				// An item with BONBUN is a lot address. BDBUBUN below overrides this with "LOAD",
				// and an item with neither keeps an empty type.
				addrTypeKey = "JIBUN";
				
				Log.d("ADDRTYPE", addrTypeKey);
			} else {
				jibunKey = "";
			}
			Element fullStrElement = (Element) fstElmnt
					.getElementsByTagName("FULL_STR").item(0);
			// FULL_STR is read without a null check, so every item is expected to carry it.
			String fullStrKey = fullStrElement.getChildNodes().item(0)
					.getNodeValue();
			// This is the lot form: FULL_STR "X" with BONBUN "12" gives "X 12", and BUBUN "3"
			// later makes it "X 12-3".
			String bonbunBubun = fullStrKey + " " + jibunKey;
			
			
			Element lawd_cdElement = (Element) fstElmnt
					.getElementsByTagName("LAWD_CD").item(0);
			
			String lawd_cdKey;
			if (lawd_cdElement != null) {
				NodeList lawd_cdKeyNodes = lawd_cdElement.getChildNodes();
				lawd_cdKey = lawd_cdKeyNodes.item(0).getNodeValue();
			} else {
				lawd_cdKey = "";
			}
			
			// a non-empty parcel number replaces the district code
			String pnuKey = "";
			Element pnuElement = (Element) fstElmnt
					.getElementsByTagName("PNU").item(0);
			if (pnuElement != null) {
				NodeList pnuKeyNodes = pnuElement.getChildNodes();
				pnuKey = pnuKeyNodes.item(0).getNodeValue();
				if (!pnuKey.equals("")) {
					lawd_cdKey = pnuKey; 
				}
			}
			
			
			
			Element subfullstrElement = (Element) fstElmnt
					.getElementsByTagName("SUB_FULL_STR").item(0);
			String subfullstrKey = "";
			if (subfullstrElement != null) {
				NodeList subfullstrKeyNodes = subfullstrElement.getChildNodes();
				subfullstrKey = subfullstrKeyNodes.item(0).getNodeValue();
				Log.d("SUB_FULL_STR", subfullstrKey);
			} else {
				subfullstrKey = "";
			}
					
			
			Element bdbubunElement = (Element) fstElmnt
					.getElementsByTagName("BDBUBUN").item(0);
			String bdbubunKey = "";
			if (bdbubunElement != null) {
				NodeList bdbubunKeyNodes = bdbubunElement.getChildNodes();
				bdbubunKey = bdbubunKeyNodes.item(0).getNodeValue();
				Log.d("BDBUBUN", bdbubunKey);
				addrTypeKey = "LOAD";
			} else {
				bdbubunKey = "";
			}

			Element bujibunElement = (Element) fstElmnt
					.getElementsByTagName("BUJIBUN").item(0);
			String bujibunKey = "";
			if (bujibunElement != null) {
				NodeList bujibunKeyNodes = bujibunElement.getChildNodes();
				bujibunKey = bujibunKeyNodes.item(0).getNodeValue();
				Log.d("BUJIBUN", bujibunKey);
			} else {
				bujibunKey = "";
			}


			Element bdbonbunElement = (Element) fstElmnt
					.getElementsByTagName("BDBONBUN").item(0);
			String bdbonbunKey = "";
			if (bdbonbunElement != null) {
				NodeList bdbonbunKeyNodes = bdbonbunElement.getChildNodes();
				bdbonbunKey = bdbonbunKeyNodes.item(0).getNodeValue();
				Log.d("BDBONBUN", bdbonbunKey);
			} else {
				bdbonbunKey = "";
			}

			
			Element jujibunElement = (Element) fstElmnt
					.getElementsByTagName("JUJIBUN").item(0);
			String jujibunKey = "";
			if (jujibunElement != null) {
				NodeList jujibunKeyNodes = jujibunElement.getChildNodes();
				jujibunKey = jujibunKeyNodes.item(0).getNodeValue();
				Log.d("JUJIBUN", jujibunKey);
			} else {
				jujibunKey = "";
			}

			Element sanElement = (Element) fstElmnt.getElementsByTagName("SAN")
					.item(0);
			String sanKey = "";		
			if (sanElement != null) {
				NodeList sanKeyNodes = sanElement.getChildNodes();
				sanKey = sanKeyNodes.item(0).getNodeValue();
				Log.d("SAN", sanKey);
			} else {
				sanKey = "";
			}
			
			Element bubunElement = (Element) fstElmnt.getElementsByTagName("BUBUN")
					.item(0);
			if (bubunElement != null) {
				NodeList bubunKeyNodes = bubunElement.getChildNodes();
				String bubunKey = bubunKeyNodes.item(0).getNodeValue();
				// A sub-number of "0" or empty means there is none, so no suffix is added.
				if (!(bubunKey.equals("0") || bubunKey.equals(""))) {
					bonbunBubun += "-" + bubunKey;
				}
			}

			// road address: building number, with the lot address in parentheses
			if (addrTypeKey.equals("LOAD")) {

				// Example: F, BDBONBUN 10, BDBUBUN "0", SUB_FULL_STR S, JUJIBUN 45 and BUJIBUN 2
				// give "F 10(S 45-2)". Here only "0" drops a suffix, not an empty value.
				String jibunAddr = fullStrKey + " " + bdbonbunKey;
				if (!bdbubunKey.equals("0")) {
					jibunAddr += "-" + bdbubunKey;
				}
				
				jibunAddr += "(" + subfullstrKey + " " + jujibunKey;
								
				if (!bujibunKey.equals("0")) {
					jibunAddr += "-" + bujibunKey;
				}
				
				jibunAddr += ")";
				
				// This replaces the lot form built above.
				bonbunBubun = jibunAddr;
			}
			item.put("address", bonbunBubun);
			// "code" holds PNU when it is non-empty, otherwise LAWD_CD.
			item.put("code", lawd_cdKey);
			item.put("SRCH_NM", srchNmKey);
			item.put("FULL_STR", fullStrKey);
			item.put("PNU", pnuKey);
			item.put("SUB_FULL_STR", subfullstrKey);
			item.put("BDBUBUN", bdbubunKey);
			item.put("BUJIBUN", bujibunKey);
			item.put("JUJIBUN", jujibunKey);
			item.put("SAN", sanKey);
			// The "BONBUN" entry holds the raw BONBUN text, not the composed address.
			item.put("BONBUN", jibunKey);
			item.put("ADDRTYPE", addrTypeKey);
			item.put("BDBONBUN", bdbonbunKey);
			addrlist.add(item);
		}
	

		Log.d("addrlist", addrlist.toString());
		// This is called on the UI thread with one map per item, in document order.
		showSearchResults(addrlist);
	
	super.onPostExecute(isDocument);   
}
	

    }
}
