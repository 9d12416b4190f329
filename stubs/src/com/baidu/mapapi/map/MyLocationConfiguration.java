// Stand-in for the Baidu Map SDK's MyLocationConfiguration: how the location layer is shown (nothing is drawn, so it keeps nothing).
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

	public enum LocationMode {
		NORMAL
	}

	public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
	}
}
