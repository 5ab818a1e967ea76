/*
 * Reads a city XML stream with a pull parser and turns each area start tag into a City built from
 * its attributes. The cities are returned in document order.
 */
package com.calrator.user.util;

import android.util.Xml;

import com.calrator.user.entity.City;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 解析城市xml：每个 &lt;area id="" name="" level="" parentId="" displayOrder="" enabled="" sequence=""/&gt; 为一个城市
 */
public class CityXMLParser {

	public List<City> parse(InputStream is) throws Exception {
		List<City> cities = new ArrayList<City>();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "UTF-8");
		// Walks every event until END_DOCUMENT; other tags and nesting are ignored, so area
		// elements anywhere in the tree are collected.
		for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
			if (type == XmlPullParser.START_TAG && "area".equals(parser.getName())) {
				City city = new City();
				city.setRegionID(getInt(parser, "id"));
				city.setRegionName(parser.getAttributeValue(null, "name"));
				city.setLevel(getInt(parser, "level"));
				city.setParentId(getInt(parser, "parentId"));
				city.setDisplayOrder(getInt(parser, "displayOrder"));
				city.setEnabled(getInt(parser, "enabled"));
				city.setSequence(getInt(parser, "sequence"));
				cities.add(city);
			}
		}
		is.close();
		return cities;
	}

	private int getInt(XmlPullParser parser, String name) {
		String value = parser.getAttributeValue(null, name);
		// A missing attribute becomes 0; a non-numeric value throws NumberFormatException out of
		// parse.
		return value == null ? 0 : Integer.parseInt(value);
	}
}
