/*
 * Loads three XML dictionary files into memory once and shares that loader: terms keyed by code,
 * index entries in document order, and tree groups of nodes. getInstance picks the source from a
 * stored version property. For "1" it reads bundled assets; for any other value it reads a folder
 * named after the version under the app's files directory, whose image folder then replaces the
 * default image path. The constructor runs parseTerms, parseIndex and parseTree on the three
 * streams, and each parser closes its stream and quietly stops at a parse or read error, keeping
 * what it had collected.
 */
package region;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import util.CommonUtil;

/**
 * Parsed dictionary data: terms by code, index entries and tree groups, shared through getInstance.
 */
public class DictionaryLoader {

	private String version;
	/**
	 * Base for term images in bundled assets; getInstance overwrites it when the dictionary is
	 * read from the files directory.
	 */
	private String imagePath = "file:///android_asset/dictionary/image/";
	private List indexes = new ArrayList();
	/**
	 * A repeated CODE replaces the earlier entry, and a TERM whose first attribute is not CODE is
	 * stored under a null key.
	 */
	private Map terms = new HashMap();
	private List groups = new ArrayList();
	private static DictionaryLoader instance;
	private static Object lock = new Object();

	public DictionaryLoader(InputStream terms, InputStream terms_list,
			InputStream terms_tree) {
		
		parseTerms(terms);
		parseIndex(terms_list);
		parseTree(terms_tree);
	}

	/**
	 * Builds the loader on the first successful call and returns the same object afterwards; when
	 * loading fails the field stays null, so this returns null and the next call tries again.
	 */
	public static synchronized DictionaryLoader getInstance(Context context) {
		synchronized (lock) {
			if (instance == null) {
				// With no stored property the default "1" selects the bundled assets.
				String dicver = CommonUtil.getProperty(
						"KEY_DICTIONARY_VERSION", "1");
				if (dicver.equals("1")) {
					AssetManager mgr = context.getAssets();
					try {
						instance = new DictionaryLoader(mgr
								.open("dictionary/terms.xml"), mgr
								.open("dictionary/terms_list.xml"), mgr
								.open("dictionary/terms_tree.xml"));
					} catch (IOException e) {
						instance = null;
					}
				} else {
					// For a stored version of "3" this gives "<files dir>/3/", where the three XML
					// files and the image folder are looked up.
					String dicpath = context.getFilesDir() + "/"
						+ CommonUtil.getProperty("KEY_DICTIONARY_VERSION", "5") + "/";
					File terms_xml, list_xml, tree_xml;
					InputStream terms = null, list = null, tree = null;

					try {
						terms_xml = new File(dicpath + "terms.xml");
						list_xml = new File(dicpath + "terms_list.xml");
						tree_xml = new File(dicpath + "terms_tree.xml");

						// A missing file throws FileNotFoundException here, before any loader is
						// built, so instance stays null.
						terms = new FileInputStream(terms_xml);
						list = new FileInputStream(list_xml);
						tree = new FileInputStream(tree_xml);

						instance = new DictionaryLoader(terms, list, tree);
						instance.imagePath = "file://" + dicpath + "image/";
					} catch (FileNotFoundException e) {

					} finally {
						// Each stream is closed in its own try so one failed close does not skip
						// the rest; this also covers streams opened before a later file turned out
						// missing.
						try {
							if (terms != null) {
								terms.close();
							}
						} catch (IOException ex) {
						}
						try {
							if (list != null) {
								list.close();
							}
						} catch (IOException ex) {
						}
						try {
							if (tree != null) {
								tree.close();
							}
						} catch (IOException ex) {
						}
					}
				}
			}
			return instance;
		}
	}

	/**
	 * Walks the terms file event by event: start tags record the current tag name and a CODE or
	 * URL attribute, text events fill the current term's fields by that name, and the TERM end tag
	 * stores a TermEntry and resets the per-term state.
	 */
	private void parseTerms(InputStream stream) {
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			// Bytes are decoded as EUC-KR.
			parser.setInput(stream, "EUC-KR");
			int eventType = parser.getEventType();
			String tagname = null, name = null, code = null;
			String desc = null, law = null, lawUrl = null, subName = null, sub = null;
			List types = new ArrayList();
			List laws = new ArrayList();
			List descs = new ArrayList();
			List words = new ArrayList();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					tagname = parser.getName();
					// Only the first attribute is checked, so CODE or URL must come first on its
					// element.
					if (tagname.equals("TERM")
							&& parser.getAttributeName(0).equals("CODE")) {
						code = parser.getAttributeValue(0);
					} else if (tagname.equals("LAW")
							&& parser.getAttributeName(0).equals("URL")) {
						lawUrl = parser.getAttributeValue(0);
					}

					break;
				case XmlPullParser.END_TAG:
					// End tags are matched by the parser's position text rather than by the tag
					// name.
					if (parser.getPositionDescription().contains("</TERM>")) {
						TermEntry entry = new TermEntry(code, name, subName,
								types, laws, desc, descs, words);
						terms.put(code, entry);
						name = null;
						subName = null;
						code = null;
						desc = null;
						lawUrl = null;
						// Fresh lists are needed because the stored entry keeps references to the
						// old ones; clearing them would empty that entry.
						types = new ArrayList();
						laws = new ArrayList();
						descs = new ArrayList();
						words = new ArrayList();
						tagname = null;
					} else {
						// Clearing the tag name stops whitespace text after an end tag from
						// overwriting the field of the element just closed.
						tagname = null;
					}

					break;
				case XmlPullParser.TEXT:
					if (tagname != null) {
						if (tagname.equals("VERSION")) {
							version = parser.getText();
						} else if (tagname.equals("NAME")) {
							// Depth 3 is the term's own name, deeper ones title sub-descriptions
							if (parser.getDepth() == 3) {
								name = parser.getText();
							} else {
								// The latest nested name is not reset between terms; it titles
								// each nested DESCRIPTION that follows.
								sub = parser.getText();
							}
						} else if (tagname.equals("SUB_NAME")) {
							subName = parser.getText();
						} else if (tagname.equals("TYPE")) {
							types.add(parser.getText());
						} else if (tagname.equals("LAW")) {
							law = parser.getText();
							laws.add(new TermLaw(law, lawUrl));
							// Cleared so a later LAW without a URL attribute gets a null URL
							// rather than this one.
							lawUrl = null;
						} else if (tagname.equals("DESCRIPTION")) {
							// Depth 3 text is the term's main description; deeper DESCRIPTION text
							// becomes a TermDescription titled by the latest nested name. Both are
							// trimmed.
							if (parser.getDepth() == 3) {
								desc = parser.getText().trim();
							} else {
								String dsc = parser.getText().trim();
								descs.add(new TermDescription(sub, dsc));
							}
						} else if (tagname.equals("WORD")) {
							String item = parser.getText();
							words.add(item);
						}
					}
					break;
				}
				eventType = parser.next();
			}

		} catch (XmlPullParserException ex) {
		} catch (IOException ex) {
		} finally {
			// Parse and read errors end the loop without notice, leaving terms stored before the
			// error; the stream is closed here in every case.
			try {
				if (stream != null) {
					stream.close();
				}
			} catch (IOException ex) {
			}
		}
	}

	/**
	 * Builds TermGroups from the tree file: GROUP takes its name from its first attribute, NODE,
	 * LAW and TYPE record code, level and title, and each yields one TermNode, flagged true only
	 * for TYPE. The GROUP end tag wraps the nodes collected since the previous group.
	 */
	private void parseTree(InputStream stream) {
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(stream, "EUC-KR");
			int eventType = parser.getEventType();
			String tagname = null, level = null, code = null, title = null, grname = null;
			List nodes = new ArrayList();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					tagname = parser.getName();
					if (tagname.equals("GROUP")) {
						grname = parser.getAttributeValue(0);
					} else if (tagname.equals("NODE") || tagname.equals("LAW")
							|| tagname.equals("TYPE")) {
						// Attributes by position: code, level, title; with one attribute the level
						// becomes "0".
						if (parser.getAttributeCount() == 3) {
							code = parser.getAttributeValue(0);
							level = parser.getAttributeValue(1);
							title = parser.getAttributeValue(2);
						} else if (parser.getAttributeCount() == 2) {
							code = parser.getAttributeValue(0);
							level = parser.getAttributeValue(1);
						} else if (parser.getAttributeCount() == 1) {
							code = parser.getAttributeValue(0);
							level = "0";
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if (parser.getPositionDescription().contains("</GROUP>")) {
						TermGroup group = new TermGroup(grname, nodes);
						groups.add(group);
						// A new list is needed because the stored group keeps a reference to the
						// old one.
						nodes = new ArrayList();
						tagname = null;
						grname = null;
						level = null;
						code = null;
						title = null;
					} else if (parser.getPositionDescription().contains(
							"</NODE>")
							|| parser.getPositionDescription()
									.contains("</LAW>")) {
						// Code and level are still set only if no text was seen, e.g. an empty
						// NODE, so the node gets no value.
						if (code != null && level != null) {
							TermNode node = new TermNode(code, level, title, null,
									false);
							nodes.add(node);
							tagname = null;
							level = null;
							code = null;
							title = null;
						} else {
							tagname = null;
						}
					} else if (parser.getPositionDescription()
							.contains("</TYPE>")) {
						if (code != null && level != null) {
							TermNode node = new TermNode(code, level, title, null,
									true);
							nodes.add(node);
							tagname = null;
							level = null;
							code = null;
							title = null;
						} else {
							tagname = null;
						}
					} else {
						tagname = null;
					}

					break;
				case XmlPullParser.TEXT:
					if (tagname != null) {
						if (tagname.equals("NODE") || tagname.equals("LAW")
								|| tagname.equals("TYPE")) {
							// Text makes the node now and clears code and level, so the end tag
							// adds no second node.
							String value = parser.getText().trim();
							TermNode node = null;
							// For a TYPE with attributes "T1", "1", "Zone" and text " Residential
							// ", this builds TermNode("T1", "1", "Zone", "Residential", true); LAW
							// and NODE give the same shape with false.
							if (tagname.equals("LAW")) {
								node = new TermNode(code, level, title, value,
										false);
							} else if (tagname.equals("TYPE")) {
								node = new TermNode(code, level, title, value,
										true);
							} else {
								node = new TermNode(code, level, title, value,
										false);
							}

							nodes.add(node);
							level = null;
							code = null;
							title = null;
						}
					}
					break;
				}
				eventType = parser.next();
			}

		} catch (XmlPullParserException ex) {
		} catch (IOException ex) {
		} finally {
			try {
				if (stream != null) {
					stream.close();
				}
			} catch (IOException ex) {
			}
		}
	}

	/**
	 * Adds one TermIndex per INDEX start tag, in document order; all other events are skipped.
	 */
	private void parseIndex(InputStream stream) {
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(stream, "EUC-KR");
			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String tagname = parser.getName();
					if (tagname.equals("INDEX")) {
						// Name and code are the first two attributes, in document order.
						String name = parser.getAttributeValue(0);
						String code = parser.getAttributeValue(1);
						TermIndex index = new TermIndex(name, code);
						indexes.add(index);
					}
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException ex) {
		} catch (IOException ex) {
		} finally {
			try {
				if (stream != null) {
					stream.close();
				}
			} catch (IOException ex) {
			}
		}
	}

	public String getImagePath() {
		return imagePath;
	}

	/**
	 * Returns the live list, so changes by a caller show up for every user of the shared loader.
	 */
	public List getGroups() {
		return groups;
	}
	
	public Map getTerms() {
		return terms;
	}
	
	/**
	 * Returns null when no term has this code.
	 */
	public TermEntry getTerm(String code) {
		return (TermEntry)terms.get(code);
	}

	public List getIndexes() {
		return indexes;
	}
}
