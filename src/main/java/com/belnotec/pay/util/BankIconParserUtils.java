/*
 * Maps bank names to drawable resources. loadIcons parses an asset XML file with SAX into a static
 * name-to-icon-name map, and getDrawableIdByBankName searches that map and resolves the icon name
 * to a drawable id. Nothing outside this class fills the map, so loadIcons must run before the
 * lookup can return anything but the default. configed reports whether the map is filled.
 */
package com.belnotec.pay.util;

import com.belnotec.pay.application.CurrentApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/***
 * 根据银行名称获取对应的icon的id
 */
public class BankIconParserUtils {

    /**
     * Holds trimmed bank name keys and drawable resource names, shared by every caller.
     */
    private static final HashMap<String, String> nameIconMaps = new HashMap<String, String>();

    static {
        nameIconMaps.clear();
    }

    public static final void loadIcons() {
        // The file is parsed only while the map is empty, so if a parse yields no pairs, each
        // later call parses it again.
        if (!nameIconMaps.isEmpty()) {
            return;
        }
        SAXParserFactory saxFactory = SAXParserFactory.newInstance();
        try {
            SAXParser mSaxParser = saxFactory.newSAXParser();
            InputStream is = CurrentApplication.sApplication.getAssets().open("bank_info_map_icon.xml");
            // characters keeps the latest text chunk; a closing name element stores it as the key,
            // and a closing icon element pairs the current text with that key.
            mSaxParser.parse(is, new DefaultHandler() {
                private String key = null;
                private String keyValue = null;
                private String tempValue = null;

                @Override
                public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {//开始读xml标签
                    super.startElement(uri, localName, qName, attributes);
                }

                @Override
                public void characters(char[] ch, int start, int length) throws SAXException {
                    super.characters(ch, start, length);
                    tempValue = new String(ch, start, length);//开始取当前标签的数据
                }

                @Override
                public void endElement(String uri, String localName, String qName) throws SAXException {//当当前标签读取完毕
                    super.endElement(uri, localName, qName);
                    // The container elements banks and bank are skipped; only name and icon text
                    // is used.
                    if (!localName.equals("banks") && !localName.equals("bank")) {
                        if (localName.equals("name")) {
                            key = tempValue;
                        } else if (localName.equals("icon")) {
                            keyValue = tempValue;
                            // A repeated bank name replaces the icon stored for it earlier.
                            nameIconMaps.put(key.trim(), keyValue.trim());
                            LogUtil.e(key.trim() + ":" + keyValue.trim());
                        }
                    }
                }
            });
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
    }

    public static boolean configed() {
        return !nameIconMaps.isEmpty();
    }

    /**
     * Returns the drawable of the first map key found inside bankName, or defaultId when bankName
     * is null, nothing matches or no drawable has that name. For example, "XBank Beijing Branch"
     * matches the key "XBank". HashMap order is not fixed, so when several keys match, which one
     * wins can vary.
     */
    public static int getDrawableIdByBankName(final String bankName, int defaultId) {
        if (bankName == null) return defaultId;
        String drawableResName = null;
        LogUtil.i("getDrawableIdByBankName:" + bankName);
        String key = null;
        String iconName = null;
        Set<String> keys = nameIconMaps.keySet();
        Iterator<String> keysIterable = keys.iterator();
        while (keysIterable.hasNext()) {
            key = keysIterable.next();
            iconName = nameIconMaps.get(key);
            // contains already covers an exact match; equalsIgnoreCase adds only a whole-name
            // match that differs in letter case.
            if (bankName.contains(key) || bankName.equalsIgnoreCase(key)) {
                drawableResName = iconName;
                break;
            }
        }
        if (drawableResName == null) return defaultId;
        LogUtil.i("getDrawableIdByBankName drawableResName:" + drawableResName + ",package:" + "com.belnotec.pay");
        int useID = CurrentApplication.sApplication.getResources().getIdentifier(drawableResName, "drawable", "com.belnotec.pay");
        // getIdentifier returns 0 for an unknown name, which falls back to defaultId.
        if (useID <= 0) return defaultId;
        return useID;
    }


}
