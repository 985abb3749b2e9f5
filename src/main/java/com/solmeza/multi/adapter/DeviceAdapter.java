/*
 * Feeds a list of scanned devices to a list view, one row per entry in list order. The adapter
 * keeps the caller's list itself, and reads the public fields checkDevice and binding at bind
 * time, so changes to any of them show only once the view redraws its rows.
 */
package com.solmeza.multi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmeza.multi.entity.BleDevice;
import com.taltator.gyt.sn.R;

import java.util.List;

/**
 * 扫描到的设备列表：每行显示名称、地址、信号强度，选中的一行打勾并高亮，绑定中的一行标明“绑定中”。
 */
public class DeviceAdapter extends BaseAdapter {

	private List<BleDevice> mDevices;
	private LayoutInflater mInflater;

	/** 选中的设备 */
	public BleDevice checkDevice;
	/** 正在绑定选中的设备 */
	public boolean binding;

	public DeviceAdapter(List<BleDevice> devices, Context context) {
		mDevices = devices;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mDevices.size();
	}

	@Override
	public BleDevice getItem(int position) {
		return mDevices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows keep their old text, but every field below is set again, so nothing from a
		// previous device remains.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_device, parent, false);
		}
		BleDevice device = getItem(position);
		// Rows are matched by address, not by object identity, so a new BleDevice for the same
		// address stays checked. A row with a null address is never checked.
		boolean checked = checkDevice != null && device.mDeviceAddress != null
				&& device.mDeviceAddress.equals(checkDevice.mDeviceAddress);
		String name = device.mDeviceName == null || device.mDeviceName.length() == 0 ? "未知设备" : device.mDeviceName;
		((TextView) convertView.findViewById(R.id.device_name)).setText((checked ? "✓ " : "") + name);
		((TextView) convertView.findViewById(R.id.device_address)).setText(device.mDeviceAddress);
		((TextView) convertView.findViewById(R.id.device_rssi)).setText(
				checked && binding ? "绑定中..." : device.mRssi + " dBm");
		convertView.setSelected(checked);
		return convertView;
	}
}
