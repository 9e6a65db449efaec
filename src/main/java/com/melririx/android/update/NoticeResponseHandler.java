package com.melririx.android.update;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.FileUtils;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * NoticeResponseHandler parses the notice XML received from the server
 */
class NoticeResponseHandler implements HttpResponseListener {
	final NoticeLoader owner;
	
	NoticeResponseHandler(NoticeLoader owner) {
		this.owner = owner;
	}

	public void onError(String url) {
		owner.complete();
	}

	public void onResponse(String url, InputStream is) {

		try {
			XMLReader xr = XMLReaderFactory.createXMLReader();
			// external entities are not resolved from server data
			try {
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// the parser does not support these features
			}
			NoticeXmlParser handler = new NoticeXmlParser(owner.callback);
			xr.setContentHandler(handler);
			xr.setErrorHandler(handler);
			if(owner.zipped) {
				File file = null;
				try {
					file = owner.context.getFileStreamPath("notice.zip");
					FileUtils.copyInputStreamToFile(is, file);
					
					ZipFile zipFile = new ZipFile(file);
					try {
						ZipEntry entry = zipFile.getEntry("notice.xml");

						InputStream itemStream = zipFile.getInputStream(entry);
						
						InputSource source = new InputSource(itemStream);
						xr.parse(source);
					} finally {
						// closes the entry stream too, also when parsing fails
						zipFile.close();
					}
				} catch (IOException e1) { // a bad zip file is only logged
					e1.printStackTrace();
				} finally {
					if(file != null) {
						file.delete();
					}
				}
				
			} else {
				InputSource source = new InputSource(is);
				xr.parse(source);
			}
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			owner.complete();
		}
	}

}
