/*
 * Looks up the refPk element in the classpath resource reference.xml whose id attribute matches
 * the argument, and returns the tableName and field attributes of its nested table elements. The
 * file is parsed again on every call.
 */
package com.galnovex.frm.secma.utils;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xerces.jaxp.DocumentBuilderFactoryImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ConfigUtil {

	public static String[][] getTableName(String tableName) {
		try {
			DocumentBuilderFactory dbf = new DocumentBuilderFactoryImpl();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(ConfigUtil.class.getClassLoader().getResourceAsStream("reference.xml"));
			Element root = (Element) doc.getElementsByTagName("root").item(0);
			NodeList refpks = root.getElementsByTagName("refPk");
			Element table = null;
			for (int i = 0; i < refpks.getLength(); i++) {
				Element temp = (Element) refpks.item(i);
				// The match ignores case and the first matching refPk wins.
				if (temp.getAttribute("id").equalsIgnoreCase(tableName)) {
					table = temp;
					break;
				}
			}
			// Stays null when no refPk matches, so callers get null rather than empty arrays.
			String[][] rs = null;
			if (table != null) {
				NodeList tableNames = table.getElementsByTagName("table");
				List<String> list = new ArrayList<String>();
				List<String> list1 = new ArrayList<String>();
				for (int i = 0; i < tableNames.getLength(); i++) {
					list.add(((Element) tableNames.item(i)).getAttribute("tableName"));
					list1.add(((Element) tableNames.item(i)).getAttribute("field"));
				}
				// Row 0 holds the table names and row 1 the fields, at the same index for each
				// table element. A missing attribute gives an empty string, as DOM getAttribute
				// does.
				rs = new String[][] { list.toArray(new String[] {}), list1.toArray(new String[] {}) };
			}
			return rs;
		} catch (Exception e) {
			// Any parse or resource failure, including a missing reference.xml, is rethrown
			// unchecked.
			throw new RuntimeException(e);
		}

	}

}
