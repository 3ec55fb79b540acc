/*
 * Stand-in for the land-use web server the app calls (the "{server}/web/..." address that
 * region.LandApi.getServer() gives). It answers on 127.0.0.1 every call the code makes - the
 * REST calls of LandApi and of the screens' own tasks, the dictionary and address-database
 * downloads and the pages WebViews and browsers open - computing each answer from the query and
 * its own data file, stubs/server/landdata.txt (see the notes at its top).
 *
 * Plain JDK com.sun.net.httpserver on 127.0.0.1.
 *
 * Use: System.setProperty("landuse.server", LandServer.start());
 */
package landserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class LandServer {

    private static final Charset EUC_KR = Charset.forName("EUC-KR");

    /** Each consent call as "id=agree_yn", in the order received. */
    public static final List<String> AGREEMENTS = Collections.synchronizedList(new ArrayList<>());

    private static HttpServer server;
    private static String baseUrl;
    private static Map<String, List<String[]>> data;

    /** Starts the server once (later calls return the same address): "http://127.0.0.1:PORT". */
    public static synchronized String start() throws IOException {
        if (server != null) {
            return baseUrl;
        }
        data = load(new File("stubs/server/landdata.txt"));
        // Port 0 makes the system pick a free loopback port on each start, so callers must use the
        // address start() returns; the server the app normally calls has a fixed address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 50);
        server.createContext("/", LandServer::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "LandServer");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        return baseUrl;
    }

    private static Map<String, List<String[]>> load(File file) throws IOException {
        Map<String, List<String[]>> rows = new HashMap<>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|", -1);
            rows.computeIfAbsent(f[0], k -> new ArrayList<>()).add(f);
            if (f[0].equals("group") || f[0].equals("node")) {
                rows.computeIfAbsent("tree", k -> new ArrayList<>()).add(f);
            }
        }
        return rows;
    }

    private static List<String[]> rows(String type) {
        return data.getOrDefault(type, Collections.emptyList());
    }

    private static String[] find(String type, int field, String value) {
        for (String[] r : rows(type)) {
            if (r[field].equals(value)) {
                return r;
            }
        }
        return null;
    }

    private static String name(String type, String code) {
        String[] r = find(type, 1, code);
        return r == null ? null : r[2];
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String rawQuery = exchange.getRequestURI().getRawQuery();
        Reply reply;
        try {
            reply = answer(exchange.getRequestURI().getPath(), rawQuery == null ? "" : rawQuery);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length);
        exchange.getResponseBody().write(reply.body);
        exchange.close();
    }

    private record Reply(int status, String type, byte[] body) {
    }

    private static Reply answer(String path, String rawQuery) throws IOException {
        Map<String, String> q = query(rawQuery);
        switch (path) {
            case "/web/api/app/Rest/CM/CMSearchDistrict": return xml(districts(q), "UTF-8");
            case "/web/Rest/CM/CMSetAgree": return xml(agree(q), "UTF-8");
            case "/web/Rest/CM/CMNewAddrRoad": return xml(roads(q), "UTF-8");
            case "/web/Rest/CM/CMNewAddrSearch": return xml(roadLots(q), "UTF-8");
            case "/web/api/app/Rest/CM/CMSearchAddress": return xml(addressSearch(q), "EUC-KR");
            case "/web/api/app/Rest/CM/CMSearchUcode": return xml(layers(), "EUC-KR");
            case "/web/api/app/Rest/RS/RSRegulationStatus": return xml(status(q), "UTF-8");
            case "/web/Rest/BL/BLUseNameSearch": return xml(landUseSearch(q), "UTF-8");
            case "/web/Rest/BL/BLViewByCondition": return xml(rules(q), "UTF-8");
            case "/web/Rest/GR/GRBizListByFacilities": return xml(facilities(q), "UTF-8");
            case "/web/Rest/AR/ARGetParcelRestrictKeywordKategorie": return xml(categories(), "UTF-8");
            case "/web/Rest/AR/ARGetParcelRestrictKeyword": return xml(keywords(), "UTF-8");
            case "/web/api/app/Rest/AR/ARGetJuminGosi": return xml(noticeCounts(q), "UTF-8");
            case "/web/api/app/Rest/RD/RDCurVersion": return xml(dictionaryVersion(q), "UTF-8");
            case "/web/api/app/sgg/version.xml": return xml(addressVersion(), "UTF-8");
            case "/web/FileDownload.do": return download(q.getOrDefault("file", ""));
            default:
                if (path.startsWith("/web/api/app/sgg/") && path.endsWith(".db")) {
                    return addressDb(path.substring(17, path.length() - 3));
                } else if (path.endsWith(".jsp")) {
                    String page = path.substring(path.lastIndexOf('/') + 1);
                    // Any .jsp path gets a generated page that only echoes the page name, path and
                    // raw query, not the content a real page of that name carries; for example, a
                    // request to /web/m/view.jsp?a=1 gets a page titled view.jsp showing
                    // /web/m/view.jsp and a=1.
                    return new Reply(200, "text/html; charset=UTF-8", ("<html><head><title>" + esc(page) + "</title></head><body><h1>"
                            + esc(page) + "</h1><p>" + esc(path) + "</p><p>" + esc(rawQuery) + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
                }
                return notFound(path);
        }
    }

    /** Query values, %-decoded as UTF-8. */
    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            q.put(i < 0 ? pair : pair.substring(0, i), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static Reply xml(String body, String charset) {
        String xml = "<?xml version=\"1.0\" encoding=\"" + charset + "\"?>" + body;
        return new Reply(200, "text/xml; charset=" + charset, xml.getBytes(Charset.forName(charset)));
    }

    private static Reply notFound(String what) {
        return new Reply(404, "text/plain", ("not found: " + what).getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** One record: tag, text, tag, text, ... (texts escaped). */
    private static String rec(String wrap, String... tagText) {
        StringBuilder sb = new StringBuilder("<" + wrap + ">");
        for (int i = 0; i < tagText.length; i += 2) {
            sb.append('<').append(tagText[i]).append('>').append(esc(tagText[i + 1])).append("</").append(tagText[i]).append('>');
        }
        return sb.append("</").append(wrap).append('>').toString();
    }

    private static String error(String code, String msg) {
        return "<response><ERROR_CODE>" + code + "</ERROR_CODE><ERROR_MSG>" + esc(msg) + "</ERROR_MSG></response>";
    }

    // ---- districts, roads, addresses

    /** lawd_nm sgg / umd / ri: the districts of that level under law_cd_head. */
    private static String districts(Map<String, String> q) {
        String level = q.getOrDefault("lawd_nm", "");
        String head = q.getOrDefault("law_cd_head", "");
        StringBuilder sb = new StringBuilder("<response>");
        for (String[] r : rows(level)) {
            if (r[1].startsWith(head)) {
                sb.append(rec("item", "CODE", r[1], "NAME", r[2]));
            }
        }
        return sb.append("</response>").toString();
    }

    private static String agree(Map<String, String> q) {
        // A consent call is only appended to AGREEMENTS and always answered OK with the agree_yn
        // it was sent, and nothing else is stored; a missing id or agree_yn is recorded as an
        // empty string.
        AGREEMENTS.add(q.getOrDefault("id", "") + "=" + q.getOrDefault("agree_yn", ""));
        return rec("response", "RESULT", "OK", "AGREE_YN", q.getOrDefault("agree_yn", ""));
    }

    /** Roads of the sigungu in lcode whose name starts in [fName, lName); "E" = names not starting in 가..힣. */
    private static String roads(Map<String, String> q) {
        String lcode = q.getOrDefault("lcode", "");
        String from = q.getOrDefault("fName", "");
        String to = q.getOrDefault("lName", "");
        StringBuilder sb = new StringBuilder("<response>");
        for (String[] r : rows("road")) {
            char c = r[2].charAt(0);
            boolean inRange = from.equals("E") ? (c < '가' || c > '힣')
                    : !from.isEmpty() && !to.isEmpty() && c >= from.charAt(0) && c < to.charAt(0);
            if (lcode.startsWith(r[1].substring(0, 5)) && inRange) {
                sb.append(rec("item", "ROADNAME", r[2], "ROADCODE", r[1]));
            }
        }
        return sb.append("</response>").toString();
    }

    /** The lots of the building roadcode bdbonbun-bdbubun. */
    private static String roadLots(Map<String, String> q) {
        StringBuilder sb = new StringBuilder("<response>");
        for (String[] b : rows("building")) {
            if (b[1].equals(q.get("roadcode")) && b[2].equals(q.get("bdbonbun")) && b[3].equals(q.get("bdbubun"))) {
                for (String pnu : b[4].split(",")) {
                    sb.append(rec("item", "PNU", pnu, "DONGRI", dongRi(pnu), "SAN", san(pnu),
                            "JUJIBUN", number(pnu, 11), "BUJIBUN", number(pnu, 15)));
                }
            }
        }
        return sb.append("</response>").toString();
    }

    private static String dongRi(String pnu) {
        String ri = name("ri", pnu.substring(0, 10));
        return name("umd", pnu.substring(0, 8)) + (ri == null ? "" : " " + ri);
    }

    private static String san(String pnu) {
        return pnu.charAt(10) == '2' ? "1" : "0";
    }

    private static String number(String pnu, int from) {
        return String.valueOf(Integer.parseInt(pnu.substring(from, from + 4)));
    }

    private static String region(String pnu) {
        return name("sido", pnu.substring(0, 2)) + " " + name("sgg", pnu.substring(0, 5));
    }

    /** Lot and road addresses holding searchWord (spaces ignored). */
    private static String addressSearch(Map<String, String> q) {
        String word = q.getOrDefault("searchWord", "").replace(" ", "");
        StringBuilder sb = new StringBuilder("<response>");
        if (word.isEmpty()) {
            return sb.append("</response>").toString();
        }
        for (String[] p : rows("parcel")) {
            String pnu = p[1];
            String full = region(pnu) + " " + dongRi(pnu) + (san(pnu).equals("1") ? " 산" : "");
            String sub = number(pnu, 15);
            String lot = full + " " + number(pnu, 11) + (sub.equals("0") ? "" : "-" + sub);
            if (lot.replace(" ", "").contains(word)) {
                sb.append(rec("item", "FULL_STR", full, "BONBUN", number(pnu, 11), "BUBUN", sub, "SAN", san(pnu),
                        "LAWD_CD", pnu.substring(0, 10), "PNU", pnu));
            }
        }
        for (String[] b : rows("building")) {
            String pnu = b[4].split(",")[0];
            String full = region(pnu) + " " + name("road", b[1]);
            String road = full + " " + b[2] + (b[3].equals("0") ? "" : "-" + b[3]);
            if (road.replace(" ", "").contains(word)) {
                sb.append(rec("item", "FULL_STR", full, "BDBONBUN", b[2], "BDBUBUN", b[3], "SUB_FULL_STR", dongRi(pnu),
                        "JUJIBUN", number(pnu, 11), "BUJIBUN", number(pnu, 15), "SAN", san(pnu),
                        "LAWD_CD", pnu.substring(0, 10), "PNU", pnu));
            }
        }
        return sb.append("</response>").toString();
    }

    /** The map layers: group and category rows of "layer", item rows of "zone". */
    private static String layers() {
        StringBuilder sb = new StringBuilder("<response>");
        for (String[] l : rows("layer")) {
            sb.append(rec("item", "GEO_SET_CD", l[1], "LINE_WIDTH", "1", "LINE_COLOR", "0,0,0", "GEO_U_CD", l[2] + "_0",
                    "U_NM", l[3], "GEO_M_CD", l[2], "BG_COLOR", "255,255,255", "UCODE", "0", "IMG_PATH", l[2] + ".png"));
        }
        for (String[] z : rows("zone")) {
            sb.append(rec("item", "GEO_SET_CD", z[3], "LINE_WIDTH", z[7], "LINE_COLOR", z[6], "GEO_U_CD", z[4] + "_" + z[1],
                    "U_NM", z[2], "GEO_M_CD", z[4], "BG_COLOR", z[5], "UCODE", z[1], "IMG_PATH", z[1] + ".png"));
        }
        return sb.append("</response>").toString();
    }

    // ---- parcel status

    private static String status(Map<String, String> q) {
        String[] p = find("parcel", 1, q.getOrDefault("pnu", ""));
        if (p == null) {
            return error("E404", "해당 필지의 정보가 없습니다.");
        }
        int scale = Integer.parseInt(q.getOrDefault("scale", "600"));
        String[] zones = p[8].split(",");
        String[] first = find("zone", 1, zones[0]);
        StringBuilder sb = new StringBuilder("<response>");
        sb.append("<Jimok>").append(esc(p[2])).append("</Jimok><Area>").append(p[3]).append("</Area><jiga>").append(p[4])
                .append("</jiga><Rule1>").append(esc(p[5])).append("</Rule1><Rule2>").append(esc(p[6]))
                .append("</Rule2><Rule3>").append(esc(p[7])).append("</Rule3><ucodes>").append(p[8]).append("</ucodes>");
        // the map: a plain picture of the parcel, its side shrinking as the scale grows
        int side = Math.max(100, Math.min(1000, 300000 / Math.max(scale, 1)));
        // The map is a drawn square in the first zone's fill and line colours rather than a
        // picture of the parcel's real shape, and only its size follows the scale: scale 600 gives
        // 300000/600 = 500 px, scale 100 gives 3000, clamped to 1000, and scale 5000 gives 60,
        // raised to 100.
        sb.append("<LandUse>").append(png(side, side, color(first[5]), color(first[6]))).append("</LandUse>");
        for (String code : zones) {
            String[] z = find("zone", 1, code);
            sb.append("<Img>").append(png(20, 20, color(z[5]), color(z[6]))).append("</Img><Text>").append(esc(z[2])).append("</Text>");
        }
        return sb.append("<Scale>").append(scale).append("</Scale></response>").toString();
    }

    private static Color color(String rgb) {
        String[] c = rgb.split(",");
        return new Color(Integer.parseInt(c[0]), Integer.parseInt(c[1]), Integer.parseInt(c[2]));
    }

    /** Base64 of a PNG: a fill with a border (for a map, the parcel in the middle). */
    private static String png(int w, int h, Color fill, Color line) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(w > 20 ? Color.WHITE : fill);
        g.fillRect(0, 0, w, h);
        g.setColor(w > 20 ? fill : line);
        if (w > 20) {
            g.fillRect(w / 4, h / 4, w / 2, h / 2);
            g.setColor(line);
            g.drawRect(w / 4, h / 4, w / 2, h / 2);
        } else {
            g.drawRect(0, 0, w - 1, h - 1);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    // ---- land uses

    /** Land uses whose name holds landUseNm; EXIST_RG Y when the land use has facilities. */
    private static String landUseSearch(Map<String, String> q) {
        String word = q.getOrDefault("landUseNm", "").trim();
        StringBuilder sb = new StringBuilder("<response>");
        for (String[] l : rows("landuse")) {
            if (l[2].contains(word)) {
                sb.append(rec("item", "LUN_NM", l[2], "LUN_CD", l[1], "EXIST_RG", find("facility", 1, l[1]) != null ? "Y" : "N"));
            }
        }
        return sb.append("</response>").toString();
    }

    /** The rules of the land use landUseNm in each zone of ucodes, with the questions they refer to. */
    private static String rules(Map<String, String> q) {
        String[] use = find("landuse", 2, q.getOrDefault("landUseNm", "").trim());
        if (use == null) { // the tablet screen sends the land use's code
            use = find("landuse", 1, q.getOrDefault("landUseNm", "").trim());
        }
        if (use == null) {
            return error("E404", "해당 토지이용행위가 없습니다.");
        }
        StringBuilder sb = new StringBuilder("<response>");
        List<String> questions = new ArrayList<>();
        for (String code : q.getOrDefault("ucodes", "").split(",")) {
            String[] zone = find("zone", 1, code.substring(code.indexOf('_') + 1).trim());
            StringBuilder unit = new StringBuilder();
            for (String[] r : rows("rule")) {
                if (zone != null && r[1].equals(use[1]) && r[2].equals(zone[1])) {
                    unit.append("<actRegList><ACT_NM>").append(esc(r[3])).append("</ACT_NM>");
                    for (String note : r[4].split(";")) {
                        if (!note.isEmpty()) {
                            unit.append("<NODE_DESC>").append(esc(note)).append("</NODE_DESC>");
                        }
                    }
                    for (String question : r[5].split(";")) {
                        if (!question.isEmpty()) {
                            questions.add(question);
                            unit.append("<item>").append(questions.size()).append("</item>");
                        }
                    }
                    unit.append("</actRegList>");
                }
            }
            if (unit.length() > 0) {
                sb.append("<ActReg><UNAME>").append(esc(zone[2])).append("</UNAME>").append(unit).append("</ActReg>");
            }
        }
        for (int i = 0; i < questions.size(); i++) {
            sb.append(rec("question", "QNODE_DESC", questions.get(i), "RNUM", String.valueOf(i + 1)));
        }
        return sb.append("</response>").toString();
    }

    private static String facilities(Map<String, String> q) {
        StringBuilder sb = new StringBuilder("<response>");
        for (String[] f : rows("facility")) {
            if (f[1].equals(q.getOrDefault("lun_cd", "").trim())) {
                sb.append(rec("item", "RG_NM", f[3], "GUBUN", f[4], "RG_CD", f[2], "RG_EXEC_DT", f[5], "PATH", f[6]));
            }
        }
        return sb.append("</response>").toString();
    }

    /** Keyword categories, SUB_CNT = how many land uses each holds. */
    private static String categories() {
        StringBuilder sb = new StringBuilder("<response>");
        for (String[] c : rows("category")) {
            long count = rows("landuse").stream().filter(l -> l[3].equals(c[1])).count();
            sb.append(rec("item", "LU_GR_NM", c[2], "LU_CD_GRP", c[1], "LU_GR_DESC", c[3], "SUB_CNT", String.valueOf(count)));
        }
        return sb.append("</response>").toString();
    }

    private static String keywords() {
        StringBuilder sb = new StringBuilder("<response>");
        for (String[] l : rows("landuse")) {
            sb.append(rec("item", "LU_CD_GRP", l[3], "LUN_CD", l[1], "LUN_NM", l[2], "LUN_ETC", l[4]));
        }
        return sb.append("</response>").toString();
    }

    // ---- notices

    /** Per code of lawd_cd: notices newer than term1 days and hearings newer than term2 days (each dated days before today). */
    private static String noticeCounts(Map<String, String> q) {
        String[] codes = q.getOrDefault("lawd_cd", "").split(",");
        String[] term1 = q.getOrDefault("term1", "").split(",");
        String[] term2 = q.getOrDefault("term2", "").split(",");
        StringBuilder sb = new StringBuilder("<response>");
        for (int i = 0; i < codes.length; i++) {
            if (!codes[i].isEmpty()) {
                sb.append(rec("item", "LAWD_CD", codes[i], "TMAPNTC_CNT", count("notice", codes[i], term1, i),
                        "OPN_CNT", count("hearing", codes[i], term2, i)));
            }
        }
        return sb.append("</response>").toString();
    }

    private static String count(String type, String code, String[] days, int i) {
        long term = i < days.length && !days[i].isEmpty() ? Long.parseLong(days[i]) : 0;
        return String.valueOf(rows(type).stream()
                .filter(n -> code.startsWith(n[1]) && Long.parseLong(n[2]) < term).count());
    }

    // ---- dictionary and address database

    private static String dictionaryVersion(Map<String, String> q) {
        String[] d = rows("dictionary").get(0);
        String old = q.getOrDefault("old_version", "").trim();
        if (!old.matches("\\d+") || Integer.parseInt(d[1]) > Integer.parseInt(old)) {
            return rec("response", "filePath", d[2], "version", d[1]);
        }
        return "<response></response>";
    }

    private static Reply download(String file) throws IOException {
        String[] d = rows("dictionary").get(0);
        if (!file.equals(d[2])) {
            return notFound(file);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zipEntry(zip, "terms.xml", termsXml(d[1]).getBytes(EUC_KR));
            zipEntry(zip, "terms_list.xml", termsListXml().getBytes(EUC_KR));
            zipEntry(zip, "terms_tree.xml", termsTreeXml().getBytes(EUC_KR));
            for (String[] t : rows("term")) {
                if (!t[8].isEmpty()) {
                    Color c = new Color(t[1].hashCode() & 0xffffff);
                    // Dictionary pictures are generated 120x80 fills whose colour comes from the
                    // term code's hashCode masked to 24 bits, so each code always gets the same
                    // colour but not a real illustration.
                    zipEntry(zip, "image/" + t[8], Base64.getDecoder().decode(png(120, 80, c, Color.DARK_GRAY)));
                }
            }
        }
        return new Reply(200, "application/zip", out.toByteArray());
    }

    private static void zipEntry(ZipOutputStream zip, String name, byte[] body) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(body);
        zip.closeEntry();
    }

    /** terms.xml as region.DictionaryLoader reads it: explicit end tags, markup of descriptions in CDATA. */
    private static String termsXml(String version) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"EUC-KR\"?>\n<TERMS><VERSION>" + version + "</VERSION>\n");
        for (String[] t : rows("term")) {
            sb.append("<TERM CODE=\"").append(t[1]).append("\"><NAME>").append(esc(t[2])).append("</NAME><TYPE>").append(esc(t[3]))
                    .append("</TYPE><LAW URL=\"").append(esc(t[5])).append("\">").append(esc(t[4])).append("</LAW>");
            StringBuilder desc = new StringBuilder("<INDENT LEVEL=\"1\">" + esc(t[6]) + "</INDENT>");
            StringBuilder words = new StringBuilder();
            List<String> links = new ArrayList<>();
            for (String code : t[7].split(",")) {
                String related = name("term", code);
                if (related != null) {
                    links.add("<a CODE=\"" + code + "\">" + esc(related) + "</a>");
                    words.append("<WORD>").append(esc(related)).append("</WORD>");
                }
            }
            if (!links.isEmpty()) {
                desc.append("<INDENT LEVEL=\"2\">관련 용어: ").append(String.join(", ", links)).append("</INDENT>");
            }
            if (!t[8].isEmpty()) {
                desc.append("<img SRC=\"").append(t[8]).append("\"/>");
            }
            sb.append("<DESCRIPTION><![CDATA[").append(desc).append("]]></DESCRIPTION>");
            if (words.length() > 0) {
                sb.append("<WORDS>").append(words).append("</WORDS>");
            }
            sb.append("</TERM>\n");
        }
        return sb.append("</TERMS>\n").toString();
    }

    private static String termsListXml() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"EUC-KR\"?>\n<LIST>\n");
        for (String[] t : rows("term")) {
            sb.append("<INDEX NAME=\"").append(esc(t[2])).append("\" CODE=\"").append(t[1]).append("\"/>\n");
        }
        return sb.append("</LIST>\n").toString();
    }

    /** terms_tree.xml: each "group" line opens a GROUP, the "node" lines after it are its rows. */
    private static String termsTreeXml() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"EUC-KR\"?>\n<TREE>\n");
        Map<String, List<String[]>> groups = new LinkedHashMap<>();
        List<String[]> current = null;
        for (String[] r : data.get("tree")) {
            if (r[0].equals("group")) {
                current = groups.computeIfAbsent(r[1], k -> new ArrayList<>());
            } else {
                current.add(r);
            }
        }
        for (Map.Entry<String, List<String[]>> g : groups.entrySet()) {
            sb.append("<GROUP NAME=\"").append(esc(g.getKey())).append("\">\n");
            for (String[] n : g.getValue()) {
                sb.append('<').append(n[1]).append(" CODE=\"").append(n[2]).append("\" LEVEL=\"").append(n[3]).append("\" TITLE=\"")
                        .append(esc(n[4])).append("\">").append(esc(String.join("<BR/>", n[5].split(";")))).append("</").append(n[1]).append(">\n");
            }
            sb.append("</GROUP>\n");
        }
        return sb.append("</TREE>\n").toString();
    }

    private static String addressVersion() {
        return "<dongcodes><dongcode><version>" + rows("addressdb").get(0)[1] + "</version></dongcode></dongcodes>";
    }

    private static Reply addressDb(String version) throws IOException {
        String[] a = rows("addressdb").get(0);
        if (!a[1].equals(version)) {
            return notFound(version + ".db");
        }
        // The address database is the raw bytes of whatever file the first addressdb row names,
        // and it is served only when the requested name matches that row's version.
        return new Reply(200, "application/octet-stream", Files.readAllBytes(new File(a[2]).toPath()));
    }
}
