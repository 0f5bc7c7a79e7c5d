// Stand-in for AndroidX PreferenceInflater: reads a preference XML into PreferenceScreen /
// PreferenceGroup / Preference objects. Tags are matched by their simple name (a *PreferenceScreen
// is a screen, a *Category a group, a *Switch* or *CheckBox* entry two-state, anything else a plain
// entry); key, title, summary and defaultValue are read in any namespace (android: or app:),
// resource references resolved. Child tags of a plain entry (<intent>, <extra>) are skipped.
package androidx.preference;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.TypedValue;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class PreferenceInflater {
    public final Context context;
    public final PreferenceManager preferenceManager;

    public PreferenceInflater(Context context, PreferenceManager preferenceManager) {
        this.context = context;
        this.preferenceManager = preferenceManager;
    }

    /** The root element must be a group; SystemSettingsActivity then casts it to a screen. */
    public PreferenceGroup inflate(XmlResourceParser parser) {
        try {
            // open.get(i) is the element at depth i, or null for one that is skipped.
            ArrayList<Preference> open = new ArrayList<>();
            Preference root = null;
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG) {
                    Preference parent = open.isEmpty() ? null : open.get(open.size() - 1);
                    Preference p = null;
                    if (open.isEmpty()) {
                        p = root = create(parser);
                    } else if (parent instanceof PreferenceGroup) {
                        p = create(parser);
                        ((PreferenceGroup) parent).children.add(p);
                    }
                    open.add(p);
                } else if (type == XmlPullParser.END_TAG) {
                    open.remove(open.size() - 1);
                }
            }
            return (PreferenceGroup) root;
        } catch (org.xmlpull.v1.XmlPullParserException | java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    final Preference create(XmlResourceParser parser) {
        String name = parser.getName();
        name = name.substring(name.lastIndexOf('.') + 1);
        Preference p;
        if (name.endsWith("PreferenceScreen")) {
            p = new PreferenceScreen();
        } else if (name.endsWith("Category")) {
            p = new PreferenceGroup();
        } else {
            p = new Preference();
            p.twoState = name.contains("Switch") || name.contains("CheckBox");
        }
        p.key = attr(parser, "key");
        p.title = attr(parser, "title");
        p.summary = attr(parser, "summary");
        p.defaultValue = attr(parser, "defaultValue");
        return p;
    }

    /** The attribute's text in any namespace, a reference resolved to its value; null if absent. */
    final String attr(XmlResourceParser parser, String name) {
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            if (!name.equals(parser.getAttributeName(i))) {
                continue;
            }
            int res = parser.getAttributeResourceValue(i, 0);
            if (res != 0) {
                TypedValue value = new TypedValue();
                context.getResources().getValue(res, value, true);
                CharSequence text = value.coerceToString();
                return text == null ? null : text.toString();
            }
            return parser.getAttributeValue(i);
        }
        return null;
    }
}
