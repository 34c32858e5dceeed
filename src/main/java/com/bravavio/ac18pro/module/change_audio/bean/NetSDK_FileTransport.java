/*
 * Builds the text and byte frames for sending a file to a device. Two helpers produce the
 * REQUEST_PARAM block that opens a send, with or without a UnicodeDesc attribute. getSendDataXml
 * puts each chunk of file data behind an XML header. The UPLOAD_* constants are the FileType
 * values passed into the start bodies.
 */
package com.bravavio.ac18pro.module.change_audio.bean;

import android.util.Log;

import java.util.Arrays;

public class NetSDK_FileTransport {
	public static int UPLOAD_FIRMWARE_FILE_TYPE = 1;// 固件文件
	
	/**
	 * This has no initializer, so it holds Java's default value of 0.
	 */
	public static int UPLOAD_CONFIG_FILE_TYPE;// 配置文件
	public static int UPLOAD_OEM_APP_FILE_TYPE = 97;// OEM应用程序文件
	public static int UPLOAD_OEM_CFG_FILE_TYPE = 98;// OEM参数配置文件
	public static int UPLOAD_OEM_MP3_FILE_TYPE = 99;// OEM MP3文件
	public static int UPLOAD_OEM_LOGO_FILE_TYPE   = 100;// OEM LOGO文件

	public static int UPLOAD_CERTIFICATION_FILE_TYPE   = 101;// 证书文件
	public static int UPLOAD_KEY_FILE_TYPE   = 102;// 密钥文件
	
	public static String getStartSendXmlBody(int fileType, String filePath, long fileLength)
	{
		String str;
		str = 
		"<REQUEST_PARAM\n" +
		"FileType=\"" + fileType + "\"\n" +
		"FilePath= \"" + filePath + "\"\n" + 
		"FileLength=\"" + fileLength + "\"\n/>\n";
		return str;
	}

	public static String getStartSendXmlBodyNewDevice(int fileType, String filePath, long fileLength, String unicodeDesc)
	{
		String str;
		str = 
		"<REQUEST_PARAM\n" +
		"FileType=\"" + fileType + "\"\n" +
		"FilePath= \"" + filePath + "\"\n" + 
		"FileLength=\"" + fileLength + "\"\n" +
		"UnicodeDesc=\"" + unicodeDesc + "\"\n" +
		"/>\n";
		return str;
	} 
	public static byte[] getSendDataXml(int clientid, long startpos, byte[] data, int datalen)
	{
		String xml = "";
		// A clientid of -1 passes through unchanged, and any other value is shifted down by one,
		// so client 1 is sent as channel 0.
		int nTemp = (clientid == -1)?clientid:(clientid - 1);
		xml = "<?xml version=\"1.0\" encoding=\"GB2312\" ?>\n" +
				"<XML_TOPSEE>\n" +
				"<MESSAGE_HEADER\n" +
				"				Msg_type=\"MEDIA_DATA_MESSAGE\" \n" +
				"Msg_code=\"1\"\n" +
				"Msg_flag=\"0\"\n" +
				"Msg_channel=\""+nTemp+"\"\n" +
				"/>\n" +
				"				<MESSAGE_BODY>\n" +
				"<POS\n" +
				"StartPos=\"" + startpos + "\"\n" +
				" DataLen=\"" + datalen + "\"\n" +
				"/>\n" + 
				"</MESSAGE_BODY>\n" +
				"</XML_TOPSEE>"; 
		
		int pad = 0;
		int xml_head_total = 4 + xml.length() + datalen;	
		// This adds 1 to 3 newlines so that the header, the 4-byte gap and the data together reach
		// a multiple of 3. For example, 300 header chars and 1000 data bytes give 1304, and 1304 %
		// 3 = 2, so pad = 1 and the total becomes 1305. When the sum is already a multiple of 3,
		// pad is 3.
		pad = 3 - (xml_head_total % 3);
		Log.d("getSendDataXml", "padding:" + pad);
		for (int i = 0; i < pad; i++) {
			xml += "\n";
		}
		
		// The frame is the XML text, then 4 zero bytes left by Arrays.fill, then the first datalen
		// bytes of data. If data holds fewer than datalen bytes, arraycopy throws.
		byte[] xmlbytes = new byte[xml.length() + 4 + datalen];
		Arrays.fill(xmlbytes, (byte)0);
		System.arraycopy(xml.getBytes(), 0, xmlbytes, 0, xml.length());
		System.arraycopy(data, 0, xmlbytes, xml.length() + 4, datalen);
		Log.w("getSendDataXml", "xml.length():"+xml.length() + " dataLen:" + datalen);
		return xmlbytes;
	}
}
