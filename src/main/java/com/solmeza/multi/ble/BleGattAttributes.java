/*
 * Finds the band's write characteristics and switches notifications on its notify characteristics,
 * all inside the one service ProtocolUtils.RX_SERVICE_UUID. Each public method picks a channel
 * UUID and delegates to getCharacteristic or enableNotify. These return null or false when the
 * gatt, service or characteristic is absent, so callers must check the result. Enabling
 * notification takes two steps: first the local flag, then a write of the client configuration
 * descriptor.
 */
package com.solmeza.multi.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.solmeza.multi.nativeprotocol.ProtocolUtils;

import java.util.UUID;

/**
 * 手环的 GATT 服务与特征：普通通道（af6 写 / af7 通知）与健康通道（af1 写 / af2 通知）。
 */
public class BleGattAttributes {

	public static final UUID WRITE_UUID_NORMAL = UUID.fromString("00000af6-0000-1000-8000-00805f9b34fb");
	public static final UUID NOTIFY_UUID_NORMAL = UUID.fromString("00000af7-0000-1000-8000-00805f9b34fb");
	public static final UUID WRITE_UUID_HEALTH = UUID.fromString("00000af1-0000-1000-8000-00805f9b34fb");
	public static final UUID NOTIFY_UUID_HEALTH = UUID.fromString("00000af2-0000-1000-8000-00805f9b34fb");
	/**
	 * The standard client characteristic configuration descriptor. Writing it tells the peer to
	 * start or stop sending notifications.
	 */
	public static final UUID CLIENT_CHARACTERISTIC_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	public static BluetoothGattCharacteristic getNormalWriteCharacteristic(BluetoothGatt gatt) {
		return getCharacteristic(gatt, WRITE_UUID_NORMAL);
	}

	public static BluetoothGattCharacteristic getHealthWriteCharacteristic(BluetoothGatt gatt) {
		return getCharacteristic(gatt, WRITE_UUID_HEALTH);
	}

	public static boolean enablePeerDeviceNotifyNormal(BluetoothGatt gatt, boolean enable) {
		return enableNotify(gatt, NOTIFY_UUID_NORMAL, enable);
	}

	public static boolean enablePeerDeviceNotifyHealth(BluetoothGatt gatt, boolean enable) {
		return enableNotify(gatt, NOTIFY_UUID_HEALTH, enable);
	}

	private static BluetoothGattCharacteristic getCharacteristic(BluetoothGatt gatt, UUID uuid) {
		// A null gatt yields null here, so both public lookups accept a null gatt.
		BluetoothGattService service = gatt == null ? null : gatt.getService(ProtocolUtils.RX_SERVICE_UUID);
		return service == null ? null : service.getCharacteristic(uuid);
	}

	/**
	 * Turns local notification on or off and writes the CCC descriptor; false when the
	 * characteristic or descriptor is missing or a step fails. The write completes in
	 * onDescriptorWrite.
	 */
	private static boolean enableNotify(BluetoothGatt gatt, UUID uuid, boolean enable) {
		BluetoothGattCharacteristic characteristic = getCharacteristic(gatt, uuid);
		// The null check must come first because it guards the setCharacteristicNotification call.
		// Once a characteristic has been found, gatt is known to be non-null.
		if (characteristic == null || !gatt.setCharacteristicNotification(characteristic, enable)) {
			return false;
		}
		BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG_UUID);
		if (descriptor == null) {
			return false;
		}
		descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
				: BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
		// Android's GATT client allows one outstanding request at a time. A second descriptor
		// write issued before this one completes can be refused, and the call then returns false.
		return gatt.writeDescriptor(descriptor);
	}
}
