package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Document;

@RunWith(RobolectricTestRunner.class)
public class DataUtilTest
{
	@Test
	public void digestHexGivesKnownDigest() throws Exception
	{
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", DataUtil.digestHex("SHA-1", "abc"));
	}

	@Test
	public void xmlParsingAndNodeText()
	{
		// Malformed XML gives null rather than throwing.
		assertNull(DataUtil.parseXml("<a><b>"));
		Document doc = DataUtil.parseXml("<r><v>  one <![CDATA[two]]> </v></r>");
		// Text and CDATA are joined, then trimmed: "  one two " becomes "one two".
		assertEquals("one two", DataUtil.getNodeText(doc.getElementsByTagName("v")));
		assertNull(DataUtil.getNodeText(doc.getElementsByTagName("none")));
	}
}
