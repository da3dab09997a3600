package unnamed;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;

/** The attributes of the tag the parser stands on, by name. */
public final class AttributeReader {
    public static HashMap<String, String> readAttributes(XmlPullParser parser) {
        HashMap<String, String> attributes = new HashMap<>();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        return attributes;
    }
}
