// Stand-in for the Baidu Map SDK's MapStatusUpdate: a change to the map status (a whole new status, or a new centre).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {

	private final MapStatus status;
	private final LatLng target;

	MapStatusUpdate(MapStatus status, LatLng target) {
		this.status = status;
		this.target = target;
	}

	MapStatus applyTo(MapStatus current) {
		return status != null ? status : new MapStatus(current.zoom, target);
	}
}
