package region;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import app.network.ByteCodec;
import app.network.Request;
import app.network.RequestTask;
import util.CommonUtil;

/**
 * Every member is static, so no instance is ever needed; the static lists at the end are filled by
 * the static initializer before any method here can read them.
 */
public abstract class LandApi {

    /**
     * Turns a land-use name listing into TermLink entries made from LUN_NM, LUN_CD and LU_CD_GRP
     * with a false flag. The values sit in locals that are not reset between records, so a record
     * missing one of these fields reuses the previous record's value. They must also come before
     * LUN_ETC, because LUN_ETC's text is what adds the entry. Returns an empty list when nothing
     * matched, and a list ending in a TermNote when the reply carries an error.
     */
    public static List parseLandUseList(String response) {
        List list = new ArrayList();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(response));
            int eventType = parser.getEventType();
            String tag = null;
            String lunCode = null;
            String lunCodeGrp = null;
            String lunName = null;
            String errorCode = null;
            // The loop remembers the name of the element just opened and forgets it at any end
            // tag, so text is credited to an element only while it is the innermost open one;
            // whitespace after a closing tag is seen with a null tag and skipped.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        tag = parser.getName();
                        break;
                    case XmlPullParser.TEXT:
                        if (tag != null) {
                            if (tag.equals("LU_CD_GRP")) {
                                lunCodeGrp = parser.getText();
                            } else if (tag.equals("LUN_CD")) {
                                lunCode = parser.getText();
                            } else if (tag.equals("LUN_NM")) {
                                lunName = parser.getText();
                            } else if (tag.equals("LUN_ETC")) {
                                String lunEtc = parser.getText();
                                // An element with no text produces no TEXT event in a pull parser,
                                // so an empty LUN_ETC adds no entry for that record even when its
                                // other fields were read.
                                list.add(new TermLink(lunName, lunCode, lunCodeGrp, false));
                            } else if (tag.equals("ERROR_CODE")) {
                                errorCode = parser.getText();
                            } else if (tag.equals("ERROR_MSG")) {
                                String errorMsg = parser.getText();
                                list.add(new TermNote(errorCode, errorMsg));
                                // Returning here stops at the first error: entries parsed before
                                // it stay in the list ahead of the TermNote, and nothing after it
                                // is read. ERROR_CODE has to come first, or the note carries null
                                // as its code.
                                return list;
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        tag = null;
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
        } catch (IOException e) {
        }
        // Malformed XML and read failures are swallowed by the empty catch blocks, so the caller
        // gets whatever was added before the failure and cannot tell a cut-short reply from a
        // complete one.
        return list;
    }

    /**
     * Builds TermReference entries for land-use groups, taking LU_GR_NM and LU_CD_GRP as they
     * appear and adding an entry when SUB_CNT arrives, with the code, the count text and the group
     * name in that order. The same carry-over, empty-element and early-error rules as
     * parseLandUseList apply.
     */
    public static List parseLandUseGroups(String response) {
        List list = new ArrayList();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(response));
            int eventType = parser.getEventType();
            String tag = null;
            String lunCodeGrp = null;
            String lunNameGrp = null;
            String errorCode = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        tag = parser.getName();
                        break;
                    case XmlPullParser.TEXT:
                        if (tag != null) {
                            if (tag.equals("LU_GR_NM")) {
                                lunNameGrp = parser.getText();
                            } else if (tag.equals("LU_CD_GRP")) {
                                lunCodeGrp = parser.getText();
                            } else if (tag.equals("LU_GR_DESC")) {
                                String luGrDesc = parser.getText();
                            } else if (tag.equals("SUB_CNT")) {
                                String subCnt = parser.getText();
                                // SUB_CNT is passed on as text, not parsed as a number, so a
                                // non-numeric count goes through unchanged.
                                list.add(new TermReference(lunCodeGrp, subCnt, lunNameGrp));
                            } else if (tag.equals("ERROR_CODE")) {
                                errorCode = parser.getText();
                            } else if (tag.equals("ERROR_MSG")) {
                                String errorMsg = parser.getText();
                                list.add(new TermNote(errorCode, errorMsg));
                                return list;
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        tag = null;
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
        } catch (IOException e) {
        }
        return list;
    }

    /**
     * Builds TermLink entries that carry an existence flag, reading LUN_NM and LUN_CD and adding
     * one entry for each EXIST_RG that has text.
     */
    public static List parseLandUseExistence(String response) {
        List list = new ArrayList();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(response));
            int eventType = parser.getEventType();
            String tag = null;
            String lunCode = null;
            String lunName = null;
            String errorCode = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        tag = parser.getName();
                        break;
                    case XmlPullParser.TEXT:
                        if (tag != null) {
                            if (tag.equals("LUN_NM")) {
                                lunName = parser.getText();
                            } else if (tag.equals("LUN_CD")) {
                                lunCode = parser.getText();
                            } else if (tag.equals("EXIST_RG")) {
                                String existRg = parser.getText();
                                // The flag is true only for exactly "Y"; "y", "N", surrounding
                                // whitespace or any other text all give false.
                                list.add(new TermLink(lunName, lunCode, existRg.equals("Y")));
                            } else if (tag.equals("ERROR_CODE")) {
                                errorCode = parser.getText();
                            } else if (tag.equals("ERROR_MSG")) {
                                String errorMsg = parser.getText();
                                list.add(new TermNote(errorCode, errorMsg));
                                return list;
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        tag = null;
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
        } catch (IOException e) {
        }
        return list;
    }

    /**
     * Parses regulation units into TermWords, each holding TermCategory objects built from act
     * names, item numbers and description lines. Question texts arrive separately, as a QNODE_DESC
     * followed by an RNUM, and are gathered in contentMap; after the whole reply is read, each
     * category's item numbers are looked up there. Units and categories are closed by their end
     * tags rather than by a trigger field. On an error reply the list ends with a TermNote and the
     * lookup step is skipped.
     */
    public static List parseActRegulations(String response) {
        ArrayList list = new ArrayList();
        // Maps each RNUM text to the QNODE_DESC text read just before it; a later RNUM with the
        // same text replaces the earlier mapping.
        Map contentMap = new HashMap();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(response));
            int eventType = parser.getEventType();
            String tag = null;
            // unitName and actName start as empty strings rather than null, because REG_NM is
            // concatenated onto actName and a null start would put the word null in front of the
            // name.
            String unitName = "";
            String actName = "";
            List categoryList = new ArrayList();
            String key = "";
            List itemList = new ArrayList();
            List descList = new ArrayList();
            String errorCode = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        tag = parser.getName();
                        break;
                    case XmlPullParser.TEXT:
                        if (tag != null) {
                            if (tag.equals("UNAME")) {
                                unitName = parser.getText();
                            } else if (tag.equals("ACT_NM")) {
                                actName = parser.getText();
                            } else if (tag.equals("REG_NM")) {
                                // REG_NM text is joined directly onto the current ACT_NM text with
                                // no separator, and each further REG_NM keeps appending. Example:
                                // ACT_NM "A" followed by REG_NM "B" gives the category name "AB".
                                actName = actName + parser.getText();
                            } else if (tag.equals("NODE_DESC")) {
                                // Each NODE_DESC is stored with a "- " prefix and handed to the
                                // category as one line of its description list; item texts, by
                                // contrast, are kept raw because they serve as lookup keys.
                                descList.add("- " + parser.getText());
                            } else if (tag.equals("item")) {
                                itemList.add(parser.getText());
                            } else if (tag.equals("QNODE_DESC")) {
                                key = parser.getText();
                            } else if (tag.equals("RNUM")) {
                                // An RNUM records the pending question text and then clears it, so
                                // an RNUM with no QNODE_DESC since the previous RNUM maps to an
                                // empty string instead of repeating the earlier question.
                                contentMap.put(parser.getText(), key);
                                key = "";
                            } else if (tag.equals("ERROR_CODE")) {
                                errorCode = parser.getText();
                            } else if (tag.equals("ERROR_MSG")) {
                                String errorMsg = parser.getText();
                                list.add(new TermNote(errorCode, errorMsg));
                                return list;
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // End tags are told apart by searching getPositionDescription() for the
                        // literal closing-tag text, which relies on that description echoing the
                        // tag as written; a tag with other casing is not recognised and only
                        // resets the tag name.
                        if (parser.getPositionDescription().contains("</ActReg>")) {
                            list.add(new TermWords(unitName, categoryList));
                            // New lists are allocated instead of clearing the old ones, so the
                            // lists just handed to TermWords are left as they were.
                            categoryList = new ArrayList();
                            descList = new ArrayList();
                            itemList = new ArrayList();
                            tag = null;
                            unitName = "";
                            actName = "";
                        } else if (parser.getPositionDescription().contains("</actRegList>")) {
                            // Closing an actRegList turns the act name, item numbers and
                            // description lines gathered since the last category into one
                            // TermCategory of the current unit; unitName is kept because more
                            // categories of the same unit may follow.
                            categoryList.add(new TermCategory(actName, itemList, descList));
                            descList = new ArrayList();
                            itemList = new ArrayList();
                            tag = null;
                            actName = "";
                        } else {
                            tag = null;
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
        } catch (IOException e) {
        }

        // resolve each category's item numbers to their question text
        for (Object result : list) {
            // The lookup runs only after the whole reply is read, so an RNUM may come before or
            // after the items that refer to it. Example: QNODE_DESC "Q" then RNUM "3" stores 3 to
            // Q, and an item "3" anywhere in the reply adds "Q" to its category; an item with no
            // matching RNUM adds null. The cast to TermWords holds because error replies return
            // before this point.
            TermWords region = (TermWords) result;
            for (TermCategory category : (List<TermCategory>) region.getCategories()) {
                for (String item : (List<String>) category.getItems()) {
                    category.addWord((String) contentMap.get(item));
                }
            }
        }

        return list;
    }

    /**
     * Builds TermPair entries of road name and road code. ROADNAME must come before ROADCODE in
     * each record, because ROADCODE's text adds the pair and uses the most recently seen name.
     */
    public static List parseRoadNames(String response) {
        List list = new ArrayList();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(response));
            int eventType = parser.getEventType();
            String tag = null;
            String roadName = null;
            String errorCode = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        tag = parser.getName();
                        break;
                    case XmlPullParser.TEXT:
                        if (tag != null) {
                            if (tag.equals("ROADCODE")) {
                                String roadCode = parser.getText();
                                list.add(new TermPair(roadName, roadCode));
                            } else if (tag.equals("ROADNAME")) {
                                roadName = parser.getText();
                            } else if (tag.equals("ERROR_CODE")) {
                                errorCode = parser.getText();
                            } else if (tag.equals("ERROR_MSG")) {
                                String errorMsg = parser.getText();
                                list.add(new TermNote(errorCode, errorMsg));
                                return list;
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        tag = null;
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
        } catch (IOException e) {
        }
        return list;
    }

    /**
     * Builds TermPair entries of a readable lot address and its PNU, assembling the address in
     * document order. DONGRI starts it, SAN may add a marker, JUJIBUN adds the main number, and
     * BUJIBUN adds the sub-number and emits the pair, so PNU must come earlier in the same record.
     */
    public static List parseParcelAddresses(String response) {
        List list = new ArrayList();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(response));
            int eventType = parser.getEventType();
            String tag = null;
            String address = null;
            String pnuCode = null;
            String errorCode = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        tag = parser.getName();
                        break;
                    case XmlPullParser.TEXT:
                        if (tag != null) {
                            if (tag.equals("PNU")) {
                                pnuCode = parser.getText();
                            } else if (tag.equals("DONGRI")) {
                                address = parser.getText();
                            } else if (tag.equals("SAN")) {
                                String san = parser.getText();
                                // Any SAN value other than exactly "0" appends a space and a
                                // marker character; "0" leaves the address unchanged.
                                if (!san.equals("0"))
                                    address = address + " \uc0b0";
                            } else if (tag.equals("JUJIBUN")) {
                                String mainNum = parser.getText();
                                address = address + " " + mainNum;
                            } else if (tag.equals("BUJIBUN")) {
                                String subNum = parser.getText();
                                // A sub-number of "0" is left out. Example: DONGRI "X", SAN "0",
                                // JUJIBUN "12" and BUJIBUN "3" give "X 12-3", while BUJIBUN "0"
                                // gives "X 12".
                                if (!subNum.equals("0")) {
                                    address = address + "-" + subNum;
                                }
                                list.add(new TermPair(address, pnuCode));
                            } else if (tag.equals("ERROR_CODE")) {
                                errorCode = parser.getText();
                            } else if (tag.equals("ERROR_MSG")) {
                                String errorMsg = parser.getText();
                                list.add(new TermNote(errorCode, errorMsg));
                                return list;
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        tag = null;
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
        } catch (IOException e) {
        }
        return list;
    }

    /**
     * Builds TermPair entries of name and code from CODE and NAME elements; CODE must come first,
     * since NAME's text is what adds the pair.
     */
    public static List parseCodeNames(String data) {
        List list = new ArrayList();
        Log.d("response", data);
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(data));
            int eventType = parser.getEventType();
            String tag = null;
            String code = null;
            String errorCode = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        tag = parser.getName();
                        break;
                    case XmlPullParser.TEXT:
                        if (tag != null) {
                            if (tag.equals("CODE")) {
                                code = parser.getText();
                            } else if (tag.equals("NAME")) {
                                String codeName = parser.getText();
                                list.add(new TermPair(codeName, code));
                            } else if (tag.equals("ERROR_CODE")) {
                                errorCode = parser.getText();
                            } else if (tag.equals("ERROR_MSG")) {
                                String errorMsg = parser.getText();
                                list.add(new TermNote(errorCode, errorMsg));
                                return list;
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        tag = null;
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
        } catch (IOException e) {
        }
        return list;
    }

    /**
     * Writes a DOM node back out as markup, recursing into its children, so buildLawHtml can embed
     * a parsed element together with its inline tags. Elements and the document node get an
     * opening tag with their attributes. Comments, text and CDATA are written whole and return at
     * once, and every other node type writes nothing.
     */
    private static void appendNodeXml(Node node, StringBuilder sb) {
        switch (node.getNodeType()) {
            case Node.DOCUMENT_NODE:
                sb.append("<" + node.getNodeName());
                break;
            case Node.ELEMENT_NODE:
                sb.append("<" + node.getNodeName());
                Element element = (Element) node;
                NamedNodeMap attributes = element.getAttributes();
                if(attributes != null) {
                    // Attributes are always written as name='value' with single quotes, which is
                    // the form the CODE=' replacement at the end of buildLawHtml matches.
                    for (int i = 0; i < element.getAttributes().getLength(); i++) {
                        sb.append(" " + attributes.item(i).getNodeName() + "='" + attributes.item(i).getNodeValue() + "'");
                    }
                }
                break;
            case Node.COMMENT_NODE:
                Comment comment = (Comment) node;
                sb.append("<!--");
                sb.append(comment.getData());
                sb.append("-->");
                return;
            case Node.TEXT_NODE:
                sb.append(node.getNodeValue());
                return;
            case Node.CDATA_SECTION_NODE:
                CDATASection cdataSection = (CDATASection) node;
                sb.append("<![CDATA[");
                sb.append(cdataSection.getData());
                sb.append("]]>");
                return;
            default:
                return;
        }

        // A childless element closes itself; otherwise its children follow in order and a matching
        // end tag closes it. Example: an INDENT with attribute n="1", text "a" and an empty child
        // b comes out as <INDENT n='1'>a<b/></INDENT>.
        if (node.getChildNodes().getLength() == 0) {
            sb.append("/>");
        } else {
            sb.append(">");
            for (int i = 0; i < node.getChildNodes().getLength(); i++) {
                appendNodeXml(node.getChildNodes().item(i), sb);
            }
            sb.append("</" + node.getNodeName() + ">");
        }
    }

    /**
     * Builds FacilityRecord entries for regulations from RG_NM, GUBUN, RG_CD and RG_EXEC_DT,
     * adding one when PATH arrives; those four must come first in each record or the previous
     * record's values are used.
     */
    public static List parseRegulationList(String response) {
        List list = new ArrayList();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(response));
            int eventType = parser.getEventType();
            String tag = null;
            String path = null;
            String rgCode = null;
            String rgName = null;
            String rgType = null;
            String rgExecDt = null;
            String errorCode = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        tag = parser.getName();
                        break;
                    case XmlPullParser.TEXT:
                        if (tag != null) {
                            if (tag.equals("RG_NM")) {
                                rgName = parser.getText();
                            } else if (tag.equals("GUBUN")) {
                                String type = parser.getText();
                                // GUBUN "0" becomes 없음 and "1" becomes 계획입지; every other value,
                                // including unexpected codes, becomes 개별입지.
                                rgType = type.equals("0") ? "없음" : type.equals("1") ? "계획입지" : "개별입지";
                            } else if (tag.equals("RG_CD")) {
                                rgCode = parser.getText();
                            } else if (tag.equals("RG_EXEC_DT")) {
                                rgExecDt = parser.getText();
                            } else if (tag.equals("PATH")) {
                                path = parser.getText();
                                list.add(new FacilityRecord(rgName, rgType, path, rgCode, rgExecDt));
                            } else if (tag.equals("ERROR_CODE")) {
                                errorCode = parser.getText();
                            } else if (tag.equals("ERROR_MSG")) {
                                String errorMsg = parser.getText();
                                list.add(new TermNote(errorCode, errorMsg));
                                return list;
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        tag = null;
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
        } catch (IOException e) {
        }
        return list;
    }

    /**
     * Returns a TermCode wrapping the text of the last RG_DESC in the reply, or a TermCode of null
     * when there is none; null itself comes back only when the XML cannot be parsed or read.
     */
    public static TermCode parseRegulationDesc(String response) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(response));
            int eventType = parser.getEventType();
            String tag = null;
            String content = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        tag = parser.getName();
                        break;
                    case XmlPullParser.TEXT:
                        if (tag != null) {
                            if (tag.equals("RG_DESC")) {
                                content = parser.getText();
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        tag = null;
                        break;
                }
                eventType = parser.next();
            }
            return new TermCode(content);
        } catch (XmlPullParserException e) {

        } catch (IOException e) {

        }
        return null;
    }

    /**
     * Builds TermPair entries of a full address and its PNU from SIDONM, SGGNM, UMDNM, RINM,
     * SANYN, JUJIBUN and BUJIBUN, adding the pair when PNU arrives last. Only SIDONM resets the
     * address, so every record has to start with it.
     */
    public static List parseAddressList(String response) {
        List list = new ArrayList();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(response));
            int eventType = parser.getEventType();
            String tag = null;
            String address = null;
            String errorCode = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        tag = parser.getName();
                        break;
                    case XmlPullParser.TEXT:
                        if (tag != null) {
                            if (tag.equals("SIDONM")) {
                                String sido = parser.getText();
                                address = sido;
                            } else if (tag.equals("SGGNM")) {
                                String sigungu = parser.getText();
                                // An SGGNM of exactly 세종시 is left out, so that record shows SIDONM
                                // followed directly by UMDNM.
                                if (!sigungu.equals("세종시")) {
                                    address = address + " " + sigungu;
                                }
                            } else if (tag.equals("UMDNM")) {
                                String umd = parser.getText();
                                address = address + " " + umd;
                            } else if (tag.equals("RINM")) {
                                String ri = parser.getText();
                                if (!ri.equals(""))
                                    address = address + " " + ri;
                            } else if (tag.equals("SANYN")) {
                                String san = parser.getText();
                                if (!san.equals("0"))
                                    address = address + " 산";
                            } else if (tag.equals("JUJIBUN")) {
                                String mainNum = parser.getText();
                                address = address + " " + mainNum;
                            } else if (tag.equals("BUJIBUN")) {
                                String subNum = parser.getText();
                                if (!subNum.equals("0")) {
                                    address = address + "-" + subNum;
                                }
                            } else if (tag.equals("PNU")) {
                                String pnuCode = parser.getText();
                                // Example: SIDONM "A", SGGNM "B", UMDNM "C", no RINM text, SANYN
                                // "1", JUJIBUN "10", BUJIBUN "0" and PNU "P" add the pair ("A B C
                                // 산 10", "P").
                                list.add(new TermPair(address, pnuCode));
                            } else if (tag.equals("ERROR_CODE")) {
                                errorCode = parser.getText();
                            } else if (tag.equals("ERROR_MSG")) {
                                String errorMsg = parser.getText();
                                list.add(new TermNote(errorCode, errorMsg));
                                return list;
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        tag = null;
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
        } catch (IOException e) {
        }
        return list;
    }

    /**
     * Parses JSON object text into nested HashMap, List and plain values through jsonToMap. Text
     * that is not a JSON object is logged and gives an empty map instead of an exception, so
     * callers cannot tell an empty object from a failure.
     */
    public static HashMap parseJsonMap(String json) {
        HashMap response = new HashMap();
        try {
            JSONObject respObj = new JSONObject(json);
            response = jsonToMap(respObj);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("ERROR", "Connection Exception occurred");
        }
        return response;
    }

    /**
     * Returns the last filePath text in the reply, or an empty string when there is none or the
     * reply cannot be parsed; a null reply is caught too and also gives an empty string.
     */
    public static String parseDownloadPath(String response) {
        String path = "";
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(response));
            int eventType = parser.getEventType();
            String tag = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        tag = parser.getName();
                        break;
                    case XmlPullParser.TEXT:
                        if (tag != null) {
                            if (tag.equals("filePath")) {
                                path = parser.getText();
                            } else if (tag.equals("version")) {
                                String version = parser.getText();
                                // As a side effect, reading the reply stores its version text
                                // under KEY_DICTIONARY_DOWNLOADING_VERSION, whether or not a path
                                // is found.
                                CommonUtil.saveProperty("KEY_DICTIONARY_DOWNLOADING_VERSION", version);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        tag = null;
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
        } catch (IOException e) {
        }catch (NullPointerException e) {
        }
        return path;
    }

    /**
     * Parses one parcel's details into a ParcelInfo, or into a TermNote when the reply carries
     * ERROR_MSG, so callers have to check the returned ApiResult's type. Images arrive as text
     * that goes through ByteCodec.decode and then BitmapFactory; legend images are paired with the
     * Text element that follows each Img. Returns null when the XML cannot be parsed or read.
     */
    public static ApiResult parseParcelInfo(String response) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(response));
            int eventType = parser.getEventType();
            String tag = null;
            String jimok = null;
            String area = null;
            String price = null;
            String planningZones = null;
            String otherZones = null;
            String extraItems = "";
            String ucode = null;
            String scale = null;
            Bitmap landUse = null;
            Bitmap img = null;
            List legend = new ArrayList();
            String errorCode = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        tag = parser.getName();
                        break;
                    case XmlPullParser.TEXT:
                        if (tag != null) {
                            if (tag.equals("Jimok")) {
                                jimok = parser.getText();
                            } else if (tag.equals("Area")) {
                                // Area always gets the m² suffix appended to its raw text, so
                                // callers receive a display string, not a number.
                                area = parser.getText() + "m\u00b2";
                            } else if (tag.equals("jiga")) {
                                price = parser.getText();
                                // A price of the literal text "null" is replaced by an empty
                                // string, so the HTML builders show a blank cell instead of that
                                // word.
                                if (price.equals("null"))
                                    price = "";
                            } else if (tag.equals("Rule1")) {
                                planningZones = parser.getText();
                            } else if (tag.equals("Rule2")) {
                                otherZones = parser.getText();
                            } else if (tag.equals("Rule3")) {
                                extraItems = parser.getText();
                            } else if (tag.equals("Rule4")) {
                                if (extraItems == "")
                                    extraItems = parser.getText();
                            } else if (tag.equals("ucodes")) {
                                ucode = parser.getText();
                            } else if (tag.equals("LandUse")) {
                                // ByteCodec.decode turns the element text into bytes for
                                // BitmapFactory; when those bytes are not a supported image the
                                // bitmap is null and ParcelInfo receives null.
                                byte[] codeArr = ByteCodec.decode(parser.getText());
                                landUse = BitmapFactory.decodeByteArray(codeArr, 0, codeArr.length);
                            } else if (tag.equals("Img")) {
                                byte[] codeArr = ByteCodec.decode(parser.getText());
                                img = BitmapFactory.decodeByteArray(codeArr, 0, codeArr.length);
                            } else if (tag.equals("Text")) {
                                // An Img is held until the next Text, then both become one legend
                                // entry and the held image is cleared. A Text with no pending
                                // image is dropped, and a second Img before any Text replaces the
                                // first, so each entry pairs one image with the caption that
                                // follows it.
                                if (img != null) {
                                    String imgText = parser.getText();
                                    legend.add(new TermImage(img, imgText));
                                    img = null;
                                }
                            } else if (tag.equals("Scale")) {
                                scale = parser.getText();
                            } else if (tag.equals("ERROR_CODE")) {
                                errorCode = parser.getText();
                            } else if (tag.equals("ERROR_MSG")) {
                                String errorMsg = parser.getText();
                                // Unlike the list parsers, an error here returns only the TermNote
                                // and discards every field read so far.
                                return new TermNote(errorCode, errorMsg);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        tag = null;
                        break;
                }
                eventType = parser.next();
            }
            // Fields absent from the reply reach ParcelInfo as null, except extraItems, which
            // starts as an empty string, and legend, which starts as an empty list.
            return new ParcelInfo(jimok, area, price, planningZones, otherZones, extraItems, ucode, landUse, legend, scale);
        } catch (XmlPullParserException e) {
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * Converts a JSONArray into a List in index order. It recurses through jsonObjectToMap and
     * itself, so nested arrays and objects become Lists and HashMaps at every depth, while
     * strings, numbers, booleans and JSONObject.NULL are kept as they are.
     */
    public static List jsonArrayToList(JSONArray array) throws JSONException {
        List list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            if (value instanceof JSONArray) {
                value = jsonArrayToList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = jsonObjectToMap((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }

    /**
     * Converts a JSONObject into a HashMap key by key, with the same recursion. Example:
     * {"a":[1,{"b":true}]} becomes a map from a to a list holding 1 and a map from b to true. The
     * object's key order is not kept.
     */
    public static HashMap jsonObjectToMap(JSONObject object) throws JSONException {
        HashMap map = new HashMap();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = object.get(key);
            if (value instanceof JSONArray) {
                value = jsonArrayToList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = jsonObjectToMap((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }

    /**
     * Requests ARGetJuminGosi data for several codes at once. Three comma-joined lists go into the
     * query in matching order: the codes; for each code, the whole days since the date stored
     * under code + "/gosi"; and the days since the date stored under code + "/listen". Stored
     * dates must be in yyyy-MM-dd form.
     */
    public static void requestGosiInfo(List codes, Handler handler, Context context) {
        StringBuilder codeStr = new StringBuilder();
        StringBuilder kyungjaSyncStr = new StringBuilder();
        StringBuilder kyungjaAppraStr = new StringBuilder();
        String url;

        for (int i = 0; i < codes.size(); i++) {
            // Every code is followed by a comma, the last one included. Example: codes A and B
            // give "A,B,"; the two day lists have the same shape, so positions line up across the
            // three parameters.
            codeStr.append(codes.get(i) + ",");
        }

        for (int i = 0; i < codes.size(); i++) {
            Date date = new Date();
            // The fallback is the current date moved back five years and formatted like the stored
            // values, so a code with no stored date parses cleanly and reports about five years'
            // worth of days.
            date.setYear(date.getYear() - 5);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String dateStr = simpleDateFormat.format(date);
            String updateDate = CommonUtil.getProperty(codes.get(i) + "/gosi", dateStr);
            try {
                Date dateLastUpdated = simpleDateFormat.parse(updateDate);
                Date today = new Date();
                long diff = Math.abs(today.getTime() - dateLastUpdated.getTime());
                // Milliseconds are reduced to whole days by successive integer division, dropping
                // any remainder. Example: a difference of 900,000,000 ms gives 900,000 s, 15,000
                // min, 250 h and 10 days. Because of the absolute value, a stored date in the
                // future counts the same as one in the past.
                long second = diff / 1000;
                long minute = second / 60;
                long hour = minute / 60;
                long day = hour / 24;
                kyungjaSyncStr.append(day + ",");
            } catch (ParseException e) {
                // A stored value that does not parse as yyyy-MM-dd adds an empty slot, which keeps
                // the later codes' positions aligned.
                kyungjaSyncStr.append(",");
            }
        }

        for (int i = 0; i < codes.size(); i++) {
            Date date = new Date();
            date.setYear(date.getYear() - 5);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String dateStr = simpleDateFormat.format(date);
            // Same computation as the loop above, read from the "/listen" property of each code.
            String updateDate = CommonUtil.getProperty(codes.get(i) + "/listen", dateStr);
            try {
                Date dateLastUpdated = simpleDateFormat.parse(updateDate);
                Date today = new Date();
                long diff = Math.abs(today.getTime() - dateLastUpdated.getTime());
                long second = diff / 1000;
                long minute = second / 60;
                long hour = minute / 60;
                long day = hour / 24;
                kyungjaAppraStr.append(day + ",");
            } catch (ParseException e) {
                kyungjaAppraStr.append(",");
            }
        }

        // The joined lists go into the query as they are, trailing commas included.
        url = String.format(getServer() + "/web/api/app/Rest/AR/ARGetJuminGosi?key=YOUR_API_KEY&lawd_cd=%s&term1=%s&term2=%s", codeStr.toString(), kyungjaSyncStr.toString(), kyungjaAppraStr.toString());
        new RequestTask(context).execute(new Request(url, handler, 5000));
    }

    /**
     * Fetches the restrict-keyword list; this request and the category request below take no input
     * besides the Handler and Context.
     */
    public static void requestRestrictKeywords(Handler handler, Context context) {
        String url = getServer() + "/web/Rest/AR/ARGetParcelRestrictKeyword?key=YOUR_API_KEY";
        new RequestTask(context).execute(new Request(url, handler, 8001));
    }

    public static void requestRestrictCategories(Handler handler, Context context) {
        String url = getServer() + "/web/Rest/AR/ARGetParcelRestrictKeywordKategorie?key=YOUR_API_KEY";
        new RequestTask(context).execute(new Request(url, handler, 8000));
    }

    /**
     * The keyword is trimmed and URL-encoded, and the same listSize of 10000 is sent on every
     * search.
     */
    public static void requestLandUseSearch(String keyword, Handler handler, Context context) {
        String url = getServer() + "/web/Rest/BL/BLUseNameSearch?key=YOUR_API_KEY&landUseNm=%s&listSize=10000";
        url = String.format(url, URLEncoder.encode(keyword.trim()));
        new RequestTask(context).execute(new Request(url, handler, 2000));
    }

    /**
     * code is trimmed, keyword is trimmed and URL-encoded, and authCode is inserted untouched; the
     * finished URL is logged through CommonUtil.logInfo before the request starts.
     */
    public static void requestLandUseView(String code, String authCode, String keyword, Handler handler, Context context) {
        String url = getServer() + "/web/Rest/BL/BLViewByCondition?key=YOUR_API_KEY&ucodes=%s&authCd=%s&landUseNm=%s";
        url = String.format(url, code.trim(), authCode, URLEncoder.encode(keyword.trim()));
        CommonUtil.logInfo(url);
        new RequestTask(context).execute(new Request(url, handler, 2001));
    }

    /**
     * Looks up code among the jamoList keys and, when found, sends the two characters of its value
     * as fName and lName. Example: code ㄷ has the value 다라, so fName is 다 and lName is 라, each
     * URL-encoded as UTF-8; 기타 sends E for both. For an unknown code no request is made, so
     * nothing reaches the handler.
     */
    public static void requestRoadAddress(String sigcd, String code, Handler handler, Context context) {
        sigcd = sigcd.trim();
        TermPair findItem = null;
        // The loop does not stop at a match, so with duplicate keys the last one wins; the lists
        // as filled by the static initializer have no duplicates.
        for (int i = 0; i < jamoList.size(); i++) {
            if (((TermPair) jamoList.get(i)).getKey().equals(code)) {
                findItem = (TermPair) jamoList.get(i);
            }
        }
        if (findItem != null) {
            String url = getServer() + "/web/Rest/CM/CMNewAddrRoad?key=YOUR_API_KEY&lcode=%s&fName=%s&lName=%s";
            try {
                // charAt(0) and charAt(1) need every value to be at least two characters long;
                // each value the static initializer adds is exactly two.
                url = String.format(url, sigcd, URLEncoder.encode(findItem.getValue().charAt(0) + "", "UTF-8"), URLEncoder.encode(findItem.getValue().charAt(1) + "", "UTF-8"));
                new RequestTask(context).execute(new Request(url, handler, 1004));
            } catch (UnsupportedEncodingException e) {

            }
        }
    }

    /**
     * The road code is trimmed and the main number is sent as given; an empty sub-number is sent
     * as "0", so callers may leave it blank.
     */
    public static void requestNewAddressSearch(String roadName, String mainAddr, String subAddr, Handler handler, Context context) {
        String url = getServer() + "/web/Rest/CM/CMNewAddrSearch?key=YOUR_API_KEY&roadcode=%s&bdbonbun=%s&bdbubun=%s";
        url = String.format(url, roadName.trim(), mainAddr, subAddr.length() == 0 ? "0" : subAddr);
        new RequestTask(context).execute(new Request(url, handler, 1005));
    }

    /**
     * Returns the shared jamoList itself, whose keys are the codes requestRoadAddress accepts; any
     * change a caller makes is seen by every later lookup.
     */
    public static List getJamoList() {
        return jamoList;
    }

    /**
     * The three district requests use the same endpoint and differ only in lawd_nm (ri, sgg or
     * umd) and in the integer given to Request; the prefix code is trimmed first.
     */
    public static void requestRiList(String sigcd, Handler handler, Context context) {
        sigcd = sigcd.trim();
        String url = getServer() + "/web/api/app/Rest/CM/CMSearchDistrict?key=YOUR_API_KEY&lawd_nm=ri&law_cd_head=%s";
        url = String.format(url, sigcd);
        new RequestTask(context).execute(new Request(url, handler, 1002));
    }

    /**
     * Returns the shared list of seventeen name and two-digit code pairs filled at class load, as
     * the list object itself.
     */
    public static List getCityList() {
        return cities;
    }

    /**
     * Besides the request, this variant writes the URL to the debug log under the tag TAG.
     */
    public static void requestGunguList(String sigcd, Handler handler, Context context) {
        sigcd = sigcd.trim();
        String url = getServer() + "/web/api/app/Rest/CM/CMSearchDistrict?key=YOUR_API_KEY&lawd_nm=sgg&law_cd_head=%s";
        url = String.format(url, sigcd);
        Log.d("TAG", url);
        new RequestTask(context).execute(new Request(url, handler, 1000));
    }

    /**
     * Returns the shared two-entry lot-type list itself, keyed 일반 and 산.
     */
    public static List getLotTypes() {
        return lotTypes;
    }

    public static void requestDongList(String sigcd, Handler handler, Context context) {
        sigcd = sigcd.trim();
        String url = getServer() + "/web/api/app/Rest/CM/CMSearchDistrict?key=YOUR_API_KEY&lawd_nm=umd&law_cd_head=%s";
        url = String.format(url, sigcd);
        new RequestTask(context).execute(new Request(url, handler, 1001));
    }

    /**
     * Reports agreement as Y or N. The id is the device ID from TelephonyManager passed through
     * ByteCodec.encode when one is available, otherwise a random UUID made for this call, so
     * without a device ID every call sends a different id.
     */
    public static void requestAgreement(boolean agree, Handler handler, Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        UUID uuid = UUID.randomUUID();
        String url = getServer() + "/web/Rest/CM/CMSetAgree?id=%s&agree_yn=%s";
        url = String.format(url, tm.getDeviceId() != null ? String.valueOf(ByteCodec.encode(tm.getDeviceId().getBytes())) : uuid.toString(), agree ? "Y" : "N");
        new RequestTask(context).execute(new Request(url, handler, 1003));
    }

    /**
     * The land code is trimmed before it is sent as lun_cd.
     */
    public static void requestBizByFacilities(String landCode, Handler handler, Context context) {
        landCode = landCode.trim();
        String url = getServer() + "/web/Rest/GR/GRBizListByFacilities?key=YOUR_API_KEY&lun_cd=%s";
        url = String.format(url, landCode);
        new RequestTask(context).execute(new Request(url, handler, 4000));
    }

    /**
     * With useTestServer set, the version check goes to a fixed address and version is ignored;
     * otherwise version is sent as old_version and the URL is logged. Both branches pass the same
     * integer to Request.
     */
    public static void requestCurrentVersion(String version, Handler handler, Context context) {
        if (useTestServer) {
            String url = "http://devserver.example/luris/DictTest/RDCurVersion.xml";
            url = String.format(url);
            new RequestTask(context).execute(new Request(url, handler, 6000));
        } else {
            String url = getServer() + "/web/api/app/Rest/RD/RDCurVersion?key=YOUR_API_KEY&old_version=%s";
            url = String.format(url, version);
            CommonUtil.logInfo(url);
            new RequestTask(context).execute(new Request(url, handler, 6000));
        }
    }

    /**
     * With useTestServer set, downloadPath is used as the whole URL; otherwise it is sent as the
     * file parameter of the download endpoint on getServer().
     */
    public static void requestFileDownload(String downloadPath, Handler handler, Context context) {
        if (useTestServer) {
            String url;
            url = String.format(downloadPath);
            new RequestTask(context).execute(new Request(url, handler, 6001));
        } else {
            String url = getServer() + "/web/FileDownload.do?file=%s";
            url = String.format(url, downloadPath);
            new RequestTask(context).execute(new Request(url, handler, 6001));
        }
    }

    /**
     * pnu is trimmed and scale is sent as given; the URL is written to the debug log before the
     * task runs.
     */
    public static void requestRegulationStatus(String pnu, String scale, Handler handler, Context context) {
        String url = getServer() + "/web/api/app/Rest/RS/RSRegulationStatus?key=YOUR_API_KEY&pnu=%s&scale=%s";
        url = String.format(url, pnu.trim(), scale);
        RequestTask requestTask = new RequestTask(context);
        Log.d("url-", url);
        requestTask.execute(new Request(url, handler, 3000));
    }

    /**
     * Treats the JSONObject.NULL sentinel as an empty map and sends any other object through
     * jsonObjectToMap.
     */
    public static HashMap jsonToMap(JSONObject json) throws JSONException {
        HashMap retMap = new HashMap();

        if (json != JSONObject.NULL) {
            retMap = jsonObjectToMap(json);
        }
        return retMap;
    }

    public static String buildRegulationHtml(List response) {
        StringBuilder regulationInfo = new StringBuilder();
        for (ApiResult regulation : (List<ApiResult>) response) {
            TermWords unit = (TermWords) regulation;
            String unitName = unit.getName();
            // The rowspan equals the number of categories, so the unit-name cell covers all of
            // that unit's rows. Example: a unit with three categories gives rowspan='3' followed
            // by three rows of category cells.
            regulationInfo.append(String.format("<tr>\n<td rowspan='%d' class='content'>\n<p><b>%s</b></p>\n</td>",
                    Integer.valueOf(unit.getCategories().size()), unitName));
            int rowIndex = 1;
            for (TermCategory category : (List<TermCategory>) unit.getCategories()) {
                StringBuilder conditionKeywords = new StringBuilder();
                StringBuilder conditionContent = new StringBuilder();

                if (!TextUtils.isEmpty(category.getName())) {
                    String description = category.getName();
                    // Only an exact 건축가능 is wrapped in blue bold and only an exact 건축금지 in red
                    // bold; any other name is shown plain, and an empty or null name adds nothing
                    // to the keyword cell.
                    if (description.equals("건축가능")) {
                        description = String.format("<font color='#0000ff'><b>%s</b></font>", description);
                    } else if (description.equals("건축금지")) {
                        description = String.format("<font color='#ff0000'><b>%s</b></font>", description);
                    }
                    conditionKeywords.append(description + "<br />");
                }

                for (Object note : category.getNotes()) {
                    conditionKeywords.append((String) note + "<br />");
                }

                // The condition text starts with the unit name and a colon, then adds one "- word"
                // line per word. Example: unit U with words a and b gives "U:- a\n- b\n". It stays
                // empty when the category has no words.
                for (String item : (List<String>)category.getWords()) {
                    if (conditionContent.toString().length() == 0) {
                        conditionContent.append(unitName);
                        conditionContent.append(":");
                    }
                    conditionContent.append("- " + item + "\n");
                }

                // the first row of a unit shares the <tr> opened with the rowspan cell
                if (rowIndex == 1) {
                    rowIndex = 0;
                } else {
                    regulationInfo.append("<tr>");
                }

                // With no words, the third cell is left empty instead of holding a link.
                if (conditionContent.toString().length() == 0) {
                    regulationInfo.append(String.format(
                            "<td class='content'>\n" +
                                    "<p>%s</p>\n" +
                                    "</td>\n" +
                                    "<td class='content'>\n" +
                                    "<p>%s</p></td>\n" +
                                    "</tr>", conditionKeywords, ""));
                } else {
                    regulationInfo.append(String.format(
                            "<td class='content'>\n" +
                                    "<p>%s</p>\n" +
                                    "</td>\n" +
                                    "<td class='content'>\n" +
                                    "<p>%s</p></td>\n" +
                                    "</tr>", conditionKeywords,
                            String.format("<a href='%s'><img src='btn_view_n.png' border='0' width='48' height='25'></img></a>", "condition://" + ByteCodec.encode(conditionContent.toString().getBytes()))
                    ));
                }
            }
        }

        // The doubled percent signs are String.format escapes that come out as single percent
        // signs in the widths; the only placeholder is the assembled rows.
        String html = String.format("<html>\n" +
                "<head>\n" +
                "<META name='viewport' http-equiv='Content-Type' content='text/html; charset=ks_c_5601-1987'>\n" +
                "<STYLE>body table { font-size:12px; font-family:helvetica; color:#000; border-width: 1px; border-collapse:collapse; border-color:#8a8a8b; }" +
                ".title { font-size:13px; color:#394452; text-align:center; padding:10px; font-style:bold; background-color:#cfd7e2}" +
                ".content { font-size:13px; color:#595959; padding:10px; background-color:#eeeef0}" +
                "</STYLE>\n" +
                "</head>\n" +
                "<body>\n" +
                "<BR /><BR /><BR /><TABLE width='100%%' bordercolor='#8a8a8b' border='1' cellspacing='0' cellpadding='0'><TR><TD></TD></TR><TR><TD></TD></TR></TABLE>\n" +
                "<TABLE width='100%%' bordercolor='#8a8a8b' border='1' cellspacing='0' cellpadding='0'>\n" +

                "<tr>\n" +
                "<td width='30%%'>\n" +
                "<p class='title'><b>지역·지구</b></p>\n" +
                "</td>\n" +
                "<td width='30%%'>\n" +
                "<p class='title'><b>가능여부</b></p>\n" +
                "</td>\n" +
                "<td width='40%%'>\n" +
                "<p class='title'><b>조건</b</p>\n" +
                "</td>\n" +
                "</tr>\n" +
                "%s\n" +
                "</table>\n" +
                "</body>\n" +
                "</html>", regulationInfo.toString());
        return html;
    }

    /**
     * Builds a PNU string from a region code, isSan and two lot numbers. Nulls become empty
     * strings, or "0" for isSan; region is cut or right-padded with zeros to exactly ten
     * characters, and each lot number is left-padded with zeros to at least four. Example: region
     * "41135", isSan "1", bunji1 "12" and bunji2 null give "4113500000" + "1" + "0012" + "0000".
     */
    public static String buildPnuCode(String region, String isSan, String bunji1, String bunji2) {
        if (region == null) {
            region = "";
        }

        if (isSan == null) {
            isSan = "0";
        }

        if (bunji1 == null) {
            bunji1 = "";
        }

        if (bunji2 == null) {
            bunji2 = "";
        }

        if (region.length() > 10) {
            region = region.substring(0, 10);
        }

        while (region.length() < 10) {
            region += "0";
        }

        // Lot numbers longer than four characters are kept whole, not cut, which makes the result
        // longer than nineteen characters; isSan is neither checked nor padded.
        while (bunji1.length() < 4) {
            bunji1 = "0" + bunji1;
        }

        while (bunji2.length() < 4) {
            bunji2 = "0" + bunji2;
        }

        return region + isSan + bunji1 + bunji2;
    }

    /** The regulation-service page of a regulation (code and execution date) for a district (the first ten digits of a pnu). */
    public static String buildRegulationPageUrl(String sigunguCode, String rgcd, String rgExecDt) {
        return String.format(getServer() + "/web/regguide/rgservice/TabletAppRgServiceIframe.jsp?selSggCd=%s&selRgCd=%s&selRgExecDt=%s&Hindpt=&RG_CD=%s&flag=m", sigunguCode, rgcd, rgExecDt, rgcd);
    }

    /**
     * Fills a fixed parcel table with, in order, the address, jimok, area, price, planning zones,
     * other zones and extra items from parcelInfo. A null extraItems is shown as empty, while any
     * other null field appears as the text null, since String.format prints null that way.
     */
    public static String buildParcelHtml(ParcelInfo parcelInfo, String address) {
        String extraItems = parcelInfo.getExtraItems();
        if (extraItems == null) {
            extraItems = "";
        }
        return String.format(
                "<html>" +
                        "<head>" +
                        "<meta name='viewport' content='user-scalable=no, initial-scale=1.0, maximum-scale=1.0,minimum-scale=1.0, width=device-width' http-equiv='content-type' content='text/html; charset=euc-kr'/>" +
                        "<style>" +
                        "body table {" +
                        " font-size:12px;" +
                        " font-family:helvetica;" +
                        " color:#000;" +
                        " border-width: 1px;" +
                        " border-collapse:collapse;" +
                        " border-color:#acacac;" +
                        " }" +
                        ".title {" +
                        " font-size:13px;" +
                        " color:#5a5a5a;" +
                        " text-align:center;" +
                        " padding:10px;" +
                        " font-style:bold;" +
                        " background: #efefef" +
                        " }" +
                        ".title2 {" +
                        " font-size:13px;" +
                        " color:#5a5a5a;" +
                        " text-align:center;" +
                        " padding:10px;" +
                        " font-style:bold;" +
                        "background: #efefef" +
                        " }" +
                        ".content {" +
                        " font-size:13px;" +
                        " color:#5a5a5a;" +
                        " padding:10px;" +
                        " }" +
                        "</style>" +
                        "</head>" +
                        "<body>" +
                        "<table border='1' cellpadding='0' cellspacing='0' bordercolor='#666666' width='100%%'>" +
                        "<tr>" +
                        "<td width='25%%'>" +
                        "<p class='title'><b>소재지</b></p>" +
                        "</td>" +
                        "<td colspan='3'>" +
                        "<p class='content'><b>%s</b></p>" +
                        "</td>" +
                        "</tr>" +
                        "<tr>" +
                        "<td width='25%%'>" +
                        "<p class='title'><b>지목</b></p>" +
                        "</td>" +
                        "<td width='20%%'>" +
                        "<p class='content'>            <b>%s</b></p>" +
                        "</td>" +
                        "<td width='20%%'>" +
                        "<p class='title'><b>면적</b></p>" +
                        "</td>" +
                        "<td width='35%%'>" +
                        "<p class='content'><b>%s</b</p>" +
                        "</td>" +
                        "</tr>" +
                        "<tr>" +
                        "<td colspan='1'>" +
                        "<p class='title'><b>공시지가<br>(m²당)</b></p>" +
                        "</td>" +
                        "<td colspan='3'>" +
                        "<p class='content'><b>%s</b></p>" +
                        "</td>" +
                        "</tr>" +
                        "<tr>" +
                        "<td colspan='4'>" +
                        "<p class='title2'><b>지역·지구등의 지정여부</b></p>" +
                        "</td>" +
                        "</tr>" +
                        "<tr>" +
                        "<td colspan='4'>" +
                        "<p class='title'><b>국토의 계획 및 이용에 관한 법률에 따른 지역·지구등</b></p></td>" +
                        "</tr>" +
                        "<tr><td colspan='4'><p class='content'><b>%s</b></p></td></tr>" +
                        "<tr><td colspan='4'><p class='title'><b>다른 법령등에 따른 지역·지구등</b></p></td></tr>" +
                        "<tr><td colspan='4'><p class='content'><b>%s</b></p></td></tr>" +
                        "<tr><td colspan='4'><p class='title'><b>토지이용규제 기본법 시행령 제9조 제4항 각 호에 해당하는 사항</b></p></td></tr>" +
                        "<tr><td colspan='4'><p class='content'><b>%s</b></p> </td></tr>" +
                        "</table>" +
                        "</body>" +
                        "</html>", address, parcelInfo.getJimok(), parcelInfo.getArea(), parcelInfo.getPrice(),
                parcelInfo.getPlanningZones(), parcelInfo.getOtherZones(), extraItems);
    }

    /**
     * Shows the same data as buildParcelHtml without the address, laid out as one row of three
     * label and value pairs followed by the zone rows, with the same null handling.
     */
    public static String buildParcelDetailHtml(ParcelInfo parcelInfo) {
        String extraItems = parcelInfo.getExtraItems();
        if (extraItems == null) {
            extraItems = "";
        }
        return String.format(
                "<HTML><HEAD><META name='viewport' http-equiv='Content-Type' content='text/html; charset=euc-kr'>" +
                        "<STYLE>" +
                        "body table { font-size:12px; font-family:helvetica; color:#000; border-width: 1px; border-collapse:collapse; border-color:#8a8a8b; }" +
                        ".title { font-size:13px; color:#394452; text-align:center; padding:10px; font-style:bold; background-color:#cfd7e2}" +
                        ".content { font-size:13px; color:#595959; padding:10px; background-color:#eeeef0}" +
                        "</STYLE></HEAD>" +
                        "<BODY class='content'><BR /><BR /><TABLE width='100%%' bordercolor='#8a8a8b' border='1' cellspacing='0'" +
                        "cellpadding='0'><TR><TD></TD></TR><TR><TD></TD></TR></TABLE>" +
                        "<TABLE width='100%%' bordercolor='#8a8a8b' border='1' cellspacing='0'" +
                        "cellpadding='0'>" +
                        "<TBODY>" +
                        "<TR>" +
                        "<TD width='15%%' class='title'><P class='title'><B>지목</B></P></TD>" +
                        "<TD width='15%%'><P class='content'><B>%s</B></P></TD>" +
                        "<TD width='15%%' class='title'><P class='title'><B>면적(m²)</B></P></TD>" +
                        "<TD width='15%%'><P class='content'><B>%s</B></P></TD>" +
                        "<TD width='20%%' class='title'><P class='title'><B>개별공시지가(m²당)</B></P></TD>" +
                        "<TD width='20%%'><P class='content'><B>%s</B></P></TD>" +
                        "</TR>" +
                        "</TBODY>" +
                        "</TABLE>" +
                        "<BR /><TABLE width='100%%' bordercolor='#8a8a8b' border='1' cellspacing='0'" +
                        "cellpadding='0'>" +
                        "<TR><TD></TD></TR>" +
                        "<TR><TD></TD></TR>" +
                        "</TABLE>" +
                        "<TABLE width='100%%' bordercolor='#8a8a8b' border='1' cellspacing='0'" +
                        "cellpadding='0'>" +
                        "  <TR>" +
                        "    <TH rowspan='2' width='15%%' class='title'>" +
                        "      <P class='title'><B>지역·지구등의 지정여부</B></P></TH>" +
                        "\t<TD width='25%%' class='title'>" +
                        "      <P class='title'><B>국토의 계획 및 이용에 관한 법률에 따른 지역·지구등</B></P></TD>" +
                        "\t<TD width='60%%'>" +
                        "      <P " +
                        "     class='content'><B>%s</B></P></TD>" +
                        "  </TR>" +
                        "  <TR>" +
                        "    <TD width='25%%' class='title'>" +
                        "      <P class='title'><B>다른 법령등에 따른 지역·지구등</B></P></TD>" +
                        "\t<TD width='60%%'>" +
                        "      <P class='content'><B>%s</B></P></TD>" +
                        "</TR>" +
                        "  <TR>" +
                        "    <TD colspan='2' class='title'>" +
                        "      <P class='title'><B>토지이용규제 기본법 시행령 제9조 제4항 각 호에 해당하는 사항</B></P></TD>" +
                        "    <TD colspan='4'>" +
                        "      <P class='content'><B>%s</B></P></TD>" +
                        "</TR>" +
                        "</TBODY>" +
                        "</TABLE>" +
                        "</BODY></HTML>",
                parcelInfo.getJimok(), parcelInfo.getArea(), parcelInfo.getPrice(), parcelInfo.getPlanningZones(), parcelInfo.getOtherZones(), extraItems);
    }

    public static String buildLawHtml(TermEntry term) {
        StringBuilder htmlBuilder = new StringBuilder();

        htmlBuilder.append(
                String.format("<tr><td><p class='title'><strong>%s</strong></p></td></tr>",
                        term.getName())
        );

        StringBuilder relationInfo = new StringBuilder();
        for (int i = 0; i < term.getLaws().size(); i++) {
            String lawMst = ((TermLaw) term.getLaws().get(i)).getLawId();
            String lawName = ((TermLaw) term.getLaws().get(i)).getName();
            if (!TextUtils.isEmpty(lawMst)) {
                relationInfo.append("<a href='law://" + lawMst + "'>·" + lawName + "</a><br/>");
            } else if (!TextUtils.isEmpty(lawName)) {
                relationInfo.append("·" + lawName + "<br/>");
            }
        }

        StringBuilder typeInfo = new StringBuilder();
        for (int i = 0; i < term.getTypes().size(); i++) {
            typeInfo.append(term.getTypes().get(i) + "<br/>");
        }

        htmlBuilder.append(
                String.format("<tr><td><tr><td width='100%%' height='2px' bgcolor='#c0c0c0'></td></tr>" +
                        "<tr><td><table style='width:100%%; padding:10px;' border='0' cellpadding='0' cellspacing='0' bgcolor='#efefef'>" +
                        "<tr><td height='25' style='vertical-align:top'><p><img src='t_01.png' border='0' width='70' height='21'></p></td></tr>" +
                        "<tr><td><p>%s<br></p></td></tr>" +
                        "<tr><td height='25' style='vertical-align:top'><p><img src='t_02.png' border='0' width='70' height='21'></p></td></tr>" +
                        "<tr><td><p>%s</p></td></tr>" +
                        "</table></td></tr><tr><td width='100%%' height='2px' bgcolor='#c0c0c0'></td></tr></td></tr>",
                        relationInfo.toString(), typeInfo.toString())
        );

        StringBuilder content = new StringBuilder();

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder db = dbf.newDocumentBuilder();
            // The description is wrapped in an xml root because it may hold several top-level
            // elements and text, which a DOM parser accepts only under a single root. Only INDENT
            // and img elements directly under that root are output; bare text and other elements
            // there are dropped, and a description that fails to parse adds nothing.
            InputStream is = new ByteArrayInputStream(("<xml>" + term.getDescription() + "</xml>").getBytes());
            Document document = db.parse(is);
            NodeList nodes = document.getDocumentElement().getChildNodes();
            for (int i = 0; i < nodes.getLength(); i++) {
                Node item = nodes.item(i);
                String tagName = item.getNodeName();
                String parentClass = "indent1";
                if (tagName.equals("INDENT")) {
                    // The indent level is read from the first attribute the DOM reports for the
                    // element, so an INDENT should carry only that one attribute. Levels 1 to 4
                    // select the classes indent1 to indent4, and any other value drops the
                    // element.
                    Node indentNodeValues = item.getAttributes().item(0);
                    String indent = indentNodeValues.getNodeValue();
                    if (indent.equals("1")) {
                        // nodeToString places the whole INDENT element, tag and attributes
                        // included, inside the paragraph, so its inline markup reaches the page
                        // and its CODE attributes are later rewritten into links.
                        content.append(String.format("<tr><td class='%s'><p class='content'>%s</p></td></tr>", "indent1", nodeToString(item)));
                    } else if (indent.equals("2")) {
                        content.append(String.format("<tr><td class='%s'><p class='content'>%s</p></td></tr>",  "indent2", nodeToString(item)));
                    } else if (indent.equals("3")) {
                        content.append(String.format("<tr><td class='%s'><p class='content'>%s</p></td></tr>", "indent3", nodeToString(item)));
                    } else if (indent.equals("4")) {
                        content.append(String.format("<tr><td class='%s'><p class='content'>%s</p></td></tr>", "indent4", nodeToString(item)));
                    }
                } else if (tagName.equals("img")) {
                    Node imgNode = item.getAttributes().item(0);
                    String imgName = imgNode.getNodeValue();
                    content.append(String.format("<tr><td class='%s'><p class='content'>%s</p></td></tr>", parentClass, "<a href='image://" + imgName + "'><img src='" + imgName + "' width='295'></img></a>"));
                }
            }
        } catch (ParserConfigurationException e) {

        } catch (IOException e) {

        } catch (SAXException e) {

        }

        htmlBuilder.append(content.toString());

        StringBuilder descContent = new StringBuilder();

        // Each description is preceded by a dotted separator and a dark title box. Its text is
        // parsed the same way as the main description, but indented paragraphs use the
        // referenceWord class.
        for (int index = 0; index < term.getDescriptions().size(); index++) {
            descContent.append("<tr><td height='5px'></td></tr><tr><td height='1px' background='bg_dot01.png'></td></tr><tr><td height='5px'></td></tr>");
            //description
            descContent.append(
                    String.format("<tr><td class='padding'><table border='0' cellpadding='0' cellspacing='0' bgcolor='#656565' style='padding:5px;'><tr><td class='button'>%s</td></tr></table></td></tr>",
                            ((TermDescription) term.getDescriptions().get(index)).getTitle()
                    )
            );
            DocumentBuilderFactory sfactory = DocumentBuilderFactory.newInstance();
            try {
                DocumentBuilder db = sfactory.newDocumentBuilder();
                InputStream is = new ByteArrayInputStream(("<xml>" + ((TermDescription) term.getDescriptions().get(index)).getDescription() + "</xml>").getBytes());
                Document document = db.parse(is);
                NodeList nodes = document.getDocumentElement().getChildNodes();

                for (int i = 0; i < nodes.getLength(); i++) {
                    Node item = nodes.item(i);
                    String tagName = item.getNodeName();
                    String parentClass = "indent1";
                    if (tagName.equals("INDENT")) {
                        Node indentNodeValues = item.getAttributes().item(0);
                        String indent = indentNodeValues.getNodeValue();
                        if (indent.equals("1")) {
                            descContent.append(String.format("<tr><td class='%s'><p class='referenceWord'>%s</p></td></tr>", "indent1", nodeToString(item)));
                        } else if (indent.equals("2")) {
                            descContent.append(String.format("<tr><td class='%s'><p class='referenceWord'>%s</p></td></tr>", "indent2", nodeToString(item)));
                        } else if (indent.equals("3")) {
                            descContent.append(String.format("<tr><td class='%s'><p class='referenceWord'>%s</p></td></tr>", "indent3", nodeToString(item)));
                        } else if (indent.equals("4")) {
                            descContent.append(String.format("<tr><td class='%s'><p class='referenceWord'>%s</p></td></tr>", "indent4", nodeToString(item)));
                        }
                    } else if (tagName.equals("img")) {
                        Node imgNode = item.getAttributes().item(0);
                        String imgName = imgNode.getNodeValue();
                        descContent.append(String.format("<tr><td class='%s'><p class='content'>%s</p></td></tr>", parentClass, "<a href='image://" + imgName + "'><img src='" + imgName + "' width='295'></img></a>"));
                    }
                }
            } catch (ParserConfigurationException e) {

            } catch (IOException e) {

            } catch (SAXException e) {

            }
        }

        // One more separator closes the last description; with no descriptions there is no
        // separator at all.
        if (term.getDescriptions().size() > 0) {
            descContent.append("<tr><td height='5px'></td></tr><tr><td height='1px' background='bg_dot01.png'></td></tr><tr><td height='5px'></td></tr>");
        }
        htmlBuilder.append(descContent.toString());

        StringBuilder relatedWords = new StringBuilder();
        // Words are joined with ", " and no trailing separator. Example: words a, b and c give "a,
        // b, c"; a single word gives just that word, and none gives an empty paragraph.
        for(int i = 0;i < term.getWords().size();i++){
            if(i == term.getWords().size()-1){
                relatedWords.append((String) term.getWords().get(i));
            }else{
                relatedWords.append((String) term.getWords().get(i)+", ");
            }
        }
        htmlBuilder.append(String.format("<tr><td class='padding'><img src='t_conn_word.png' border='0' width='80' height='21'></td></tr><tr><td class='indent1'><p class='relationWord'>%s</p></td></tr>", relatedWords.toString()));

        String validResult = String.format("<html>\n" +
                "<head>\n" +
                "<meta name='viewport' content='user-scalable=no, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, width=device-width' http-equiv='content-type' content='text/html; charset=euc-kr'/>\n" +
                "<style>\n" +
                "body table { font-size:12px; font-family:helvetica; color:#000; line-height:180%%;}\n" +
                ".title { font-size:17px; color:#336666; text-align:center; padding:10px;}\n" +
                ".indent1 { width:100%%; padding:5px; }\n" +
                ".indent2 { width:100%%; padding:5px; padding-left:15px; }\n" +
                ".indent3 { width:100%%; padding:5px; padding-left:30px; }\n" +
                ".indent4 { width:100%%; padding:5px; padding-left:45px; }\n" +
                ".content { font-size:14px; font-family:helvetica; color:#000000; }\n" +
                ".referenceWord { font-size:14px; font-family:helvetica; color:#000000; padding:5px; }\n" +
                ".relationWord { font-size:14px; font-family:helvetica; color:#000000; padding:5px; line-height:200%%; }\n" +
                ".button { color:#ffffff; text-align:center; font-style:bold; }\n" +
                "a:link {text-decoration:none; color:#253EC5 }" +
                "</style>\n" +
                "</head>\n" +
                "<body>\n" +
                "<table style='width:100%%;' border='0' cellpadding='0' cellspacing='0'>\n" +
                "%s\n" +
                "</table>\n" +
                "</body>\n" +
                "</html>\n", htmlBuilder.toString());
        return validResult.replaceAll("CODE=\"", "href=\"code://").replaceAll("CODE='", "href='code://");
    }

    /**
     * Serialises a DOM node into a fresh builder through appendNodeXml and returns the resulting
     * text.
     */
    public static String nodeToString(Node node) {
        StringBuilder sb = new StringBuilder();
        appendNodeXml(node, sb);
        return sb.toString();
    }

    /**
     * Builds LandValueRecord entries from LAWD_CD, TMAPNTC_CNT and OPN_CNT, adding one when
     * OPN_CNT arrives. Unlike the other list parsers it has no ERROR_CODE handling, so an error
     * reply adds nothing.
     */
    public static List parseTmapCounts(String response) {
        List list = new ArrayList();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(response));
            int eventType = parser.getEventType();
            String tag = null;
            String lawdCode = null;
            String tmapNtcCnt = null;
            String opnCnt = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        tag = parser.getName();
                        break;
                    case XmlPullParser.TEXT:
                        if (tag != null) {
                            if (tag.equals("LAWD_CD")) {
                                lawdCode = parser.getText();
                            } else if (tag.equals("TMAPNTC_CNT")) {
                                tmapNtcCnt = parser.getText();
                            } else if (tag.equals("OPN_CNT")) {
                                opnCnt = parser.getText();
                                list.add(new LandValueRecord(lawdCode, tmapNtcCnt, opnCnt));
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        tag = null;
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
        } catch (IOException e) {
        }
        return list;
    }

    /**
     * Lookup lists filled by the static initializer and handed out as they are by getLotTypes,
     * getCityList and getJamoList; jamoList is also the list requestRoadAddress searches.
     */
    private static List lotTypes = new ArrayList();
    private static List cities = new ArrayList();
    private static List jamoList = new ArrayList();

    /**
     * When true, requestCurrentVersion and requestFileDownload bypass getServer() and use their
     * alternative URLs.
     */
    private static boolean useTestServer = false;

    /**
     * The base for every request URL and for buildRegulationPageUrl comes from the landuse.server
     * system property, read on each call, with a fixed default when it is unset; setting the
     * property redirects every later request.
     */
    public static String getServer() {
        return System.getProperty("landuse.server", "https://www.eum.go.kr");
    }

    static {
        // Each pair holds a display name as its key and a two-digit code as its value.
        cities.add(new TermPair("서울특별시", "11"));
        cities.add(new TermPair("세종특별자치시", "36"));
        cities.add(new TermPair("부산광역시", "26"));
        cities.add(new TermPair("대구광역시", "27"));
        cities.add(new TermPair("인천광역시", "28"));
        cities.add(new TermPair("광주광역시", "29"));
        cities.add(new TermPair("대전광역시", "30"));
        cities.add(new TermPair("울산광역시", "31"));
        cities.add(new TermPair("경기도", "41"));
        cities.add(new TermPair("강원도", "42"));
        cities.add(new TermPair("충청북도", "43"));
        cities.add(new TermPair("충청남도", "44"));
        cities.add(new TermPair("전라북도", "45"));
        cities.add(new TermPair("전라남도", "46"));
        cities.add(new TermPair("경상북도", "47"));
        cities.add(new TermPair("경상남도", "48"));
        cities.add(new TermPair("제주도", "50"));

        // Lot types: 일반 paired with "0" and 산 with "1".
        lotTypes.add(new TermPair("일반", "0"));
        lotTypes.add(new TermPair("산", "1"));

        // Each key is a single consonant and each value is the pair of syllables that
        // requestRoadAddress sends as fName and lName; the last entry, 기타, sends E for both.
        jamoList.add(new TermPair("ㄱ", "가나"));
        jamoList.add(new TermPair("ㄴ", "나다"));
        jamoList.add(new TermPair("ㄷ", "다라"));
        jamoList.add(new TermPair("ㄹ", "라마"));
        jamoList.add(new TermPair("ㅁ", "마바"));
        jamoList.add(new TermPair("ㅂ", "바사"));
        jamoList.add(new TermPair("ㅅ", "사아"));
        jamoList.add(new TermPair("ㅇ", "아자"));
        jamoList.add(new TermPair("ㅈ", "자차"));
        jamoList.add(new TermPair("ㅊ", "차카"));
        jamoList.add(new TermPair("ㅋ", "카타"));
        jamoList.add(new TermPair("ㅌ", "타파"));
        jamoList.add(new TermPair("ㅍ", "파하"));
        jamoList.add(new TermPair("ㅎ", "하히"));
        jamoList.add(new TermPair("기타", "EE"));
    }

}
