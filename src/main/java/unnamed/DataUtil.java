/*
 * Static helpers: one hashes a string and renders the digest as lowercase hex, one parses an XML
 * string into a DOM Document, and one pulls the trimmed text under the first node of a NodeList.
 * parseXml and getNodeText signal failure or missing text with null, so callers need a null check.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class DataUtil {
  public static String digestHex(String algorithm, String text) throws UnsupportedEncodingException,
                                                                       NoSuchAlgorithmException {
    MessageDigest digest = MessageDigest.getInstance(algorithm);
    digest.update(text.getBytes("iso-8859-1"), 0, text.length());
    byte[] data = digest.digest();
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < data.length; i++) {
      // Two hex digits per digest byte. Example: byte -1 widens to all ones, and >>> 4 then & 0x0f
      // gives 15, written as 'f'; the loop's second pass writes the low nibble, so 0x3c becomes
      // "3c".
      int high = (data[i] >>> 4) & 0x0f;
      int n = 0;
      // two hex digits per byte: high nibble, then low nibble
      do {
        if ((high >= 0) && (high <= 9)) {
           sb.append((char)('0' + high));
        } else {
           sb.append((char)('a' + high - 10));
        }
        high = data[i] & 0x0f;
      } while (n++ < 1);
    }

    return sb.toString();
  }

  public static Document parseXml(String xml) {
    Document doc = null;
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      try {
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      } catch (Exception ignored) {
        // parser does not support this feature
      }
      ByteArrayInputStream in = new ByteArrayInputStream(xml.getBytes("UTF-8"));
      DocumentBuilder builder = factory.newDocumentBuilder();
      doc = builder.parse(in);
    } catch (Exception e) {
        LogUtil.log("TapjoyUtil", "buildDocument exception: " + e.toString());
    }
    return doc;
  }

  public static String getNodeText(NodeList nl) {
    Element element = (Element)nl.item(0);
    if (element != null) {
        NodeList children = element.getChildNodes();
        int length = children.getLength();
        String value = "";
        for (int i = 0; i < length; i++) {
           Node child = children.item(i);
           if (child != null) {
               value = value + child.getNodeValue();
           }
        }
        // Returns null when the list is empty or the joined values are empty; whitespace-only text
        // passes this test and comes back as an empty string after trim.
        if (value != null && !value.equals("")) {
            return value.trim();
        }

        return null;
    }

    return null;
  }
}
