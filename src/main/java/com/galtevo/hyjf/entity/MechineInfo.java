/*
 * Mutable device report holding device id, IP, version, phone model, OS version and a nested
 * location. Every field has a getter and a setter, so callers can fill it piece by piece before it
 * is used. The nested class is named in lowercase as location, so the field, its type and the
 * accessor parameter all share that name.
 */
package com.galtevo.hyjf.entity;

public class MechineInfo {
	private String deviceId;
	private String ip;
	private String version;
	private String phoneModel;
	private String osVersion;
	private location location;

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getPhoneModel() {
		return phoneModel;
	}

	public void setPhoneModel(String phoneModel) {
		this.phoneModel = phoneModel;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public location getLocation() {
		return location;
	}

	public void setLocation(location location) {
		this.location = location;
	}

	/**
	 * Static nested class, so it needs no outer MechineInfo instance. Latitude and longitude are
	 * kept as strings beside a free-text address, and nothing here converts them to numbers.
	 */
	public static class location {
		private String latitude;
		private String longitude;
		private String detailAddress;

		public String getLatitude() {
			return latitude;
		}

		public void setLatitude(String latitude) {
			this.latitude = latitude;
		}

		public String getLongitude() {
			return longitude;
		}

		public void setLongitude(String longitude) {
			this.longitude = longitude;
		}

		public String getDetailAddress() {
			return detailAddress;
		}

		public void setDetailAddress(String detailAddress) {
			this.detailAddress = detailAddress;
		}
	}
}
