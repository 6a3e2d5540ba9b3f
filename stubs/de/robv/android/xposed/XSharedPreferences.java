/*
 * Stand-in for the Xposed framework (a host program, not rebuilt here): reads another package's
 * default shared preferences file, $ANDROID_DATA/data/<package>/shared_prefs/<package>_preferences.xml,
 * where ANDROID_DATA (as for Android's Environment.getDataDirectory) is the device's /data when unset.
 */
package de.robv.android.xposed;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XSharedPreferences {
    private final File file;
    private final Map<String, String> values = new HashMap<String, String>();

    public XSharedPreferences(String packageName) {
        String data = System.getenv("ANDROID_DATA");
        file = new File(data == null ? "/data" : data,
                "data/" + packageName + "/shared_prefs/" + packageName + "_preferences.xml");
        try {
            NodeList entries = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
                    .getDocumentElement().getChildNodes();
            for (int i = 0; i < entries.getLength(); i++) {
                if (entries.item(i) instanceof Element) {
                    // <string name="k">v</string>, or <boolean name="k" value="v" /> and the like
                    Element entry = (Element) entries.item(i);
                    // All values are kept as text: getString on a boolean gives "true", where
                    // Xposed's throws ClassCastException.
                    values.put(entry.getAttribute("name"),
                            entry.hasAttribute("value") ? entry.getAttribute("value") : entry.getTextContent());
                }
            }
        } catch (Exception e) {
            // Unreadable settings leave every value at its default.
            XposedBridge.log(e);
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        String value = values.get(key);
        return value == null ? defValue : Boolean.parseBoolean(value);
    }

    public String getString(String key, String defValue) {
        String value = values.get(key);
        return value == null ? defValue : value;
    }

    public boolean makeWorldReadable() {
        return file.setReadable(true, false);
    }
}
