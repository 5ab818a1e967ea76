/*
 * Fetches an update descriptor over HTTP and turns it into a Version. getVersion sends a GET
 * request with a five-second connect timeout. Only on status 200 does it pass the response stream
 * to getPersionXml, which walks the XML with a pull parser and fills one Version from the child
 * elements of an update element. Any other status or any parse exception yields null, so callers
 * must treat null as "no version information".
 */
package com.calrator.user.util;

import android.util.Xml;

import com.calrator.user.entity.Version;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;

public class NetVersionUpdate {

	public static Version getVersion(String updatePath) throws IOException {
		URL url = new URL(updatePath);
		Version version = null;
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		try {
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(5000);
			// Any status other than 200 skips parsing and leaves version null; this case raises no
			// exception.
			if (conn.getResponseCode() == 200) {
				InputStream is = conn.getInputStream();
				try {
					version = getPersionXml(is);
				} finally {
					is.close();
				}
			}
		} finally {
			conn.disconnect();
		}
		return version;
	}

	private static Version getPersionXml(InputStream is) {
		XmlPullParser parser = Xml.newPullParser();
		Version version = null;
		try {
			parser.setInput(is, "utf-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.END_DOCUMENT:
					if ("update".equals(parser.getName()))
						version = null;
					break;
				case XmlPullParser.START_TAG:
					// An update start tag creates the Version. The field branches below call
					// setters on it, so they rely on an update tag appearing earlier in the
					// document. A second update tag would replace the object and drop the fields
					// already read.
					if ("update".equals(parser.getName()))
						version = new Version();
					// 根据version的属性名来设值
					else if ("version".equals(parser.getName()))
						version.setVersion(parser.nextText());
					else if ("versionCode".equals(parser.getName()))
						version.setVersionCode(parser.nextText());
					else if ("versionName".equals(parser.getName()))
						version.setVersionName(parser.nextText());
					else if ("updateTime".equals(parser.getName()))
						version.setUpdateTime(parser.nextText());
					else if ("apkName".equals(parser.getName()))
						version.setApkName(parser.nextText());
					else if ("downloadURL".equals(parser.getName()))
						version.setDownloadURL(parser.nextText());
					else if("displayMessage".equals(parser.getName()))
						version.setDisplayMessage(parser.nextText());
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			// Any failure while parsing discards the partly filled result, so the method returns
			// null.
			e.printStackTrace();
			version = null;
		}
		return version;
	}

}
