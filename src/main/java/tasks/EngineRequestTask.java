/*
 * Runs one engine's network request on whatever thread executes it, picking the engine type's
 * static runRequest by the action number and passing on the query and callback.
 */
package tasks;

import com.client.sh7411usa.navigation.geocoding.engines.NominatimEngine;
import com.client.sh7411usa.navigation.geocoding.engines.PhotonEngine;
import com.client.sh7411usa.navigation.geocoding.engines.PositionStackEngine;

import geocoder.GeocodingCallback;
import geocoder.GeocodingService;

/**
 * Runs one engine's request off the UI thread: 1 Nominatim, 2 Photon, 3 PositionStack.
 */
public final class EngineRequestTask implements Runnable {
	public final GeocodingService engine;
	public final String query;
	public final GeocodingCallback callback;
	public final int action;

	public EngineRequestTask(GeocodingService engine, String query, GeocodingCallback callback, int action) {
		this.engine = engine;
		this.query = query;
		this.callback = callback;
		this.action = action;
	}

	@Override
	public final void run() {
		switch (this.action) {
			case 1: {
				// The engine must be of the type the action names, or the cast throws
				// ClassCastException.
				NominatimEngine.runRequest((NominatimEngine) engine, query, callback);
				break;
			}
			case 2: {
				PhotonEngine.runRequest((PhotonEngine) engine, query, callback);
				break;
			}
			// Any action other than 1 or 2 goes to PositionStack.
			default: {
				PositionStackEngine.runRequest((PositionStackEngine) engine, query, callback);
			}
		}
	}
}
