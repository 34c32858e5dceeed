/*
 * Carries a list of storage device records and converts it to and from XML through the mXStream
 * instance it inherits, using the nested converter. Each record becomes a DeviceInfo element with
 * seven string attributes under a RESPONSE_PARAM root. fromXML and toXMLString each register that
 * converter and the alias before every use. clone copies the list so the copy can be changed
 * without touching the source.
 */
package com.bravavio.ac18pro.util.protocol.bean;

import android.text.TextUtils;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import ipc.android.sdk.com.AbstractDataSerialBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NetSDK_Storage_Info extends AbstractDataSerialBase implements Cloneable {
	/**
	 * One storage device; every value is the string read from the attribute of the same name, and
	 * an attribute absent from the XML leaves its field null.
	 */
	public class DeviceInfo implements Cloneable {
		public String DevName;
		public String Status;
		public String Mounted;
		public String Total;
		public String Used;
		public String Free;
		public String Percent;

		@Override
		protected Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	}

	/**
	 * Starts empty and is filled by unmarshal or by callers, in the order the DeviceInfo elements
	 * appear in the XML.
	 */
	public List<DeviceInfo> m_dev_list;

	public NetSDK_Storage_Info() {
		m_dev_list = new ArrayList<NetSDK_Storage_Info.DeviceInfo>();
	}

	@Override
	public Object clone() {
		try {
			NetSDK_Storage_Info storage = (NetSDK_Storage_Info) super.clone();
			storage.m_dev_list = new ArrayList<NetSDK_Storage_Info.DeviceInfo>();
			Iterator<DeviceInfo> it = m_dev_list.iterator();
			while (it.hasNext()) {
				DeviceInfo device = (DeviceInfo) it.next().clone();
				storage.m_dev_list.add(device);
			}
			return storage;
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns a new instance built by unmarshal, not this one, or null when there is no XStream,
	 * the input is null, or the root element is not RESPONSE_PARAM.
	 */
	public Object fromXML(String xmldata) {
		if (mXStream == null || xmldata == null) {
			return null;
		}
		mXStream.registerConverter(new InnerConverter());
		mXStream.alias("RESPONSE_PARAM", NetSDK_Storage_Info.class);
		return mXStream.fromXML(xmldata);
	}

	@Override
	public String toXMLString() {
		if (mXStream == null) {
			return null;
		}
		mXStream.registerConverter(new InnerConverter());
		mXStream.alias("RESPONSE_PARAM", NetSDK_Storage_Info.class);
		String value = mXStream.toXML(this);
		// The default header is prepended only when the flag asks for it and haveHead finds none
		// already present, so a header is never doubled.
		if (value != null && mIsAddHead && false == haveHead(value)) {
			value = mDefaultHead + value;
		}
		return value;
	}

	class InnerConverter implements Converter {

		@Override
		public boolean canConvert(Class type) {
			return type.equals(NetSDK_Storage_Info.class);
		}

		@Override
		public void marshal(Object source, HierarchicalStreamWriter writer,
				MarshallingContext context) {
			NetSDK_Storage_Info netSDK_Storage_Info = (NetSDK_Storage_Info) source;
			Iterator<DeviceInfo> it = netSDK_Storage_Info.m_dev_list.iterator();
			while (it.hasNext()) {
				DeviceInfo device = it.next();
				writer.startNode("DeviceInfo");
				writer.addAttribute("DevName", device.DevName);
				writer.addAttribute("Status", device.Status);
				writer.addAttribute("Mounted", device.Mounted);
				writer.addAttribute("Total", device.Total);
				writer.addAttribute("Used", device.Used);
				writer.addAttribute("Free", device.Free);
				writer.addAttribute("Percent", device.Percent);
				writer.endNode();
			}
		}

		@Override
		public Object unmarshal(HierarchicalStreamReader reader,
				UnmarshallingContext context) {
			NetSDK_Storage_Info storageInfo = new NetSDK_Storage_Info();
			// The alias maps RESPONSE_PARAM to this class, so any other root yields null rather
			// than an empty list.
			if (!reader.getNodeName().equals("RESPONSE_PARAM")) {
				return null;
			}
			// Example: a root holding DeviceInfo DevName="d1" Status="" and one Other element
			// gives a single record with Status "0"; moveUp runs for every child, matched or
			// skipped, so the reader returns to the right depth each time.
			while (reader.hasMoreChildren()) {
				reader.moveDown();
				if (reader.getNodeName().equals("DeviceInfo")) {
					DeviceInfo device = new DeviceInfo();
					device.DevName = reader.getAttribute("DevName");
					// a missing or empty status is treated as "0"
					if(TextUtils.isEmpty(reader.getAttribute("Status"))){
						device.Status = "0";
					} else {
						device.Status = reader.getAttribute("Status");
					}
					device.Mounted = reader.getAttribute("Mounted");
					device.Total = reader.getAttribute("Total");
					device.Used = reader.getAttribute("Used");
					device.Free = reader.getAttribute("Free");
					device.Percent = reader.getAttribute("Percent");
					storageInfo.m_dev_list.add(device);
				}
				reader.moveUp();
			}
			return storageInfo;
		}

	}
}
